package app.playback

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * The IM connection's log: lines go to logcat under their tag; a keyed record also keeps its
 * latest line under the key.
 */
object DebugLog {
    @JvmField
    val loggers = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun info(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }

    @JvmStatic
    fun write(tag: String?, key: String, msg: String, level: String, e: Throwable?) {
        loggers[key] = msg
        val line = if (e == null) msg else msg + "\n" + Log.getStackTraceString(e)
        Log.println(if (level == "ERROR") Log.ERROR else Log.INFO, tag ?: "IM", line)
    }
}
