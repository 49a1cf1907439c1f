/*
 * Provides a settings screen that shows the app version and offers two network actions, both gated
 * on a mobile or Wi-Fi connection; without one, the user is offered the mobile network settings.
 * The download button starts a chain of three AsyncTasks, each started from the previous task's
 * onPostExecute. CheckUpdateData stores the update metadata with Paper, DownloadAPITask downloads
 * data and records success in isDataDownloaded, and DownloadImageTask fetches images and reports
 * the combined result. The version button runs CheckVersionTask and, after the user confirms,
 * downloads the APK through UpdateVersion. Every task replaces the shared pDialog field in
 * onPreExecute, so only the latest task's dialog is reachable.
 */
package com.zalvanex.umgecatalogue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.umgecatalogue.bl.SyncData;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.helper.MessageBox;
import com.zalvanex.umgecatalogue.helper.UpdateVersion;
import com.zalvanex.umgecatalogue.info.InfoUpdateData;

import io.paperdb.Paper;

public class SettingActivity extends AppCompatActivity {

    TextView txtAppVersion;
    Button btnDownloadAPI, btnCheckVesion;
    private ProgressDialog pDialog;
    /**
     * Written by DownloadAPITask just before DownloadImageTask starts, and read when the image
     * step finishes to combine both results.
     */
    private boolean isDataDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Setting");
        // OR-ing the flag keeps the existing home-as-up and title options while also showing the
        // custom logo view.
        ab.setDisplayOptions(ab.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        ImageView imageView = new ImageView(ab.getThemedContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.umg_logo2);
        // ActionBar.LayoutParams sizes are in pixels, so the logo is 180x65 px, aligned to the
        // right of the bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(180, 65, Gravity.RIGHT);
        imageView.setLayoutParams(layoutParams);
        ab.setCustomView(imageView);

        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
            finish();


        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts only the mobile and Wi-Fi network types; a connection that is still connecting
     * already returns true.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo can return null for a type the device lacks, hence the null checks before
        // isConnectedOrConnecting.
        NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isNet = false;

        if ((data != null && data.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())) {
            isNet = true;
        }
        return isNet;
    }

    private void showMobileNetWork() {
        // The negative listener is null, so cancelling just closes the box; confirming opens the
        // system data-roaming settings screen.
        MessageBox.showConfirmDialog(this, "Are you sure you have to open Mobile Network ?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }
        }, null);
    }

    private void init() {
        txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);
        btnDownloadAPI = (Button) findViewById(R.id.btnDownloadAPI);
        btnCheckVesion = (Button) findViewById(R.id.btnCheckVesion);

        btnDownloadAPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInternetConnection()) {
                    // Only the first task is started here; the rest of the download chain follows
                    // from each onPostExecute.
                    new CheckUpdateData().execute();
                } else {
                    showMobileNetWork();
                }
            }
        });

        btnCheckVesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInternetConnection()) {
                    // Unlike the download button, this path stops after the version check unless
                    // the user confirms the update.
                    new CheckVersionTask().execute();
                } else {
                    showMobileNetWork();
                }
            }
        });

        txtAppVersion.setText("APP Version " + Global.APPVESION);
    }

    /**
     * Fetches update metadata. A null result from a failure ends the chain without any download,
     * with the failure message.
     */
    private class CheckUpdateData extends AsyncTask<Void, Void, InfoUpdateData> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage("Checking Update data...");
            pDialog.setCancelable(false);

            pDialog.show();
        }

        @Override
        protected InfoUpdateData doInBackground(Void... voids) {
            try {
                SyncData sync = new SyncData();
                // An exception leads to null, which onPostExecute treats as a failed download.
                return sync.checkUpdateVersion();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(InfoUpdateData updateData) {
            super.onPostExecute(updateData);

            //closing the dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (updateData != null) {
                // Deleting before writing replaces any earlier metadata under the same key; the
                // download chain continues only on this branch.
                Paper.book().delete("extra_update_data");
                Paper.book().write("extra_update_data", updateData);
                new DownloadAPITask().execute();
            } else {
                Toast.makeText(SettingActivity.this, "Download Failed! Try Again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class CheckVersionTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage("Checking App Version...");
            pDialog.setCancelable(false);

            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                SyncData sync = new SyncData();
                // An exception gives false, which is reported the same as "no newer version".
                return sync.checkVersion();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean isUpdate) {
            super.onPostExecute(isUpdate);

            //closing the dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (isUpdate) {
                MessageBox.showConfirmDialog(SettingActivity.this, "Are you sure you want to update?", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The APK link is Global.DOMAIN plus a fixed path to the app file.
                        String link = Global.DOMAIN + "/umgapi/assets/app/ecatalogue.apk";
                        new UpdateVersion(SettingActivity.this, link).execute();
                    }
                }, null);
            } else {
                Toast.makeText(SettingActivity.this, "No Update Version...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class DownloadAPITask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage("Download Data...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            // Determinate horizontal bar running from 0 to 100.
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            try {
                // Publishes 10% before the single blocking downloadapi call, so the bar shows 10
                // until the task ends.
                update(10);
                SyncData sync = new SyncData();
                return sync.downloadapi();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        public void update(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... args) {
            pDialog.setProgress(args[0]);

            // Closes the dialog early once progress reaches 100; the isShowing check in
            // onPostExecute then skips a second dismiss.
            if (pDialog.getProgress() == pDialog.getMax()) {
                pDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            //closing the dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Recorded whether it succeeded or not; the image download runs either way.
            isDataDownloaded = isSuccess;
            new DownloadImageTask().execute();
        }
    }

    public class DownloadImageTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage("Downloading Images...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            try {
                SyncData sync = new SyncData();
                // The image download receives the activity and this task's dialog; an exception
                // yields false.
                return sync.downloadImages(SettingActivity.this, pDialog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        public void update(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... args) {
            pDialog.setProgress(args[0]);

            if (pDialog.getProgress() == pDialog.getMax()) {
                pDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the block
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Success needs both steps: data true and images false, for example, clears
                    // the stored metadata and shows the failure toast.
                    if (isSuccess && isDataDownloaded)
                        Toast.makeText(SettingActivity.this, "Download Complete!", Toast.LENGTH_SHORT).show();
                    else {
                        // The next start then finds a new update version and downloads again.
                        Paper.book().delete("extra_update_data");
                        Toast.makeText(SettingActivity.this, "Download Failed! Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //closing the dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Set at the end of the chain whatever the outcome.
            Global.isupdate = true;
        }
    }

}
