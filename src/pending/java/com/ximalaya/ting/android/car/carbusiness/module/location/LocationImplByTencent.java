/*
 * Gets a position from the Tencent location SDK and reports latitude and longitude to a
 * locationUpdateListener, with a timeout. startLocation registers a TxLocationListener for
 * periodic updates and posts an abort runnable whose delay comes from LocationTimeSpan. The
 * listener removes itself on its first callback, so the periodic request delivers one result. A
 * timeout that fires first records the failure, sets the abort flag and reports failure, and a
 * later callback is then dropped.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationImplByTencent implements ILocation {

    private TencentLocationManager mLocationManager;
    private TxLocationListener mTxLocationListener;
    private AtomicBoolean isAbort = new AtomicBoolean(false);
    private Runnable mAbortRunnable = null;

    private static final String TAG = "LocationImplByTencent";

    private static class Inner {
        static LocationImplByTencent INSTANCE = new LocationImplByTencent();
    }

    protected static LocationImplByTencent getInstance() {
        return Inner.INSTANCE;
    }

    @Override
    public void startLocation(XmLocationModule.locationUpdateListener updateListener) {
        Log.i(TAG, "LocationImplByTencent/startLocation: ");
        TencentLocationRequest request = TencentLocationRequest.create();  // 创建定位请求
        // Updates repeat every 10000 ms until removed, but the listener removes itself on its
        // first callback.
        request.setInterval(10000L);
        request.setRequestLevel(0);
        request.setAllowGPS(true);
        request.setAllowDirection(true);
        request.setIndoorLocationMode(true);
        mLocationManager = TencentLocationManager.getInstance(ContextHolder.getContext());
        // Each start registers a new listener bound to this call's updateListener.
        mTxLocationListener = new TxLocationListener(updateListener);
        // Cleared before the request so this run's result is accepted.
        isAbort.set(false);
        mLocationManager.requestLocationUpdates(request, mTxLocationListener);
        final int timeMills = LocationTimeSpan.getInstance().getTXTimeMills();
        // An earlier run's pending timeout is cancelled before the new one is posted.
        if (mAbortRunnable != null) {
            ThreadUtils.removeCallbacks(mAbortRunnable);
        }
        mAbortRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "LocationImplByTencent/run: after " + timeMills / 1000 + " this is abort");
                LocationTimeSpan.getInstance().tXTimeFailure();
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
        // Both fields are null until the first start, so stopping before any start does nothing.
        if (mLocationManager != null && mTxLocationListener != null) {
            mLocationManager.removeUpdates(mTxLocationListener);
        }
    }

    private class TxLocationListener implements TencentLocationListener {

        private XmLocationModule.locationUpdateListener updateListener;

        public TxLocationListener(XmLocationModule.locationUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errcode, String reason) {
            // A callback after the timeout only unregisters, because the runnable has already
            // reported failure.
            if (isAbort.get()) {
                Log.i(TAG, "TxLocationListener/onLocationChanged: this result is abort because time failure ");
                mLocationManager.removeUpdates(this);
                return;
            }
            if (mAbortRunnable != null) {
                ThreadUtils.removeCallbacks(mAbortRunnable);
            }
            // Any code other than ERROR_OK is reported as failure and the code is logged. Both
            // paths unregister the listener.
            if (errcode == TencentLocation.ERROR_OK) {
                Log.i(TAG, "TxLocationListener/onLocationChanged: latitude = " + tencentLocation.getLatitude() + ",longitude = " + tencentLocation.getLongitude());
                updateListener.onLocationResult(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                mLocationManager.removeUpdates(this);
            } else {
                Log.i(TAG, "TxLocationListener/onLocationChanged: failure errcode = " + errcode);
                updateListener.onLocationResultFailure();
                mLocationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            // Status updates are logged and do not affect the result.
            Log.d("baiduLocation", "XmLocationModule/onStatusUpdate: on status update， s = " + s + ",i = " + i + ",s1 = " + s1);
        }
    }
}
