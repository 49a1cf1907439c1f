/*
 * Reads and writes service records through DAOService. Each method opens a new SQLiteDBManager,
 * wraps it in a DAOService, makes one DAO call and closes the database in finally. No connection
 * or state is shared, so calls can come in any order. Exceptions propagate to the caller after the
 * close.
 */
package com.zalvanex.umgecatalogue.bl;

import com.zalvanex.umgecatalogue.dao.DAOService;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoService;

import java.util.ArrayList;

public class Service {

    /**
     * Looks up by main category key, forwarded unchanged to the DAO.
     */
    public InfoService getInfo(int m_category_key) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        InfoService oInfo;
        try {
            oDatabase.openDB();
            DAOService oDAOService = new DAOService(oDatabase);
            oInfo = oDAOService.getInfo(m_category_key);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }

    public boolean insert(InfoService oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOService oDAOService = new DAOService(oDatabase);
            // The returned boolean is the DAO's result. An exception propagates instead, so false
            // and a throw are distinct outcomes for the caller.
            blnExecuted = oDAOService.insert(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public boolean update(InfoService oInfo) throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            DAOService oDAOService = new DAOService(oDatabase);
            blnExecuted = oDAOService.update(oInfo);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    public ArrayList<InfoService> getServiveItemList(int sCatKey,boolean is_home) throws Exception{
        SQLiteDBManager oDatabase = new SQLiteDBManager();
        ArrayList<InfoService> oInfo;
        try {
            oDatabase.openDB();
            DAOService oDAOService = new DAOService(oDatabase);
            // Both the service category key and the is_home flag go to DAOService.getInfoList
            // unchanged. This method adds no filtering, and the list is returned as the DAO builds
            // it.
            oInfo = oDAOService.getInfoList(sCatKey,is_home);
        } catch (Exception e) {
            throw e;
        } finally {
            oDatabase.close();
        }
        return oInfo;
    }
}
