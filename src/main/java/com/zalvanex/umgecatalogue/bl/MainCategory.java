/*
 * Reads and writes main category records through DAOMainCategory. Every method opens its own
 * SQLiteDBManager, wraps it in a new DAOMainCategory, delegates one call and closes the database
 * in finally. Calls therefore share no state and need no order. Exceptions from the database or
 * the DAO reach the caller after the close.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOMainCategory;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoMainCategory;

import java.util.ArrayList;

public class MainCategory {

    public InfoMainCategory getInfo() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoMainCategory oInfo;
        try {
            oDatabase.openDB();
            DAOMainCategory oDAOMainCategory = new DAOMainCategory(oDatabase);
            // Takes no key, so the DAO alone chooses which record is returned.
            oInfo = oDAOMainCategory.getInfo();
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public ArrayList<InfoMainCategory> getInfoList(int type) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoMainCategory> arrayList;
        try {
            oDatabase.openDB();
            DAOMainCategory oDAOMainCategory = new DAOMainCategory(oDatabase);
            // The type value is forwarded unchanged. The list comes back exactly as the DAO builds
            // it, with no filtering or sorting here.
            arrayList = oDAOMainCategory.getInfoList(type);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }

    public boolean insert(InfoMainCategory oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOMainCategory oDAOMainCategory = new DAOMainCategory(oDatabase);
            // insert and update return the DAO's boolean as it is; a thrown exception skips the
            // return and goes to the caller.
            blnExecuted = oDAOMainCategory.insert(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public boolean update(InfoMainCategory oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOMainCategory oDAOMainCategory = new DAOMainCategory(oDatabase);
            blnExecuted = oDAOMainCategory.update(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }
}
