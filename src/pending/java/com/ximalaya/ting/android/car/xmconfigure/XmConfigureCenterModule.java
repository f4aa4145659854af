/*
 * Singleton module that sets up ConfigureCenter only in debug or test-environment builds and then
 * requests an update for one fixed channel name; release does nothing.
 */
package com.ximalaya.ting.android.car.xmconfigure;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.config.AppConfig;

import lib.shared.base.core.configure.ConfigureCenter;
import lib.shared.base.core.configure.error.ConfigureException;

public class XmConfigureCenterModule extends BaseModule {

    private static final String TAG = "XmConfigureCenterModule";

    public static XmConfigureCenterModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        // Returns without any setup unless AppConfig.isDebug or AppConfig.isTestEnv is true, so
        // other builds never call ConfigureCenter.
        if (!AppConfig.isDebug && !AppConfig.isTestEnv) {
            return;
        }
        Log.i(TAG, "XmConfigureCenterModule/registerModule: ");
        ConfigureCenter.getInstance().init(context, new ConfigureCallback(context));
        // update runs after init on the same ConfigureCenter instance. A ConfigureException is
        // only printed, so init still returns normally.
        try {
            ConfigureCenter.getInstance().update(context, "pc_test_channel");
        } catch (ConfigureException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
    }

    private static final class InstanceHolder {
        static final XmConfigureCenterModule INSTANCE = new XmConfigureCenterModule();
    }
}
