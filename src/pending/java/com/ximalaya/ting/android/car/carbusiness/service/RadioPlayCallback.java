/*
 * Reports the outcome of starting a radio station to the service's clients, using the station
 * picked by RadioSearchCallback and its callback id.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;

class RadioPlayCallback implements DataCallback<String> {
    final IOTRadio radio;
    final RadioSearchCallback owner;

    RadioPlayCallback(RadioSearchCallback owner, IOTRadio radio) {
        this.owner = owner;
        this.radio = radio;
    }

    /**
     * The returned string is ignored, and the station name is broadcast with code 0.
     */
    public void onSuccess(String string) {
        XmPlayerControler.broadcastSuccess(this.radio.getName(), 0, this.owner.callbackId);
    }

    /**
     * Every play failure is reduced to code -1 with a fixed message, and the ApiError is not read.
     */
    public void onError(ApiError apiError) {
        XmPlayerControler.broadcastError(-1, "play radio error", this.owner.callbackId);
    }
}
