/*
 * Creates and upgrades the events table for serialized trace events: an autoincrement _id whose
 * order marks age, and a text content column.
 */
package com.ximalaya.ting.android.xmtrace.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    private Context mContext;

    public DBOpenHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //execute the query string to the database.
        String sql = "create table if not exists events(_id integer primary key autoincrement,content text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        // Any version change drops the table with all stored events and rebuilds it empty.
        db.execSQL("drop table if exists events");
        onCreate(db);
    }
}
