package com.zalvanex.umgecatalogue.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvanex.umgecatalogue.common.CommonFunc;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Downloads the new APK in the background, then hands it to the package installer.
 */
public class UpdateVersion extends AsyncTask<Void, Void, File> {
    private final Context context;
    private final String link;

    public UpdateVersion(Context context, String link) {
        this.context = context;
        this.link = link;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            File apk = new File(context.getExternalFilesDir(null), "ecatalogue.apk");
            CommonFunc.copyFile(new URL(link).openStream(), new FileOutputStream(apk));
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            Toast.makeText(context, "Update Download Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
