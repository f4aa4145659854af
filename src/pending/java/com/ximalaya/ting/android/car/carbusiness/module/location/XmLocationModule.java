/*
 * Finds the device's city by trying location providers in a fixed chain: Gaode, then origin, then
 * TX, then IP. Each provider's failure callback starts the next one. The three coordinate
 * providers pass latitude and longitude to requestLocalByNet, which caches them and asks
 * LocationApi for the city. The IP provider reports a city code and name directly. requestLocation
 * wraps the chain in one listener that caches the city, notifies registered listeners and clears
 * the in-progress flag. Cached values live in PreferenceUtil and the getters read them back.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.carbusiness.api.LocationApi;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.XmLocation;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 *     desc   : 定位顺序：高德 -> 原生 -> 腾讯 -> IP
 *              前一种定位失败时才使用下一种；取得经纬度后通过网络请求换取城市信息
 * </pre>
 */
public class XmLocationModule extends BaseModule {
    public static final String TAG = XmLocationModule.class.getSimpleName();

    /**
     * Set by requestLocation and cleared only in its outer listener. If no final callback arrives,
     * it stays true until init replaces it.
     */
    private AtomicBoolean isLocationing = new AtomicBoolean(false);
    private ILocation mLocateByGaode;
    private ILocation mLocateByOrigin;
    private ILocation mLocateByIp;
    private ILocation mLocationByTX;

    /**
     * Internal callback from each provider. Coordinate providers use the latitude/longitude
     * overload and the IP provider uses the city overload; each chain step leaves the other
     * overload empty.
     */
    protected interface locationUpdateListener {
        void onLocationResult(String cityCode, String cityName);

        void onLocationResult(double latitude, double longitude);

        void onLocationResultFailure();
    }

    /**
     * Public callback for callers. The same type is also passed down the chain as the single sink
     * for the final result.
     */
    public interface OnLocationUpdateListener {
        /**
         * 定位更新
         */
        void onLocationUpdate(String cityCode, String cityName);

        /**
         * 定位失败
         */
        void onLocationFailure();
    }

    /**
     * The constructor is also public, and any instance built with it has its own flag and listener
     * list.
     */
    public static XmLocationModule getInstance() {
        return XmLocationModule.INNER.INSTANCE;
    }

    public XmLocationModule() {

    }

    /**
     * Because the flag is replaced, a later requestLocation can start even when the previous chain
     * never reported back.
     */
    @Override
    public void init(Context context) {
        Log.i(TAG, "XmLocationModule,init: now prepare init xmlocationmodule");
        isLocationing = new AtomicBoolean(false); //必须这里设置一下，因为定位异常没有设置为false
    }

    private final static class INNER {
        @SuppressLint("StaticFieldLeak")
        private static XmLocationModule INSTANCE = new XmLocationModule();
    }

    /**
     * Copy-on-write list, so the notify loops can iterate while listeners are added or removed.
     * addOnLocationUpdateListener keeps the entries unique.
     */
    private List<OnLocationUpdateListener> mOnLocationUpdateListeners = new CopyOnWriteArrayList<>();

    /**
     * 请求定位
     */
    public void requestLocation() {

        // A call made while a chain is running returns without notifying anyone. Both branches of
        // the listener below clear the flag.
        if (isLocationing.get()) {
            Log.i(TAG, "XmLocationModule/requestLocation: now is in location, so return");
            return;
        }

        isLocationing.set(true);

        //首先走高德，如果高德定位失败，走原生定位
        //如果高德成功，原生定位暂不调用
        //如果高德失败，原生定位的结果使用

        //请求定位，如果高德失败，请求原生
        requestLocationByGaode(new OnLocationUpdateListener() {
            // Runs once the chain yields a city. The name (with its timestamp) and the code are
            // cached before the broadcast, so listeners that read getCity or getCityCode see the
            // new values.
            @Override
            public void onLocationUpdate(String cityCode, String cityName) {
                Log.i(TAG, "XmLocationModule/requestLocation onLocationResult: success citycode = " + cityCode + ",cityname = " + cityName);

                //更新缓存
                saveCity(cityName);
                saveCityCode(cityCode);

                //通知位置结果改变
                sendLocationChangeEvent(cityCode, cityName);

                isLocationing.set(false);
            }

            // Reached when the IP step fails. A failed or rejected city lookup after any
            // coordinate fix also lands here directly, without trying the later providers.
            @Override
            public void onLocationFailure() {
                Log.i(TAG, "XmLocationModule/requestLocation onLocationResultFailure: notify all");

                for (OnLocationUpdateListener onLocationUpdateListener : mOnLocationUpdateListeners) {
                    onLocationUpdateListener.onLocationFailure();
                }

                isLocationing.set(false);
            }
        });
    }

