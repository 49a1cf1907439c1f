/*
 * Reads and writes setting records through DAOSetting. Each method opens its own SQLiteDBManager,
 * builds a DAOSetting on it, makes one DAO call and closes the database in finally. Calls
 * therefore share no state and need no particular order. Exceptions pass to the caller after the
 * close has run.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOSetting;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoSetting;

import java.util.ArrayList;

public class Setting {

    public InfoSetting getInfo() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoSetting oInfo;
        try {
            oDatabase.openDB();
            DAOSetting oDAOSetting = new DAOSetting(oDatabase);
            // Takes no key; which setting record comes back is decided entirely by
            // DAOSetting.getInfo.
            oInfo = oDAOSetting.getInfo();
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public ArrayList<InfoSetting> getInfoList() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoSetting> arrayList;
        try {
            oDatabase.openDB();
            DAOSetting oDAOSetting = new DAOSetting(oDatabase);
            // The DAO's full list is returned, with nothing filtered here.
            arrayList = oDAOSetting.getInfoList();
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }

    public boolean insert(InfoSetting oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOSetting oDAOSetting = new DAOSetting(oDatabase);
            // The DAO's boolean is returned unchanged. When the DAO throws, the close still runs
            // and the exception reaches the caller instead of a result.
            blnExecuted = oDAOSetting.insert(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public boolean update(InfoSetting oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOSetting oDAOSetting = new DAOSetting(oDatabase);
            blnExecuted = oDAOSetting.update(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }
}
