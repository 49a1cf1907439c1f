/*
 * Serves category, sub-category and search lookups by wrapping DAO calls in a short-lived database
 * session. Each method builds its own SQLiteDBManager, opens it, passes it to the matching DAO,
 * and returns that DAO's list directly. No state is shared between calls, so they can be made in
 * any order, and every session is closed in a finally block.
 */
package com.zalvanex.umgecatalogue.bl

import com.zalvanex.umgecatalogue.dao.DAOCategory
import com.zalvanex.umgecatalogue.dao.DAOMainCategory
import com.zalvanex.umgecatalogue.dao.DAOSubCategory
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager
import com.zalvanex.umgecatalogue.info.InfoCategoryList
import com.zalvanex.umgecatalogue.info.InfoSubCategory

class CategoryList{
    @Throws(Exception::class)
    fun getMainCategoryList(typekey: Int): ArrayList<InfoCategoryList>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val catMgr = DAOMainCategory(mgr)
            return catMgr.getCategoryList(typekey)
        }
        finally {
            // Runs after the return value is computed or after any exception, including one thrown
            // by openDB, so the manager is closed on every path.
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun getCategoryList(main_cat_key: Int): ArrayList<InfoCategoryList>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val catMgr = DAOCategory(mgr)
            return catMgr.getCategoryList(main_cat_key)
        }
        finally {
            mgr.close()
        }
    }

    /**
     * Uses the same DAOCategory as getCategoryList, but calls its service-specific query with the
     * same main category key.
     */
    @Throws(Exception::class)
    fun getServiceCategoryList(main_cat_key: Int): ArrayList<InfoCategoryList>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val catMgr = DAOCategory(mgr)
            return catMgr.getServiceCategoryList(main_cat_key)
        }
        finally {
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun getSubCategoryList(cat_key: Int): ArrayList<InfoSubCategory>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val subCatMgr = DAOSubCategory(mgr)
            return subCatMgr.getSubCategoryList(cat_key)
        }
        finally {
            mgr.close()
        }
    }

    @Throws(Exception::class)
    fun getSubCategoryListByCri(cri: String?): ArrayList<InfoSubCategory>{
        val mgr = SQLiteDBManager()
        try{
            mgr.openDB()
            val subCatMgr = DAOSubCategory(mgr)
            return subCatMgr.getSubCategoryListByCri(cri)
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
            val subCatMgr = DAOSubCategory(mgr)
            return subCatMgr.getSearchList(cri)
        }
        finally {
            mgr.close()
        }
    }


}
