/*
 * Shows a rotating image while it prepares local storage and, when possible, syncs catalogue data,
 * then opens MainActivity. onCreate creates the database, sets the image and PDF paths in Global,
 * initialises Paper and reads the stored update info. If Global.db_change is set, it copies the
 * bundled asset images into the image folder and moves on. Otherwise, when a mobile or Wi-Fi
 * network is up, it fetches the remote update version. If that differs from the stored one, it
 * chains a data download and then an image download. Each path, including every failure, ends in
 * intentChange.
 */
package com.zalvanex.umgecatalogue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.umgecatalogue.bl.SyncData;
import com.zalvanex.umgecatalogue.common.CommonFunc;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.info.InfoUpdateData;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SplashActivity extends AppCompatActivity {

    ImageView imageView;
    private ProgressDialog pDialog;
    InfoUpdateData infoUpdateData;
    /**
     * Outcome of the data download, written by DownloadAPITask and read by DownloadImageTask. The
     * run only counts as a success when this and the image download both succeed.
     */
    private boolean isDataDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);
        getSupportActionBar().hide();
        imageView = (ImageView) findViewById(R.id.imageView);
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise);
        imageView.startAnimation(rotate);

        SQLiteDBManager.createDataBase(getApplicationContext());

        // Must run before copyAssests and before any adapter builds a file path, because they all
        // read Global.IMAGE_PATH or Global.PDF_PATH.
        generatePath();

        // Paper has to be initialised before the read on the next line.
        Paper.init(getApplicationContext());

        // With nothing stored yet, as on a first launch, the read falls back to a new empty
        // InfoUpdateData.
        infoUpdateData = Paper.book().read("extra_update_data", new InfoUpdateData());

        // Global.db_change is cleared once the copy task has been started, so a later pass through
        // here in the same process takes the network branch instead.
        if (Global.db_change) {
            new CopyAssetsTask().execute();
            Global.db_change = false;
        } else {
            checkInternet();
        }

    }

    /**
     * Creates the image folder if needed and copies each file under the asset folder "images" to
     * Global.IMAGE_PATH under the same name, replacing any existing file. It then makes sure the
     * PDF folder exists. Any exception is only printed here, so the splash still goes on to
     * MainActivity.
     */
    private void copyAssests() {
        try {
            File imageFolder = new File(Global.IMAGE_PATH);

            if (!imageFolder.exists()) {
                imageFolder.mkdirs();
            }
            String[] imagefile = getAssets().list("images");

            if (imagefile != null && imagefile.length > 0) {

                for (String image : imagefile) {
                    InputStream is = getAssets().open("images/" + image);

                    FileOutputStream fileOutputStream = new FileOutputStream(Global.IMAGE_PATH + "/" + image);
                    CommonFunc.copyFile(is, fileOutputStream);
                }

            }

            File pdffolder = new File(Global.PDF_PATH);

            if (!pdffolder.exists()) {
                pdffolder.mkdirs();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both paths end with a slash, as in "<filesDir>/<IMAGE>/" and "<filesDir>/<FOLDER>/<PDF>/".
     * This lets callers append a bare file name, as the adapters do with image names.
     */
    private void generatePath() {

        Global.IMAGE_PATH = new ContextWrapper(this).getFilesDir() + "/" + Global.IMAGE + "/";

        Global.PDF_PATH = new ContextWrapper(this).getFilesDir() + "/" + Global.FOLDER + "/" + Global.PDF + "/";

    }

    private void checkInternet() {
        if (checkInternetConnection()) {
            new CheckUpdateData().execute();
        } else {
            delayTime();
        }
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network reports connected or connecting. A
     * network that is still connecting counts, so the update check can still fail and fall back to
     * delayTime.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        NetworkInfo mobileInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting())
                || (wifiInfo != null && wifiInfo.isConnectedOrConnecting())) {
            return true;
        }
        return false;
    }

    /**
     * Waits 2000 ms on a handler for the current thread's looper, so on the paths without a
     * download the splash stays up for about two seconds.
     */
    private void delayTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intentChange();
            }
        }, 2000);
    }

    /**
     * finish() removes the splash from the back stack, so pressing Back in MainActivity does not
     * return here.
     */
    private void intentChange() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the remote update info off the main thread. Any exception yields null, and
     * onPostExecute treats null as "no update" and just delays.
     */
    private class CheckUpdateData extends AsyncTask<Void, Void, InfoUpdateData> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected InfoUpdateData doInBackground(Void... params) {
            InfoUpdateData result = null;

            try {
                result = new SyncData().checkUpdateVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(InfoUpdateData result) {
            super.onPostExecute(result);
            if (result != null) {
                // A download runs only when the db update version differs. The new info is stored
                // before the download starts and deleted again if the download fails, so the next
                // launch retries it.
                if (!infoUpdateData.getDb_update_vesrion().equals(result.getDb_update_vesrion())) {
                    Paper.book().delete("extra_update_data");

                    Paper.book().write("extra_update_data", result);

                    Toast.makeText(SplashActivity.this, "Downloading Update Data...", Toast.LENGTH_SHORT).show();
                    new DownloadAPITask().execute();
                } else {
                    delayTime();
                }
            } else {
                delayTime();
            }
        }
    }

    /**
     * Copies the bundled assets off the main thread, then switches to MainActivity at once,
     * without the two-second delay, whatever the result.
     */
    public class CopyAssetsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result;
            try {
                copyAssests();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            intentChange();
        }
    }

    /**
     * Downloads the data and always goes on to the image download, even when the data download
     * failed. It records the outcome in isDataDownloaded for the final check.
     */
    public class DownloadAPITask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result;
            try {
                SyncData syncData = new SyncData();
                result = syncData.downloadapi();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            isDataDownloaded = result;
            new DownloadImageTask().execute();
        }
    }

    /**
     * The progress dialog is created in onPreExecute, which runs on the main thread, and is then
     * handed to downloadImages in the background.
     */
    public class DownloadImageTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SplashActivity.this);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result;
            try {
                SyncData syncData = new SyncData();
                result = syncData.downloadImages(SplashActivity.this, pDialog);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            // onPostExecute already runs on the main thread, so runOnUiThread runs this block at
            // once, and the toast is queued before intentChange below.
            SplashActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Either a failed data download or a failed image download removes the stored
                    // update info.
                    if (result && isDataDownloaded) {
                        Toast.makeText(SplashActivity.this, "Download Complete!", Toast.LENGTH_SHORT).show();
                    } else {
                        Paper.book().delete("extra_update_data");
                        Toast.makeText(SplashActivity.this, "Download Failed! Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            intentChange();
        }
    }
}
