/*
 * Reports the outcome of opening a live room to the service's registered clients. It uses the room
 * picked by LiveSearchCallback and that search's callback id.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;

class LivePlayCallback implements DataCallback {
    final IOTLive live;
    final LiveSearchCallback owner;

    LivePlayCallback(LiveSearchCallback owner, IOTLive live) {
        this.owner = owner;
        this.live = live;
    }

    /**
     * The result object is ignored, and the room name is broadcast with code 0.
     */
    public void onSuccess(Object object) {
        XmPlayerControler.broadcastSuccess(this.live.getName(), 0, this.owner.callbackId);
    }

    /**
     * The ApiError code is dropped and 0 is sent in its place.
     */
    public void onError(ApiError apiError) {
        XmPlayerControler.broadcastError(0, apiError.getMessage(), this.owner.callbackId);
    }
}
