/*
 * Maps InfoItem objects to rows of the local "item" table and back, on the database taken from
 * SQLiteDBManager. The columns array fixes one order. updateRecord relies on it by index into
 * columns, and readRecord relies on it by cursor position. For that reason every query that feeds
 * readRecord selects the full columns array. insert and update build ContentValues through
 * updateRecord, and delete clears the table through prepareCri. The queries return the first row,
 * all rows, one category's rows, or rows matching a search text; getSearchList returns Suggestion
 * pairs instead of full items.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zalvanex.umgecatalogue.bl.Suggestion;
import com.zalvanex.umgecatalogue.info.InfoItem;

import java.util.ArrayList;
import java.util.List;

public class DAOItem extends DAO<InfoItem> {

    /**
     * Each field holds the SQL column name used in queries and ContentValues.
     */
    private final String field_item_key = "item_key";
    private final String field_item_id = "item_id";
    private final String field_type_key = "type_key";
    private final String field_type_id = "type_id";
    private final String field_m_category_key = "m_category_key";
    private final String field_m_category_id = "m_category_id";
    private final String field_category_key = "category_key";
    private final String field_category_id = "category_id";
    private final String field_s_category_key = "s_category_key";
    private final String field_s_category_id = "s_category_id";
    private final String field_brand = "brand";
    private final String field_model = "model";
    private final String field_year = "year";
    private final String field_desc = "description";
    private final String field_image = "image";
    private final String field_country = "country";
    private final String field_product_desc = "product_desc";
    private final String field_pros = "pros";
    private final String field_cons = "cons";
    private final String field_warranty = "warranty";
    private final String field_contact_point = "contact_point";
    private final String field_feature = "feature";
    private final String field_promotion = "promotion";
    private final String field_image_name = "image_name";
    private final String field_is_pdf = "is_pdf";
    private final String field_contact_key = "contact_key";

    public DAOItem(SQLiteDBManager dbManager) {
        tableName = "item";
        // Position n here is cursor index n in readRecord and columns[n] in updateRecord. For
        // example, image at 14 is read as a blob and image_name at 23 as a string. Inserting a
        // column anywhere shifts both methods.
        columns = new String[]{field_item_key, field_item_id, field_type_key, field_type_id
                , field_m_category_key, field_m_category_id, field_category_key, field_category_id
                , field_s_category_key, field_s_category_id, field_brand, field_model
                , field_year, field_desc, field_image, field_country
                , field_product_desc, field_pros, field_cons, field_warranty
                , field_contact_point, field_feature, field_promotion, field_image_name
                , field_is_pdf, field_contact_key};
        info = new InfoItem();
        // The database handle is taken once here and used by every method, so dbManager must be
        // usable at construction.
        db = dbManager.getDB();
    }

    @Override
    public boolean insert(InfoItem info) throws SQLException {
        ContentValues contentValues = new ContentValues();
        updateRecord(info, contentValues);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so this is true only when
        // a row was written.
        return db.insert(tableName, null, contentValues) > 0;
    }

    @Override
    public boolean update(InfoItem info) throws SQLException {
        ContentValues contentValues = new ContentValues();
        updateRecord(info, contentValues);
        // Matches by item_key and returns false when no row has that key, leaving the table
        // unchanged. item_key is also in the values, so it is rewritten with the same number.
        return db.update(tableName, contentValues, field_item_key + "=?", new String[] { String.valueOf(info.getItem_key()) }) > 0;
    }

    @Override
    public boolean delete() throws SQLException {
        // prepareCri gives " 1 = 1", so every row is removed. The result is false when the table
        // was already empty, since no rows were affected.
        return db.delete(tableName, prepareCri(), null) > 0;
    }

    @Override
    public InfoItem getInfo() throws SQLException {
        // With no filter or order, the row returned is whichever one SQLite yields first; the
        // result is null when the table is empty.
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        InfoItem item = null;
        if (cursor.moveToFirst())
            item = readRecord(cursor);
        cursor.close();
        return item;
    }

    /**
     * Looks up one item by item_key. Returns null when none matches; if several rows share the
     * key, only the first is read.
     */
    public InfoItem getInfo(int item_key) throws SQLException {
        Cursor cursor = db.query(tableName
                , columns
                , "item_key=?"
                , new String[] {String.valueOf(item_key)}, null, null, null);
        InfoItem item = null;
        if (cursor.moveToFirst())
            item = readRecord(cursor);
        cursor.close();
        return item;
    }

    @Override
    public ArrayList<InfoItem> getInfoList() throws SQLException {
        ArrayList<InfoItem> list = new ArrayList<>();
        // Sorted by category_key so items of one category come together; this query does not fix
        // their order within a category.
        Cursor cursor = db.query(tableName, columns, null, null, null, null, "category_key ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    InfoItem infoItem = readRecord(cursor);
                    list.add(infoItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Each row whose item_id, m_category_id or category_id contains cri yields one Suggestion of
     * (category_id, item_id), sorted by item_id and not de-duplicated. With cri "tv", each
     * placeholder is bound to "%tv%". cri is passed as a bound argument rather than joined into
     * the SQL text, but % and _ inside it still act as LIKE wildcards.
     */
    public List<Suggestion> getSearchList(String cri) throws SQLException {
        List<Suggestion> list = new ArrayList<Suggestion>();
        Cursor cursor = db.query(tableName, new String[]{field_category_id, field_item_id}
                ,field_item_id + " like ? or " + field_m_category_id + " like ? or " + field_category_id + " like ?"
                , new String[] {"%" + cri + "%","%" + cri + "%","%" + cri + "%"}, null, null, "item_id ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 0 and 1 follow the two-column projection above, not the columns
                    // array, which is why readRecord is not used here.
                    String category_id = cursor.getString(0);
                    String suggestion = cursor.getString(1);
                    Suggestion sItem = new Suggestion(category_id,suggestion);
                    list.add(sItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the items of one category, matched by category_key and sorted by item_id; the list
     * is empty when none match.
     */
    public ArrayList<InfoItem> getInfoListByCatKey(int cat_key) throws SQLException {
        ArrayList<InfoItem> list = new ArrayList<>();
        Cursor cursor = db.query(tableName
                , columns
                , field_category_key + "=?"
                , new String[] {String.valueOf(cat_key)}, null, null, "item_id ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    InfoItem infoItem = readRecord(cursor);
                    list.add(infoItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Uses the same three-column LIKE filter as getSearchList, but returns full InfoItem records
     * through readRecord.
     */
    public ArrayList<InfoItem> getInfoListByCri(String cri) throws SQLException {
        ArrayList<InfoItem> list = new ArrayList<>();
        Cursor cursor = db.query(tableName
                , columns
                , field_item_id + " like ? or " + field_m_category_id + " like ? or " + field_category_id + " like ?"
                , new String[] {"%" + cri + "%","%" + cri + "%","%" + cri + "%"}, null, null, "item_id ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    InfoItem infoItem = readRecord(cursor);
                    list.add(infoItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    @Override
    protected void updateRecord(InfoItem info, ContentValues contentValues) throws SQLException {
        contentValues.put(columns[0], info.getItem_key());
        contentValues.put(columns[1], info.getItem_id());
        contentValues.put(columns[2], info.getType_key());
        contentValues.put(columns[3], info.getType_id());
        contentValues.put(columns[4], info.getM_category_key());
        contentValues.put(columns[5], info.getM_category_id());
        contentValues.put(columns[6], info.getCategory_key());
        contentValues.put(columns[7], info.getCategory_id());
        contentValues.put(columns[8], info.getS_category_key());
        contentValues.put(columns[9], info.getS_category_id());
        contentValues.put(columns[10], info.getBrand());
        contentValues.put(columns[11], info.getModel());
        contentValues.put(columns[12], info.getYear());
        contentValues.put(columns[13], info.getDescription());
        contentValues.put(columns[14], info.getImage());
        contentValues.put(columns[15], info.getCountry());
        contentValues.put(columns[16], info.getProduct_desc());
        contentValues.put(columns[17], info.getPros());
        contentValues.put(columns[18], info.getCons());
        contentValues.put(columns[19], info.getWarranty());
        contentValues.put(columns[20], info.getContact_point());
        contentValues.put(columns[21], info.getFeature());
        contentValues.put(columns[22], info.getPromotion());
        contentValues.put(columns[23], info.getImage_name());
        contentValues.put(columns[24], info.getIs_pdf());
        contentValues.put(columns[25], info.getContact_key());
    }

    @Override
    protected InfoItem readRecord(Cursor cursor) throws SQLException {
        InfoItem item = new InfoItem();
        item.setItem_key(cursor.getInt(0));
        item.setItem_id(cursor.getString(1));
        item.setType_key(cursor.getInt(2));
        item.setType_id(cursor.getString(3));
        item.setM_category_key(cursor.getInt(4));
        item.setM_category_id(cursor.getString(5));
        item.setCategory_key(cursor.getInt(6));
        item.setCategory_id(cursor.getString(7));
        item.setS_category_key(cursor.getInt(8));
        item.setS_category_id(cursor.getString(9));
        item.setBrand(cursor.getString(10));
        item.setModel(cursor.getString(11));
        item.setYear(cursor.getString(12));
        item.setDescription(cursor.getString(13));
        item.setImage(cursor.getBlob(14));
        item.setCountry(cursor.getString(15));
        item.setProduct_desc(cursor.getString(16));
        item.setPros(cursor.getString(17));
        item.setCons(cursor.getString(18));
        item.setWarranty(cursor.getString(19));
        item.setContact_point(cursor.getString(20));
        item.setFeature(cursor.getString(21));
        item.setPromotion(cursor.getString(22));
        item.setImage_name(cursor.getString(23));
        item.setIs_pdf(cursor.getInt(24));
        item.setContact_key(cursor.getInt(25));
        return item;
    }

    @Override
    protected String prepareCri() {
        // An always-true condition handed to delete, so delete clears the whole table.
        return " 1 = 1";
    }
}
