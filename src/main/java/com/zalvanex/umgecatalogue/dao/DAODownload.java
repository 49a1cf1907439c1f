/*
 * Copies catalogue tables from the SQL connection held by an SQLDBManager into the local store
 * reached through an SQLiteDBManager. Each copy runs one SELECT on the source, and if the result
 * set passes a string check it clears the local table through that table's DAO. It then builds one
 * Info object per source row and inserts it. The query, statement and result set live in instance
 * fields shared by every method and are released by closeStatement in each finally block, so one
 * instance should run one copy at a time. donwload copies six tables in sequence; the insert
 * methods each copy a single table, and only insertItemImage copies item images.
 */
package com.zalvanex.umgecatalogue.dao;

import com.zalvanex.umgecatalogue.info.InfoCategory;
import com.zalvanex.umgecatalogue.info.InfoItem;
import com.zalvanex.umgecatalogue.info.InfoItemImage;
import com.zalvanex.umgecatalogue.info.InfoItemSpec;
import com.zalvanex.umgecatalogue.info.InfoMainCategory;
import com.zalvanex.umgecatalogue.info.InfoSubCategory;
import com.zalvanex.umgecatalogue.info.InfoType;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Moves rows from the source connection into local DAOs; each public method returns true only when
 * every step finished without throwing.
 */
public class DAODownload {
	/**
	 * Holds the SQL text of the copy currently running; each method overwrites it before preparing
	 * its statement.
	 */
	private String l_query = "";
	/**
	 * Shared by all methods and reassigned for each table; closeStatement closes it and nulls it.
	 */
	private PreparedStatement l_pstmt = null;
	/**
	 * Result set of the most recent query, read row by row while inserting; nulled by
	 * closeStatement.
	 */
	private ResultSet l_rs = null;
	/**
	 * Source connection taken from the manager; no method here closes it, so the manager keeps
	 * ownership.
	 */
	private Connection conn;
	
	public DAODownload(SQLDBManager mngr){
		conn = mngr.conn;
	}
	
	/**
	 * Closes and drops the result set and statement, also when a method threw before its own
	 * l_pstmt.close() at the end of its try block.
	 */
	private void closeStatement() throws SQLException {
		if (l_rs != null) {
			l_rs.close();
			l_rs = null;
		}
		if (l_pstmt != null) {
			l_pstmt.close();
			l_pstmt = null;
		}
	}
	
	/**
	 * Replaces six local tables from the source in this order: type, main category, category, sub
	 * category, items, item specification. Item images are not part of this method. Each block
	 * closes its statement before the next one reuses l_pstmt. Nothing here undoes tables already
	 * replaced, so if, say, the items query throws, type through sub category keep their new
	 * contents and the exception reaches the caller.
	 */
	public boolean donwload(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Download table Type	*/
			l_query = "SELECT type_key, type_id, description FROM type";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			// If this check fails, the local table is left as it was. If it passes, the delete
			// runs before any row is read, so a source query with zero rows still leaves the local
			// table empty.
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOType daoType = new DAOType(mngrLocal);
				daoType.delete();				
	            while (l_rs.next()) {
	            	InfoType info = new InfoType();
	            	info.setType_key(l_rs.getInt(1));
	            	info.setType_id(l_rs.getString(2));
	            	info.setDescription(l_rs.getString(3));	            	
	            	daoType.insert(info);
	            }
			}
			// Closing the statement also closes its result set under JDBC, so l_rs can be
			// reassigned by the next block without a leak.
			l_pstmt.close();
			
