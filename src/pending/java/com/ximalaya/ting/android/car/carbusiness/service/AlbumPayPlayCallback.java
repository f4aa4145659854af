/*
 * Reports the outcome of starting a paid album to the service's registered clients. It uses the
 * album found by AlbumPaySearchCallback and that search's callback id.
 */
package com.ximalaya.ting.android.car.carbusiness.service;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;

class AlbumPayPlayCallback implements DataCallback {
    final IOTAlbumPay pay;
    final AlbumPaySearchCallback owner;

    AlbumPayPlayCallback(AlbumPaySearchCallback owner, IOTAlbumPay pay) {
        this.owner = owner;
        this.pay = pay;
    }

    /**
     * The result object is ignored, and success is reported with code 0 and the album title.
     */
    public void onSuccess(Object object) {
        XmPlayerControler.broadcastSuccess(this.pay.getTitle(), 0, this.owner.callbackId);
    }

    /**
     * Failure always goes out with code 0, whatever code the ApiError carries.
     */
    public void onError(ApiError apiError) {
        XmPlayerControler.broadcastError(0, apiError.getMessage(), this.owner.callbackId);
    }
}
