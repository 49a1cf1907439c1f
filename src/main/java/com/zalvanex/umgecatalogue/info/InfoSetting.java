package com.zalvanex.umgecatalogue.info;

public class InfoSetting {
	private String ip_address="";
	private String db_name="";
	private String user_id="";
	private String password="";
	private int auto_download=0;
	public String getIp_address() {
		return ip_address;
	}
	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}
	public String getDb_name() {
		return db_name;
	}
	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getAuto_download() {
		return auto_download;
	}
	public void setAuto_download(int auto_download) {
		this.auto_download = auto_download;
	}
}
