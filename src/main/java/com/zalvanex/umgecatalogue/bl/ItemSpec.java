/*
 * Reads and writes item specification records through DAOItemSpec. Each method opens a new
 * SQLiteDBManager, builds a DAOItemSpec on it, makes one DAO call and closes the database in
 * finally. There is therefore no shared state and no required call order. Exceptions propagate to
 * the caller once the close has run.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOItemSpec;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoItemSpec;

import java.util.ArrayList;

public class ItemSpec {

    public InfoItemSpec getInfo() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoItemSpec oInfo;
        try {
            oDatabase.openDB();
            DAOItemSpec oDAOItemSpec = new DAOItemSpec(oDatabase);
            // No key is taken, so the DAO alone decides which record comes back.
            oInfo = oDAOItemSpec.getInfo();
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public ArrayList<InfoItemSpec> getInfoList(int itemKey) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoItemSpec> arrayList;
        try {
            oDatabase.openDB();
            DAOItemSpec oDAOItemSpec = new DAOItemSpec(oDatabase);
            // An itemKey of 0 selects the DAO's no-argument getInfoList instead of the keyed
            // overload, so 0 is never sent to the DAO as a key. For example, getInfoList(0) calls
            // getInfoList(), while getInfoList(5) calls getInfoList(5).
            if (itemKey == 0) {
                arrayList = oDAOItemSpec.getInfoList();
            } else {
                arrayList = oDAOItemSpec.getInfoList(itemKey);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }

    public boolean insert(InfoItemSpec oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOItemSpec oDAOItemSpec = new DAOItemSpec(oDatabase);
            blnExecuted = oDAOItemSpec.insert(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public boolean update(InfoItemSpec oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOItemSpec oDAOItemSpec = new DAOItemSpec(oDatabase);
            blnExecuted = oDAOItemSpec.update(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }
}
