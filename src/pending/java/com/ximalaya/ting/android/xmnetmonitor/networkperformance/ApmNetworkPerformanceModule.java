/*
 * A network performance module named "network". init sets the enabled flag only when the config
 * exists and is enabled, and release clears it. saveData reads timing and byte counts from a map
 * and skips records with code 0 or an empty URL. It copies the values into a
 * NetworkPerformanceModel whose URL is wrapped in fixed markers.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import android.app.Application;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.i4;
import com.ximalaya.ting.android.car.sdk.obfuscation.r2;
import com.ximalaya.ting.android.car.sdk.obfuscation.u2;

import java.util.Map;

public class ApmNetworkPerformanceModule {
    private boolean isEnable;
    private u2 iModuleLogger;

    public String getModuleName() {
        return "network";
    }

    public void init(Application application, ModuleConfig config, boolean isDebug, u2 logger) {
        // A null or disabled config returns early and leaves isEnable unchanged.
        if(null == config || !config.isEnable())
            return;
        isEnable = true;
        i4.a().getClass();
        i4.a().getClass();
        i4 traceBeaconManager = i4.a();
        config.isEnable();
        traceBeaconManager.getClass();
    }

    public void release(Application context) {
        isEnable = false;
        i4.a().getClass();
    }

    public void initForDebugger(Application context, u2 logger) {
        i4.a().getClass();
        i4.a().getClass();
        i4.a().getClass();
    }

    public r2 connectDebugger(r2 o) {
        // Returns null for any argument.
        return null;
    }

    public void saveData(Map<String, Object> paramsMap) {
        // A null or empty map returns at once.
        if (paramsMap == null || paramsMap.size() == 0) {
            return;
        }
        try {
            // Each (int) cast unboxes an Integer. A missing key throws NullPointerException and a
            // Long or other type throws ClassCastException. Both are caught below, which prints
            // the trace and drops the record.
            int code = (int) paramsMap.get("code");
            String url = (String) paramsMap.get("url");
            int dnsTime = (int) paramsMap.get("dnsTime");
            int connectionTime = (int) paramsMap.get("connectionTime");
            // The local names differ from the keys, but each value still lands in the model field
            // with its key's name, for example "ttfb" goes to ttfb and "latency" goes to latency.
            int totalTime = (int) paramsMap.get("ttfb");
            int firstPackageTime = (int) paramsMap.get("latency");
            int downloadTime = (int) paramsMap.get("contentTime");
            int requestHeaderCount = (int) paramsMap.get("requestHeaderCount");
            int requestBodyCount = (int) paramsMap.get("requestBodyCount");
            int responseHeaderCount = (int) paramsMap.get("responseHeaderCount");
            int responseBodyCount = (int) paramsMap.get("responseBodyCount");
            // This check runs only after every cast, so a code-0 map with a missing field still
            // throws first.
            if (code == 0 || TextUtils.isEmpty(url)) {
                return;
            }
            NetworkPerformanceModel networkPerformanceModel = new NetworkPerformanceModel();
            networkPerformanceModel.code = code;
            // For example, url "host/a" becomes "socket###host/a###path".
            networkPerformanceModel.url = "socket###" + url + "###path";
            networkPerformanceModel.dnsTime = dnsTime;
            networkPerformanceModel.connectionTime = connectionTime;
            networkPerformanceModel.ttfb = totalTime;
            networkPerformanceModel.contentTime = downloadTime;
            networkPerformanceModel.latency = firstPackageTime;
            networkPerformanceModel.requestHeaderCount = requestHeaderCount;
            networkPerformanceModel.requestBodyCount = requestBodyCount;
            networkPerformanceModel.responseHeaderCount = responseHeaderCount;
            networkPerformanceModel.responseBodyCount = responseBodyCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
