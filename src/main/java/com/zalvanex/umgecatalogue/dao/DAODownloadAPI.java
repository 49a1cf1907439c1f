/*
 * Pulls catalogue master data and version details from the server at Global.DOMAIN, and writes the
 * master data into local SQLite tables through the DAO classes. insertMasters fetches one JSON
 * document. For each of nine sections it empties the matching table, then re-inserts every row,
 * decoding each row as a positional JSON array. checkVersion and checkUpdateData each fetch a
 * small JSON object and only read it. Each method writes its endpoint into the shared url field
 * before calling HttpHandler. insertMasters passes dbManager to every table DAO, so it needs an
 * instance built with the second constructor.
 */
package com.zalvanex.umgecatalogue.dao;

import com.zalvanex.umgecatalogue.common.CommonFunc;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.helper.HttpHandler;
import com.zalvanex.umgecatalogue.info.InfoCategory;
import com.zalvanex.umgecatalogue.info.InfoContacts;
import com.zalvanex.umgecatalogue.info.InfoItem;
import com.zalvanex.umgecatalogue.info.InfoItemImage;
import com.zalvanex.umgecatalogue.info.InfoItemSpec;
import com.zalvanex.umgecatalogue.info.InfoMainCategory;
import com.zalvanex.umgecatalogue.info.InfoService;
import com.zalvanex.umgecatalogue.info.InfoSubCategory;
import com.zalvanex.umgecatalogue.info.InfoType;
import com.zalvanex.umgecatalogue.info.InfoUpdateData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DAODownloadAPI {

    /**
     * Passed to every table DAO created in insertMasters. The DAO constructors shown call getDB on
     * it, so it must not be null by then; the no-argument constructor leaves it null.
     */
    SQLiteDBManager dbManager = null;
    /**
     * Each request method sets this to its own endpoint before calling the server, so it holds
     * only the endpoint used last.
     */
    private String url = "";
    private String app_url = "http://203.0.113.10:9090/umgapi/assets/app/ecatalogue.apk";

    public DAODownloadAPI(){

    }

    /**
     * Use this constructor when calling insertMasters, because every table DAO built there is
     * handed this manager.
     */
    public DAODownloadAPI(SQLiteDBManager dbManager){
        this.dbManager = dbManager;
    }

    /**
     * Returns true once the server answered and every section was written, and false when
     * makeServiceCall gave null. Any parse or database error propagates to the caller as an
     * exception.
     */
    public boolean insertMasters() throws Exception{
        url = Global.DOMAIN+"/umgapi/ecatalogue/getmasters/";
        try{
            HttpHandler httpHandler = new HttpHandler();
            // A null result is treated as no response: no table is touched and the method returns
            // false.
            String jsonStr = httpHandler.makeServiceCall(url);
            if(jsonStr != null){
                JSONObject jsonObj = new JSONObject(jsonStr);

                // org.json's getJSONArray throws when a key is missing or not an array, so an
                // absent section stops the import there. Tables handled earlier already hold the
                // new rows; later ones keep their old rows.
                JSONArray typeArray = jsonObj.getJSONArray("types");
                if(typeArray != null){
                    InfoType infoType = null;
                    JSONArray obj_access = null;
                    DAOType daoType = new DAOType(dbManager);
                    // The table is emptied before the loop so that it ends up holding exactly the
                    // server list. If a row fails part-way, the table keeps only the rows inserted
                    // before it.
                    daoType.delete();
                    for (int i=0;i<typeArray.length();i++){
                        // Each type row is a positional array: index 0 is the key, 1 the id, 2 the
                        // description. getString throws if a row is shorter than that.
                        obj_access = typeArray.getJSONArray(i);
                        infoType = new InfoType();
                        // Keys arrive as strings and are turned into ints through
                        // CommonFunc.parseInt before storing.
                        infoType.setType_key(CommonFunc.parseInt(obj_access.getString(0)));
                        infoType.setType_id(obj_access.getString(1));
                        infoType.setDescription(obj_access.getString(2));
                        daoType.insert(infoType);
                    }
                }

                JSONArray maincatArray = jsonObj.getJSONArray("mcats");
                if(maincatArray != null) {

                    InfoMainCategory infoMainCategory = null;
                    DAOMainCategory daoMainCategory = new DAOMainCategory(dbManager);
                    daoMainCategory.delete();

                    JSONArray obj_access = null;
                    for(int i=0;i < maincatArray.length(); i++){
                        // Main-category row, six positions: key, id, type key, type id,
                        // description, status.
                        obj_access = maincatArray.getJSONArray(i);
                        infoMainCategory = new InfoMainCategory();
                        infoMainCategory.setM_category_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoMainCategory.setM_category_id(obj_access.getString(1));
                        infoMainCategory.setType_key(CommonFunc.parseInt(obj_access.getString(2))) ;
                        infoMainCategory.setType_id(obj_access.getString(3)) ;
                        infoMainCategory.setDescription(obj_access.getString(4)) ;
                        infoMainCategory.setStatus(CommonFunc.parseInt(obj_access.getString(5))) ;
                        daoMainCategory.insert(infoMainCategory);
                    }
                }

                JSONArray catArray = jsonObj.getJSONArray("cats");
                if(catArray != null) {

                    InfoCategory infoCategory = null;
                    DAOCategory daoCategory = new DAOCategory(dbManager);
                    daoCategory.delete();

                    JSONArray obj_access = null;
                    for(int i=0;i < catArray.length(); i++){
                        // Category row, eight positions: its own key and id, the type key and id,
                        // the main-category key and id, then description and status.
                        obj_access = catArray.getJSONArray(i);
                        infoCategory = new InfoCategory();
                        infoCategory.setCategory_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoCategory.setCategory_id(obj_access.getString(1));
                        infoCategory.setType_key(CommonFunc.parseInt(obj_access.getString(2))) ;
                        infoCategory.setType_id(obj_access.getString(3)) ;
                        infoCategory.setM_category_key(CommonFunc.parseInt(obj_access.getString(4))) ;
                        infoCategory.setM_category_id(obj_access.getString(5)) ;
                        infoCategory.setDescription(obj_access.getString(6)) ;
                        infoCategory.setStatus(CommonFunc.parseInt(obj_access.getString(7))) ;
                        daoCategory.insert(infoCategory);
                    }
                }

                JSONArray scatArray = jsonObj.getJSONArray("scats");
                if(scatArray != null) {

                    InfoSubCategory infoSubCategory = null;
                    DAOSubCategory daoSubCategory = new DAOSubCategory(dbManager);
                    daoSubCategory.delete();

                    JSONArray obj_access = null;
                    for(int i=0;i < scatArray.length(); i++){
                        // Sub-category row, nine positions: own key and id, then the type,
                        // main-category and category key/id pairs, then description. It carries no
                        // status field.
                        obj_access = scatArray.getJSONArray(i);
                        infoSubCategory = new InfoSubCategory();
                        infoSubCategory.setS_category_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoSubCategory.setS_category_id(obj_access.getString(1));
                        infoSubCategory.setType_key(CommonFunc.parseInt(obj_access.getString(2))) ;
                        infoSubCategory.setType_id(obj_access.getString(3)) ;
                        infoSubCategory.setM_category_key(CommonFunc.parseInt(obj_access.getString(4))) ;
                        infoSubCategory.setM_category_id(obj_access.getString(5)) ;
                        infoSubCategory.setCategory_key(CommonFunc.parseInt(obj_access.getString(6))) ;
                        infoSubCategory.setCategory_id(obj_access.getString(7)) ;
                        infoSubCategory.setDescription(obj_access.getString(8)) ;
                        daoSubCategory.insert(infoSubCategory);
                    }
                }

                //Item Table
                JSONArray itemArray = jsonObj.getJSONArray("items");
                if(itemArray != null){
                    InfoItem infoItem = null;
                    JSONArray obj_access = null;
                    DAOItem daoItem = new DAOItem(dbManager);
                    daoItem.delete();
                    for (int i=0;i<itemArray.length();i++){
                        // Item row, twenty-five positions. Index 14 goes to image_name, not to the
                        // image column, so this feed never fills the image bytes. Indexes 23 and
                        // 24 become is_pdf and contact_key as ints.
                        obj_access = itemArray.getJSONArray(i);
                        infoItem = new InfoItem();
                        infoItem.setItem_key(CommonFunc.parseInt(obj_access.getString(0)));
                        infoItem.setItem_id(obj_access.getString(1));
                        infoItem.setType_key(CommonFunc.parseInt(obj_access.getString(2)));
                        infoItem.setType_id(obj_access.getString(3));
                        infoItem.setM_category_key(CommonFunc.parseInt(obj_access.getString(4)));
                        infoItem.setM_category_id(obj_access.getString(5));
                        infoItem.setCategory_key(CommonFunc.parseInt(obj_access.getString(6)));
                        infoItem.setCategory_id(obj_access.getString(7));
                        infoItem.setS_category_key(CommonFunc.parseInt(obj_access.getString(8)));
                        infoItem.setS_category_id(obj_access.getString(9));
                        infoItem.setBrand(obj_access.getString(10));
                        infoItem.setModel(obj_access.getString(11));
                        infoItem.setYear(obj_access.getString(12));
                        infoItem.setDescription(obj_access.getString(13));
                        infoItem.setImage_name(obj_access.getString(14));
                        infoItem.setCountry(obj_access.getString(15));
                        infoItem.setProduct_desc(obj_access.getString(16));
                        infoItem.setPros(obj_access.getString(17));
                        infoItem.setCons(obj_access.getString(18));
                        infoItem.setWarranty(obj_access.getString(19));
                        infoItem.setContact_point(obj_access.getString(20));
                        infoItem.setFeature(obj_access.getString(21));
                        infoItem.setPromotion(obj_access.getString(22));
                        infoItem.setIs_pdf(CommonFunc.parseInt(obj_access.getString(23)));
                        infoItem.setContact_key(CommonFunc.parseInt(obj_access.getString(24)));
                        daoItem.insert(infoItem);
                    }
                }

                //Item Spec table
                JSONArray itemspecArray = jsonObj.getJSONArray("itemspec");
                if(itemspecArray != null){
                    InfoItemSpec infoItemSpec = null;
                    JSONArray obj_access = null;
                    DAOItemSpec daoItemSpec = new DAOItemSpec(dbManager);
                    daoItemSpec.delete();
                    for (int i=0;i<itemspecArray.length();i++){
                        // Spec row, five positions: spec key, owning item key, spec name, spec
                        // value, sort order.
                        obj_access = itemspecArray.getJSONArray(i);
                        infoItemSpec = new InfoItemSpec();
                        infoItemSpec.setItem_spec_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoItemSpec.setItem_key(CommonFunc.parseInt(obj_access.getString(1))) ;
                        infoItemSpec.setSpec_name(obj_access.getString(2)) ;
                        infoItemSpec.setSpec(obj_access.getString(3)) ;
                        infoItemSpec.setSort_order(CommonFunc.parseInt(obj_access.getString(4))) ;
                        daoItemSpec.insert(infoItemSpec);
                    }
                }

                //Item Image table
                JSONArray imagesArray = jsonObj.getJSONArray("images");
                if(imagesArray != null){
                    InfoItemImage infoItemImage = null;
                    JSONArray obj_access = null;
                    DAOItemImage daoItemImage = new DAOItemImage(dbManager);
                    daoItemImage.delete();
                    for (int i=0;i<imagesArray.length();i++){
                        // Image row, three positions: image key, owning item key, image name. The
                        // image bytes and status are not part of the feed.
                        obj_access = imagesArray.getJSONArray(i);
                        infoItemImage = new InfoItemImage();
                        infoItemImage.setItem_image_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoItemImage.setItem_key(CommonFunc.parseInt(obj_access.getString(1))) ;
                        infoItemImage.setImage_name(obj_access.getString(2)) ;
                        daoItemImage.insert(infoItemImage);
                    }
                }

                //Contacts table
                JSONArray contactsArray = jsonObj.getJSONArray("contacts");
                if(contactsArray != null){
                    InfoContacts infoContacts = null;
                    JSONArray obj_access = null;
                    DAOContacts daoContacts = new DAOContacts(dbManager);
                    daoContacts.delete();
                    for (int i=0;i<contactsArray.length();i++){
                        // Contact row, eight positions: key, bu_id, main-category key, address,
                        // telephone, fax, hphone, email.
                        obj_access = contactsArray.getJSONArray(i);
                        infoContacts = new InfoContacts();
                        infoContacts.setContact_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoContacts.setBu_id(obj_access.getString(1)) ;
                        infoContacts.setM_category_key(CommonFunc.parseInt(obj_access.getString(2))) ;
                        infoContacts.setAddress(obj_access.getString(3)) ;
                        infoContacts.setTelPhone(obj_access.getString(4)) ;
                        infoContacts.setFax(obj_access.getString(5)) ;
                        infoContacts.setHphone(obj_access.getString(6)) ;
                        infoContacts.setEmail(obj_access.getString(7)) ;
                        daoContacts.insert(infoContacts);
                    }
                }

                //Service table
                JSONArray servicesArray = jsonObj.getJSONArray("services");
                if(servicesArray != null){
                    InfoService infoService = null;
                    JSONArray obj_access = null;
                    DAOService daoService = new DAOService(dbManager);
                    daoService.delete();
                    for (int i=0;i<servicesArray.length();i++){
                        // Service row, seven positions: key, id, the four hierarchy keys from type
                        // down to sub-category (keys only, no ids), then the file name.
                        obj_access = servicesArray.getJSONArray(i);
                        infoService = new InfoService();
                        infoService.setService_key(CommonFunc.parseInt(obj_access.getString(0))) ;
                        infoService.setService_id(obj_access.getString(1)) ;
                        infoService.setType_key(CommonFunc.parseInt(obj_access.getString(2))) ;
                        infoService.setM_category_key(CommonFunc.parseInt(obj_access.getString(3))) ;
                        infoService.setCategory_key(CommonFunc.parseInt(obj_access.getString(4))) ;
                        infoService.setS_category_key(CommonFunc.parseInt(obj_access.getString(5))) ;
                        infoService.setFile_name(obj_access.getString(6)) ;
                        daoService.insert(infoService);
                    }
                }

            }
            // Reached only after every section was parsed and written, or after a null response;
            // true distinguishes the first case.
            return jsonStr != null;
        }catch (Exception ex){
            throw ex;
        }
    }

    /**
     * Returns true whenever the server's version string differs from Global.APPVESION in any way,
     * and false when they match or no response came. The test is exact string equality, so server
     * "1.2" against local "1.1" gives true, and so does an older "1.0".
     */
    public boolean checkVersion() throws Exception{
        url = Global.DOMAIN+"/umgapi/ecatalogue/checkversion/";
        try{
            HttpHandler httpHandler = new HttpHandler();
            String jsonStr = httpHandler.makeServiceCall(url);
            if(jsonStr != null){
                JSONObject jsonObj = new JSONObject(jsonStr);
                // getString throws if "version" is absent, and the exception reaches the caller
                // instead of a false result.
                String version = jsonObj.getString("version");
                if(!version.equals(Global.APPVESION)){
                    return true;
                }
            }
        }catch (Exception ex){
            throw ex;
        }
        return false;
    }

    /**
     * Reads the updatedata object into an InfoUpdateData, or returns null when makeServiceCall
     * gives null. Each field is read with getString, so a missing key throws rather than leaving
     * that field empty. Each value passes through CommonFunc.parseString before it is stored.
     */
    public InfoUpdateData checkUpdateData() throws Exception{
        url = Global.DOMAIN+"/umgapi/ecatalogue/checkupdatedata/";
        try{
            HttpHandler httpHandler = new HttpHandler();
            String jsonStr = httpHandler.makeServiceCall(url);
            if(jsonStr != null){
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject objUpdate = jsonObj.getJSONObject("updatedata");
                InfoUpdateData infoUpdateData = new InfoUpdateData();
                infoUpdateData.setConfig_key(CommonFunc.parseString(objUpdate.getString("config_key")));
                infoUpdateData.setApp_version(CommonFunc.parseString(objUpdate.getString("app_version")));
                infoUpdateData.setDb_version(CommonFunc.parseString(objUpdate.getString("db_version")));
                // The JSON key is read exactly as spelled here, so it has to match the server's
                // key character for character.
                infoUpdateData.setDb_update_vesrion(CommonFunc.parseString(objUpdate.getString("db_update_vesrion")));
                return infoUpdateData;
            }
        }catch (Exception ex){
            throw ex;
        }
        return null;
    }
}
