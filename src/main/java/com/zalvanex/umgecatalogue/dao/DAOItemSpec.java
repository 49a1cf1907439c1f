/*
 * Maps rows of the item_spec table to InfoItemSpec objects and back, using the SQLiteDatabase
 * taken from the manager. updateRecord turns an object into ContentValues for insert and update,
 * and readRecord builds a new object from the current cursor row. Both address columns by position
 * in the columns array set in the constructor. Reads return either the first row of the table or
 * every spec row for one item_key.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.info.InfoItemSpec;

import java.util.ArrayList;

public class DAOItemSpec extends DAO<InfoItemSpec> {

	private final String field_item_spec_key = "item_spec_key";
	private final String field_item_key = "item_key";
	private final String field_spec_name = "spec_name";
	private final String field_spec = "spec";
	private final String field_sort_order = "sort_order";

	public DAOItemSpec(SQLiteDBManager manager) {
		super();
		tableName = "item_spec";
		// readRecord reads cursor indexes 0..4 and updateRecord writes columns[0..4], both in this
		// exact order. Reordering or adding a name here must be mirrored in both methods.
		columns = new String[] { field_item_spec_key, field_item_key, field_spec_name, field_spec, field_sort_order };
		info = new InfoItemSpec();
		db = manager.getDB();

	}

	// ===========================================================
	// Methods from SuperClass/Interface
	// ===========================================================
	@Override
	public boolean insert(InfoItemSpec info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so a failed insert gives
		// false. item_spec_key is written as well, so the caller supplies the key value.
		return db.insert(tableName, null, contentValues) > 0;
	}

	@Override
	public boolean update(InfoItemSpec info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		// Writes the row with this item_spec_key. Returns true when at least one row changed.
		return db.update(tableName, contentValues, field_item_spec_key + "=?", new String[] { String.valueOf(info.getItem_spec_key()) }) > 0;
	}

	@Override
	public boolean delete() throws SQLException {
		return db.delete(tableName, prepareCri(), null) > 0;
	}

	@Override
	public InfoItemSpec getInfo() throws SQLException {
		InfoItemSpec data = null;
		// With no selection or order, the row returned is whichever the database yields first. An
		// empty table leaves data null.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}

	public ArrayList<InfoItemSpec> getInfoList(int item_key)
			throws SQLException {
		ArrayList<InfoItemSpec> list = new ArrayList<InfoItemSpec>();
		// Rows come back in no stated order, and sort_order is read but not used to sort here. An
		// item with no specs yields an empty list, not null.
		Cursor dbcursor = db.query(tableName, columns, "item_key=?",
				new String[] { String.valueOf(item_key) }, null, null, null);
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoItemSpec data = this.readRecord(dbcursor);
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	@Override
	public ArrayList<InfoItemSpec> getInfoList() throws SQLException {
		return null;
	}

	@Override
	protected void updateRecord(InfoItemSpec info, ContentValues contentValues)
			throws SQLException {
		contentValues.put(columns[0], info.getItem_spec_key());
		contentValues.put(columns[1], info.getItem_key());
		contentValues.put(columns[2], info.getSpec_name());
		contentValues.put(columns[3], info.getSpec());
		contentValues.put(columns[4], info.getSort_order());
	}

	@Override
	protected InfoItemSpec readRecord(Cursor dbcursor) throws SQLException {
		InfoItemSpec data = new InfoItemSpec();
		data.setItem_spec_key(dbcursor.getInt(0));
		data.setItem_key(dbcursor.getInt(1));
		data.setSpec_name(dbcursor.getString(2));
		data.setSpec(dbcursor.getString(3));
		data.setSort_order(dbcursor.getInt(4));
		return data;
	}

	@Override
	protected String prepareCri() {
		// Always true, so delete carries no row filter.
		return " 1 = 1";
	}
}
