/*
 * Loads album tracks with blocking requests in pages of 20, either by page index or around a given
 * track, and hands the body to a callback on the calling thread. Both loaders turn the error pair
 * "5004" / "5004_00000008" into a PlaylistLoadException with the server message. Any other
 * unsuccessful response becomes an IllegalStateException.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

object PlaylistLoader {
    fun fetchPlaylistPage(
        sdkContext: SdkContext,
        id: Long,
        index: Int,
        order: SortOrder,
        callback: (SmartApiItemResult<SmartApiTrack?>?, Long?, Long?) -> Unit
    ) {
        val response = sdkContext.sessionConfig.api.getAlbumTracks(
            id, index, 20, order.value, false, null
        ).execute()
        // Only the raw HTTP status is checked, so a successful status with a null body still
        // reaches the callback.
        if (!response.raw().isSuccessful) {
            val parsedError = response.parsedErrorBody()
            if (parsedError != null &&
                parsedError.error == "5004" &&
                parsedError.subErrorCode == "5004_00000008"
            ) {
                throw PlaylistLoadException(parsedError.message)
            }
            throw IllegalStateException("播放列表加载失败")
        }
        // Paged loads pass no track id or extra id to the callback.
        callback(response.body(), null, null)
    }

    fun fetchAlbumTrackPlaylist(
        sdkContext: SdkContext,
        albumId: Long,
        trackId: Long,
        source: String?,
        extraId: Long?,
        order: SortOrder,
        callback: (SmartApiItemResult<SmartApiTrack?>?, Long?, Long?) -> Unit
    ) {
        XSDKLog.d("AlbumTrackPlaylist", "通过专辑和声音ID加载")
        // The page of 20 around the track within the album.
        val response = sdkContext.sessionConfig.api.getLastTrackInAlbum(
            trackId, albumId, 20, order.value,
            false, source
        ).execute()
        if (!response.raw().isSuccessful) {
            val parsedError = response.parsedErrorBody()
            if (parsedError != null &&
                parsedError.error == "5004" &&
                parsedError.subErrorCode == "5004_00000008"
            ) {
                throw PlaylistLoadException(parsedError.message)
            }
            throw IllegalStateException("播放列表加载失败")
        }
        // extraId is not sent with the request; it is only passed through to the callback beside
        // trackId.
        callback(response.body(), trackId, extraId)
    }
}
