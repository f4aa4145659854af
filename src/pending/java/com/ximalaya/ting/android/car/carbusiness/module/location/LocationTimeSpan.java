/*
 * Keeps a timeout for each of three location providers (TX, Gaode and origin) in the preferences
 * store, and grows it by one second each time that provider's failure method is called. Each
 * failure method reads the stored value, or the 5000 ms default, and adds 1000 while the value is
 * still at most the ceiling, then writes it back. Each getter reads the same key with the same
 * default. The one shared instance has no fields of its own, so all state lives in preferences and
 * lasts across restarts.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.util.Log;

import com.ximalaya.ting.android.car.base.util.PreferenceUtil;

/**
 * <pre>
 *     desc   : 根据相应的定位api的定位超时情况，分别记录并调整各定位api的超时时间
 * </pre>
 */
public class LocationTimeSpan {

    private static final String TAG = LocationTimeSpan.class.getSimpleName();

    private static final String TX_TIME = "LocationTimeSpan_tx_time";
    private static final String GAODE_TIME = "LocationTimeSpan_gaode_time";
    private static final String ORIGIN_TIME = "LocationTimeSpan_origin_time";

    /**
     * Step added per failure; with it MAX_TIME_MILLS works out to 5000 + 1000 * 10 = 15000.
     */
    private static final int TIME_DIFF_SPAN = 1000;
    private static final int DEFAULT_TIME_MILLS = 5000;
    private static final int MAX_TIME_MILLS = 5000 + TIME_DIFF_SPAN * 10;

    /**
     * Lazy holder idiom: INNER is loaded, and the instance built, on the first call. The private
     * constructor makes this the only way to get an instance.
     */
    public static LocationTimeSpan getInstance() {
        return INNER.INSTANCE;
    }

    private LocationTimeSpan() {
    }

    private static class INNER {
        static final LocationTimeSpan INSTANCE = new LocationTimeSpan();
    }

    /**
     * 腾讯定位超时
     * 腾讯定位超时时间 += 1000
     */
    public void tXTimeFailure() {
        Log.i(TAG, "LocationTimeSpan/tXTimeFailure: ");
        int tXTimeMills = PreferenceUtil.get(TX_TIME, DEFAULT_TIME_MILLS);
        // The check runs before the increment, so the stored value can pass the ceiling once.
        // 15000 passes the check and becomes 16000, and then 16000 > 15000 stops any more growth.
        // Starting from the default, eleven failures reach 16000.
        if (tXTimeMills <= MAX_TIME_MILLS) {
            tXTimeMills += TIME_DIFF_SPAN;
            Log.i(TAG, "LocationTimeSpan/tXTimeFailure: timeMills now add to " + tXTimeMills);
            PreferenceUtil.put(TX_TIME, tXTimeMills);
        } else {
            Log.i(TAG, "LocationTimeSpan/tXTimeFailure: timemills can not bigger now is " + tXTimeMills);
        }
    }

    /**
     * 高德定位超时
     * 高德定位超时时间 += 1000
     */
    public void gaoDeTimeFailure() {
        Log.i(TAG, "LocationTimeSpan/gaoDeTimeFailure: ");
        int gaoDeTimeMills = PreferenceUtil.get(GAODE_TIME, DEFAULT_TIME_MILLS);
        // Same cap rule as the TX method, kept under the Gaode key.
        if (gaoDeTimeMills <= MAX_TIME_MILLS) {
            gaoDeTimeMills += TIME_DIFF_SPAN;
            Log.i(TAG, "LocationTimeSpan/gaoDeTimeFailure: timeMills now add to " + gaoDeTimeMills);
            PreferenceUtil.put(GAODE_TIME, gaoDeTimeMills);
        } else {
            Log.i(TAG, "LocationTimeSpan/gaoDeTimeFailure: timemills can not bigger now is " + gaoDeTimeMills);
        }
    }

    /**
     * 原生定位超时
     * 原生定位超时时间 += 1000
     */
    public void originTimeFailure() {
        int originTimeMills = PreferenceUtil.get(ORIGIN_TIME, DEFAULT_TIME_MILLS);
        // Same cap rule under the origin key; unlike the other two, this method writes no log line
        // before reading.
        if (originTimeMills <= MAX_TIME_MILLS) {
            originTimeMills += TIME_DIFF_SPAN;
            Log.i(TAG, "LocationTimeSpan/originTimeFailure: timemills now add to " + originTimeMills);
            PreferenceUtil.put(ORIGIN_TIME, originTimeMills);
        } else {
            Log.i(TAG, "LocationTimeSpan/originTimeFailure: timemills can not bigger now is " + originTimeMills);
        }
    }

    /**
     * 获取腾讯定位超时
     */
    public int getTXTimeMills() {
        // Returns 5000 until a TX failure has been stored.
        int gaode = PreferenceUtil.get(TX_TIME, DEFAULT_TIME_MILLS);
        Log.i(TAG, "LocationTimeSpan/getTXTimeMills: now get gaode time = " + gaode);
        return gaode;
    }

    /**
     * 获取高德定位超时
     */
    public int getGaoDeTimeMills() {
        int gaode = PreferenceUtil.get(GAODE_TIME, DEFAULT_TIME_MILLS);
        Log.i(TAG, "LocationTimeSpan/getGaoDeTimeMills: now get gaode time = " + gaode);
        return gaode;
    }

    /**
     * 获取原生定位超时
     */
    public int getOriginTimeMills() {
        int origin = PreferenceUtil.get(ORIGIN_TIME, DEFAULT_TIME_MILLS);
        Log.i(TAG, "LocationTimeSpan/getOriginTimeMills: now get origin time = " + origin);
        return origin;
    }

}
