/*
 * Reads, searches, inserts and updates catalogue items through DAOItem, with one database session
 * per call. Each method opens a new SQLiteDBManager, delegates to DAOItem and closes the manager
 * in finally, so nothing is kept between calls and the returned lists or flags come straight from
 * the DAO.
 */
package com.zalvanex.umgecatalogue.bl

import com.zalvanex.umgecatalogue.dao.DAOItem
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager
import com.zalvanex.umgecatalogue.info.InfoItem

class Item{
    fun getInfo(item_key: Int): InfoItem{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val itemMgr = DAOItem(mgr)
            return itemMgr.getInfo(item_key)
        }
        finally {
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun getSearchList(cri: String?): List<Suggestion>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val itemMgr = DAOItem(mgr)
            return itemMgr.getSearchList(cri)
        }
        finally {
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun getInfoListByCatKey(cat_key: Int): List<InfoItem>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val itemMgr = DAOItem(mgr)
            // A key of 0 selects the DAO's infoList instead of the category query, and every other
            // key, negative ones included, is passed to getInfoListByCatKey.
            return if(cat_key==0) itemMgr.infoList else itemMgr.getInfoListByCatKey(cat_key)
        }
        finally {
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun getInfoListByCri(cri: String?): ArrayList<InfoItem>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val itemMgr = DAOItem(mgr)
            return itemMgr.getInfoListByCri(cri)
        }
        finally {
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun insert(info: InfoItem?): Boolean{
        val mgr = SQLiteDBManager()
        // The try is used as an expression, so the DAO's Boolean becomes the return value once the
        // finally close has run, and a null info is passed through unchanged.
        return try{
            mgr.openDB()
            val itemMgr = DAOItem(mgr)
            itemMgr.insert(info)
        } finally {
            mgr.close()
        }
    }
    @Throws(Exception::class)
    fun update(info: InfoItem?): Boolean{
        val mgr = SQLiteDBManager()
        return try{
            mgr.openDB()
            val itemMgr = DAOItem(mgr)
            itemMgr.update(info)
        } finally {
            mgr.close()
        }
    }

}
