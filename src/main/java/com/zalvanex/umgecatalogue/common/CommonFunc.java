/*
 * Static helpers for lenient string-to-int and string conversion, for stream copying and for
 * opening a stored PDF through an app chooser. None of them keeps state.
 */
package com.zalvanex.umgecatalogue.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonFunc {
    /**
     * Any failure, such as null, "12a" or "2147483648", yields 0.
     */
    public static int parseInt(String num){
        try {
            return Integer.parseInt(num);
        }catch (Exception e){
            return 0;
        }

    }

    /**
     * Null, through the caught exception, and the text "null" both give ""; other values come back
     * unchanged.
     */
    public static String parseString(String arg){
        try{
            if (arg.equals("null"))
                return "";
            else
                return String.valueOf(arg);

        }catch (Exception e){
            return "";
        }
    }
    /**
     * Copies 1024 bytes at a time until read returns 0 or less, then closes both streams.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }
    /**
     * Looks for path/itemKey.pdf, so "docs" and "A12" give docs/A12.pdf; itemName only fills the
     * toast shown when that file is missing.
     */
    public static void showPdf(Context context,String path,String itemKey,String itemName){
        File fileobj = new File(path, itemKey + ".pdf");
        try {
            if (fileobj.exists()) {
                Uri pdfpath = Uri.fromFile(fileobj);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(pdfpath, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(Intent.createChooser(intent, "Open file"));
            }else{
                Toast.makeText(context,"Currently, "+itemName+" has not pdf file.",Toast.LENGTH_SHORT).show();
            }


        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Viewer Application Found", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
