/*
 * Stores connection settings in the setting table as InfoSetting objects. Each holds an address, a
 * database name, a user id, a password and an auto_download value kept as an integer. No key
 * column is defined, so update and delete act on every row through the always-true prepareCri, and
 * getInfo reads whichever row comes first. With one row present, update rewrites it and getInfo
 * reads it back.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.info.InfoSetting;

import java.util.ArrayList;

public class DAOSetting extends DAO<InfoSetting> {

	private final String field_ip_address = "ip_address";
	private final String field_db_name = "db_name";
	private final String field_user_id = "user_id";
	private final String field_password = "password";
	private final String field_auto_download = "auto_download";


	public DAOSetting(SQLiteDBManager manager) {
		super();
		tableName = "setting";
		columns = new String[] { field_ip_address, field_db_name, field_user_id, field_password, field_auto_download };
		info = new InfoSetting();
		db = manager.getDB();
	}

	// ===========================================================
	// Methods from SuperClass/Interface
	// ===========================================================
	@Override
	public boolean insert(InfoSetting info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// Inserting when a row already exists adds a second row, and getInfo would then return
		// whichever row the database yields first.
		return db.insert(tableName, null, contentValues) > 0;
	}

	@Override
	public boolean update(InfoSetting info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// With no where arguments, every row in setting is overwritten with these values. The
		// result is true if any row existed to change.
		return db.update(tableName, contentValues, prepareCri(), null) > 0;
	}

	@Override
	public boolean delete() throws SQLException {
		return db.delete(tableName, prepareCri(), null) > 0;
	}

	@Override
	public InfoSetting getInfo() throws SQLException {
		InfoSetting data = null;
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}
	
	@Override
	public ArrayList<InfoSetting> getInfoList() throws SQLException {
		ArrayList<InfoSetting> list = new ArrayList<InfoSetting>();
		// Returns all rows in database order. An empty table gives an empty list.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoSetting data = this.readRecord(dbcursor);
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	@Override
	protected void updateRecord(InfoSetting info, ContentValues contentValues) throws SQLException {
		contentValues.put(columns[0], info.getIp_address());
		contentValues.put(columns[1], info.getDb_name());
		contentValues.put(columns[2], info.getUser_id());
		contentValues.put(columns[3], info.getPassword());
		contentValues.put(columns[4], info.getAuto_download());
	}

	@Override
	protected InfoSetting readRecord(Cursor dbcursor) throws SQLException {
		InfoSetting data = new InfoSetting();
		data.setIp_address(dbcursor.getString(0));
		data.setDb_name(dbcursor.getString(1));
		data.setUser_id(dbcursor.getString(2));
		data.setPassword(dbcursor.getString(3));
		// auto_download is stored and read back as an integer, not as a boolean.
		data.setAuto_download(dbcursor.getInt(4));
		return data;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
