/*
 * Serves a FileHolder's file to a Media3 player through a RandomAccessFile seeked to the requested
 * position, and treats the file as still growing until the holder reports closed.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.net.Uri
import androidx.media3.common.C.LENGTH_UNSET
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import app.playback.FileHolder
import java.io.RandomAccessFile

class LocalFileDataSource(val info: FileHolder) : DataSource {
    var file: RandomAccessFile? = null

    override fun addTransferListener(transferListener: TransferListener) {
    }

    override fun close() {
        file?.close()
        file = null
    }

    override fun getUri(): Uri? {
        return Uri.fromFile(info.file)
    }

    override fun open(dataSpec: DataSpec): Long {
        file = RandomAccessFile(info.file, "r").also {
            it.seek(dataSpec.position)
        }
        // For example, a closed 1000-byte file opened at position 200 returns 800; a file not yet
        // closed reports LENGTH_UNSET.
        return if (info.closed) file!!.length() - dataSpec.position else LENGTH_UNSET.toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        val file = this.file ?: return -1
        val r = file.read(buffer, offset, readLength)
        // Returning 0 rather than -1 at the current end means the caller does not see end of input
        // while the file may still grow.
        if (r < 0 && !info.closed) return 0
        return r
    }
}
