/*
 * Records the URI of the last opened DataSpec without reading any bytes: open reports an unknown
 * length, and read returns 0 every time. close leaves the URI in place, so getUri still answers
 * afterwards.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

class UriDataSource : DataSource {

    @JvmField
    var uri: Uri? = null

    override fun addTransferListener(transferListener: TransferListener) {
    }

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        return C.LENGTH_UNSET.toLong()
    }

    override fun read(byteArray: ByteArray, offset: Int, readLength: Int): Int {
        return 0
    }

    override fun close() {
    }

    override fun getUri(): Uri? {
        return uri
    }
}
