/*
 * Mutable holder for a service record: service_key and service_id, the type_key, m_category_key,
 * category_key and s_category_key that place it, and a file_name string. Unlike the item holder it
 * keeps only the int keys for type and categories, not their id strings, so any id text must come
 * from elsewhere.
 */
package com.zalvanex.umgecatalogue.info;

public class InfoService {
	/**
	 * Each key defaults to 0 and each string to "", so getters on a fresh instance never return
	 * null.
	 */
	private int service_key = 0;
	private String service_id = "";
	private int type_key = 0;
	private int m_category_key = 0;
	private int category_key = 0;
	private int s_category_key = 0;
	private String file_name = "";

	public int getService_key() {
		return service_key;
	}

	public void setService_key(int service_key) {
		this.service_key = service_key;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public int getType_key() {
		return type_key;
	}

	public void setType_key(int type_key) {
		this.type_key = type_key;
	}

	public int getM_category_key() {
		return m_category_key;
	}

	public void setM_category_key(int m_category_key) {
		this.m_category_key = m_category_key;
	}

	public int getCategory_key() {
		return category_key;
	}

	public void setCategory_key(int category_key) {
		this.category_key = category_key;
	}

	public int getS_category_key() {
		return s_category_key;
	}

	public void setS_category_key(int s_category_key) {
		this.s_category_key = s_category_key;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

}
