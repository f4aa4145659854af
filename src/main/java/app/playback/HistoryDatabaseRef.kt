/*
 * Wraps a weakly referenced HistoryDatabase together with its PlayHistoryDbHelper, so that closing
 * the reference closes the helper.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.Closeable

internal class HistoryDatabaseRef(referent: HistoryDatabase,
                                 private val helper: PlayHistoryDbHelper) : TrackedWeakReference<HistoryDatabase>(referent), Closeable {
    override fun close() {
        // Exceptions from closing are logged rather than rethrown.
        try {
            XSDKLog.i(
                "HistoryDatabase",
                "close database"
            )
            helper.close()
        } catch (e: Exception) {
            XSDKLog.e(
                "HistoryDatabase",
                "close database error: ${e.message}"
            )
        }
    }
}
