/*
 * Maps the sub_category table to InfoSubCategory objects. Each row carries its own key and id plus
 * the keys and ids of its type, main category and category. Full records are read and written by
 * position through readRecord and updateRecord. Narrower queries fetch only s_category_key and
 * s_category_id, either for one category_key or by substring match on s_category_id. getSearchList
 * turns substring matches into Suggestion pairs of category_id and s_category_id.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.bl.Suggestion;
import com.zalvanex.umgecatalogue.info.InfoSubCategory;

import java.util.ArrayList;
import java.util.List;

public class DAOSubCategory extends DAO<InfoSubCategory> {

	private final String field_s_category_key = "s_category_key";
	private final String field_s_category_id = "s_category_id";
	private final String field_type_key = "type_key";
	private final String field_type_id = "type_id";
	private final String field_m_category_key = "m_category_key";
	private final String field_m_category_id = "m_category_id";
	private final String field_category_key = "category_key";
	private final String field_category_id = "category_id";
	private final String field_desc = "description";

	public DAOSubCategory(SQLiteDBManager manager) {
		super();
		tableName = "sub_category";
		columns = new String[] { field_s_category_key, field_s_category_id, field_type_key,
				field_type_id, field_m_category_key, field_m_category_id, field_category_key, field_category_id, field_desc };
		info = new InfoSubCategory();
		db = manager.getDB();
	}

	// ===========================================================
	// Methods from SuperClass/Interface
	// ===========================================================
	@Override
	public boolean insert(InfoSubCategory info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		return db.insert(tableName, null, contentValues) > 0;
	}

	@Override
	public boolean update(InfoSubCategory info) throws SQLException {
		ContentValues contentValues = new ContentValues();
		updateRecord(info, contentValues);
		return db.update(tableName, contentValues, field_s_category_key + "=?", new String[] { String.valueOf(info.getS_category_key()) }) > 0;
	}

	@Override
	public boolean delete() throws SQLException {
		return db.delete(tableName, prepareCri(), null) > 0;
	}

	@Override
	public InfoSubCategory getInfo() throws SQLException {
		InfoSubCategory data = null;
		// Unfiltered: returns the first row the database yields, or null for an empty table.
		Cursor dbcursor = db.query(tableName, columns, null, null, null, null, null);
		if (dbcursor.moveToFirst()) {
			data = this.readRecord(dbcursor);
		}
		dbcursor.close();
		return data;
	}
	
	public ArrayList<InfoSubCategory> getSubCategoryList(int cat_key) throws SQLException {
		ArrayList<InfoSubCategory> list = new ArrayList<InfoSubCategory>();
		// Only two columns are fetched, so each returned object has just its key and id set, and
		// its other fields stay as a new InfoSubCategory leaves them. No order is given.
		Cursor dbcursor = db.query(tableName,  new String[] {columns[0], columns[1]}, "category_key=? ",
				new String[] { String.valueOf(cat_key) }, null, null, null);
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoSubCategory data = new InfoSubCategory();
					data.setS_category_key(dbcursor.getInt(0));
					data.setS_category_id(dbcursor.getString(1));
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}
	
	public ArrayList<InfoSubCategory> getSubCategoryListByCri(final String cri) throws SQLException {
		ArrayList<InfoSubCategory> list = new ArrayList<InfoSubCategory>();
		// The pattern wraps cri in %, so it matches anywhere in the id: cri "ab" matches "xaby". A
		// % or _ inside cri also acts as a wildcard, and an empty cri matches every row. SQLite's
		// LIKE ignores ASCII case by default. Results sort ascending by s_category_id.
		Cursor dbcursor = db.query(tableName,  new String[] {columns[0], columns[1]}, field_s_category_id + " like ? ",
				new String[] { "%" + cri + "%" }, null, null, columns[1] + " ASC");
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					InfoSubCategory data = new InfoSubCategory();
					data.setS_category_key(dbcursor.getInt(0));
					data.setS_category_id(dbcursor.getString(1));
					list.add(data);
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}
	
	public List<Suggestion> getSearchList(final String cri) throws SQLException {
		List<Suggestion> list = new ArrayList<Suggestion>();
		// Here the projection is category_id then s_category_id, so index 0 is the category id and
		// index 1 the sub-category id. The Suggestion constructor receives them in that order.
		Cursor dbcursor = db.query(tableName, new String[] { field_category_id, columns[1] }, columns[1] + " like ? ",
				new String[] { "%" + cri + "%" }, null, null, columns[1] + " ASC");
		if (dbcursor != null) {
			if (dbcursor.moveToFirst()) {
				do {
					String category_id = dbcursor.getString(0);
					String s_category_id = dbcursor.getString(1);
					list.add(new Suggestion(category_id, s_category_id));
				} while (dbcursor.moveToNext());
			}
			dbcursor.close();
		}
		return list;
	}

	@Override
	public ArrayList<InfoSubCategory> getInfoList() throws SQLException {
		return null;
	}

	@Override
	protected void updateRecord(InfoSubCategory info, ContentValues contentValues)
			throws SQLException {
		contentValues.put(columns[0], info.getS_category_key());
		contentValues.put(columns[1], info.getS_category_id());
		contentValues.put(columns[2], info.getType_key());
		contentValues.put(columns[3], info.getType_id());
		contentValues.put(columns[4], info.getM_category_key());
		contentValues.put(columns[5], info.getM_category_id());
		contentValues.put(columns[6], info.getCategory_key());
		contentValues.put(columns[7], info.getCategory_id());
		contentValues.put(columns[8], info.getDescription());
	}

	@Override
	protected InfoSubCategory readRecord(Cursor dbcursor) throws SQLException {
		InfoSubCategory data = new InfoSubCategory();
		data.setS_category_key(dbcursor.getInt(0));
		data.setS_category_id(dbcursor.getString(1));
		data.setType_key(dbcursor.getInt(2));
		data.setType_id(dbcursor.getString(3));
		data.setM_category_key(dbcursor.getInt(4));
		data.setM_category_id(dbcursor.getString(5));
		data.setCategory_key(dbcursor.getInt(6));
		data.setCategory_id(dbcursor.getString(7));
		data.setDescription(dbcursor.getString(8));
		
		return data;
	}

	@Override
	protected String prepareCri() {
		return " 1 = 1";
	}
}
