/*
 * Maps the services table to InfoService objects, with updateRecord and readRecord sharing the
 * column order set in the constructor. Writes build a full ContentValues from the object, and
 * update targets the row whose service_key matches. Reads return the first row overall, the first
 * service for a given m_category_key, or a list filtered on either s_category_key or category_key,
 * chosen by a flag and sorted by category_key.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.info.InfoService;

import java.util.ArrayList;

public class DAOService extends DAO<InfoService> {

	private final String field_service_key = "service_key";
	private final String field_service_id = "service_id";
	private final String field_type_key = "type_key";
	private final String field_m_category_key = "m_category_key";
	private final String field_category_key = "category_key";
	private final String field_s_category_key = "s_category_key";
	private final String field_file_name = "file_name";
	

	public DAOService(SQLiteDBManager manager) {
		super();
		tableName = "services";
		columns = new String[] { field_service_key, field_service_id, field_type_key,
				field_m_category_key, field_category_key, field_s_category_key, field_file_name};
		info = new InfoService();
		db = manager.getDB();
	}

	// ===========================================================
	// Methods from SuperClass/Interface
	// ===========================================================
	@Override
	public boolean insert(InfoService info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		return db.insert(tableName, null, contentValues) > 0;
	}

	@Override
	public boolean update(InfoService info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// Only the services row with this service_key receives these values.
		return db.update(tableName, contentValues, field_service_key + "=?", new String[] { String.valueOf(info.getService_key()) }) > 0;
	}

	@Override
	public boolean delete() throws SQLException {
		return db.delete(tableName, prepareCri(), null) > 0;
	}

	@Override
	public InfoService getInfo() throws SQLException {
		InfoService data = null;
		// Unfiltered read: returns whichever row comes first, or null on an empty table.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}
	/**
	 * Only the first matching row is returned, and no order is given. If several services share an
	 * m_category_key, which one comes back is not fixed. No match gives null.
	 */
	public InfoService getInfo(int m_category_key) throws SQLException {
		InfoService data = null;
		Cursor dbcursor = db.query(tableName, columns, "m_category_key=?", new String[] { String.valueOf(m_category_key) }, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}

	/**
	 * The one key argument is compared against s_category_key when isSearch is true and against
	 * category_key otherwise. For example, getInfoList(7, false) returns the services whose
	 * category_key is 7, even though the parameter is named s_category_key.
	 */
	public ArrayList<InfoService> getInfoList(int s_category_key, boolean isSearch) throws SQLException {
		ArrayList<InfoService> list = new ArrayList<InfoService>();
		
		String whereClause;
		if (isSearch) {
			whereClause = field_s_category_key + "=?";
		} else {
			whereClause = field_category_key + "=?";
		}
		
		// Sorted ascending by category_key. When isSearch is false every returned row shares that
		// value, so their order among themselves is left to the database.
		Cursor dbcursor = db.query(tableName, columns, whereClause, new String[] { String.valueOf(s_category_key) }, null, null, field_category_key + " ASC");
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoService data = this.readRecord(dbcursor);
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	@Override
	public ArrayList<InfoService> getInfoList() throws SQLException {
		return null;
	}

	@Override
	protected void updateRecord(InfoService info, ContentValues contentValues)
			throws SQLException {
		contentValues.put(columns[0], info.getService_key());
		contentValues.put(columns[1], info.getService_id());
		contentValues.put(columns[2], info.getType_key());
		contentValues.put(columns[3], info.getM_category_key());
		contentValues.put(columns[4], info.getCategory_key());
		contentValues.put(columns[5], info.getS_category_key());
		contentValues.put(columns[6], info.getFile_name());
	}

	@Override
	protected InfoService readRecord(Cursor dbcursor) throws SQLException {
		InfoService data = new InfoService();
		data.setService_key(dbcursor.getInt(0));
		data.setService_id(dbcursor.getString(1));
		data.setType_key(dbcursor.getInt(2));
		data.setM_category_key(dbcursor.getInt(3));
		data.setCategory_key(dbcursor.getInt(4));
		data.setS_category_key(dbcursor.getInt(5));
		data.setFile_name(dbcursor.getString(6));
		return data;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
