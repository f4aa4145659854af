/*
 * Final step of the favourite-album chain: finds the last-played track in the returned page and
 * starts playback of the whole page from that index. The player page is opened only for the
 * parent's IS_BACKGROUND string FALSE. The voice assistant then gets success, or failure for an
 * empty page or a request error.
 */
package com.ximalaya.ting.android.biyadi;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.ResultCallback;
import com.ximalaya.ting.android.car.base.utils.AppContext;
import com.ximalaya.ting.android.car.carbusiness.player.AlbumPlayerController;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

class AlbumTrackListCallback implements ResultCallback<IOTPage<IOTTrackFull>> {
    final long trackId;
    final AlbumPlayRecordCallback albumCallback;

    AlbumTrackListCallback(AlbumPlayRecordCallback callback, long trackId) {
        this.albumCallback = callback;
        this.trackId = trackId;
    }

    @Override
    public void onSuccess(IOTPage<IOTTrackFull> iotTrackFullIOTPage) {
        if (iotTrackFullIOTPage == null || iotTrackFullIOTPage.getItems() == null || iotTrackFullIOTPage.getItems().isEmpty()) {
            Log.d("XMLY_BiyadiBroadcastRV", "车载端版权正在争取中");
            AutoVoiceReporter.reportFailure(albumCallback.parent.intent.getAction());
            return;
        }
        // Defaults to 0 so that an unmatched or -1 track id starts from the first item; e.g. ids
        // [7, 9, 12] with trackId 9 give position 1.
        int position = 0;
        int size = iotTrackFullIOTPage.getItems().size();
        for (int i = 0; i < size; i++) {
            IOTTrackFull trackFull = iotTrackFullIOTPage.getItems().get(i);
            if (trackFull != null && trackFull.getId() == trackId) {
                position = i;
                break;
            }
        }
        AlbumPlayerController.playTrackPage(AppContext.getContext(), iotTrackFullIOTPage, position);
        // Only the exact string FALSE opens the page; a missing IS_BACKGROUND (null) or TRUE
        // leaves playback running without showing the page.
        if (TextUtils.equals(albumCallback.parent.isBackground, "FALSE")) {
            // 需要在屏幕上打开
            albumCallback.parent.receiver.openContinuePlayPage(
                    albumCallback.parent.context
            );
        }
        AutoVoiceReporter.reportSuccess(albumCallback.parent.intent.getAction());
    }

    @Override
    public void onError(ApiError apiError) {
        Log.d("XMLY_BiyadiBroadcastRV", "getTracksLast onError! " + new Gson().toJson(apiError));
        AutoVoiceReporter.reportFailure(albumCallback.parent.intent.getAction());
    }
}
