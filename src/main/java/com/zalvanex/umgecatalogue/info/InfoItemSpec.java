/*
 * Mutable holder for one named spec entry: spec_name and spec strings, its own item_spec_key, the
 * item_key it refers to, and an int sort_order; all fields default to 0 or "" and change only
 * through setters.
 */
package com.zalvanex.umgecatalogue.info;

public class InfoItemSpec {
	private int item_spec_key = 0;
	private int item_key = 0;
	private String spec_name = "";
	private String spec = "";
	private int sort_order = 0;

	public int getItem_spec_key() {
		return item_spec_key;
	}

	public void setItem_spec_key(int item_spec_key) {
		this.item_spec_key = item_spec_key;
	}

	public int getItem_key() {
		return item_key;
	}

	public void setItem_key(int item_key) {
		this.item_key = item_key;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

}