    /**
     * 使用腾讯定位
     */
    private void requestLocationByTX(OnLocationUpdateListener onLocationUpdateListener) {
        Log.i(TAG, "XmLocationModule/requestLocationByTX: start");

        // The provider is kept in a field so that release can stop it.
        mLocationByTX = LocationImplByTencent.getInstance();
        mLocationByTX.startLocation(new locationUpdateListener() {
            @Override
            public void onLocationResult(String cityCode, String cityName) {

            }

            @Override
            public void onLocationResult(double latitude, double longitude) {
                Log.i(TAG, "XmLocationModule/requestLocationByTX onLocationResult: latitude = " + latitude + ",longitude = " + longitude);
                requestLocalByNet(latitude, longitude, onLocationUpdateListener);
            }

            // TX is the last coordinate provider, so its failure falls through to the IP step.
            @Override
            public void onLocationResultFailure() {
                Log.i(TAG, "XmLocationModule/requestLocationByTX onLocationResultFailure: next by origin");
                requestLocationByIp(onLocationUpdateListener);
            }
        });

    }

    /**
     * 使用原生定位
     */
    private void requestLocationByOrigin(OnLocationUpdateListener onLocationUpdateListener) {
        Log.i(TAG, "XmLocationModule/requestLocationByOrigin: start");

        // The origin provider is stored for release, as with the others.
        mLocateByOrigin = LocationImplByOrigin.getInstance();
        mLocateByOrigin.startLocation(new locationUpdateListener() {
            @Override
            public void onLocationResult(String cityCode, String cityName) {

            }

            @Override
            public void onLocationResult(double latitude, double longitude) {
                Log.i(TAG, "XmLocationModule/requestLocationByOrigin onLocationResult: latitude = " + latitude + ",longitude = " + longitude);
                requestLocalByNet(latitude, longitude, onLocationUpdateListener);
            }

            // Origin failure moves on to TX.
            @Override
            public void onLocationResultFailure() {
                Log.i(TAG, "XmLocationModule/onLocationResultFailure: next by ip");
                requestLocationByTX(onLocationUpdateListener);
            }
        });
    }

    /**
     * 通过gaode来定位
     */
    private void requestLocationByGaode(OnLocationUpdateListener onLocationUpdateListener) {
        Log.i(TAG, "XmLocationModule/requestLocationByGaode: start");

        mLocateByGaode = LocationImplByGaoDe.getInstance();
        mLocateByGaode.startLocation(new locationUpdateListener() {
            @Override
            public void onLocationResult(String citycode, String cityname) {

            }

            @Override
            public void onLocationResult(double latitude, double longitude) {
                Log.i(TAG, "XmLocationModule/requestLocationByGaode onLocationResult: latitude = " + latitude + ",longitude = " + longitude);
                requestLocalByNet(latitude, longitude, onLocationUpdateListener);
            }

            // First fallback point of the chain: Gaode failure moves on to origin.
            @Override
            public void onLocationResultFailure() {
                Log.i(TAG, "XmLocationModule/requestLocationByGaode onLocationResultFailure: next by origin");
                requestLocationByOrigin(onLocationUpdateListener);
            }
        });
    }

    /**
     * 网络定位
     */
    private void requestLocalByNet(double latitude, double longitude, OnLocationUpdateListener onLocationUpdateListener) {
        Log.i(TAG, "XmLocationModule/requestLocalByNet: start latitude = " + latitude + ",longitude = " + longitude);

        // Coordinates are cached before the network call, so getLatitude and getLongitude reflect
        // this fix even when the city lookup then fails.
        saveLocation(latitude, longitude);

        // The double-brace map is an anonymous HashMap subclass that holds both coordinates as
        // strings in Double.toString form.
        LocationApi.getXmLocation(new HashMap<String, String>() {
            {
                put("latitude", String.valueOf(latitude));
                put("longitude", String.valueOf(longitude));
            }
        }, new DataCallback<XmLocation>() {
            @Override
            public void onError(ApiError error) {
                Log.i(TAG, "XmLocationModule/requestLocalByNet onError: " + error.getMessage());
                onLocationUpdateListener.onLocationFailure();
            }

            @Override
            public void onSuccess(XmLocation result) {
                // A null body counts as failure, the same as a network error.
                if (result == null) {
                    Log.i(TAG, "XmLocationModule/requestLocalByNet onSuccess: obj is null");
                    onLocationUpdateListener.onLocationFailure();
                    return;
                }

                long cityCode = result.getCityId();
                long provinceCode = result.getProvinceCode();
                String cityName = result.getCityName();

                Log.i(TAG, "XmLocationModule/requestLocalByNet onSuccess: cityCode = " + cityCode + ",provinceCode = " + provinceCode + ",cityName = " + cityName);

                // The result needs a positive province id, a positive city id and a non-empty
                // name. When it is rejected, the failure callback is called.
                if (cityCode <= 0 || provinceCode <= 0 || TextUtils.isEmpty(cityName)) {
                    Log.i(TAG, "XmLocationModule/requestLocalByNet onSuccess: params is error so return");
                    onLocationUpdateListener.onLocationFailure();
                    return;
                }

                // Builds the code as 43_<province>_<city>; for example, provinceCode 11 and
                // cityCode 1 give the listener "43_11_1".
                String mcityCode = "43_" + provinceCode + "_" + cityCode;

                onLocationUpdateListener.onLocationUpdate(mcityCode, cityName);
            }
        });

    }

