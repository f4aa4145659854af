/*
 * Last step of replaying history: on success it opens the player page only when the stored
 * IS_BACKGROUND string is exactly FALSE, then reports success; errors are logged as JSON and
 * report failure.
 */
package com.ximalaya.ting.android.biyadi;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.ResultCallback;

class PlayHistoryPlayCallback implements ResultCallback<Void> {
    final PlayHistoryCallback parent;

    PlayHistoryPlayCallback(PlayHistoryCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onSuccess(Void nothing) {
        Log.d("XMLY_BiyadiBroadcastRV", "播放历史成功");
        // A missing extra (null) keeps playback without opening the page.
        if (TextUtils.equals(parent.isBackground, "FALSE")) {
            parent.receiver.openContinuePlayPage(parent.context);
        }
        AutoVoiceReporter.reportSuccess(parent.intent.getAction());
    }

    @Override
    public void onError(ApiError apiError) {
        Log.d("XMLY_BiyadiBroadcastRV", "播放历史失败 " + new Gson().toJson(apiError));
        AutoVoiceReporter.reportFailure(parent.intent.getAction());
    }
}
