/*
 * Handles the subscription check for UNCOLLECT and UNBOOK: an unsubscribed programme is reported
 * as not collected, a subscribed one is unsubscribed through UnsubscribeCallback, and check errors
 * report failure.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.Intent;
import android.util.Log;

class SubscribeStatusCallback implements SubscriptionHelper.CheckSubscribeCallback {
    final Intent intent;

    SubscribeStatusCallback(BiyadiBroadcastReceiver receiver, Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onSubscribeChecked(boolean subscribed) {
        if (!subscribed) {
            Log.d("XMLY_BiyadiBroadcastRV", "当前节目未收藏");
            AutoVoiceReporter.reportNotCollected(intent.getAction());
        } else {
            SubscriptionHelper.unsubscribe(new UnsubscribeCallback(this));
        }
    }

    @Override
    public void onError(String msg) {
        Log.d("XMLY_BiyadiBroadcastRV", "checkSubscribeStatus->" + msg);
        AutoVoiceReporter.reportFailure(intent.getAction());
    }
}
