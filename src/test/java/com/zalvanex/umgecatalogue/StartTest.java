package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.zalvanex.umgecatalogue.bl.MainCategory;
import com.zalvanex.umgecatalogue.bl.SyncData;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.dao.DAOItem;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoUpdateData;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StartTest extends AppTest {

    private int itemCount() throws Exception {
        SQLiteDBManager db = new SQLiteDBManager();
        db.openDB();
        try {
            return new DAOItem(db).getInfoList().size();
        } finally {
            db.close();
        }
    }

    @Test
    public void newInstallOpensMainThenReturningUserDownloadsTheCatalogue() throws Exception {
        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        assertFalse(Global.db_change);
        assertEquals(0, itemCount());

        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals(4, itemCount());
        assertEquals("Generators", new MainCategory().getInfoList(1).get(0).getM_category_id());
        assertTrue(new File(Global.IMAGE_PATH, "dg100.png").length() > 0);
        InfoUpdateData stored = Paper.book().read("extra_update_data");
        assertEquals(new SyncData().checkUpdateVersion().getDb_update_vesrion(), stored.getDb_update_vesrion());
    }

    @Test
    public void downloadsOnlyWhenTheServerCatalogueChanged() throws Exception {
        startApp();
        startApp();
        SQLiteDBManager db = new SQLiteDBManager();
        db.openDB();
        new DAOItem(db).delete();
        db.close();

        startApp();
        assertEquals("same update version: nothing downloaded", 0, itemCount());

        Files.write(data.resolve("items.tsv"), Files.readAllLines(data.resolve("items.tsv")).subList(0, 1));
        startApp();
        assertEquals(1, itemCount());
    }

    @Test
    public void withNoNetworkMainOpensWithoutAskingTheServer() throws Exception {
        startApp();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        assertNull(Paper.book().read("extra_update_data"));
        assertEquals(0, itemCount());
    }

    @Test
    public void anOlderDatabaseIsRebuilt() throws Exception {
        startAppWithCatalogue();
        int version = Global.DBVERSION;
        try {
            Global.DBVERSION = version + 1;
            SQLiteDBManager.createDataBase(app);
            assertTrue(Global.db_change);
            assertEquals(0, itemCount());
        } finally {
            Global.DBVERSION = version;
            Global.db_change = false;
        }
    }

    @Test
    public void aDownloadThatFailsHalfwayKeepsTheOldCatalogue() throws Exception {
        startAppWithCatalogue();
        Files.write(data.resolve("mcats.tsv"), "9\tOnly\t1\tPRD\tnew\t0\n".getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("contacts.tsv"), "1\ttoo few columns\n".getBytes(StandardCharsets.UTF_8));

        assertFalse(new SyncData().downloadapi());
        assertEquals(2, new MainCategory().getInfoList(1).size());
        assertEquals(4, itemCount());
    }

    @Test
    public void anUpdateThatFailedIsTriedAgainAtTheNextStart() throws Exception {
        startApp();
        Files.write(data.resolve("contacts.tsv"), "1\ttoo few columns\n".getBytes(StandardCharsets.UTF_8));
        startApp();
        assertEquals("Download Failed! Try Again.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        startApp();
        assertEquals("Download Failed! Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, itemCount());
    }

    @Test
    public void anImageNameFromTheServerCannotLeaveTheImageFolder() throws Exception {
        startApp();
        HttpServer evil = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        evil.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("/getitemimages/")
                    ? "{\"images\":[[1,1,\"../escaped.png\"]]}".getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(data.resolve("images/dg100.png"));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        evil.start();
        Global.DOMAIN = "http://127.0.0.1:" + evil.getAddress().getPort();
        try {
            assertTrue(downloadImages());
        } finally {
            evil.stop(0);
        }
        assertFalse(new File(Global.IMAGE_PATH, "../escaped.png").exists());
    }
}
