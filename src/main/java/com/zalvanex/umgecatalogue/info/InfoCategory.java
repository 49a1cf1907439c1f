/*
 * Mutable holder for a category record: int keys paired with String ids for the category itself,
 * its type and its m_category, plus a description and an int status. No constructor is declared,
 * so instances start from the field defaults and are filled only through setters.
 */
package com.zalvanex.umgecatalogue.info;

public class InfoCategory {
	/**
	 * Every field starts at 0 or the empty string, so an unset key reads as 0 and getters return
	 * null only if a setter stored null.
	 */
	private int category_key=0;
	private String category_id="";
	private int type_key=0;
	private String type_id="";
	private int m_category_key=0;
	private String m_category_id="";
	private String description="";
	private int status=0;
	public int getCategory_key() {
		return category_key;
	}
	public void setCategory_key(int category_key) {
		this.category_key = category_key;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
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