    /**
     * 使用IP来定位
     */
    private void requestLocationByIp(OnLocationUpdateListener listener) {
        Log.i(TAG, "XmLocationModule/requestLocationByIp: start");

        // The IP step ends the chain. It returns a city directly, so no coordinates are cached,
        // requestLocalByNet is not used, and the city code is passed on unchanged.
        mLocateByIp = LocationImplByIP.getInstance();
        mLocateByIp.startLocation(new locationUpdateListener() {
            @Override
            public void onLocationResult(String citycode, String cityname) {
                Log.i(TAG, "XmLocationModule/requestLocationByIp onLocationResult: citycode = " + citycode + ",cityname = " + cityname);
                listener.onLocationUpdate(citycode, cityname);
            }

            @Override
            public void onLocationResult(double latitude, double longitude) {
            }

            @Override
            public void onLocationResultFailure() {
                Log.i(TAG, "XmLocationModule/requestLocationByIp onLocationResultFailure: no more step");
                // No provider is left after IP, so this failure reaches the outer listener.
                listener.onLocationFailure();
            }
        });
    }

    /**
     * Because of the contains check, adding the same listener again (by equals) does nothing.
     */
    public void addOnLocationUpdateListener(OnLocationUpdateListener onLocationUpdateListener) {
        if (!mOnLocationUpdateListeners.contains(onLocationUpdateListener)) {
            mOnLocationUpdateListeners.add(onLocationUpdateListener);
        }
    }

    public void removeOnLocationUpdateListener(OnLocationUpdateListener onLocationUpdateListener) {
        mOnLocationUpdateListeners.remove(onLocationUpdateListener);
    }

    /**
     * Stops only the providers that some request has created. It does not clear isLocationing or
     * the listener list.
     */
    @Override
    public void release() {
        Log.i(TAG, "XmLocationModule/release: ");
        if (mLocateByGaode != null) {
            mLocateByGaode.stopLocation();
        }

        if (mLocateByOrigin != null) {
            mLocateByOrigin.stopLocation();
        }

        if (mLocateByIp != null) {
            mLocateByIp.stopLocation();
        }

        if (mLocationByTX != null) {
            mLocationByTX.stopLocation();
        }
    }

    /**
     * 发送位置更改事件
     */
    public void sendLocationChangeEvent(String cityCode, String cityName) {
        // Null entries are skipped here.
        for (OnLocationUpdateListener onLocationUpdateListener : mOnLocationUpdateListeners) {
            if (onLocationUpdateListener != null) {
                onLocationUpdateListener.onLocationUpdate(cityCode, cityName);
            }
        }
    }

    //update cache
    public void saveCity(String city) {
        PreferenceUtil.put("xm_car_city", city);
        // The time saved with the city is what isExpire measures against.
        PreferenceUtil.put("xm_car_save_city_time", System.currentTimeMillis());
    }

    public void saveCityCode(String cityCode) {
        PreferenceUtil.put("xm_car_city_code", cityCode);
    }

    /**
     * True when more than 2 hours (7,200,000 ms) have passed since saveCity. With no saved time
     * the default 0 is used, so the result is true.
     */
    public boolean isExpire() {
        long mTime = PreferenceUtil.get("xm_car_save_city_time", 0L);
        long now = System.currentTimeMillis();

        return (now - mTime) > 2 * 60 * 60 * 1000;
    }

    /**
     * Each getter returns an empty string when nothing has been saved. saveLocation stores the
     * coordinates as strings.
     */
    public String getLatitude() {
        return PreferenceUtil.get("xm_car_latitude", "");
    }

    public String getLongitude() {
        return PreferenceUtil.get("xm_car_longitude", "");
    }

    public String getCity() {
        return PreferenceUtil.get("xm_car_city", "");
    }

    public String getCityCode() {
        return PreferenceUtil.get("xm_car_city_code", "");
    }

    private void saveLocation(double latitude, double longitude) {
        PreferenceUtil.put("xm_car_latitude", String.valueOf(latitude));
        PreferenceUtil.put("xm_car_longitude", String.valueOf(longitude));
    }

    /**
     * Stores a flag that stays set; nothing in this class resets it to false.
     */
    public void locationPermissionDenied() {
        PreferenceUtil.put("request_location_permission_denied", true);
    }

    public boolean isLocationPermissionDenied() {
        return PreferenceUtil.get("request_location_permission_denied", false);
    }
}
