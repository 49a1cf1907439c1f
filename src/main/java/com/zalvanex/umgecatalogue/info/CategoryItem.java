/*
 * Pairs an int categorykey with a String categoryid, set together by the constructor and
 * changeable afterward through setters with no checks.
 */
package com.zalvanex.umgecatalogue.info;

public class CategoryItem {
	private int categorykey;
	private String categoryid;
	public CategoryItem(int categorykey, String categoryid) {
		this.categorykey = categorykey;
		this.categoryid = categoryid;
	}
	public int getCategorykey() {
		return categorykey;
	}
	public void setCategorykey(int categorykey) {
		this.categorykey = categorykey;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	
	
}
