/*
 * Singleton module that reads car identifiers from SvCarInfo at init and passes at most one of
 * them, with the context, to CommonRequest.t().a; release does nothing.
 */
package com.ximalaya.ting.android.channel.changcheng;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import dsv.platformadapter.app.SvCarInfo;

public class ChangChengDsvModule extends BaseModule {

    private static class InstanceHolder {
        static final ChangChengDsvModule INSTANCE = new ChangChengDsvModule();
    }

    public static ChangChengDsvModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        String carUniqueId = SvCarInfo.getExportSerialNumber();
        String vinNumber = SvCarInfo.getVIN();
        // The export serial number takes priority. The VIN is used only when the serial is null or
        // empty, and if both are, nothing is passed on.
        if (!TextUtils.isEmpty(carUniqueId)) {
            CommonRequest.t().a(context, carUniqueId);
        } else if (!TextUtils.isEmpty(vinNumber)) {
            CommonRequest.t().a(context, vinNumber);
        }
    }

    @Override
    public void release() {
    }
}
