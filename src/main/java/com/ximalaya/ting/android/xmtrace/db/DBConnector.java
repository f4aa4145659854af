/*
 * Gives the process one shared handle on the SQLite database that buffers trace events in the
 * events table, opened through DBOpenHelper. One lazily built instance owns the writable
 * connection. Its methods wipe the table, delete the newest rows, or read the content column of
 * the newest rows, newest first. deleteLatestValue and queryAllValues print failures and return
 * false or what was read so far instead of throwing.
 */
package com.ximalaya.ting.android.xmtrace.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;

import app.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DBConnector {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built connector;
     * only the first caller's context is ever used.
     */
    private static volatile DBConnector instance;
    private DBOpenHelper dbHelper;
    private SQLiteDatabase db;
    private final int version = 2;

    private DBConnector(Context context) {
        dbHelper = new DBOpenHelper(context, "TraceDb.db", null, version);
        try {
            // A full disk is swallowed silently and other failures are printed; in both cases db
            // stays null.
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteFullException e) {
        } catch (Exception e) {
            CommonUtil.printException(e);
        }
    }


    public static DBConnector getInstance(Context context) {
        if (instance == null)
            synchronized (DBConnector.class) {
                if (instance == null)
                    instance = new DBConnector(context);
            }
        return instance;
    }


    public synchronized void DeleteAllRows() {
        if (db == null) {
            return;
        }
        SQLiteStatement statement = db.compileStatement("delete from events");
        // Closing in finally releases the compiled statement even when the delete throws.
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }


    public boolean deleteLatestValue(int line) {
        String sql = "delete from events where _id in (select _id from events order by _id desc limit ?)";
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                statement.bindLong(1, line);
                int i = statement.executeUpdateDelete();
                // True only when at least one row was deleted; a count of 0, as with an empty
                // table, yields false.
                if (i > 0) {
                    return true;
                }
            } finally {
                statement.close();
            }
        } catch (Exception e) {
            CommonUtil.printException(e);
        }

        return false;
    }

    /**
     * 查询最新的若干条数据
     */
    public List<String> queryAllValues(int line) {
        List<String> values = new ArrayList<String>(50);
        try {
            Cursor cursor = db.rawQuery("select * from events order by _id desc Limit " + line, null);
            if (cursor.moveToFirst()) {
                do {
                    //遍历Cursor对象，取出数据
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    values.add(content);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            CommonUtil.printException(e);
        }
        return values;
    }
}
