/*
 * Opens a new database manager once, then closes it again.
 */
package com.zalvanex.umgecatalogue.dao;

public class DBVersion {

	public static void updateDB() throws Exception {
		final SQLiteDBManager dbManager = new SQLiteDBManager();
		dbManager.openDB();

		dbManager.close();
	}
}
