/*
 * Front end for network flow monitoring, built around the shared a_2.b.a instance. init calls
 * a(app) on it and continues only if its flag a is true. Under its lock, init reads urlMergeNum,
 * keeps a live flow_upload HandlerThread in its c_2 field, and registers the b.b_2.a collector
 * once. release and a disabled config both call a() on the instance; initForDebugger calls
 * release, then a(app).
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.h4;
import com.ximalaya.ting.android.car.sdk.obfuscation.j4;
import com.ximalaya.ting.android.car.sdk.obfuscation.k5;
import com.ximalaya.ting.android.car.sdk.obfuscation.r2;
import com.ximalaya.ting.android.car.sdk.obfuscation.u2;

import java.util.List;
import java.util.Map;

public class ApmFlowModule {
    public ApmFlowModule() {
    }

    public void initForDebugger(Application app, u2 moduleLogger) {
        if (app == null || moduleLogger == null) {
            return;
        }
        release(app);
        // On this path, a() always runs before a(app).
        a_2.b.a.a(app);
    }

    public r2 connectDebugger(r2 iModuleDebugger) {
        return null;
    }

    /**
     * A disabled config releases the module and returns here, before the setup below. The locked
     * section stops early only at the flag check.
     */
    public void init(Application app, ModuleConfig config, boolean isDebug, u2 moduleLogger) {
        if (config == null || app == null || moduleLogger == null) {
            return;
        }
        if (!config.isEnable()) {
            a_2.b.a.a();
            return;
        }
        a_2 iNetFlowManager = a_2.b.a;
        iNetFlowManager.a(app);
        synchronized (iNetFlowManager) {
            if (!iNetFlowManager.a) {
                return;
            }
            try {
                Map<String, List<String>> customSettings = config.getCustomSettings();
                if (customSettings != null && customSettings.size() > 0) {
                    List<String> countSet = customSettings.get("urlMergeNum");
                    if (countSet != null && countSet.size() > 0) {
                        String countStr = countSet.get(0);
                        if (!TextUtils.isEmpty(countStr)) {
                            // Non-numeric text throws NumberFormatException, which the catch below
                            // logs; the thread setup still runs afterward.
                            Integer.valueOf(countStr);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or finished thread is replaced and a live one is kept, so repeated init
            // does not start a second thread.
            if (iNetFlowManager.c_2 == null || !iNetFlowManager.c_2.isAlive()) {
                iNetFlowManager.c_2 = new HandlerThread("flow_upload");
                iNetFlowManager.c_2.start();
                new Handler(iNetFlowManager.c_2.getLooper());
            }
            // The lock is already held, so this nested block re-enters it without blocking.
            synchronized (iNetFlowManager) {
                if (k5.b(iNetFlowManager.b_3)) {
                    ((c.b) null).a.a(iNetFlowManager.b_3);
                }
            }
            b flowCollector = b.b_2.a;
            Context context = iNetFlowManager.b_3;
            // The collector's flag a makes registration run once. A null context skips it and
            // leaves the flag false, so a later init can retry.
            if (context != null && !flowCollector.a) {
                flowCollector.a = true;
                j4.a(context);
                // 注册网络监听
                h4 networkWatcher = h4.a_2.a;
                // The contains check stops the listener from being added twice to the watcher's
                // list.
                if (!networkWatcher.c.contains(flowCollector.b)) {
                    networkWatcher.c.add(flowCollector.b);
                }
            }
        }
    }

    /**
     * A null application is ignored.
     */
    public void release(Application application) {
        if (application == null) {
            return;
        }
        a_2.b.a.a();
    }

    public String getModuleName() {
        return "flow";
    }

    public void saveData(Map<String, Object> data) {
        // do nothing
    }
}
