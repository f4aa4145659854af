/*
 * Lifecycle entry point for the cdn monitoring module. When the module is disabled, init calls
 * g1.a().b() and stops. Otherwise it sets the flag a on the shared g1 instance under that
 * instance's lock, then passes the config to it. release makes the same b() call as a disabled
 * init.
 */
package com.ximalaya.ting.android.xmnetmonitor.cdnerror;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.car.sdk.obfuscation.g1;
import com.ximalaya.ting.android.car.sdk.obfuscation.r2;
import com.ximalaya.ting.android.car.sdk.obfuscation.u2;

import java.util.Map;

/**
 * @Description cdn错误监控组件
 */
public class ApmCdnErrorModule {
    public static final String MODULE_NAME = "cdn";


    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Returns with no effect when the application, config or logger is null; isDebug is not read.
     */
    public void init(Application application, ModuleConfig moduleConfig, boolean isDebug, u2 moduleLogger) {
        if (application == null || moduleConfig == null) {
            return;
        }
        if (moduleLogger == null) {
            return;
        }

        if (!moduleConfig.isEnable()) {
            g1.a().b();
            return;
        }
        g1 cdnErrorManager = g1.a();
        // Locking on the g1 instance orders this flag write with other code that synchronizes on
        // it; repeated init calls leave the flag true.
        synchronized (cdnErrorManager) {
            if (!cdnErrorManager.a) {
                cdnErrorManager.a = true;
            }
        }
        // Runs outside the lock, on every enabled init, after the flag is set.
        g1.a().a(moduleConfig);
    }


    public void initForDebugger(Application application, u2 iModuleLogger) {
        //do nothing
    }

    public r2 connectDebugger(r2 iModuleDebugger) {
        return null;
    }

    public void release(Application application) {
        if (application == null) {
            return;
        }
        g1.a().b();
    }

    public void saveData(Map<String, Object> data) {
        // do nothing
    }
}
