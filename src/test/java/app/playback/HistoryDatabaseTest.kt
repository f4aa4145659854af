/*
 * Checks HistoryDatabase's resume queries against rows written straight into its SQLite file. Each
 * test first calls getRecentAiRadioRecords(0) so the file and its play_history table exist. It
 * then inserts rows whose uid is hashed as row does, and queries for uid 1.
 */
package app.playback

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where playback resumes from: the newest row per album or AI radio of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val history = HistoryDatabase(context)

    /**
     * Lower-case hex SHA-256 of the decimal uid; a query for uid 1 matches only rows stored under
     * this hash.
     */
    private fun hashed(uid: Long) =
        MessageDigest.getInstance("SHA-256").digest(uid.toString().toByteArray()).joinToString("") { "%02x".format(it) }

    private fun row(uid: Long, type: String, album: Long, track: Long, radio: Long, position: Long) {
        // Flag 0 opens the same file read-write; it is closed again after each insert.
        val db = SQLiteDatabase.openDatabase(context.getDatabasePath("xmsdk_local_record.db").path, null, 0)
        db.insert("play_history", null, ContentValues().apply {
            put("uid", hashed(uid)); put("type", type); put("album_id", album); put("track_id", track)
            // The track id doubles as the episode id, and every duration is fixed at 600000 ms.
            put("ai_radio_id", radio); put("ai_radio_episode_id", track); put("position", position); put("duration", 600_000L)
        })
        db.close()
    }

    @Test
    fun albumsResumeFromTheirNewestTrackOfThisUser() {
        history.getRecentAiRadioRecords(0) // opens the store
        row(1, "album", 11, 101, 0, 5_000)
        row(1, "album", 11, 102, 0, 7_000)
        row(1, "album", 12, 201, 0, 1_000)
        row(2, "album", 13, 301, 0, 9_000)

        // Album 12 is not asked for and 13 belongs to user 2, so only 11 remains; of its two rows,
        // the later one (track 102 at 7000) is returned.
        val records = history.getRecentAlbumRecords(1, listOf(11, 13))
        assertEquals(listOf(11L), records.keys.toList())
        assertEquals(102L, records.getValue(11).trackId)
        assertEquals(7_000L, records.getValue(11).position)
    }

    @Test
    fun aiRadiosListOnlyThoseListenedPastAMinuteNewestFirst() {
        history.getRecentAiRadioRecords(0)
        // Radio 31 gets a second row at 30 s; 32 at 30 s falls under the minute and is left out;
        // 33 at 61 s is kept.
        row(1, "ai_radio", 0, 1, 31, 90_000)
        row(1, "ai_radio", 0, 2, 31, 30_000)
        row(1, "ai_radio", 0, 1, 32, 30_000)
        row(1, "ai_radio", 0, 1, 33, 61_000)

        val radios = history.getRecentAiRadioRecords(1)
        // 33 was inserted last and comes first, and 31 is reported at 90000 rather than its later
        // 30 s row.
        assertEquals(listOf(33L, 31L), radios.map { it.radioId })
        assertEquals(listOf(61_000L, 90_000L), radios.map { it.position })
    }
}
