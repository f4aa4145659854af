package t5

import app.playback.AlbumTrackPlaylist
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * AlbumTrackPlaylist's album refresh (subscription state): the fresh album replaces the list's,
 * keeping its play source and assistant flag, and the list's manager is told. A failed request
 * leaves the album as it was. The second argument is the caller's request kind (it passes 2).
 */
internal class AlbumRefreshCallback(private val playlist: AlbumTrackPlaylist, private val kind: Int) : Callback<SmartApiAlbum> {
    override fun onResponse(call: Call<SmartApiAlbum>, response: Response<SmartApiAlbum>) {
        val album = response.body() ?: return
        album.playSource = playlist.playSource
        album.fromAssistant = playlist.fromAssistant
        playlist.album = album
        playlist.callback.onPlayListChanged(playlist)
    }

    override fun onFailure(call: Call<SmartApiAlbum>, t: Throwable) {}
}
