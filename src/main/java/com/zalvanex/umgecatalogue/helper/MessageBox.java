package com.zalvanex.umgecatalogue.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class MessageBox {

    /**
     * Asks a yes or no question. A null listener just closes the dialog.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", yes)
                .setNegativeButton("No", no)
                .show();
    }
}
