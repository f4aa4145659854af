/*
 * Defines a parcelable page of pics and modules, and rebuilds one from a Bundle. The bundle's
 * "xm_data" string names a local socket address. The whole stream is read from that socket, and
 * the bytes are unmarshalled into a Parcel from which an XmPage is read. A background coroutine,
 * started before connecting, shuts the socket down once the timeout elapses so that a stalled read
 * ends, and it is cancelled after parsing.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.tryClose
import com.ximalaya.ting.android.car.sdk.utils.tryShutDown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@Parcelize
data class XmPage(
    val code: String?,
    val key: String?,
    val title: String?,
    val pics: List<XmPagePic>?,
    val modules: List<XmPageModule>?
) : Parcelable {
    companion object {
        private fun iLog(msg: String) {
            XSDKLog.i("XmPage", msg)
        }

        /**
         * Returns the parsed page, or null if the parcel holds a null parcelable. Any failure in
         * connecting, reading or parsing is rethrown as IllegalStateException, so a timeout
         * shutdown also surfaces that way.
         */
        fun createFromBundle(bundle: Bundle?, timeout: Long = 5000L): XmPage? {
            if (bundle == null) {
                throw IllegalStateException("bundle is null")
            }
            val data = bundle.getString("xm_data")
            if (data == null || data.isBlank()) {
                throw IllegalStateException("data type is not ParcelFileDescriptor")
            }
            val socket = try {
                LocalSocket()
            } catch (e: Throwable) {
                throw IllegalStateException("create local socket failed")
            }
            // Shuts the socket down if reading does not finish within the timeout
            val timeoutJob = GlobalScope.launch(Dispatchers.Default) {
                delay(timeout)
                socket.tryShutDown()
            }
            try {
                socket.connect(LocalSocketAddress(data))
                val stream = socket.inputStream
                try {
                    // readBytes blocks until the peer closes its end, so the timeout job is what
                    // bounds this wait.
                    val bytes = stream.readBytes()
                    iLog("data read:${bytes.size}")
                    val parcel = Parcel.obtain()
                    try {
                        parcel.unmarshall(bytes, 0, bytes.size)
                        // Unmarshalling leaves the position at the end, so it is reset to 0 before
                        // reading.
                        parcel.setDataPosition(0)
                        val xmPage: XmPage? = parcel.readParcelable(XmPage::class.java.classLoader)
                        return xmPage
                    } finally {
                        parcel.recycle()
                        timeoutJob.cancel()
                    }
                } finally {
                    stream.tryClose()
                }
            } catch (e: Throwable) {
                throw IllegalStateException("get page failed")
            } finally {
                socket.tryClose()
            }
        }
    }
}
