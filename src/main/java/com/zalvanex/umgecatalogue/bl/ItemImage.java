/*
 * Reads and writes item image records through DAOItemImage. Every method opens a fresh
 * SQLiteDBManager, hands it to a new DAOItemImage, makes a single DAO call and closes the database
 * in finally, so nothing is shared between calls. getInfo is built on the DAO's list query rather
 * than on a single-row lookup. Exceptions from opening the database or from the DAO propagate
 * after the close.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOItemImage;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoItemImage;

import java.util.ArrayList;

public class ItemImage {

    public InfoItemImage getInfo(int item_key) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoItemImage oInfo;
        try {
            oDatabase.openDB();
            DAOItemImage oDAOItemImage = new DAOItemImage(oDatabase);
            ArrayList<InfoItemImage> list = oDAOItemImage.getInfoList(item_key);
            // Only the first image in the item's list is kept, and any further images are ignored.
            // An empty list yields null, so callers must check for null.
            oInfo = list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public ArrayList<InfoItemImage> getInfoList(int itemKey) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoItemImage> arrayList;
        try {
            oDatabase.openDB();
            DAOItemImage oDAOItemImage = new DAOItemImage(oDatabase);
            arrayList = oDAOItemImage.getInfoList(itemKey);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }

    public boolean insert(InfoItemImage oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOItemImage oDAOItemImage = new DAOItemImage(oDatabase);
            // The boolean is the DAO's own result, returned unchanged; a failure that throws
            // produces no boolean at all.
            blnExecuted = oDAOItemImage.insert(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public boolean update(InfoItemImage oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOItemImage oDAOItemImage = new DAOItemImage(oDatabase);
            blnExecuted = oDAOItemImage.update(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }
}
