/*
 * Gets a single position fix from the AMap SDK and reports it to a locationUpdateListener, guarded
 * by a timeout. startLocation builds a fresh client set up for one latest, address-bearing fix
 * without cache, registers a LocationListener, starts it and posts an abort runnable. The listener
 * cancels that runnable when a result arrives. If the timeout fires first, it records the failure
 * in LocationTimeSpan, sets the abort flag and reports failure, and any later fix is then
 * discarded.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationImplByGaoDe implements ILocation {

    /**
     * Replaced on every start. stopLocation assumes a start has already created it.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationListener mLocationListener = null;
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    /**
     * Set by the timeout runnable so that the listener drops any result arriving afterwards. It is
     * reset before each start.
     */
    private AtomicBoolean isAbort = new AtomicBoolean(false);
    private Runnable mAbortRunnable = null;
    private static final String TAG = "LocationImplByGaoDe";

    private static class Inner {
        static LocationImplByGaoDe INSTANCE = new LocationImplByGaoDe();
    }

    protected static LocationImplByGaoDe getInstance() {
        return Inner.INSTANCE;
    }


    @Override
    public void startLocation(XmLocationModule.locationUpdateListener updateListener) {
        Log.i(TAG, "LocationImplByGaoDe/startLocation: ");
        mLocationClient = new AMapLocationClient(ContextHolder.getContext());
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        // This is the SDK's network timeout in milliseconds (20 s), separate from the abort delay
        // posted below.
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.stopLocation();
        mLocationListener = new LocationListener(updateListener);
        mLocationClient.setLocationListener(mLocationListener);
        // Cleared before starting so that an earlier run's abort cannot reject this run's result.
        isAbort.set(false);
        mLocationClient.startLocation();
        //超时没有请求结果则超时
        final int timeMills = LocationTimeSpan.getInstance().getGaoDeTimeMills();
        // Cancels the previous run's timeout, so only the newest runnable can report failure.
        if (mAbortRunnable != null) {
            ThreadUtils.removeCallbacks(mAbortRunnable);
        }
        mAbortRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "LocationImplByGaoDe/run: after " + timeMills / 1000 + " this is abort");
                LocationTimeSpan.getInstance().gaoDeTimeFailure();
                isAbort.set(true);
                updateListener.onLocationResultFailure();
            }
        };
        ThreadUtils.postDelayed(mAbortRunnable, timeMills);
    }

    @Override
    public void stopLocation() {
        if (mAbortRunnable != null) {
            ThreadUtils.removeCallbacks(mAbortRunnable);
        }
        // Stops the fix and releases the client. The next start creates a fresh one.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    private class LocationListener implements AMapLocationListener {

        private XmLocationModule.locationUpdateListener updateListener;

        public LocationListener(XmLocationModule.locationUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (isAbort.get()) {
                Log.i(TAG, "LocationListener/onLocationChanged: this result is abort because time failure ");
                mLocationClient.stopLocation();
                return;
            }
            if (mAbortRunnable != null) {
                ThreadUtils.removeCallbacks(mAbortRunnable);
            }
            // An error code of 0 means success. A null location or any other code is reported as
            // failure, and either way the client is stopped after reporting.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                Log.i(TAG, "LocationListener/onLocationChanged: " + "latitude = " + latitude + "," + "longitude = " + longitude);
                updateListener.onLocationResult(latitude, longitude);
                mLocationClient.stopLocation();
            } else {
                String info = aMapLocation == null ? "aMapLocation == null" : "aMapLocation.getErrorCode() ==" + aMapLocation.getErrorCode();
                Log.i(TAG, "LocationListener/onLocationChanged: " + info);
                updateListener.onLocationResultFailure();
                mLocationClient.stopLocation();
            }
        }
    }
}
