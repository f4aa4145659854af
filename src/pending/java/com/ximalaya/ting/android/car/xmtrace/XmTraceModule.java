/*
 * Singleton module that builds a TraceConfig from a device id, the user id and the app version,
 * hands it to TraceManager.init and then runs TraceInitializer. The device id read from
 * CommonRequest.t().f() is first turned into a name-based UUID string before it is reported. The
 * uid is read from LoginModule once, at init time.
 */
package com.ximalaya.ting.android.car.xmtrace;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.utils.DeviceInfo;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginModule;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.xmtrace.TraceConfig;
import com.ximalaya.ting.android.xmtrace.TraceManager;

import lib.shared.base.core.trace.TraceInitializer;

import java.util.UUID;

public class XmTraceModule extends BaseModule {

    private static final String TAG = XmTraceModule.class.getSimpleName();

    public static XmTraceModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        String deviceId = CommonRequest.t().f();
        // deviceId is reassigned only after the UUID is built, so if the conversion throws (a null
        // id included), the raw value is kept. nameUUIDFromBytes hashes the bytes into a version 3
        // UUID, so the same id always gives the same string.
        try {
            // 设备号转成 UUID 后再上报
            String strD = UUID.nameUUIDFromBytes((deviceId).getBytes("UTF-8")).toString();
            Log.i(TAG, "XmTraceModule/init: before = " + deviceId + ",after = " + strD);
            deviceId = strD;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceConfig.Builder configBuilder = new TraceConfig.Builder(context, new TraceCallback(context));
        configBuilder.setDeviceId(deviceId);
        configBuilder.setAppId("9998");
        configBuilder.setDebug(false);
        configBuilder.setUid(String.valueOf(LoginModule.getInstance().getUid()));
        configBuilder.setVersion(DeviceInfo.getVersion());
        configBuilder.setUploadType(1);
        configBuilder.setEnvironment(2);
        TraceConfig traceConfig = configBuilder.build();
        // Upload strategy and batch size are set on the built TraceConfig, not on the builder, and
        // must be set before TraceManager.init receives it.
        traceConfig.setUploadStrategy(2);
        traceConfig.setBatchSize(10);
        TraceManager.getInstance().init(context, traceConfig);
        TraceInitializer.init(context);
    }

    @Override
    public void release() {

    }

    private static final class InstanceHolder {
        static final XmTraceModule INSTANCE = new XmTraceModule();
    }
}
