package com.zalvanex.umgecatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class SettingTest extends AppTest {

    private static AlertDialog question(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void downloadDataFillsTheCatalogueAndTheMainScreenReloads() throws Exception {
        startApp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals("APP Version 3.3", ((TextView) setting.findViewById(R.id.txtAppVersion)).getText().toString());

        setting.findViewById(R.id.btnDownloadAPI).performClick();
        runLooperUntil(() -> "Download Complete!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(com.zalvanex.umgecatalogue.common.Global.IMAGE_PATH, "sp40.png").exists());

        main.pause().resume();
        runLooperUntil(() -> ((RecyclerView) main.get().findViewById(R.id.items_view)).getChildCount() > 0);
        idle();
        assertEquals(Arrays.asList("Generators", "Pumps"), texts(main.get().findViewById(R.id.cardView)));

        ShadowToast.reset();
        Files.write(data.resolve("contacts.tsv"), "1\ttoo few columns\n".getBytes());
        setting.findViewById(R.id.btnDownloadAPI).performClick();
        runLooperUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("data failed, images came", "Download Failed! Try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheButtonsOfferTheMobileNetworkSettings() {
        startApp();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        SettingActivity setting = start(SettingActivity.class, new Intent());

        setting.findViewById(R.id.btnDownloadAPI).performClick();
        question("Are you sure you have to open Mobile Network ?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
    }

    @Test
    public void checkVersionSaysNoUpdateOrDownloadsAndInstallsTheNewBuild() throws Exception {
        startApp();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.btnCheckVesion).performClick();
        runLooperUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Update Version...", ShadowToast.getTextOfLatestToast());

        Files.write(data.resolve("catalogue.properties"), "config_key=1\napp_version=3.4\ndb_version=10\n".getBytes());
        setting.findViewById(R.id.btnCheckVesion).performClick();
        runLooperUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        question("Are you sure you want to update?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runLooperUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);

        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(Arrays.equals(Files.readAllBytes(data.resolve("ecatalogue.apk")), Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }
}
