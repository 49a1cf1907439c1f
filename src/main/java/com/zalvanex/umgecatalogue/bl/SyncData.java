/*
 * Fills local data from a remote server. downloadapi runs DAODownloadAPI.insertMasters inside one
 * database transaction. downloadImages fetches a JSON image list and saves each missing image as a
 * JPEG under Global.IMAGE_PATH, advancing a progress dialog as it goes. downloadapi, checkVersion
 * and checkUpdateVersion turn any exception into false or null instead of throwing it.
 */
package com.zalvanex.umgecatalogue.bl;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zalvanex.umgecatalogue.common.Global;
import com.zalvanex.umgecatalogue.dao.DAODownloadAPI;
import com.zalvanex.umgecatalogue.dao.SQLiteDBManager;
import com.zalvanex.umgecatalogue.helper.HttpHandler;
import com.zalvanex.umgecatalogue.info.InfoUpdateData;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncData {

    public boolean downloadapi() throws Exception {
        SQLiteDBManager oDatabase = new SQLiteDBManager();

        boolean blnExecuted;
        try {
            oDatabase.openDB();
            // The transaction is begun before the DAO runs, so the DAO's writes fall inside it. If
            // anything throws, commitTransaction is skipped, endTransaction is called, and false
            // is returned in place of the exception.
            oDatabase.beginTransaction();
            DAODownloadAPI oDAODownloadAPI = new DAODownloadAPI(oDatabase);
            blnExecuted = oDAODownloadAPI.insertMasters();
            oDatabase.commitTransaction();
        } catch (Exception e) {
            oDatabase.endTransaction();
            blnExecuted = false;
        } finally {
            oDatabase.close();
        }
        return blnExecuted;
    }

    /**
     * SneakyThrows lets checked exceptions escape without a throws clause. Returns false when the
     * server gives no response, or when parsing, file creation or a later step fails.
     */
    @SneakyThrows
    public boolean downloadImages(Context ctx, final ProgressDialog pDialog) {
        boolean blnExcuted = true;
        PrepareDiractory(Global.FOLDER);
        String url = Global.DOMAIN + "/" + Global.API_URL + "ecatalogue/getitemimages/";
        HttpHandler sh = new HttpHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(url);

        if (jsonStr != null) {
            BufferedOutputStream outputStream = null;
            File file = null;
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray images = json.getJSONArray("images");
                if (images == null) {
                    blnExcuted = true;
                    return blnExcuted;
                }
                File imageFolder = new File(Global.IMAGE_PATH);

                if (!imageFolder.exists()) {
                    imageFolder.mkdirs();
                }
                // The dialog's maximum is the entry count; each entry moves progress to i + 1,
                // whether it was skipped, already present or failed while downloading.
                pDialog.setMax(images.length());

                String fileName;
                String server_path = "";
                for (int i = 0; i < images.length(); ++i) {
                    JSONArray rec = images.getJSONArray(i);
                    // Each entry is itself a JSON array whose element at index 2 is the file name,
                    // used for both the server URL and the local path. For example, a.jpg is
                    // fetched from …/uploads/images/a.jpg and saved as Global.IMAGE_PATH + a.jpg.
                    server_path = Global.DOMAIN + "/" + Global.DATA_URL + "uploads/images/" + rec.getString(2);
                    fileName = Global.IMAGE_PATH + rec.getString(2);

                    file = new File(fileName);
                    // A name that resolves outside the image folder, such as one starting with
                    // ../, is skipped rather than written.
                    if (!isInsideFolder(imageFolder, file)) {
                        file = null;
                        pDialog.setProgress(i + 1);
                        continue;
                    }
                    if (!file.exists()) {
                        if (file.createNewFile()) {
                            try {
                                Bitmap bitmap;
                                // submit().get() blocks until Glide has loaded the bitmap at its
                                // original size, so this method must run off the main thread.
                                bitmap = Glide.with(ctx)
                                        .asBitmap()
                                        .load(server_path)
                                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .submit()
                                        .get();

                                outputStream = new BufferedOutputStream(new FileOutputStream(fileName));

                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                // The image is re-encoded as JPEG at quality 85 in memory before
                                // writing, so the saved file is JPEG whatever format the server
                                // sent.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                                outputStream.write(os.toByteArray());
                                outputStream.flush();

                            } catch (Exception e) {
                                // A failed download loses only this image: the partial file is
                                // deleted, so a later run treats it as missing, and the loop
                                // continues.
                                e.printStackTrace();
                                if (file.exists()) {
                                    file.delete();
                                }
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // If createNewFile returns false, the whole run stops and returns
                            // false, leaving the later images undone.
                            file.delete();
                            return false;
                        }
                    }
                    // Clearing file after each entry means the outer catch deletes only the file
                    // in progress, never one already saved.
                    file = null;
                    pDialog.setProgress(i + 1);
                }
            } catch (final Exception e) {
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
                blnExcuted = false;
            }

        } else {
            blnExcuted = false;
        }
        return blnExcuted;
    }

    public boolean checkVersion() throws Exception {
        try {
            DAODownloadAPI oDAODownloadAPI = new DAODownloadAPI();
            // Any exception becomes false, so false means either the DAO's answer or a failure.
            return oDAODownloadAPI.checkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    public InfoUpdateData checkUpdateVersion() throws Exception {
        try {
            DAODownloadAPI oDAODownloadAPI = new DAODownloadAPI();
            return oDAODownloadAPI.checkUpdateData();
        } catch (Exception e) {
            // Any exception becomes null, so callers must null-check the InfoUpdateData.
            return null;
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve .. and symbolic links. The separator is appended so that a
        // sibling such as /data/images2 does not match the folder /data/images: /data/images2/x
        // does not start with /data/images/.
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    private void PrepareDiractory(String fname) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + fname);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, and its result is ignored, so a failure
            // here is not reported.
            dir.mkdir();
        }
    }
}
