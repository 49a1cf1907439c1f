package com.zalvanex.umgecatalogue.info;

/**
 * One row of a category list: a main category, category or company, tagged with its CategoryType.
 */
public class InfoCategoryList {
	private int key=0;
	private String id="";
	private int status=0;
	private int type=0;
	private int subCategoryKey=0;
	private String fileName="";
	public int getKey() {
		return key;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getSubCategoryKey() {
		return subCategoryKey;
	}
	public void setSubCategoryKey(int subCategoryKey) {
		this.subCategoryKey = subCategoryKey;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
