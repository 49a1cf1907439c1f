/*
 * Maps InfoItemImage objects to the local "item_image" table, which holds image names and image
 * bytes keyed by item_image_key and linked to items by item_key. insert and update share
 * updateRecord. readRecord reads the cursor by each name's position in columns, so both methods
 * follow that one order. getInfoList(int) fetches the images of a single item, and delete clears
 * the table through prepareCri.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.info.InfoItemImage;

import java.util.ArrayList;

public class DAOItemImage extends DAO<InfoItemImage> {

    private final String field_item_image_key = "item_image_key";
    private final String field_item_key = "item_key";
    private final String field_image_name = "image_name";
    private final String field_image = "image";
    private final String field_status = "status";

    public DAOItemImage(SQLiteDBManager dbManager){
        tableName = "item_image";
        // This order fixes the cursor positions in readRecord: image at 3 is read as a blob,
        // status at 4 as a string.
        columns = new String[]{field_item_image_key, field_item_key,field_image_name, field_image,field_status};
        info = new InfoItemImage();
        db =dbManager.getDB();
    }

    @Override
    public boolean insert(InfoItemImage info) throws SQLException {
        ContentValues contentValues = new ContentValues();
        updateRecord(info,contentValues);
        return db.insert(tableName, null, contentValues) > 0;
    }

    @Override
    public boolean update(InfoItemImage info) throws SQLException {
        ContentValues contentValues = new ContentValues();
        updateRecord(info,contentValues);
        // Matches by item_image_key and returns false when no row has that key.
        return db.update(tableName, contentValues, field_item_image_key + "=?", new String[] { String.valueOf(info.getItem_image_key()) }) > 0;
    }

    @Override
    public boolean delete() throws SQLException {
        // Removes all rows. Returns false when the table was already empty.
        return db.delete(tableName, prepareCri(), null) > 0;
    }

    @Override
    public InfoItemImage getInfo() throws SQLException {
        // Returns the first row of an unfiltered, unordered query, or null when the table is
        // empty.
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        InfoItemImage item = null;
        if (cursor.moveToFirst())
            item = readRecord(cursor);
        cursor.close();
        return item;
    }

    @Override
    public ArrayList<InfoItemImage> getInfoList() throws SQLException {
        ArrayList<InfoItemImage> list = new ArrayList<>();
        Cursor cursor = db.query(tableName, columns, null, null, null,null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    InfoItemImage info = readRecord(cursor);
                    list.add(info);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the images of one item, in whatever order SQLite yields them; the list is empty when
     * the item has none.
     */
    public ArrayList<InfoItemImage> getInfoList(int item_key) throws SQLException {
        ArrayList<InfoItemImage> list = new ArrayList<>();
        Cursor cursor = db.query(tableName
                ,columns
                , field_item_key + "=?"
                ,new String[] {String.valueOf(item_key)},  null,null,null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    InfoItemImage info = readRecord(cursor);
                    list.add(info);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    @Override
    protected void updateRecord(InfoItemImage info, ContentValues contentValues) throws SQLException {
        contentValues.put(columns[0], info.getItem_image_key());
        contentValues.put(columns[1], info.getItem_key());
        contentValues.put(columns[2], info.getImage_name());
        contentValues.put(columns[3], info.getImage());
        contentValues.put(columns[4], info.getStatus());
    }

    @Override
    protected InfoItemImage readRecord(Cursor cursor) throws SQLException {
        InfoItemImage info = new InfoItemImage();
        info.setItem_image_key(cursor.getInt(0));
        info.setItem_key(cursor.getInt(1));
        info.setImage_name(cursor.getString(2));
        info.setImage(cursor.getBlob(3));
        info.setStatus(cursor.getString(4));
        return info;
    }

    @Override
    protected String prepareCri() {
        // An always-true condition, so delete removes every row.
        return " 1 = 1";
    }
}
