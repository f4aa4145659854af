/*
 * Singleton module that reads two config values from SystemServiceManager by byte key at init and
 * passes one of them, with the context, to CommonRequest.t().a; release does nothing.
 */
package com.ximalaya.ting.android.channel.changcheng;

import android.content.Context;
import android.text.TextUtils;

import com.adayo.systemserviceproxy.SystemServiceManager;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

public class ChangChengSystemServiceModule extends BaseModule {

    private static class InstanceHolder {
        static final ChangChengSystemServiceModule INSTANCE = new ChangChengSystemServiceModule();
    }

    public static ChangChengSystemServiceModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        SystemServiceManager instance = SystemServiceManager.getInstance();
        final byte vin_key = 0x04;
        final byte car_key = 0x12;
        String vin = instance.getSystemConfigInfo(vin_key);
        String car = instance.getSystemConfigInfo(car_key);
        // The value read with vin_key wins. The one read with car_key is used only when the first
        // is null or empty, and nothing is passed on when both are.
        if (!TextUtils.isEmpty(vin)) {
            CommonRequest.t().a(context, vin);
        } else if (!TextUtils.isEmpty(car)) {
            CommonRequest.t().a(context, car);
        }
    }

    @Override
    public void release() {

    }
}
