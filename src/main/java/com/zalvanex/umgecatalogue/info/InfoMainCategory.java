package com.zalvanex.umgecatalogue.info;

public class InfoMainCategory {
	private int m_category_key=0;
	private String m_category_id="";
	private int type_key=0;
	private String type_id="";
	private String description="";
	private int status=0;
	public int getM_category_key() {
		return m_category_key;
	}
	public void setM_category_key(int m_category_key) {
		this.m_category_key = m_category_key;
	}
	public String getM_category_id() {
		return m_category_id;
	}
	public void setM_category_id(String m_category_id) {
		this.m_category_id = m_category_id;
	}
	public int getType_key() {
		return type_key;
	}
	public void setType_key(int type_key) {
		this.type_key = type_key;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
