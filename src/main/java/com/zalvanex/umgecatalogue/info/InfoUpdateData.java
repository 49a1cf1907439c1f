package com.zalvanex.umgecatalogue.info;

/**
 * The server's version data. Paper stores the last one, and SplashActivity compares db_update_vesrion.
 */
public class InfoUpdateData {
	private String config_key="";
	private String app_version="";
	private String db_version="";
	private String db_update_vesrion="";
	public String getConfig_key() {
		return config_key;
	}
	public void setConfig_key(String config_key) {
		this.config_key = config_key;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getDb_version() {
		return db_version;
	}
	public void setDb_version(String db_version) {
		this.db_version = db_version;
	}
	public String getDb_update_vesrion() {
		return db_update_vesrion;
	}
	public void setDb_update_vesrion(String db_update_vesrion) {
		this.db_update_vesrion = db_update_vesrion;
	}
}
