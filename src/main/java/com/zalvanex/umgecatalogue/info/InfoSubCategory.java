/*
 * Mutable holder for an s_category record, carrying its own s_category_key and s_category_id plus
 * the key/id pairs of the type, m_category and category it sits under, and a description. It has
 * the same shape as InfoCategory with one more key/id pair and no status field; no constructor
 * exists, so callers fill it through setters.
 */
package com.zalvanex.umgecatalogue.info;

public class InfoSubCategory {

	/**
	 * All keys start at 0 and all strings at "", so an unset parent pair reads as 0 and empty text
	 * rather than null.
	 */
	private int s_category_key=0;
	private String s_category_id="";
	private int type_key=0;
	private String type_id="";
	private int m_category_key=0;
	private String m_category_id="";
	private int category_key=0;
	private String category_id="";
	private String description="";
	public int getS_category_key() {
		return s_category_key;
	}
	public void setS_category_key(int s_category_key) {
		this.s_category_key = s_category_key;
	}
	public String getS_category_id() {
		return s_category_id;
	}
	public void setS_category_id(String s_category_id) {
		this.s_category_id = s_category_id;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
