/*
 * Result receiver whose no-argument constructor delivers results on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver

open class UIResultReceiver : ResultReceiver {
    constructor() : super(Handler(Looper.getMainLooper()))

    constructor(handler: Handler?) : super(handler)
}
