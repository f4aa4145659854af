/*
 * Second step of the favourite-album chain: receives the album's last play record, takes its track
 * id, and requests the page of tracks for that track and album, handing the page to
 * AlbumTrackListCallback. On error it logs the error as JSON and reports failure for the intent
 * action kept by the parent CollectAlbumCallback.
 */
package com.ximalaya.ting.android.biyadi;

import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.ResultCallback;
import com.ximalaya.ting.android.car.carbusiness.remote.api.PlayHistoryApi;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.history.IOTSinglePlayRecord;

class AlbumPlayRecordCallback implements ResultCallback<IOTSinglePlayRecord> {
    final CollectAlbumCallback parent;
    final IOTAlbumFull album;

    AlbumPlayRecordCallback(CollectAlbumCallback callback, IOTAlbumFull album) {
        this.parent = callback;
        this.album = album;
    }

    @Override
    public void onSuccess(IOTSinglePlayRecord iotSinglePlayRecord) {
        // Stays -1 when the record or its track record is null, so AlbumTrackListCallback finds no
        // matching id and starts from position 0.
        long trackId = -1;
        if (iotSinglePlayRecord != null && iotSinglePlayRecord.getTrackPlayRecord() != null) {
            trackId = iotSinglePlayRecord.getTrackPlayRecord().getTrackId();
        }
        PlayHistoryApi.getTracksLast(
                String.valueOf(trackId),
                String.valueOf(album.getId()),
                new AlbumTrackListCallback(this, trackId)
        );
    }

    @Override
    public void onError(ApiError apiError) {
        Log.d("XMLY_BiyadiBroadcastRV", "getIotPlayHistoryByAlbum onError! " + new Gson().toJson(apiError));
        AutoVoiceReporter.reportFailure(parent.intent.getAction());
    }
}
