package com.zalvanex.umgecatalogue.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvanex.umgecatalogue.common.Global;

import java.io.InputStream;
import java.util.Scanner;

import lombok.SneakyThrows;

/**
 * The local catalogue database. createDataBase opens it once for the app; each manager then holds
 * a reference to that one connection between openDB and close.
 */
public class SQLiteDBManager {
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    /**
     * Creates the database from assets/schema.sql, or rebuilds an older version the same way, and
     * then sets Global.db_change.
     */
    public static void createDataBase(final Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, Global.DBNAME, null, Global.DBVERSION) {
            @SneakyThrows
            @Override
            public void onCreate(SQLiteDatabase db) {
                InputStream in = context.getAssets().open("schema.sql");
                for (String statement : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
                in.close();
                Global.db_change = true;
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        helper.getWritableDatabase();
    }

    public void openDB() {
        db = helper.getWritableDatabase();
        db.acquireReference();
    }

    public SQLiteDatabase getDB() {
        return db;
    }

    public void close() {
        if (db != null) {
            db.releaseReference();
            db = null;
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Ends the transaction without marking it successful, so its changes are rolled back.
     */
    public void endTransaction() {
        db.endTransaction();
    }
}
