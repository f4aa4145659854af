/*
 * Opens the SQLite file and maintains its schema in one of two modes, fixed by the constructor
 * used. With a DatabaseErrorHandler it manages play_history; otherwise it manages a single events
 * table. In play-history mode the getters turn open failures into null, version 2 rebuilds older
 * tables by renaming, recreating and copying, and a downgrade empties the table. In events mode
 * every upgrade wipes events, and downgrades follow the platform default.
 */
package app.playback

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/**
 * One row per combination of uid, album, track, radio, episode, part and type. Inserting the same
 * combination again without an _id replaces the old row with one that has a larger _id, so the
 * MAX(_id) queries read the highest _id as the latest record.
 */
private const val CREATE_PLAY_HISTORY_TABLE = """
            CREATE TABLE IF NOT EXISTS play_history (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                uid TEXT NOT NULL,
                album_id INTEGER NOT NULL DEFAULT 0,
                track_id INTEGER NOT NULL DEFAULT 0,
                position INTEGER DEFAULT 0,
                duration INTEGER DEFAULT 0,
                update_time INTEGER DEFAULT 0,
                ai_radio_id INTEGER NOT NULL DEFAULT 0,
                ai_radio_episode_id INTEGER NOT NULL DEFAULT 0,
                ai_radio_part_id INTEGER NOT NULL DEFAULT 0,
                type TEXT NOT NULL,
                UNIQUE(uid, album_id, track_id, ai_radio_id, ai_radio_episode_id, ai_radio_part_id, type) ON CONFLICT REPLACE
            )
        """

/**
 * Old rows keep their _id values, and every one becomes type 'album' with all three radio fields
 * set to 0.
 */
private const val COPY_FROM_TEMP_PLAY_HISTORY = """
                        INSERT INTO play_history (
                            _id, uid, album_id, track_id, 
                            position, duration, update_time,
                            ai_radio_id, ai_radio_episode_id, ai_radio_part_id, type
                        )
                        SELECT 
                            _id, uid, album_id, track_id,
                            position, duration, update_time,
                            0, 0, 0, 'album'
                        FROM temp_play_history
                    """

/**
 * 数据库操作类：带 DatabaseErrorHandler 构造时管理播放记录表 play_history，
 * 否则管理 events 表。
 */
internal class PlayHistoryDbHelper : SQLiteOpenHelper {

    // 0：播放记录表；1：events 表
    private val mode: Int

    constructor(
        context: Context,
        name: String?,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int,
        handler: DatabaseErrorHandler
    ) : super(context, name, factory, version, handler) {
        mode = 0
    }

    @Suppress("Unused")
    constructor(context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : super(
        context,
        name,
        factory,
        version
    ) {
        mode = 1
    }

    /**
     * Only play-history mode turns a failure while opening, creating or upgrading into null plus a
     * log line, and callers must handle that null. Events mode lets the exception propagate.
     */
    override fun getReadableDatabase(): SQLiteDatabase? {
        if (mode != 0) return super.getReadableDatabase()
        return try {
            super.getReadableDatabase()
        } catch (e: Exception) {
            XSDKLog.e("HistoryDatabase", "getReadableDatabase failed: ${e.message}")
            null
        }
    }

    override fun getWritableDatabase(): SQLiteDatabase? {
        if (mode != 0) return super.getWritableDatabase()
        return try {
            super.getWritableDatabase()
        } catch (e: Exception) {
            XSDKLog.e("HistoryDatabase", "getWritableDatabase failed: ${e.message}")
            null
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        if (mode == 0) {
            db.execSQL(CREATE_PLAY_HISTORY_TABLE)
            return
        }
        db.execSQL("create table if not exists events(_id integer primary key autoincrement,content text)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (mode == 0) {
            XSDKLog.i("HistoryDatabase", "Upgrading database from version $oldVersion to $newVersion")
            // Files below version 2 are rebuilt to the current layout; files already at 2 or above
            // are left unchanged.
            if (oldVersion < 2) {
                // 旧表改名后按新结构重建，原有记录按专辑类型迁移过来
                try {
                    // The rename comes first so the name is free for the new table, and the copy
                    // runs before the drop so the old rows are still readable.
                    db.beginTransaction()
                    db.execSQL("ALTER TABLE play_history RENAME TO temp_play_history")
                    db.execSQL(CREATE_PLAY_HISTORY_TABLE)
                    db.execSQL(COPY_FROM_TEMP_PLAY_HISTORY)
                    db.execSQL("DROP TABLE temp_play_history")
                    db.setTransactionSuccessful()
                } catch (e: Exception) {
                    // On any failure the history is discarded. The table is dropped and recreated
                    // empty, and the transaction is still marked successful, so endTransaction
                    // commits that reset instead of rolling back.
                    XSDKLog.e("HistoryDatabase", "onUpgrade failed: ${e.message}")
                    db.execSQL("DROP TABLE IF EXISTS play_history")
                    db.execSQL(CREATE_PLAY_HISTORY_TABLE)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            return
        }
        // Events mode keeps no data across versions: any upgrade loses every stored event.
        db.execSQL("drop table if exists events")
        db.execSQL("create table if not exists events(_id integer primary key autoincrement,content text)")
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (mode == 0) {
            // A downgrade discards all play history instead of failing the open.
            db.execSQL("DROP TABLE IF EXISTS play_history")
            db.execSQL(CREATE_PLAY_HISTORY_TABLE)
            return
        }
        // This keeps the SQLiteOpenHelper default, which refuses downgrades by throwing.
        super.onDowngrade(db, oldVersion, newVersion)
    }
}
