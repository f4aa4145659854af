package com.ximalaya.ting.android.car.sdk.obfuscation

import androidx.media3.datasource.DataSource
import app.playback.FileHolder

/** Reads an AI radio segment from its file while it may still be written (LocalFileDataSource). */
class FileDataSourceFactory(private val info: FileHolder) : DataSource.Factory {
    override fun createDataSource(): DataSource = LocalFileDataSource(info)
}
