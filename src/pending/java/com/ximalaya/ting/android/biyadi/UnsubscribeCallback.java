/*
 * Reports the outcome of unsubscribing using the intent action kept by the parent
 * SubscribeStatusCallback: success when unsubscribed, failure with the message logged on error.
 */
package com.ximalaya.ting.android.biyadi;

import android.util.Log;

class UnsubscribeCallback implements SubscriptionHelper.UnsubscribeResultCallback {
    final SubscribeStatusCallback parent;

    UnsubscribeCallback(SubscribeStatusCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onUnsubscribed() {
        Log.d("XMLY_BiyadiBroadcastRV", "取消订阅成功");
        AutoVoiceReporter.reportSuccess(parent.intent.getAction());
    }

    @Override
    public void onError(String msg) {
        Log.d("XMLY_BiyadiBroadcastRV", "unsubscribe->" + msg);
        AutoVoiceReporter.reportFailure(parent.intent.getAction());
    }
}
