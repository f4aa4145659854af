/*
 * Opens, caches and deletes one writable SQLite database holding a key/value table. getDatabase
 * opens it lazily. A failed open is retried once after deleting the database file, and if both
 * attempts fail the last error is rethrown. The constructor does not set context or maxSize, so
 * both must be assigned before opening or deleting.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import javax.annotation.Nullable;

public final class StorageOpenHelper extends SQLiteOpenHelper {
    @Nullable public static StorageOpenHelper instance;
    public Context context;
    public long maxSize;
    @Nullable public SQLiteDatabase database;

    public StorageOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public synchronized void closeDatabase() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
            this.database = null;
        }
    }

    public synchronized boolean deleteStorage() {
        this.closeDatabase();
        return this.context.deleteDatabase("RKStorage");
    }

    public synchronized void openDatabase() {
        if (this.database == null || !this.database.isOpen()) {
            SQLiteException ex = null;
            // Attempt 0 opens normally and attempt 1 deletes the storage first. Each failure
            // sleeps 30 ms, and an interruption during that sleep restores the interrupt flag.
            for (int i = 0; i < 2; i++) {
                try {
                    if (i > 0) {
                        this.deleteStorage();
                    }
                    this.database = this.getWritableDatabase();
                } catch (SQLiteException ex2) {
                    ex = ex2;
                    try {
                        Thread.sleep(30L);
                    } catch (InterruptedException ex3) {
                        Thread.currentThread().interrupt();
                    }
                    continue;
                }
                break;
            }
            // A null database here means both attempts failed, and ex holds the later error.
            if (null == this.database) {
                throw ex;
            }
            this.database.setMaximumSize(this.maxSize);
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        this.openDatabase();
        return this.database;
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE catalystLocalStorage (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the whole database file and recreates the table on the given
        // handle, so no data is carried over.
        if (oldVersion != newVersion) {
            deleteStorage();
            onCreate(sqLiteDatabase);
        }
    }
}
