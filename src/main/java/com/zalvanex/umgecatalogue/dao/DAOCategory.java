/*
 * Reads and writes the category table in SQLite, mapping rows to InfoCategory records and building
 * InfoCategoryList items for list screens. The constructor fixes the column order, and
 * updateRecord and readRecord rely on it by index. getServiceCategoryList joins categories with
 * the services table. The database handle comes from the SQLiteDBManager passed in.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.common.CategoryType;
import com.zalvanex.umgecatalogue.info.InfoCategory;
import com.zalvanex.umgecatalogue.info.InfoCategoryList;

import java.util.ArrayList;

public class DAOCategory extends DAO<InfoCategory> {

    private final String field_category_key = "category_key";
    private final String field_category_id = "category_id";
    private final String field_type_key = "type_key";
    private final String field_type_id = "type_id";
    private final String field_m_category_key = "m_category_key";
    private final String field_m_category_id = "m_category_id";
    private final String field_desc = "description";
    private final String field_status = "status";


    public DAOCategory(SQLiteDBManager manager) {
        tableName = "category";
        // readRecord and updateRecord address these by position, so reordering this array changes
        // which field lands in which column.
        columns = new String[]{field_category_key, field_category_id
                , field_type_key, field_type_id
                , field_m_category_key, field_m_category_id
                , field_desc, field_status};
        info = new InfoCategory();
        db = manager.getDB();
    }

    @Override
    public boolean insert(InfoCategory info) throws SQLException {
        ContentValues values = new ContentValues();
        updateRecord(info, values);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so true means a row was
        // added.
        return db.insert(tableName, null, values) > 0;
    }

    @Override
    public boolean update(InfoCategory info) throws SQLException {
        ContentValues values = new ContentValues();
        // The values include category_key itself, so the key column is rewritten with its current
        // value.
        updateRecord(info, values);
        // Writes the row with this category_key. Returns true if at least one row changed.
        return db.update(tableName, values, field_category_key + "=?", new String[] { String.valueOf(info.getCategory_key()) }) > 0;
    }

    @Override
    public boolean delete() throws SQLException {
        // prepareCri returns " 1 = 1", which every row matches, so this empties the whole table.
        return db.delete(tableName, prepareCri(), null) > 0;
    }

    @Override
    public InfoCategory getInfo() throws SQLException {
        // There is no filter and no ordering, so this returns the first row SQLite yields, or null
        // when the table is empty.
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        InfoCategory info = null;
        if (cursor.moveToFirst()) {
            info = readRecord(cursor);
        }
        cursor.close();
        return info;
    }
    @Override
    public ArrayList<InfoCategory> getInfoList() throws SQLException {
        return null;
    }

    /**
     * Lists the categories under one main category, sorted by category_id. Each item gets key, id
     * and status, and is tagged CategoryType.CATEGORY.
     */
    public ArrayList<InfoCategoryList> getCategoryList(int m_category_key) throws SQLException{
        ArrayList<InfoCategoryList> categoryLists=new ArrayList<>();
        Cursor cursor=db.query(tableName,new String[]{field_category_key,field_category_id,field_status},
                 field_m_category_key + "=?",
                new String [] {String.valueOf(m_category_key)}, null, null
                ,field_category_id+" ASC");
        // An empty result gives an empty list rather than null.
        if(cursor!=null && cursor.moveToFirst()){
            do{
                InfoCategoryList item=new InfoCategoryList();
                // Indices 0 to 2 follow the three-column projection above, not the columns array.
                item.setKey(cursor.getInt(0));
                item.setId(cursor.getString(1));
                item.setStatus(cursor.getInt(2));
                item.setType(CategoryType.CATEGORY);
                categoryLists.add(item);
            }while(cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return categoryLists;
    }


    public ArrayList<InfoCategoryList> getServiceCategoryList(int m_category_key) throws SQLException{
        ArrayList<InfoCategoryList> categoryLists=new ArrayList<>();
        // Rows come from services joined to category, so a category matched by two services rows
        // appears twice. The filter is on services.m_category_key.
        String sql="SELECT t1.category_id,t1.category_key,t2.s_category_key,t2.file_name\n" +
                " FROM category t1 \n" +
                " INNER JOIN services t2 \n" +
                " ON t1.category_key=t2.category_key \n" +
                " WHERE t2.m_category_key=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(m_category_key)});
        if(cursor!=null && cursor.moveToFirst()){
            do{
                InfoCategoryList item=new InfoCategoryList();
                item.setId(cursor.getString(0));
                item.setKey(cursor.getInt(1));
                item.setSubCategoryKey(cursor.getInt(2));
                item.setFileName(cursor.getString(3));
                // Unlike getCategoryList, this does not set status on the items.
                item.setType(CategoryType.CATEGORY);
                categoryLists.add(item);
            }while(cursor.moveToNext());
        }
        if(cursor!=null) cursor.close();
        return categoryLists;
    }

    @Override
    protected void updateRecord(InfoCategory info, ContentValues values) throws SQLException {
        values.put(columns[0], info.getCategory_key());
        values.put(columns[1], info.getCategory_id());
        values.put(columns[2], info.getType_key());
        values.put(columns[3], info.getType_id());
        values.put(columns[4],info.getM_category_key());
        values.put(columns[5],info.getM_category_id());
        values.put(columns[6],info.getDescription());
        values.put(columns[7],info.getStatus());

    }

    @Override
    protected InfoCategory readRecord(Cursor cursor) throws SQLException {
        InfoCategory info = new InfoCategory();
        int i = 0;
        // i steps through columns in array order, which matches getInfo's query projecting the
        // full columns array.
        info.setCategory_key(cursor.getInt(i++));
        info.setCategory_id(cursor.getString(i++));
        info.setType_key(cursor.getInt(i++));
        info.setType_id(cursor.getString(i++));
        info.setM_category_key(cursor.getInt(i++));
        info.setM_category_id(cursor.getString(i++));
        info.setDescription(cursor.getString(i++));
        info.setStatus(cursor.getInt(i++));
        return info;
    }


    @Override
    protected String prepareCri() {
        return  " 1 = 1";

    }
}
