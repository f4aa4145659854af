/*
 * Keeps a lazily loaded, most-recent-first list of up to six chosen local radio cities, stored as
 * JSON in shared preferences under one key. Reads go through loadHistoryCities, which parses the
 * stored string once and caches the list in mHistoryCities. Later callers get the cached list, and
 * callers arriving mid-load poll until it appears. Saving a city writes it to XmLocationModule,
 * moves it to the front of the history, trims the oldest entry, persists the list asynchronously
 * and then fires the location change event.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.City;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalRadioManager {
    public static final String KEY_LOCAL_RADIO_HISTORY_CITIES = "local_radio_history_cities";
    private static final String TAG = "LocalRadioManager";
    /**
     * Same three-part underscore form as the code LocationImplByIP builds from a province and a
     * city code.
     */
    public static final String DEFAULT_CITY_CODE = "43" + "_" + "110000" + "_" + "1100";
    public static final String DEFAULT_CITY_NAME = "北京";
    private static final int MAX_HISTORY_CITIES_COUNT = 6;

    /**
     * Null until the first load finishes. After that this class never sets it back to null, only
     * clears or edits it in place, so every caller receives this same list object.
     */
    private List<City> mHistoryCities;
    /**
     * Set when the first load starts, so a second load waits for mHistoryCities instead of reading
     * preferences again.
     */
    private volatile boolean mIsLoading;

    public static LocalRadioManager getInstance() {
        return LocalRadioManagerHolder.sInstance;
    }

    private static class LocalRadioManagerHolder {
        static LocalRadioManager sInstance = new LocalRadioManager();
    }

    @SuppressLint("StaticFieldLeak")
    private synchronized void loadHistoryCities(final Context context,
                                                final DataCallback<List<City>> dataCallBack) {
        // Once loaded, the cached list is handed back synchronously on the caller's thread.
        if (mHistoryCities != null) {
            dataCallBack.onSuccess(mHistoryCities);
            return;
        }

        // The background task polls every 100 ms until the other load has stored the list, then
        // hands it over on that background thread. An interrupt is logged and polling goes on.
        if (mIsLoading) {
            new MyAsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    synchronized (this) {
                        // 等待正在进行的加载完成
                        while (mHistoryCities == null) {
                            try {
                                wait(100);
                            } catch (InterruptedException e) {
                                Logger.log(MyAsyncTask.TAG, "", e);
                            }
                        }
                    }
                    dataCallBack.onSuccess(mHistoryCities);
                    return null;
                }
            }.myexec();
        } else {
            mIsLoading = true;
            String strCities = SharedPreferencesUtil.getInstance(context).getString(KEY_LOCAL_RADIO_HISTORY_CITIES);
            // An empty or missing stored string skips parsing and yields an empty history at once.
            if (!TextUtils.isEmpty(strCities)) {
                AsyncGson<List<City>> cache = new AsyncGson<>();
                cache.fromJson(strCities, new TypeToken<List<City>>() {
                }.getType(), new AsyncGson.IResult<List<City>>() {
                    @Override
                    public void postResult(List<City> list) {
                        mHistoryCities = list;
                        if (mHistoryCities == null) {
                            mHistoryCities = new ArrayList<>();
                        }
                        dataCallBack.onSuccess(mHistoryCities);
                    }

                    @Override
                    public void postException(Exception e) {
                        // A parse failure falls back to an empty list, and the callback runs only
                        // if no list had been set yet.
                        if (mHistoryCities == null) {
                            mHistoryCities = new ArrayList<>();
                            dataCallBack.onSuccess(mHistoryCities);

                        }
                    }
                });
            } else {
                if (mHistoryCities == null) {
                    mHistoryCities = new ArrayList<>();
                    dataCallBack.onSuccess(mHistoryCities);
                }
            }

        }
    }

    private void saveHistoryCities(final Context context) {
        if (null == mHistoryCities) {
            return;
        }
        // A serialization failure is ignored, which leaves the previously stored string in place.
        new AsyncGson<List<City>>().toJson(mHistoryCities, new AsyncGson.IResult<String>() {
            @Override
            public void postResult(String json) {
                SharedPreferencesUtil.getInstance(context).saveString(KEY_LOCAL_RADIO_HISTORY_CITIES, json);
            }

            @Override
            public void postException(Exception e) {

            }
        });
    }


    private void saveHistoryCity(final Context context, String code, String city) {
        // An empty code or name records nothing.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(city)) {
            return;
        }

        final City city1 = new City(code, city);
        loadHistoryCities(context, new DataCallback<List<City>>() {
            @Override
            public void onError(ApiError error) {
                Log.i(TAG, "LocalRadioManager,onError: ");
            }

            @Override
            public void onSuccess(List<City> list) {
                //加载完成存储 历史城市
                if (mHistoryCities.contains(city1)) {
                    // 新添加的城市 已经存在重复, 先删除重复相同的
                    mHistoryCities.remove(city1);
                }
                // 重新添加新的城市

                mHistoryCities.add(0, city1);

                // Matching an existing entry relies on City's equals. Example with six stored
                // cities A to F: saving D gives D,A,B,C,E,F with no trim. Saving a new G gives
                // G,A,B,C,D,E,F, and this trim drops F.
                if (mHistoryCities.size() > MAX_HISTORY_CITIES_COUNT) {
                    mHistoryCities.remove(mHistoryCities.size() - 1);
                }

                // Persistence is asynchronous, so the stored JSON can briefly lag the in-memory
                // list.
                saveHistoryCities(context);
            }
        });
    }

    /**
     * Does nothing before the history has been loaded. Otherwise it clears the cached list in
     * place and persists it empty.
     */
    public void clearHistroyCity() {
        if (null == mHistoryCities) {
            return;
        }
        mHistoryCities.clear();
        saveHistoryCities(ContextHolder.getContext());
    }

    private LocalRadioManager() {
    }

    public void getHistoryCities(Context context, DataCallback<List<City>> dataCallBack) {
        loadHistoryCities(context, dataCallBack);
    }

    /**
     * The history update goes through the loader, which may finish asynchronously, so the change
     * event can be sent before the city is in the history list.
     */
    public void saveLocalRadioCity(Context context, String cityCode, String cityName) {
        XmLocationModule.getInstance().saveCity(cityName);
        XmLocationModule.getInstance().saveCityCode(cityCode);
        //保存到历史城市里面去
        saveHistoryCity(context, cityCode, cityName);
        XmLocationModule.getInstance().sendLocationChangeEvent(cityCode, cityName);
    }
}
