package app.playback

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The process-wide list of IM connections: each ImConnection registers itself once, on creation.
 */
class ImSingleton(val context: Context) {
    val connections: MutableList<ImConnection>? = CopyOnWriteArrayList()

    companion object {
        @Volatile
        var instance: ImSingleton? = null
    }
}
