/*
 * Checks PlayHistoryDbHelper at version 2 against three databases: a version-1 file with a full
 * table, a version-1 file whose table lacks most columns, and a fresh file. The first two are
 * built with raw SQL and stamped version 1, so opening them through the helper runs its upgrade.
 * The third inserts the same item three times to show how repeats are stored.
 */
package app.playback

import android.content.ContentValues
import android.database.DefaultDatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The play history store: old rows survive the version-2 upgrade as albums; a replayed item replaces its row. */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryDbHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun upgradeFromVersionOneKeepsRowsAsAlbums() {
        // The databases folder may not exist yet under Robolectric, so it is created first.
        val file = context.getDatabasePath("history_v1.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL(
                "CREATE TABLE play_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, album_id INTEGER, " +
                    "track_id INTEGER, position INTEGER, duration INTEGER, update_time INTEGER)"
            )
            // The explicit _id 7 lets the test check the row keeps its id through the upgrade.
            old.execSQL("INSERT INTO play_history VALUES (7, ?, 11, 22, 3000, 9000, 5)", arrayOf<Any>("u1"))
            // Stamping version 1 makes the helper, asked for version 2, run its upgrade on first
            // open.
            old.version = 1
        }

        val helper = PlayHistoryDbHelper(context, "history_v1.db", null, 2, DefaultDatabaseErrorHandler())
        helper.readableDatabase!!.rawQuery(
            "SELECT _id, album_id, track_id, position, type, ai_radio_id FROM play_history", null
        ).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(7L, c.getLong(0))
            assertEquals(11L, c.getLong(1))
            assertEquals(22L, c.getLong(2))
            assertEquals(3000L, c.getLong(3))
            // type and ai_radio_id are absent in version 1; the old row comes back as "album" with
            // radio id 0.
            assertEquals("album", c.getString(4))
            assertEquals(0L, c.getLong(5))
        }
        helper.close()
    }

    @Test
    fun upgradeThatCannotCopyOldRowsStillLeavesTheNewTable() {
        val file = context.getDatabasePath("history_v1_short.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE play_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, album_id INTEGER)")
            old.version = 1
        }

        val helper = PlayHistoryDbHelper(context, "history_v1_short.db", null, 2, DefaultDatabaseErrorHandler())
        val db = helper.writableDatabase!!
        // The upgrade still completes, leaving an empty table that has the new columns.
        assertEquals(2, db.version)
        db.rawQuery("SELECT type, ai_radio_id FROM play_history", null).use { c -> assertEquals(0, c.count) }
        helper.close()
    }

    @Test
    fun samePlayedItemReplacesItsRowWithAHigherId() {
        val helper = PlayHistoryDbHelper(context, "history_new.db", null, 2, DefaultDatabaseErrorHandler())
        val db = helper.writableDatabase!!
        // The same uid, album, track and type each time; only the position differs.
        fun play(position: Long) = db.insert("play_history", null, ContentValues().apply {
            put("uid", "u1"); put("album_id", 11L); put("track_id", 22L); put("position", position); put("type", "album")
        })
        val first = play(1000)
        play(1000)
        val last = play(4000)

        // One row remains, carrying the last insert's id and position, so each insert replaced the
        // one before.
        db.rawQuery("SELECT _id, position FROM play_history", null).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(last, c.getLong(0))
            assertEquals(4000L, c.getLong(1))
        }
        // The replacing row gets a new, larger _id instead of keeping the first one's.
        assertEquals(true, last > first)
        helper.close()
    }
}
