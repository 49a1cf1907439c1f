/*
 * Checks the copy of catalogue tables from a server database into the local SQLite database, and
 * the local data-access classes that read and update the copied rows. The first test builds an
 * in-memory H2 database through SQLDBManager and seeds it with linked rows plus rows whose parent
 * keys point nowhere. It then runs DAODownload's donwload and insertItemImage against a freshly
 * opened SQLiteDBManager and reads the results back through the DAO classes. The other two tests
 * work on the local database that startApp or startAppWithCatalogue prepares, checking that writes
 * land on one key without touching neighbouring rows.
 */
package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalvanex.umgecatalogue.bl.Contacts;
import com.zalvanex.umgecatalogue.bl.Item;
import com.zalvanex.umgecatalogue.bl.ItemImage;
import com.zalvanex.umgecatalogue.bl.ItemSpec;
import com.zalvanex.umgecatalogue.bl.MainCategory;
import com.zalvanex.umgecatalogue.bl.Setting;
import com.zalvanex.umgecatalogue.bl.Type;
import com.zalvanex.umgecatalogue.dao.DAOCategory;
import com.zalvanex.umgecatalogue.dao.DAOContacts;
import com.zalvanex.umgecatalogue.dao.DAODownload;
import com.zalvanex.umgecatalogue.dao.DAOItem;
import com.zalvanex.umgecatalogue.dao.DAOItemImage;
import com.zalvanex.umgecatalogue.dao.DAOItemSpec;
import com.zalvanex.umgecatalogue.dao.DAOMainCategory;
import com.zalvanex.umgecatalogue.dao.DAOSubCategory;
import com.zalvanex.umgecatalogue.dao.InfoOfflineUrl;
import com.zalvanex.umgecatalogue.dao.SQLDBManager;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoCategory;
import com.zalvanex.umgecatalogue.info.InfoContacts;
import com.zalvanex.umgecatalogue.info.InfoItem;
import com.zalvanex.umgecatalogue.info.InfoItemImage;
import com.zalvanex.umgecatalogue.info.InfoItemSpec;
import com.zalvanex.umgecatalogue.info.InfoMainCategory;
import com.zalvanex.umgecatalogue.info.InfoSetting;
import com.zalvanex.umgecatalogue.info.InfoType;

import org.junit.Test;

import java.sql.Statement;

public class DownloadTest extends AppTest {

    @Test
    public void copiesTheServerDatabaseTablesIntoTheLocalOne() throws Exception {
        startApp();
        InfoOfflineUrl url = new InfoOfflineUrl();
        // An in-memory H2 database named server; NON_KEYWORDS=YEAR makes H2 accept year as a plain
        // identifier, which the items table needs for its year column.
        url.setUrl("jdbc:h2:mem:server;NON_KEYWORDS=YEAR");
        url.setDatabase_id("sa");
        SQLDBManager server = new SQLDBManager(url);
        // Schema and seed data go in as one semicolon-separated script, and the Statement is
        // closed before the download starts. Three rows point at parents that do not exist: main
        // category 11 names type 9, item 41 names category 99 and sub-category 0, and spec 51
        // belongs to item 77.
        try (Statement sql = server.conn.createStatement()) {
            sql.execute("CREATE TABLE type (type_key INT, type_id VARCHAR, description VARCHAR);"
                    + "CREATE TABLE main_category (m_category_key INT, m_category_id VARCHAR, type_key INT, description VARCHAR);"
                    + "CREATE TABLE category (category_key INT, category_id VARCHAR, type_key INT, m_category_key INT, description VARCHAR);"
                    + "CREATE TABLE sub_category (s_category_key INT, s_category_id VARCHAR, type_key INT, m_category_key INT, category_key INT, description VARCHAR);"
                    + "CREATE TABLE items (item_key INT, item_id VARCHAR, type_key INT, m_category_key INT, category_key INT, s_category_key INT, brand VARCHAR, model VARCHAR, year VARCHAR,"
                    + " description VARCHAR, country_origin VARCHAR, detail_description VARCHAR, pros VARCHAR, cons VARCHAR, warranty VARCHAR, contact_point VARCHAR, features VARCHAR, promotions VARCHAR);"
                    + "CREATE TABLE item_specification (item_spec_key INT, item_key INT, spec_name VARCHAR, spec VARCHAR, sort_order INT);"
                    + "CREATE TABLE item_image (item_image_key INT, item_key INT, image_name VARCHAR, image BLOB, status VARCHAR);"
                    + "INSERT INTO type VALUES (1, 'PRD', 'Products');"
                    + "INSERT INTO main_category VALUES (10, 'Generators', 1, 'Power'), (11, 'Orphan', 9, 'no such type');"
                    + "INSERT INTO category VALUES (20, 'Diesel', 1, 10, 'Diesel sets');"
                    + "INSERT INTO sub_category VALUES (30, 'Large', 1, 10, 20, 'Large sets');"
                    + "INSERT INTO items VALUES (40, 'DG-100', 1, 10, 20, 30, 'PowerMax', 'DG100', '2024', '100 kVA', 'Japan', 'detail', 'pro', 'con', '2 years', 'desk', 'quiet', 'free'),"
                    + " (41, 'DG-X', 1, 10, 99, 0, 'PowerMax', 'DGX', '2025', 'no category', 'Germany', 'd', 'p', 'c', 'w', 'cp', 'f', 'pr');"
                    + "INSERT INTO item_specification VALUES (50, 40, 'Output', '100 kVA', 1), (51, 77, 'Orphan', 'spec', 1);"
                    + "INSERT INTO item_image VALUES (60, 40, 'dg100.png', X'0102FF', 'A');");
        }
        // Both connections are closed in the finally block; closing the last connection to a named
        // in-memory H2 database discards it, so each run starts from an empty server.
        SQLiteDBManager local = new SQLiteDBManager();
        local.openDB();
        try {
            DAODownload download = new DAODownload(server);
            // Tables are copied first and images in a separate call after them; the image
            // assertions below need both calls to have run.
            download.donwload(local);
            download.insertItemImage(local);

            // Type 1 owns only main category 10 on the server, so one row is expected; the orphan
            // under type 9 must not be counted and must not stop the copy.
            assertEquals(1, new DAOMainCategory(local).getInfoList(1).size());
            assertEquals("Large", new DAOSubCategory(local).getSubCategoryList(20).get(0).getS_category_id());
            // Item 40 is the fully linked row: its keys resolve to the ids Diesel and Large, and
            // its country_origin and promotions columns come back through getCountry and
            // getPromotion.
            InfoItem item = new DAOItem(local).getInfo(40);
            assertEquals("Diesel", item.getCategory_id());
            assertEquals("Large", item.getS_category_id());
            assertEquals("Japan", item.getCountry());
            assertEquals("promotions land in their own column", "free", item.getPromotion());
            // Item 41 names category 99, so the copy keeps the item and leaves its category id
            // null.
            assertEquals("an item whose category is missing still comes", null, new DAOItem(local).getInfo(41).getCategory_id());
            assertEquals(1, new DAOItemSpec(local).getInfoList(40).size());
            // The spec for the absent item 77 yields an empty list rather than an error.
            assertEquals(0, new DAOItemSpec(local).getInfoList(77).size());
            InfoItemImage image = new DAOItemImage(local).getInfoList(40).get(0);
            // 0xFF cast to byte is -1, so this checks that blob bytes above 127 arrive unchanged.
            assertArrayEquals(new byte[]{1, 2, (byte) 0xFF}, image.getImage());
            assertEquals("A", image.getStatus());
        } finally {
            local.close();
            server.conn.close();
        }
    }

