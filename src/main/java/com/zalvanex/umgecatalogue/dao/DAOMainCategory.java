/*
 * Reads and writes the main_category table as InfoMainCategory objects, with updateRecord and
 * readRecord sharing one positional column order. There are two lookups by type_key. getInfoList
 * returns complete records sorted by m_category_id. getCategoryList fetches only the key and id
 * columns and wraps each pair as an InfoCategoryList tagged as a main category. Writes build
 * ContentValues from every field, the key included.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.common.CategoryType;
import com.zalvanex.umgecatalogue.info.InfoCategoryList;
import com.zalvanex.umgecatalogue.info.InfoMainCategory;

import java.util.ArrayList;

public class DAOMainCategory extends DAO<InfoMainCategory> {

	private final String field_m_category_key = "m_category_key";
	private final String field_m_category_id = "m_category_id";
	private final String field_type_key = "type_key";
	private final String field_type_id = "type_id";
	private final String field_desc = "description";
	private final String field_status = "status";

	public DAOMainCategory(SQLiteDBManager manager) {
		super();
		tableName = "main_category";
		// Position i here is cursor index i in readRecord and columns[i] in updateRecord.
		// getCategoryList also relies on index 0 being the key and index 1 the id.
		columns = new String[] { field_m_category_key, field_m_category_id, field_type_key,
				field_type_id, field_desc, field_status };
		info = new InfoMainCategory();
		db = manager.getDB();

	}

	// ===========================================================
	// Methods from SuperClass/Interface
	// ===========================================================
	@Override
	public boolean insert(InfoMainCategory info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		return db.insert(tableName, null, contentValues) > 0;
	}

	@Override
	public boolean update(InfoMainCategory info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// Only the row with this m_category_key gets these values. Returns true when any row
		// changed.
		return db.update(tableName, contentValues, field_m_category_key + "=?", new String[] { String.valueOf(info.getM_category_key()) }) > 0;
	}

	@Override
	public boolean delete() throws SQLException {
		// Because prepareCri is an always-true condition, this removes every main_category row.
		// The result is true when at least one row was removed.
		return db.delete(tableName, prepareCri(), null) > 0;
	}

	@Override
	public InfoMainCategory getInfo() throws SQLException {
		InfoMainCategory data = null;
		// Unfiltered and unordered, so this returns whatever row comes first, or null when the
		// table is empty.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}

	public ArrayList<InfoMainCategory> getInfoList(int typekey) throws SQLException {
		ArrayList<InfoMainCategory> list = new ArrayList<InfoMainCategory>();
		Cursor dbcursor = db.query(tableName, columns, "type_key=?",
				new String[] { String.valueOf(typekey) }, null, null,field_m_category_id + " ASC");
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoMainCategory data = this.readRecord(dbcursor);
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	public ArrayList<InfoCategoryList> getCategoryList(int typekey) throws SQLException {
		ArrayList<InfoCategoryList> list = new ArrayList<InfoCategoryList>();
		// Only two columns are fetched, so the cursor has two indexes: 0 is m_category_key, read
		// as an int, and 1 is m_category_id, read as a string. No order is given.
		Cursor dbcursor = db.query(tableName, new String[] {columns[0], columns[1] }, "type_key=?",
				new String[] { String.valueOf(typekey) }, null, null, null);
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoCategoryList data = new InfoCategoryList();
					data.setKey(dbcursor.getInt(0));
					data.setId(dbcursor.getString(1));
					// Every entry gets MAIN_CATEGORY, since all of these rows come from
					// main_category.
					data.setType(CategoryType.MAIN_CATEGORY);
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	@Override
	public ArrayList<InfoMainCategory> getInfoList() throws SQLException {
		return null;
	}

	@Override
	protected void updateRecord(InfoMainCategory info, ContentValues contentValues)
			throws SQLException {
		contentValues.put(columns[0], info.getM_category_key());
		contentValues.put(columns[1], info.getM_category_id());
		contentValues.put(columns[2], info.getType_key());
		contentValues.put(columns[3], info.getType_id());
		contentValues.put(columns[4], info.getDescription());
		contentValues.put(columns[5], info.getStatus());
	}

	@Override
	protected InfoMainCategory readRecord(Cursor dbcursor) throws SQLException {
		InfoMainCategory data = new InfoMainCategory();
		data.setM_category_key(dbcursor.getInt(0));
		data.setM_category_id(dbcursor.getString(1));
		data.setType_key(dbcursor.getInt(2));
		data.setType_id(dbcursor.getString(3));
		data.setDescription(dbcursor.getString(4));
		data.setStatus(dbcursor.getInt(5));
		return data;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
