/*
 * Exposes one process-wide SDK entry point that configures the CzlyInit singleton. getInstance
 * returns the single instance held by the Instance enum, which the JVM creates once, on first use.
 * init hands CzlyInit the application and sets its key, channel and device identifiers. Each
 * setter forwards one value to CzlyInit, and all of them return the same instance so calls can be
 * chained.
 */
package com.rich.czlylibary.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.rich.czlylibary.util.AppContextHolder;
import com.rich.czlylibary.util.DeviceIdHelper;
import com.rich.czlylibary.manager.CzlyInit;

import java.lang.reflect.Method;

public class MiguCzlySDK {

    /**
     * Private so the only instance is the one held by Instance.
     */
    private MiguCzlySDK() {

    }

    private String get(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class,
                    String.class});
            method.setAccessible(true);
            value = (String) method.invoke(null, new Object[]{property,
                    defaultValue});
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }


    public static MiguCzlySDK getInstance() {
        return Instance.CZLYSDK.getCzlyInit();
    }

    public String getDeviceID() {
        // A new DeviceIdHelper is built on every call, and the id is read using the application
        // that AppContextHolder holds, so that application must already be set.
        DeviceIdHelper deviceIdHelper = new DeviceIdHelper();
        String deviceId = deviceIdHelper.getDeviceId(AppContextHolder.getApp().getApplicationContext());
        return deviceId;
    }


    private enum Instance {
        CZLYSDK;
        private MiguCzlySDK czlySDK = new MiguCzlySDK();

        public MiguCzlySDK getCzlyInit() {
            return czlySDK;
        }
    }

    @SuppressLint("MissingPermission")
    public MiguCzlySDK init(Application application) {
        // Runs before the setters below, which configure the same CzlyInit instance.
        CzlyInit.getInstance().init(application);
        try {
            // 替换为车联云平台分配给开发者的参数
            CzlyInit.getInstance().setAppKey("YOUR_APP_KEY");
            CzlyInit.getInstance().setChannelId("YOUR_CHANNEL_ID");
            CzlyInit.getInstance().setSubChannelId("YOUR_CHANNEL_ID");
            // getDeviceID runs twice, once for the IMEI and once for the device id, each time with
            // a fresh helper.
            CzlyInit.getInstance().setImei(getDeviceID());
            CzlyInit.getInstance().setDeviceId(getDeviceID());

        } catch (Exception e) {
            // The catch covers every call in the try, not only the device id lookup, and init
            // still returns this after logging.
            Log.e("MiguCzlySDK", "get imei failed");
        }
        return this;

    }

    public  MiguCzlySDK setAppId(String appId) {
        CzlyInit.getInstance().setAppId(appId);
        return this;
    }

    public  MiguCzlySDK setAppUid(String appUid) {
        CzlyInit.getInstance().setAppUid(appUid);
        return this;
    }

    public  MiguCzlySDK setDebugMode(String debugMode) {
        CzlyInit.getInstance().setDebugMode(debugMode);
        return this;
    }

    public  MiguCzlySDK setPhoneNum(String phoneNum) {
        CzlyInit.getInstance().setPhoneNum(phoneNum);
        return this;
    }

    public  MiguCzlySDK setPubKey(String pubKey) {
        CzlyInit.getInstance().setPubKey(pubKey);
        return this;
    }

    public  MiguCzlySDK setSecretToken(String secretToken) {
        CzlyInit.getInstance().setSecretToken(secretToken);
        return this;
    }

    public  MiguCzlySDK setTimeOutMilliSeconds(long timeOutMilliSeconds) {
        CzlyInit.getInstance().setTimeOutMilliSeconds(timeOutMilliSeconds);
        return this;
    }


}
