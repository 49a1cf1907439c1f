package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalvanex.umgecatalogue.bl.Setting;
import com.zalvanex.umgecatalogue.dao.DAODownload;
import com.zalvanex.umgecatalogue.dao.DAOItem;
import com.zalvanex.umgecatalogue.dao.DAOItemImage;
import com.zalvanex.umgecatalogue.dao.DAOItemSpec;
import com.zalvanex.umgecatalogue.dao.DAOMainCategory;
import com.zalvanex.umgecatalogue.dao.DAOSubCategory;
import com.zalvanex.umgecatalogue.dao.InfoOfflineUrl;
import com.zalvanex.umgecatalogue.dao.SQLDBManager;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoItem;
import com.zalvanex.umgecatalogue.info.InfoItemImage;
import com.zalvanex.umgecatalogue.info.InfoSetting;

import org.junit.Test;

import java.sql.Statement;

public class DownloadTest extends AppTest {

    @Test
    public void copiesTheServerDatabaseTablesIntoTheLocalOne() throws Exception {
        startApp();
        InfoOfflineUrl url = new InfoOfflineUrl();
        url.setUrl("jdbc:h2:mem:server;NON_KEYWORDS=YEAR");
        url.setDatabase_id("sa");
        SQLDBManager server = new SQLDBManager(url);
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
        SQLiteDBManager local = new SQLiteDBManager();
        local.openDB();
        try {
            DAODownload download = new DAODownload(server);
            download.donwload(local);
            download.insertItemImage(local);

            assertEquals(1, new DAOMainCategory(local).getInfoList(1).size());
            assertEquals("Large", new DAOSubCategory(local).getSubCategoryList(20).get(0).getS_category_id());
            InfoItem item = new DAOItem(local).getInfo(40);
            assertEquals("Diesel", item.getCategory_id());
            assertEquals("Large", item.getS_category_id());
            assertEquals("Japan", item.getCountry());
            assertEquals("promotions land in their own column", "free", item.getPromotion());
            assertEquals("an item whose category is missing still comes", null, new DAOItem(local).getInfo(41).getCategory_id());
            assertEquals(1, new DAOItemSpec(local).getInfoList(40).size());
            assertEquals(0, new DAOItemSpec(local).getInfoList(77).size());
            InfoItemImage image = new DAOItemImage(local).getInfoList(40).get(0);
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
}
