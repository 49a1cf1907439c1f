/*
 * Base for table-specific data access objects over an SQLite database. Each subclass sets db,
 * tableName and columns, and converts between its record type and ContentValues or Cursor rows.
 */
package com.zalvanex.umgecatalogue.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public abstract class DAO <T> {
    protected SQLiteDatabase db;
    protected String tableName;
    protected String[] columns;
    public T info;

    public abstract boolean insert(T info) throws SQLException;
    /**
     * Fills values from info; the subclasses here share it between insert and update.
     */
    protected abstract void updateRecord(T info,ContentValues values) throws SQLException;
    public abstract boolean update(T info) throws SQLException;
    public abstract boolean delete() throws SQLException;
    public abstract T getInfo() throws SQLException;
    public abstract ArrayList<T> getInfoList() throws SQLException;
    protected abstract T readRecord(Cursor cursor) throws SQLException;
    /**
     * Returns the WHERE clause that delete uses.
     */
    protected abstract String prepareCri();
}
