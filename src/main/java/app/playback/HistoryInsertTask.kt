/*
 * Saves one play-history row for the current user into the play_history table, choosing the
 * columns by the kind of source. A SmartApiTrack whose uri has media kind album becomes an album
 * row, and an AiRadioPartInternal becomes an ai_radio row. Each write holds a lock on the shared
 * history database object and runs in one transaction. That transaction replaces the row, prunes
 * older nearly finished rows of the same album or radio, and trims the table to its newest 100
 * rows.
 */
package app.playback

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.core.net.toUri
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

internal class HistoryInsertTask(
    private val source: PlayableItem,
    private val uriString: String?,
    private val host: RadioOwner,
    private val position: Long,
    private val duration: Long
) {
    fun run() {
        if (source is SmartApiTrack) {
            // A null uriString gives a null kind, which fails the album check and skips this
            // branch.
            val mediaKind = uriString?.let { it.toUri().mediaKind }
            if (mediaKind == "album") {
                val uidText = host.sdkContext.deviceInfo.token?.uid
                // A missing token or a non-numeric uid falls back to 0, so such rows are stored
                // under the value derived from "0".
                val uidValue = uidText?.toLongOrNull() ?: 0L
                val historyDb = host.sdkContext.mediaSessionHost.historyDatabase
                val albumId = source.albumId
                val trackId = source.id
                val updateTime = System.currentTimeMillis()
                // Locking on the shared database object serializes this with other code that
                // synchronizes on it, so the insert, prune and trim of two calls cannot
                // interleave.
                synchronized(historyDb) {
                    // The uid column stores the result of HistoryDatabase.sha256 applied to the
                    // decimal uid text, not the raw number.
                    val uid = HistoryDatabase.sha256(uidValue.toString())
                    var database: SQLiteDatabase? = null
                    try {
                        database = historyDb.helper.writableDatabase
                        if (database == null) {
                            XSDKLog.e("HistoryDatabase", "insertRecord failed: database is null")
                            // This return leaves run entirely. The finally block still executes,
                            // but endTransaction is skipped because database is null.
                            return
                        }
                        database.beginTransaction()
                        val values = ContentValues()
                        values.put("uid", uid)
                        values.put("type", "album")
                        values.put("album_id", albumId)
                        values.put("track_id", trackId)
                        values.put("position", position)
                        values.put("duration", duration)
                        values.put("update_time", updateTime)
                        // replace removes any row clashing on a unique constraint, inserts the new
                        // one and returns its row id, or -1 on error.
                        val rowId = database.replace("play_history", null, values)
                        // Pruning happens only after a successful insert. It deletes rows of this
                        // uid and album that have a smaller _id and a position above 98% of
                        // duration. For example, position 99000 of duration 100000 is 99% and is
                        // deleted, 98000 is exactly 98% and stays, and rows with duration 0 are
                        // kept.
                        if (rowId > 0L) {
                            // Remove older, almost fully played records of this album
                            database.execSQL(
                                "\n                    DELETE FROM play_history \n                    WHERE uid = ? \n                    AND album_id = ? \n                    AND _id < ?\n                    AND duration > 0 \n                    AND (position * 100.0 / duration) > 98\n                ",
                                arrayOf<Any>(uid, albumId, rowId)
                            )
                        }
                        // Keep only the 100 newest records
                        database.execSQL("\n                DELETE FROM play_history \n                WHERE _id NOT IN (\n                    SELECT _id \n                    FROM play_history \n                    ORDER BY _id DESC \n                    LIMIT 100\n                )\n            ")
                        // Without this mark endTransaction rolls back, so an exception anywhere
                        // above discards the insert and both deletes together.
                        database.setTransactionSuccessful()
                    } catch (e: Exception) {
                        // Failures are only logged. run returns normally and the caller gets no
                        // signal that nothing was saved.
                        XSDKLog.e("HistoryDatabase", "insertRecord failed: " + e.message)
                    } finally {
                        try {
                            // A failure while ending the transaction is caught separately so it
                            // cannot escape run.
                            database?.endTransaction()
                        } catch (e: Exception) {
                            XSDKLog.e("HistoryDatabase", "endTransaction failed: " + e.message)
                        }
                    }
                }
                // An album track returns here and never reaches the ai-radio branch below.
                return
            }
        }
        // This branch follows the same flow as the album branch, but rows are keyed by radio,
        // episode and part ids.
        if (source is AiRadioPartInternal) {
            val uidText = host.sdkContext.deviceInfo.token?.uid
            val uidValue = uidText?.toLongOrNull() ?: 0L
            val historyDb = host.sdkContext.mediaSessionHost.historyDatabase
            val radioId = source.radioId
            val episodeId = source.episodeId
            val partId = source.id
            val updateTime = System.currentTimeMillis()
            synchronized(historyDb) {
                val uid = HistoryDatabase.sha256(uidValue.toString())
                var database: SQLiteDatabase? = null
                try {
                    database = historyDb.helper.writableDatabase
                    if (database == null) {
                        XSDKLog.e("HistoryDatabase", "insertRecord failed: database is null")
                        return
                    }
                    database.beginTransaction()
                    val values = ContentValues()
                    values.put("uid", uid)
                    values.put("type", "ai_radio")
                    values.put("ai_radio_id", radioId)
                    values.put("ai_radio_episode_id", episodeId)
                    values.put("ai_radio_part_id", partId)
                    values.put("position", position)
                    values.put("duration", duration)
                    values.put("update_time", updateTime)
                    val rowId = database.replace("play_history", null, values)
                    // Pruning here also needs a position of at least 60000. A save at 59999 still
                    // inserts and trims the table, but leaves older finished rows of this radio in
                    // place.
                    if (rowId > 0L && position >= 60000L) {
                        // Remove older, almost fully played records of this radio
                        database.execSQL(
                            "\n                    DELETE FROM play_history \n                    WHERE uid = ? \n                    AND ai_radio_id = ? \n                    AND _id < ?\n                    AND duration > 0 \n                    AND (position * 100.0 / duration) > 98\n                ",
                            arrayOf<Any>(uid, radioId, rowId)
                        )
                    }
                    // Keep only the 100 newest records
                    database.execSQL("\n                DELETE FROM play_history \n                WHERE _id NOT IN (\n                    SELECT _id \n                    FROM play_history \n                    ORDER BY _id DESC \n                    LIMIT 100\n                )\n            ")
                    database.setTransactionSuccessful()
                } catch (e: Exception) {
                    XSDKLog.e("HistoryDatabase", "insertRecord failed: " + e.message)
                } finally {
                    try {
                        database?.endTransaction()
                    } catch (e: Exception) {
                        XSDKLog.e("HistoryDatabase", "endTransaction failed: " + e.message)
                    }
                }
            }
        }
    }
}
