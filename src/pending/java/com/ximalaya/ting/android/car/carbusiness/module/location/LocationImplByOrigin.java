/*
 * Gets one GPS fix through the platform LocationManager and reports latitude and longitude to a
 * locationUpdateListener, with a timeout. startLocation checks the fine-location permission,
 * registers a Listener for a single GPS update and posts an abort runnable whose delay comes from
 * LocationTimeSpan. The listener cancels that runnable when it is called, checks the abort flag
 * and the permission again, then reads the provider's last known location and reports it. When the
 * timeout wins, it records the failure and later fixes are dropped.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationImplByOrigin implements ILocation {

    /**
     * Fetched from the system on each start. The listener and stopLocation use it to unregister.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener = null;
    private Runnable mAbortRunnable = null;
    private static final String TAG = "LocationImplByOrigin";
    /**
     * Set by the timeout runnable and cleared before each request. A fix that arrives while it is
     * set is dropped.
     */
    private AtomicBoolean mAbort = new AtomicBoolean(false);

    private static class INNER {
        static LocationImplByOrigin INSTANCE = new LocationImplByOrigin();
    }


    protected static LocationImplByOrigin getInstance() {
        return INNER.INSTANCE;
    }


    @Override
    public void startLocation(XmLocationModule.locationUpdateListener updateListener) {
        mLocationManager = (LocationManager) ContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);  // 低精度
        criteria.setAltitudeRequired(false);             // 不要求海拔高度
        criteria.setBearingRequired(false);              // 不要求方向角
        criteria.setCostAllowed(true);                   // 是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 节省电力
        // Runtime permissions apply from API 23, and the GPS provider needs fine permission.
        // Without it, failure is reported at once and no timeout is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "LocationImplByOrigin/startLocation: no permission so return");
            updateListener.onLocationResultFailure();
            return;
        }

        // Each start makes a new listener bound to this call's updateListener, so a callback from
        // an older request reports to its own caller.
        mLocationListener = new Listener(updateListener);
        mAbort.set(false);
        // A null looper makes the platform deliver the callback on the calling thread's looper, so
        // this must run on a thread that has one.
        mLocationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, mLocationListener, null);
        final int timeMills = LocationTimeSpan.getInstance().getOriginTimeMills();
        // Removes the previous run's timeout so that only the newest runnable can fire.
        if (mAbortRunnable != null) {
            ThreadUtils.removeCallbacks(mAbortRunnable);
        }
        mAbortRunnable = new Runnable() {
            @Override
            public void run() {
                // The seconds shown come from integer division, so 1500 ms logs as 1s.
                Log.i(TAG, "LocationImplByOrigin/run: after " + timeMills / 1000 + "s this is abort");
                LocationTimeSpan.getInstance().originTimeFailure();
                mAbort.set(true);
                updateListener.onLocationResultFailure();
            }
        };
        ThreadUtils.postDelayed(mAbortRunnable, timeMills);
    }

    @Override
    public void stopLocation() {
        // Has no effect on the manager before a start has requested an update, since the manager or
        // the listener is still null.
        if (mAbortRunnable != null) {
            ThreadUtils.removeCallbacks(mAbortRunnable);
        }
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    private class Listener implements LocationListener {


        private XmLocationModule.locationUpdateListener mListener;

        public Listener(XmLocationModule.locationUpdateListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onLocationChanged(Location location) {
            // A fix after the timeout is discarded, since the timeout has already reported
            // failure.
            if (mAbort.get()) {
                Log.i(TAG, "Listener/onLocationChanged: this result is abort because time failure  ");
                mLocationManager.removeUpdates(this);
                return;
            }
            if (mAbortRunnable != null) {
                ThreadUtils.removeCallbacks(mAbortRunnable);
            }
            // Permission is checked again because it can be revoked between the request and the
            // callback, and the read below needs it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(ContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Listener/onLocationChanged: failure because no permission!");
                mListener.onLocationResultFailure();
                mLocationManager.removeUpdates(this);
                return;
            }
            // The GPS provider's last known location replaces the location passed in, and this is
            // what gets reported.
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                Log.i(TAG, "Listener/onLocationChanged: failure because location is null !");
                mListener.onLocationResultFailure();
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Log.i(TAG, "Listener/onLocationChanged: latitude = " + latitude + ",longitude = " + longitude);
            mListener.onLocationResult(latitude, longitude);
            mLocationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are only logged. They neither fail nor finish the request.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.i(TAG, "Listener/onStatusChanged: LocationProvider.AVAILABLE");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i(TAG, "Listener/onStatusChanged: LocationProvider.OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i(TAG, "Listener/onStatusChanged: LocationProvider.TEMPORARILY_UNAVAILABLE");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Provider enable and disable events are only logged.
            Log.i(TAG, "Listener/onProviderEnabled: ");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.i(TAG, "Listener/onProviderDisabled: ");
        }
    }
}
