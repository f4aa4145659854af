/*
 * Handles a failure by printing its stack trace; no state changes.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

internal class AlbumDetailTracksRecordError{
    operator fun invoke(e: Throwable){
        e.printStackTrace()
    }
}