			/*	Download table Main Category	*/
			l_query = "SELECT t1.m_category_key, t1.m_category_id, t2.type_key, t2.type_id, t1.description FROM main_category t1 INNER JOIN type t2 ON t1.type_key = t2.type_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOMainCategory daoMCat = new DAOMainCategory(mngrLocal);
				daoMCat.delete();				
	            while (l_rs.next()) {
	            	InfoMainCategory info = new InfoMainCategory();
	            	info.setM_category_key(l_rs.getInt(1));
	            	info.setM_category_id(l_rs.getString(2));
	            	info.setType_key(l_rs.getInt(3));
	            	info.setType_id(l_rs.getString(4));
	            	info.setDescription(l_rs.getString(5));	            	
	            	daoMCat.insert(info);
	            }
			}
			l_pstmt.close();
			
			/*	Download table Category	*/
			l_query = "SELECT t1.category_key, t1.category_id, t2.type_key, t2.type_id, t3.m_category_key, t3.m_category_id, t1.description FROM category t1 INNER JOIN type t2 ON t1.type_key = t2.type_key INNER JOIN main_category t3 ON t1.m_category_key = t3.m_category_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOCategory daoCat = new DAOCategory(mngrLocal);
				daoCat.delete();				
	            while (l_rs.next()) {
	            	InfoCategory info = new InfoCategory();
	            	info.setCategory_key(l_rs.getInt(1));
	            	info.setCategory_id(l_rs.getString(2));
	            	info.setType_key(l_rs.getInt(3));
	            	info.setType_id(l_rs.getString(4));
	            	info.setM_category_key(l_rs.getInt(5));
	            	info.setM_category_id(l_rs.getString(6));
	            	info.setDescription(l_rs.getString(7));	            	
	            	daoCat.insert(info);
	            }
			}
			l_pstmt.close();
			
			/*	Download table Sub Category	*/
			l_query = "SELECT t1.s_category_key, t1.s_category_id, t2.type_key, t2.type_id, t3.m_category_key, t3.m_category_id, t4.category_key, t4.category_id, t1.description FROM sub_category t1 INNER JOIN type t2 ON t1.type_key = t2.type_key INNER JOIN main_category t3 ON t1.m_category_key = t3.m_category_key INNER JOIN category t4 ON t1.category_key = t4.category_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOSubCategory daoSubCat = new DAOSubCategory(mngrLocal);
				daoSubCat.delete();				
	            while (l_rs.next()) {
	            	InfoSubCategory info = new InfoSubCategory();
	            	info.setS_category_key(l_rs.getInt(1));
	            	info.setS_category_id(l_rs.getString(2));
	            	info.setType_key(l_rs.getInt(3));
	            	info.setType_id(l_rs.getString(4));
	            	info.setM_category_key(l_rs.getInt(5));
	            	info.setM_category_id(l_rs.getString(6));
	            	info.setCategory_key(l_rs.getInt(7));
	            	info.setCategory_id(l_rs.getString(8));
	            	info.setDescription(l_rs.getString(9));	            	
	            	daoSubCat.insert(info);
	            }
			}
			l_pstmt.close();
			
			/*	Download table Items	*/
			l_query = "SELECT t1.item_key, t1.item_id, t2.type_key, t2.type_id, t3.m_category_key, t3.m_category_id, t4.category_key, t4.category_id, t5.s_category_key, t5.s_category_id, t1.brand, t1.model, t1.year, t1.description, '', t1.country_origin, t1.detail_description, t1.pros, t1.cons, t1.warranty, t1.contact_point, t1.features, t1.promotions FROM items t1 INNER JOIN type t2 ON t1.type_key = t2.type_key INNER JOIN main_category t3 ON t1.m_category_key = t3.m_category_key LEFT JOIN category t4 ON t1.category_key = t4.category_key LEFT JOIN sub_category t5 ON t1.s_category_key = t5.s_category_key ";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOItem daoItems = new DAOItem(mngrLocal);
				daoItems.delete();				
	            while (l_rs.next()) {
	            	InfoItem info = new InfoItem();
	            	// Running column index; it must stay in step with the SELECT list. Each getter
	            	// call advances it by one.
	            	int col = 1;
	            	info.setItem_key(l_rs.getInt(col++));
	            	info.setItem_id(l_rs.getString(col++));
	            	info.setType_key(l_rs.getInt(col++));
	            	info.setType_id(l_rs.getString(col++));
	            	info.setM_category_key(l_rs.getInt(col++));
	            	info.setM_category_id(l_rs.getString(col++));
	            	info.setCategory_key(l_rs.getInt(col++));
	            	info.setCategory_id(l_rs.getString(col++));
	            	info.setS_category_key(l_rs.getInt(col++));
	            	info.setS_category_id(l_rs.getString(col++));
	            	info.setBrand(l_rs.getString(col++));
	            	info.setModel(l_rs.getString(col++));
	            	info.setYear(l_rs.getString(col++));
	            	info.setDescription(l_rs.getString(col++));
	            	// Skips column 15, the literal '' in the SELECT. After description reads
	            	// column 14, col is 15; this makes it 16, so country_origin lands in
	            	// setCountry.
	            	col++;
	            	info.setCountry(l_rs.getString(col++));
	            	info.setProduct_desc(l_rs.getString(col++));
	            	info.setPros(l_rs.getString(col++));
	            	info.setCons(l_rs.getString(col++));
	            	info.setWarranty(l_rs.getString(col++));
	            	info.setContact_point(l_rs.getString(col++));
	            	info.setFeature(l_rs.getString(col++));
	            	info.setPromotion(l_rs.getString(col++));
	            	daoItems.insert(info);
	            }
			}
			l_pstmt.close();
			
			/*	Download table Item Spec	*/
			l_query = "SELECT t1.item_spec_key, t1.item_key, t1.spec_name, t1.spec, t1.sort_order FROM item_specification t1 INNER JOIN items t2 ON t1.item_key = t2.item_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOItemSpec daoISpec = new DAOItemSpec(mngrLocal);
				daoISpec.delete();				
	            while (l_rs.next()) {
	            	InfoItemSpec info = new InfoItemSpec();
	            	info.setItem_spec_key(l_rs.getInt(1));
	            	info.setItem_key(l_rs.getInt(2));
	            	info.setSpec_name(l_rs.getString(3));
	            	info.setSpec(l_rs.getString(4));
	            	info.setSort_order(l_rs.getInt(5));
	            	daoISpec.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			// Rethrows the exception unchanged; the finally block still releases the statement
			// before it reaches the caller.
			throw ex;
		}finally{
			// Runs on success too, where l_pstmt was already closed in the try block. Closing a
			// closed JDBC statement or result set has no effect.
			closeStatement();
		}
		
		// Reached only when no block threw, so a caller never gets false from this method.
		return true;
	}
	
	/**
	 * Copies only the type table, with the same query and mapping as the first block of donwload.
	 */
	public boolean insertType(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Type	*/
			l_query = "SELECT type_key, type_id, description FROM type";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			// A passing check deletes local types even when the query returns no rows.
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOType dao = new DAOType(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoType info = new InfoType();
	            	info.setType_key(l_rs.getInt(1));
	            	info.setType_id(l_rs.getString(2));
	            	info.setDescription(l_rs.getString(3));
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
	
	/**
	 * Copies only main categories, keeping rows whose type_key matches a type row.
	 */
	public boolean insertMainCategory(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Main Category	*/
			l_query = "SELECT t1.m_category_key, t1.m_category_id, t2.type_key, t2.type_id, t1.description FROM main_category t1 INNER JOIN type t2 ON t1.type_key = t2.type_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			// The delete happens before reading, so local main categories are replaced wholesale
			// rather than merged.
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOMainCategory dao = new DAOMainCategory(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoMainCategory info = new InfoMainCategory();
	            	info.setM_category_key(l_rs.getInt(1));
	            	info.setM_category_id(l_rs.getString(2));
	            	info.setType_key(l_rs.getInt(3));
	            	info.setType_id(l_rs.getString(4));
	            	info.setDescription(l_rs.getString(5));
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
	
	/**
	 * Copies only categories, keeping rows that match both a type and a main category.
	 */
	public boolean insertCategory(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Category	*/
			l_query = "SELECT t1.category_key, t1.category_id, t2.type_key, t2.type_id, t3.m_category_key, t3.m_category_id, t1.description FROM category t1 INNER JOIN type t2 ON t1.type_key = t2.type_key INNER JOIN main_category t3 ON t1.m_category_key = t3.m_category_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOCategory dao = new DAOCategory(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoCategory info = new InfoCategory();
	            	info.setCategory_key(l_rs.getInt(1));
	            	info.setCategory_id(l_rs.getString(2));
	            	info.setType_key(l_rs.getInt(3));
	            	info.setType_id(l_rs.getString(4));
	            	info.setM_category_key(l_rs.getInt(5));
	            	info.setM_category_id(l_rs.getString(6));
	            	info.setDescription(l_rs.getString(7));
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
	
	/**
	 * Copies only sub categories, keeping rows that match a type, a main category and a category.
	 */
	public boolean insertSubCategory(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Sub Category	*/
			l_query = "SELECT t1.s_category_key, t1.s_category_id, t2.type_key, t2.type_id, t3.m_category_key, t3.m_category_id, t4.category_key, t4.category_id, t1.description FROM sub_category t1 INNER JOIN type t2 ON t1.type_key = t2.type_key INNER JOIN main_category t3 ON t1.m_category_key = t3.m_category_key INNER JOIN category t4 ON t1.category_key = t4.category_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOSubCategory dao = new DAOSubCategory(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoSubCategory info = new InfoSubCategory();
	            	info.setS_category_key(l_rs.getInt(1));
	            	info.setS_category_id(l_rs.getString(2));
	            	info.setType_key(l_rs.getInt(3));
	            	info.setType_id(l_rs.getString(4));
	            	info.setM_category_key(l_rs.getInt(5));
	            	info.setM_category_id(l_rs.getString(6));
	            	info.setCategory_key(l_rs.getInt(7));
	            	info.setCategory_id(l_rs.getString(8));
	            	info.setDescription(l_rs.getString(9));
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
	
	/**
	 * Copies only items, using the same query and column walk as the items block in donwload.
	 * Missing category or sub category keys arrive as 0 and their ids as null.
	 */
	public boolean insertItems(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Items	*/
			l_query = "SELECT t1.item_key, t1.item_id, t2.type_key, t2.type_id, t3.m_category_key, t3.m_category_id, t4.category_key, t4.category_id, t5.s_category_key, t5.s_category_id, t1.brand, t1.model, t1.year, t1.description, '', t1.country_origin, t1.detail_description, t1.pros, t1.cons, t1.warranty, t1.contact_point, t1.features, t1.promotions FROM items t1 INNER JOIN type t2 ON t1.type_key = t2.type_key INNER JOIN main_category t3 ON t1.m_category_key = t3.m_category_key LEFT JOIN category t4 ON t1.category_key = t4.category_key LEFT JOIN sub_category t5 ON t1.s_category_key = t5.s_category_key ";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOItem dao = new DAOItem(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoItem info = new InfoItem();	    
	            	int col = 1;
	            	info.setItem_key(l_rs.getInt(col++));
	            	info.setItem_id(l_rs.getString(col++));
	            	info.setType_key(l_rs.getInt(col++));
	            	info.setType_id(l_rs.getString(col++));
	            	info.setM_category_key(l_rs.getInt(col++));
	            	info.setM_category_id(l_rs.getString(col++));
	            	info.setCategory_key(l_rs.getInt(col++));
	            	info.setCategory_id(l_rs.getString(col++));
	            	info.setS_category_key(l_rs.getInt(col++));
	            	info.setS_category_id(l_rs.getString(col++));
	            	info.setBrand(l_rs.getString(col++));
	            	info.setModel(l_rs.getString(col++));
	            	info.setYear(l_rs.getString(col++));
	            	info.setDescription(l_rs.getString(col++));
	            	// Steps over the literal '' at column 15, so the next read takes
	            	// country_origin from column 16.
	            	col++;
	            	info.setCountry(l_rs.getString(col++));
	            	info.setProduct_desc(l_rs.getString(col++));
	            	info.setPros(l_rs.getString(col++));
	            	info.setCons(l_rs.getString(col++));
	            	info.setWarranty(l_rs.getString(col++));
	            	info.setContact_point(l_rs.getString(col++));
	            	info.setFeature(l_rs.getString(col++));
	            	info.setPromotion(l_rs.getString(col++));
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
	
	/**
	 * Copies item images, keeping only images whose item_key matches an item. Columns are read out
	 * of order: status comes from column 5 before the image is read from column 4.
	 */
	public boolean insertItemImage(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Item Image	*/
			l_query = "SELECT t1.item_image_key, t1.item_key, t1.image_name, t1.image, t1.status FROM item_image t1 INNER JOIN items t2 ON t1.item_key = t2.item_key ";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOItemImage dao = new DAOItemImage(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoItemImage info = new InfoItemImage();
	            	info.setItem_image_key(l_rs.getInt(1));
	            	info.setItem_key(l_rs.getInt(2));
	            	info.setImage_name(l_rs.getString(3));
	            	info.setStatus(l_rs.getString(5));
	            	//	image byte array	
	            	Blob blob = l_rs.getBlob(4);
					// JDBC Blob positions start at 1, so reading from 1 for the full length
					// returns the whole image as one array.
					int blobLength = (int) blob.length();
					byte[] buffer = blob.getBytes(1, blobLength);
					info.setImage(buffer);
					// Releases the blob's resources once its bytes are copied into the Info
					// object, before the row is inserted.
					blob.free();
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
	
	/**
	 * Copies only item specifications, with the same query and mapping as the last block of
	 * donwload.
	 */
	public boolean insertItemSpec(SQLiteDBManager mngrLocal)throws Exception {
		try {
			/*	Insert table Item Spec	*/
			l_query = "SELECT t1.item_spec_key, t1.item_key, t1.spec_name, t1.spec, t1.sort_order FROM item_specification t1 INNER JOIN items t2 ON t1.item_key = t2.item_key";
			l_pstmt = conn.prepareStatement(l_query);
			l_rs = l_pstmt.executeQuery();
			
			// Clears local specs before inserting, so a spec removed at the source is also gone
			// locally after this runs.
			if(l_rs != null && !l_rs.toString().equals("") && !l_rs.toString().equals("null")){
				DAOItemSpec dao = new DAOItemSpec(mngrLocal);
				dao.delete();				
	            while (l_rs.next()) {
	            	InfoItemSpec info = new InfoItemSpec();
	            	info.setItem_spec_key(l_rs.getInt(1));
	            	info.setItem_key(l_rs.getInt(2));
	            	info.setSpec_name(l_rs.getString(3));
	            	info.setSpec(l_rs.getString(4));
	            	info.setSort_order(l_rs.getInt(5));
	            	dao.insert(info);
	            }
			}
			l_pstmt.close();
		}catch(Exception ex){
			throw ex;
		}finally{
			closeStatement();
		}
		
		return true;
	}
}
