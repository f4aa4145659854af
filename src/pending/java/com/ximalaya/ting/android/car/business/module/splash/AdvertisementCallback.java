/*
 * Handles the result of the splash screen's advertisement request. When the ad is usable, it asks
 * the activity's ad manager to download the ad's track. It passes along a TrackCallback that
 * carries this callback's activity and start time.
 */
package com.ximalaya.ting.android.car.business.module.splash;

import android.util.Log;

import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.opensdk.model.advertisement.AdvertisementBean;

class AdvertisementCallback implements DataCallback<AdvertisementBean> {
    final WelActivity activity;
    final long startTime;

    AdvertisementCallback(WelActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(AdvertisementBean advertisement) {
        // Null ads, a zero up time or an ad with no track end the chain here, so the splash
        // timeout alone decides when the screen closes.
        if (advertisement != null && advertisement.getUpTime() != 0 && advertisement.hasTrack()) {
            activity.adManager.downloadTrack(advertisement, new TrackCallback(this, advertisement));
        }
    }

    @Override
    public void onError(ApiError error) {
        Log.i(WelActivity.TAG, "WelActivity,getAdvertisement onError: " + error.getErrorMessage());
    }
}
