/*
 * Handles the play-history page for the PLAY_LATELY command: the first record in the page is
 * handed to PlayHistoryModule for replay, with PlayHistoryPlayCallback reporting the outcome. The
 * fields keep the intent, the raw IS_BACKGROUND string, the context and the receiver for that
 * later callback. Empty pages and request errors report failure directly.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.ResultCallback;
import com.ximalaya.ting.android.car.carbusiness.module.history.PlayHistoryModule;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.history.IOTHistoryPlayRecordFull;

class PlayHistoryCallback implements ResultCallback<IOTPage<IOTHistoryPlayRecordFull>> {
    final Intent intent;
    final String isBackground;
    final Context context;
    final BiyadiBroadcastReceiver receiver;

    PlayHistoryCallback(BiyadiBroadcastReceiver receiver, Intent intent, String isBackground, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.isBackground = isBackground;
        this.context = context;
    }

    @Override
    public void onSuccess(IOTPage<IOTHistoryPlayRecordFull> iotPage) {
        // A null page, null items or an empty list all report failure, since there is no record to
        // replay.
        if (iotPage != null && iotPage.getItems() != null && !iotPage.getItems().isEmpty()) {
            PlayHistoryModule.getInstance().playHistoryRecord(iotPage.getItems().get(0), new PlayHistoryPlayCallback(this));
        } else {
            Log.d("XMLY_BiyadiBroadcastRV", "播放历史失败 111");
            AutoVoiceReporter.reportFailure(intent.getAction());
        }
    }

    @Override
    public void onError(ApiError apiError) {
        Log.d("XMLY_BiyadiBroadcastRV", "获取历史列表失败 " + new Gson().toJson(apiError));
        AutoVoiceReporter.reportFailure(intent.getAction());
    }
}
