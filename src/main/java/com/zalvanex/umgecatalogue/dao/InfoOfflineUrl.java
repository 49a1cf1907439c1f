/*
 * Plain holder for three strings: url, database_id and database_password.
 */
package com.zalvanex.umgecatalogue.dao;

public class InfoOfflineUrl {
	private String url;
	private String database_id;
	private String database_password;

	/**
	 * Constructor
	 */
	public InfoOfflineUrl() {
		clearProperties();
	}

	/**
	 * The constructor calls this, so each getter returns an empty string, not null, until its
	 * setter runs. Calling it later resets all three values.
	 */
	public void clearProperties() {
		url = "";
		database_id = "";
		database_password = "";
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDatabase_id() {
		return database_id;
	}

	public void setDatabase_id(String database_id) {
		this.database_id = database_id;
	}

	public String getDatabase_password() {
		return database_password;
	}

	public void setDatabase_password(String database_password) {
		this.database_password = database_password;
	}
}
