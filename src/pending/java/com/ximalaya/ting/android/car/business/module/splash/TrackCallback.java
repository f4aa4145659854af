/*
 * Last step of the ad loading chain. Once the track download ends, it reports the advertisement
 * and the original request start time back to the splash activity. It passes the track string on
 * success and null on error, so the ad can still be shown but no track is played.
 */
package com.ximalaya.ting.android.car.business.module.splash;

import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.opensdk.model.advertisement.AdvertisementBean;

class TrackCallback implements DataCallback<String> {
    final AdvertisementCallback advertisementCallback;
    final AdvertisementBean advertisement;

    TrackCallback(AdvertisementCallback advertisementCallback, AdvertisementBean advertisement) {
        this.advertisementCallback = advertisementCallback;
        this.advertisement = advertisement;
    }

    @Override
    public void onSuccess(String track) {
        advertisementCallback.activity.onAdvertisementLoaded(advertisement, advertisementCallback.startTime, track);
    }

    @Override
    public void onError(ApiError error) {
        advertisementCallback.activity.onAdvertisementLoaded(advertisement, advertisementCallback.startTime, null);
    }
}
