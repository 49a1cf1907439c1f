package com.zalvanex.umgecatalogue.info;

/**
 * One navigation drawer entry: the catalogue type it shows (0 for none), its label and its position.
 */
public class InfoMenu {
	private int id=0;
	private String menu="";
	private int position=0;
	public InfoMenu(int id, String menu, int position) {
		this.id = id;
		this.menu = menu;
		this.position = position;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMenu() {
		return menu;
	}
	public void setMenu(String menu) {
		this.menu = menu;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
