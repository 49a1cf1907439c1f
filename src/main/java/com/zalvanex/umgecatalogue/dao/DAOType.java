/*
 * Maps the type table's three columns, key, id and description, to InfoType objects and back.
 * updateRecord and readRecord share the column order set in the constructor. update targets the
 * row with the matching type_key, while delete clears the whole table through the always-true
 * prepareCri. getInfoList returns every type in database order.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.info.InfoType;

import java.util.ArrayList;

public class DAOType extends DAO<InfoType> {

	private final String field_type_key = "type_key";
	private final String field_type_id = "type_id";
	private final String field_desc = "description";

	public DAOType(SQLiteDBManager manager) {
		super();
		tableName = "type";
		// readRecord reads indexes 0, 1 and 2, and updateRecord writes columns[0..2], both in this
		// order.
		columns = new String[] { field_type_key, field_type_id, field_desc };
		info = new InfoType();
		db = manager.getDB();
	}

	@Override
	public boolean insert(InfoType info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// insert returns -1 as the row id on failure, which makes the result false.
		return db.insert(tableName, null, contentValues) > 0;
	}

	@Override
	public boolean update(InfoType info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		return db.update(tableName, contentValues, field_type_key + "=?", new String[] { String.valueOf(info.getType_key()) }) > 0;
	}

	@Override
	public boolean delete() throws SQLException {
		return db.delete(tableName, prepareCri(), null) > 0;
	}

	@Override
	public InfoType getInfo() throws SQLException {
		InfoType data = null;
		// With no filter or order, the result is the first row returned, or null when no types
		// exist.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}
	
	
	@Override
	public ArrayList<InfoType> getInfoList() throws SQLException {
		ArrayList<InfoType> list = new ArrayList<InfoType>();
		// Returns all types. An empty table gives an empty list, not null.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoType data = this.readRecord(dbcursor);
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	@Override
	protected void updateRecord(InfoType info, ContentValues contentValues) throws SQLException {
		contentValues.put(columns[0], info.getType_key());
		contentValues.put(columns[1], info.getType_id());
		contentValues.put(columns[2], info.getDescription());
	}

	@Override
	protected InfoType readRecord(Cursor dbcursor) throws SQLException {
		InfoType data = new InfoType();
		data.setType_key(dbcursor.getInt(0));
		data.setType_id(dbcursor.getString(1));
		data.setDescription(dbcursor.getString(2));
		return data;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
