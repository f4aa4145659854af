/*
 * Lazily creates the shared HistoryDatabase from the application context and publishes it through
 * HistoryDatabase.instance, so later calls reuse the same database.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

class CacheInstanceProvider(private val host: PlayerHost) : () -> HistoryDatabase {
  override fun invoke(): HistoryDatabase {
    val lock = HistoryDatabase.lock
    val context = host.context.applicationContext
    // Double-checked creation of the shared instance, kept behind a reference
    return HistoryDatabase.instance?.get()
      ?: synchronized(lock) {
        // Re-checking under the lock stops two threads that both missed the fast path from each
        // creating a database.
        HistoryDatabase.instance?.get()
          ?: run {
            val db = HistoryDatabase(context)
            val wr = HistoryDatabaseRef(db, db.helper)
            HistoryDatabase.instance = wr
            db
          }
      }
  }
}
