/*
 * Asks a server for a province and city record and reports a city code and name, not coordinates.
 * There is no timeout here and stopLocation does nothing, so the request's own callbacks decide
 * between success and failure.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.util.JsonParser;
import com.ximalaya.ting.android.car.carbusiness.http.url.LocationRequestHelper;
import com.ximalaya.ting.android.car.core.request.PlayProgressManager;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTProvince;

public class LocationImplByIP implements ILocation {

    private static final String TAG = "LocationImplByIP";

    private static class INNER {
        static LocationImplByIP INSTANCE = new LocationImplByIP();
    }

    protected static LocationImplByIP getInstance() {
        return INNER.INSTANCE;
    }

    @Override
    public void startLocation(XmLocationModule.locationUpdateListener updateListener) {
        Log.i(TAG, "LocationImplByIP/startLocation: start");
        // The lambda parses the response body into an IOTProvince for the success callback.
        PlayProgressManager.getInstance().request(LocationRequestHelper.getProvinceUrl(), null, new DataCallback<IOTProvince>() {
            @Override
            public void onSuccess(IOTProvince province) {
                if (province == null) {
                    Log.i(TAG, "LocationImplByIP/startLocation onSuccess: var1 is null");
                    updateListener.onLocationResultFailure();
                    return;
                }
                long provinceCode = province.getProvinceCode();
                long cityCode = province.getCode();
                String cityname = province.getName();
                Log.i(TAG, "LocationImplByIP/onSuccess: cityCode = " + cityCode + ",provinceCode = " + provinceCode + ",cityname = " + cityname);
                // A missing name, or a province or city code of zero or less, counts as failure.
                if (TextUtils.isEmpty(cityname) || provinceCode <= 0 || cityCode <= 0) {
                    Log.i(TAG, "LocationImplByIP/startLocation onSuccess:but params is error");
                    updateListener.onLocationResultFailure();
                    return;
                }
                // Example: province code 110000 and city code 1100 give 43_110000_1100, the same
                // form as LocalRadioManager.DEFAULT_CITY_CODE.
                String cityNameCode = 43 + "_" + provinceCode + "_" + cityCode;
                updateListener.onLocationResult(cityNameCode, cityname);
            }

            @Override
            public void onError(ApiError error) {
                Log.i(TAG, "LocationImplByIP/onError: failure " + error.getMessage());
                updateListener.onLocationResultFailure();
            }
        }, json -> (IOTProvince) JsonParser.fromJson(json, IOTProvince.class));
    }

    /**
     * Nothing to cancel here, because the request started above is not tracked.
     */
    @Override
    public void stopLocation() {
    }
}
