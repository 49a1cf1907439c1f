/*
 * Reads and writes type records through DAOType. Every method opens a fresh SQLiteDBManager,
 * passes it to a new DAOType, makes one DAO call and closes the database in finally. Nothing is
 * shared between calls, so order does not matter. Exceptions propagate once the close has run.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOType;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoType;

import java.util.ArrayList;

public class Type {

    public InfoType getType() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoType oInfo;
        try {
            oDatabase.openDB();
            DAOType oDAOType = new DAOType(oDatabase);
            // getType maps onto the DAO's getInfo; no key is passed, so DAOType chooses the
            // record.
            oInfo = oDAOType.getInfo();
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public ArrayList<InfoType> getInfoList() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        ArrayList<InfoType> arrayList;
        try {
            oDatabase.openDB();
            DAOType oDAOType = new DAOType(oDatabase);
            // The DAO's list is returned exactly as built.
            arrayList = oDAOType.getInfoList();
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return arrayList;
    }

    public boolean insert(InfoType oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOType oDAOType = new DAOType(oDatabase);
            // The boolean comes straight from the DAO; a throw skips the return and reaches the
            // caller after the database is closed.
            blnExecuted = oDAOType.insert(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public boolean update(InfoType oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOType oDAOType = new DAOType(oDatabase);
            blnExecuted = oDAOType.update(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }
}
