/*
 * Reads contact data through DAOContacts. Each method opens its own SQLiteDBManager, builds a
 * DAOContacts on it, makes one DAO call and closes the database in finally. No state is kept
 * between calls, so they can be made in any order. Exceptions reach the caller unchanged, after
 * the close has run.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOContacts;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoCategoryList;
import com.zalvanex.umgecatalogue.info.InfoContacts;

import java.util.ArrayList;

public class Contacts {

    public InfoContacts getInfo(int contactKey) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoContacts oInfo;
        try {
            oDatabase.openDB();
            DAOContacts oDAOContacts = new DAOContacts(oDatabase);
            // The result is assigned only when the DAO call succeeds; if it throws, the return is
            // skipped and the exception goes to the caller.
            oInfo = oDAOContacts.getInfo(contactKey);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public ArrayList<InfoContacts> getInfoList(int itemKey) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoContacts> arrayList;
        try {
            oDatabase.openDB();
            DAOContacts oDAOContacts = new DAOContacts(oDatabase);
            arrayList = oDAOContacts.getInfoList(itemKey);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }

    public ArrayList<InfoCategoryList> getInfoCompanyList(int maincategory) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoCategoryList> arrayList;
        try {
            oDatabase.openDB();
            DAOContacts oDAOContacts = new DAOContacts(oDatabase);
            // Although it goes through the contacts DAO, this returns InfoCategoryList rows. The
            // main category value is passed unchanged, and the list comes back as the DAO builds
            // it.
            arrayList = oDAOContacts.getInfoCompanyList(maincategory);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }
}
