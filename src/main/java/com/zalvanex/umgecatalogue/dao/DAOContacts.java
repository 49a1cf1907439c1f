/*
 * Reads and writes the contacts table, mapping rows to InfoContacts through the column order fixed
 * in the constructor. Lookups go by contact_key, by m_category_key or over the whole table.
 * getInfoCompanyList turns contact rows into InfoCategoryList items for list screens.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.common.CategoryType;
import com.zalvanex.umgecatalogue.info.InfoCategoryList;
import com.zalvanex.umgecatalogue.info.InfoContacts;

import java.util.ArrayList;

public class DAOContacts extends DAO<InfoContacts> {

    private final String field_contact_key = "contact_key";
    private final String field_bu_id = "bu_id";
    private final String field_m_category_key = "m_category_key";
    private final String field_address = "address";
    private final String field_telphone = "telphone";
    private final String field_fax = "fax";
    private final String field_hphone = "hphone";
    private final String field_email = "email";


    public DAOContacts(SQLiteDBManager manager) {
        tableName = "contacts";
        // updateRecord and readRecord use positions 0 to 7 of this array, so its order is the row
        // layout.
        columns = new String[]{field_contact_key, field_bu_id
                , field_m_category_key
                , field_address,field_telphone
                ,field_fax,field_hphone,field_email};
        info = new InfoContacts();
        db = manager.getDB();
    }

    @Override
    public boolean insert(InfoContacts info) throws SQLException {
        ContentValues values = new ContentValues();
        updateRecord(info, values);
        // insert returns the new row id or -1, so false means nothing was written.
        return db.insert(tableName, null, values) > 0;
    }

    @Override
    public boolean update(InfoContacts info) throws SQLException {
        ContentValues values = new ContentValues();
        // contact_key is among the values, so update rewrites it with the value it already holds.
        updateRecord(info, values);
        // Only the row with this contact_key receives these values.
        return db.update(tableName, values, field_contact_key + "=?", new String[] { String.valueOf(info.getContact_key()) }) > 0;
    }

    @Override
    public boolean delete() throws SQLException {
        // The criterion " 1 = 1" matches every row, so all contacts are removed.
        return db.delete(tableName, prepareCri(), null) > 0;
    }

    @Override
    public InfoContacts getInfo() throws SQLException {
        // The query is unfiltered and unordered, so this returns whichever row comes first, or
        // null for an empty table.
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        InfoContacts info = null;
        if (cursor.moveToFirst()) {
            info = readRecord(cursor);
        }
        cursor.close();
        return info;
    }

    public InfoContacts getInfo(int contact_key) throws SQLException{
        // At most one record is read even if several rows share the key, and no match gives null.
        Cursor cursor = db.query(tableName, columns, field_contact_key+"=?", new String[]{String.valueOf(contact_key)}, null, null, null);
        InfoContacts info = null;
        if (cursor.moveToFirst()) {
            info = readRecord(cursor);
        }
        cursor.close();
        return info;
    }

    @Override
    public ArrayList<InfoContacts> getInfoList() throws SQLException {
        // An empty table gives an empty list, not null.
        ArrayList<InfoContacts> list=new ArrayList<>();
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do{
            list.add(readRecord(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }

    public ArrayList<InfoContacts> getInfoList(int category_key) throws SQLException {
        ArrayList<InfoContacts> list=new ArrayList<>();
        // category_key is matched against m_category_key, not contact_key.
        Cursor cursor = db.query(tableName, columns, field_m_category_key+"=?", new String[]{String.valueOf(category_key)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do{
                list.add(readRecord(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }
    /**
     * Uses the same filter as getInfoList(int), but each item carries only contact_key as key and
     * bu_id as id, taken from positions 0 and 1 of the columns projection.
     */
    public ArrayList<InfoCategoryList> getInfoCompanyList(int category_key) throws SQLException {
        ArrayList<InfoCategoryList> list=new ArrayList<>();
        Cursor cursor = db.query(tableName, columns, field_m_category_key+"=?", new String[]{String.valueOf(category_key)}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do{
                InfoCategoryList item=new InfoCategoryList();
                item.setKey(cursor.getInt(0));
                item.setId(cursor.getString(1));
                // CategoryType.CATEGORY is 2, which equals CONTACT_COMPANY.
                item.setType(CategoryType.CATEGORY);
                list.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }



    @Override
    protected void updateRecord(InfoContacts info, ContentValues values) throws SQLException {
        // Every column is put, so insert and update both write all eight fields.
        values.put(columns[0], info.getContact_key());
        values.put(columns[1], info.getBu_id());
        values.put(columns[2], info.getM_category_key());
        values.put(columns[3], info.getAddress());
        values.put(columns[4], info.getTelPhone());
        values.put(columns[5],info.getFax());
        values.put(columns[6],info.getHphone());
        values.put(columns[7],info.getEmail());

    }

    @Override
    protected InfoContacts readRecord(Cursor cursor) throws SQLException {
        InfoContacts info = new InfoContacts();
        int i = 0;
        // Reads by index in columns order. getInfo and both getInfoList queries project that full
        // array, so the indices line up.
        info.setContact_key(cursor.getInt(i++));
        info.setBu_id(cursor.getString(i++));
        info.setM_category_key(cursor.getInt(i++));
        info.setAddress(cursor.getString(i++));
        info.setTelPhone(cursor.getString(i++));
        info.setFax(cursor.getString(i++));
        info.setHphone(cursor.getString(i++));
        info.setEmail(cursor.getString(i++));
        return info;
    }


    @Override
    protected String prepareCri() {
        return  " 1 = 1";

    }

}
