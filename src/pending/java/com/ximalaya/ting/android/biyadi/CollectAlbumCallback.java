/*
 * First step of playing favourites: receives the user's collected albums, takes the first one and
 * requests its play history through AlbumApi, passing itself as parent. Later callbacks in the
 * chain read the intent, IS_BACKGROUND string, context and receiver stored here to open the page
 * and report. An empty or null list and request errors report failure, while a null first album
 * reports empty data.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.ResultCallback;
import com.ximalaya.ting.android.car.carbusiness.remote.api.AlbumApi;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;

import java.util.List;

class CollectAlbumCallback implements ResultCallback<List<IOTAlbumFull>> {
    final Intent intent;
    /**
     * Raw IS_BACKGROUND extra; AlbumTrackListCallback opens the player page only when it equals
     * FALSE.
     */
    final String isBackground;
    final Context context;
    final BiyadiBroadcastReceiver receiver;

    CollectAlbumCallback(BiyadiBroadcastReceiver receiver, Intent intent, String isBackground, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.isBackground = isBackground;
        this.context = context;
    }

    @Override
    public void onSuccess(List<IOTAlbumFull> iotAlbumFulls) {
        // Only the first album of the returned page is played; the rest are ignored.
        if (iotAlbumFulls != null && !iotAlbumFulls.isEmpty()) {
            IOTAlbumFull iotAlbumFull = iotAlbumFulls.get(0);
            if (iotAlbumFull == null) {
                Log.d("XMLY_BiyadiBroadcastRV", "getCollectAlbumList onSuccess iotAlbumFull==null");
                AutoVoiceReporter.reportEmptyData(intent.getAction());
                return;
            }
            AlbumApi.getIotPlayHistoryByAlbum(iotAlbumFull.getId(), new AlbumPlayRecordCallback(this, iotAlbumFull));
        } else {
            Log.d("XMLY_BiyadiBroadcastRV", "getCollectAlbumList onSuccess object is empty");
            AutoVoiceReporter.reportFailure(intent.getAction());
        }
    }

    @Override
    public void onError(ApiError apiError) {
        Log.d("XMLY_BiyadiBroadcastRV", "getCollectAlbumList onError! " + new Gson().toJson(apiError));
        AutoVoiceReporter.reportFailure(intent.getAction());
    }
}
