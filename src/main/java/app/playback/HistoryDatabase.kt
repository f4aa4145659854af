/*
 * Reads one user's recent playback records from play_history through a PlayHistoryDbHelper in
 * play-history mode. Each query hashes the user ID with sha256 to match the uid column. It then
 * keeps the newest row per AI radio or per album by selecting MAX(_id) within each group. Failures
 * are logged, and the caller gets the results gathered so far instead of an exception.
 */
package app.playback

import android.content.Context
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.security.MessageDigest

/**
 * 不同用户的播放记录存放在同一张表 play_history 里，uid 列保存的是用户 ID 的 SHA-256，
 * 查询需要在限定了用户 ID 的基础上进行。
 */
class HistoryDatabase(context: Context) {

    /**
     * The application context is not tied to an Activity. Passing the error handler selects
     * play-history mode, so the database getters return null on failure. Version 2 makes older
     * files run the rebuild in onUpgrade on first open.
     */
    internal val helper = PlayHistoryDbHelper(
        context.applicationContext,
        "xmsdk_local_record.db",
        null,
        2,
        HistoryDbErrorHandler()
    )

    /**
     * Returns up to 10 AI radios, newest first, each as its latest row with position above 60000.
     * The list is empty when nothing matches or the database can't be opened.
     */
    fun getRecentAiRadioRecords(uid: Long): ArrayList<AlbumResult> {
        val results = arrayListOf<AlbumResult>()
        val uidStr = sha256(uid.toString())
        try {
            val db = helper.readableDatabase ?: return results
            // The subquery picks the highest _id per ai_radio_id among this user's qualifying rows
            // and keeps the 10 largest. The outer query loads those rows sorted by _id descending.
            // Example: radio 5 with _id 3 and 7 and radio 8 with _id 9 return row 9, then row 7.
            db.query(
                "play_history",
                null,  // 查询所有列
                "_id IN (" +
                    "SELECT MAX(_id) \n" +
                    "FROM play_history \n" +
                    "WHERE uid = ? AND position > 60000 AND type = 'ai_radio'\n" +
                    "GROUP BY ai_radio_id\n" +
                    "ORDER BY _id desc\n" +
                    "LIMIT 10" +
                    ")",
                arrayOf(uidStr),
                null,
                null,
                "_id desc"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(AlbumResult(
                        uid = uid,
                        type = "ai_radio",
                        albumId = 0,
                        trackId = 0,
                        radioId = cursor.getLong(cursor.getColumnIndexOrThrow("ai_radio_id")),
                        radioEpisodeId = cursor.getLong(cursor.getColumnIndexOrThrow("ai_radio_episode_id")),
                        radioPartId = cursor.getLong(cursor.getColumnIndexOrThrow("ai_radio_part_id")),
                        position = cursor.getLong(cursor.getColumnIndexOrThrow("position")),
                        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"))
                    ))
                }
            }
        } catch (e: Exception) {
            // Rows added before an exception stay in the returned list.
            XSDKLog.e("HistoryDatabase", "getLastRecordsByAlbums failed: ${e.message}")
        }

        return results
    }

    fun getRecentAlbumRecords(uid: Long, albumIds: List<Long>): LinkedHashMap<Long, AlbumResult> {
        val results = linkedMapOf<Long, AlbumResult>()

        if (albumIds.isEmpty()) return results

        val uidStr = sha256(uid.toString())

        // 构造SQL查询语句
        val albumIdsStr = albumIds.joinToString(",") { it.toString() }
        // The IDs are Long values joined into the IN list, so only the user hash is bound as an
        // argument. Example: IDs [11, 12], with rows _id 4 and 6 for album 11 and none for 12,
        // yield one entry: 11 mapped to row 6. There is no position filter or limit here.
        val selection = "_id IN (" + """
            SELECT MAX(_id) 
            FROM play_history 
            WHERE uid = ? AND album_id IN ($albumIdsStr) AND type = 'album'
            GROUP BY album_id
        """.trimIndent() + ")"

        // 专辑 ID 已直接拼进语句，只有 uid 一个占位符
        val selectionArgs = arrayOf(uidStr)

        try {
            val db = helper.readableDatabase ?: return results
            db.query(
                "play_history",
                null,  // 查询所有列
                selection,
                selectionArgs,
                null,
                null,
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))
                    val result = AlbumResult(
                        uid = uid,
                        type = "album",
                        albumId = albumId,
                        trackId = cursor.getLong(cursor.getColumnIndexOrThrow("track_id")),
                        position = cursor.getLong(cursor.getColumnIndexOrThrow("position")),
                        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"))
                    )
                    // The subquery yields one row per album, so each key is written once. Map
                    // order follows the cursor, which has no ORDER BY, not the order of albumIds.
                    results[albumId] = result
                }
            }
        } catch (e: Exception) {
            XSDKLog.e("HistoryDatabase", "getLastRecordsByAlbums failed: ${e.message}")
        }

        return results
    }

    companion object {
        /** Guards the one shared instance CacheInstanceProvider builds. */
        internal val lock = Any()

        @Volatile
        internal var instance: HistoryDatabaseRef? = null

        /**
         * Hashes the UTF-8 bytes into 64 lowercase hex characters. On failure it returns the plain
         * decimal string, which matches only rows stored under that unhashed value.
         */
        internal fun sha256(input: String): String {
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(input.toByteArray())
                hash.joinToString("") { "%02x".format(it) }
            } catch (e: Exception) {
                XSDKLog.e("HistoryDatabase", "sha256 failed: ${e.message}")
                input // 失败时返回原始值
            }
        }
    }
}