    @Test
    public void theSettingsRowIsInsertedReadAndUpdated() throws Exception {
        startApp();
        InfoSetting info = new InfoSetting();
        info.setIp_address("127.0.0.1");
        info.setDb_name("catalogue");
        info.setAuto_download(1);
        new Setting().insert(info);
        assertEquals("catalogue", new Setting().getInfo().getDb_name());

        info.setDb_name("backup");
        info.setAuto_download(0);
        new Setting().update(info);
        InfoSetting read = new Setting().getInfo();
        assertEquals("backup", read.getDb_name());
        assertEquals(0, read.getAuto_download());
        assertEquals(1, new Setting().getInfoList().size());
    }

    @Test
    public void anUpdateWritesOnlyItsOwnRowAndKeyedReadsFollowTheirKey() throws Exception {
        startAppWithCatalogue();
        InfoItem item = new Item().getInfo(2);
        item.setBrand("Renamed");
        new Item().update(item);
        assertEquals("PowerMax", new Item().getInfo(1).getBrand());
        assertEquals("Renamed", new Item().getInfo(2).getBrand());

        InfoMainCategory pumps = new MainCategory().getInfoList(1).get(1);
        pumps.setDescription("Renamed");
        new MainCategory().update(pumps);
        assertEquals("Power generators", new MainCategory().getInfoList(1).get(0).getDescription());

        // Type index 2 is renamed while index 0 must still read Products, so update matched one
        // key instead of rewriting every row.
        InfoType parts = new Type().getInfoList().get(2);
        parts.setDescription("Renamed");
        new Type().update(parts);
        assertEquals("Products", new Type().getInfoList().get(0).getDescription());

        InfoItemSpec fuel = new ItemSpec().getInfoList(1).get(1);
        fuel.setSpec("Petrol");
        new ItemSpec().update(fuel);
        assertEquals("100 kVA", new ItemSpec().getInfoList(1).get(0).getSpec());

        // getInfo(3) must return the image keyed 3, pg5.png, and changing its status must leave
        // image 1 as dg100.png.
        InfoItemImage pg5 = new ItemImage().getInfo(3);
        assertEquals("pg5.png", pg5.getImage_name());
        pg5.setStatus("B");
        new ItemImage().update(pg5);
        assertEquals("dg100.png", new ItemImage().getInfo(1).getImage_name());

        // The category and contact DAOs run on a manually opened local database, which is closed
        // before the Contacts reads below.
        SQLiteDBManager db = new SQLiteDBManager();
        db.openDB();
        try {
            InfoCategory diesel = new DAOCategory(db).getInfo();
            diesel.setStatus(1);
            new DAOCategory(db).update(diesel);
            assertEquals(1, new DAOCategory(db).getInfo().getStatus());
            assertEquals(0, new DAOCategory(db).getCategoryList(1).get(1).getStatus());

            InfoContacts water = new DAOContacts(db).getInfo(2);
            water.setM_category_key(1);
            new DAOContacts(db).update(water);
        } finally {
            db.close();
        }
        // Moving contact 2 to main category 1 gives that category two contacts and leaves main
        // category 2 with none.
        assertEquals(2, new Contacts().getInfoList(1).size());
        assertEquals(0, new Contacts().getInfoList(2).size());
    }
}
