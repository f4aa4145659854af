package app.playback

import android.database.DatabaseErrorHandler
import android.database.DefaultDatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/**
 * A corrupt play-history file is logged, then deleted as Android does by default, so the table is
 * made again on the next open.
 */
class HistoryDbErrorHandler : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) {
        XSDKLog.e("HistoryDatabase", "database corrupted: ${dbObj.path}")
        DefaultDatabaseErrorHandler().onCorruption(dbObj)
    }
}
