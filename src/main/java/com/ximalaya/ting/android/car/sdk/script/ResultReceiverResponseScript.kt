/*
 * Sends a result bundle with code 1 for errors and 0 for success.
 */
package com.ximalaya.ting.android.car.sdk.script

import android.os.Bundle
import android.os.ResultReceiver

fun ResultReceiver.sendError(errorBundle: Bundle) {
    send(1, errorBundle)
}

fun ResultReceiver.sendSuccess(bundle: Bundle) {
    send(0, bundle)
}
