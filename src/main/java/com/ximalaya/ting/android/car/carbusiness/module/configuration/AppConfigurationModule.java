/*
 * Keeps static copies of the app's uiMode and orientation and exposes a single shared instance.
 * init seeds both values from the context's current Configuration. applyConfiguration is called on
 * each configuration change to refresh them and to set uiModeChanged, so callers can tell whether
 * the latest change touched uiMode. init should run first, or the first comparison is made against
 * zero and reports a change.
 */
package com.ximalaya.ting.android.car.carbusiness.module.configuration;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;

/**
 * 监听的Configuration改变事件
 */
public class AppConfigurationModule extends BaseModule {
    private static int uiMode;
    /**
     * uiMode是否发生了改变，例如在Day、Night模式之间切换<br/>
     * 此Flag会在Configuration改变事件后，除uiMode外其它属性发生变化时为false<br/>
     * 仅在uiMode发生变化时为true
     */
    public static boolean uiModeChanged;
    private static int orientation;

    public static void applyConfiguration(Configuration config) {
        // Reset before comparing so the flag describes only this call; a change that touches only
        // orientation leaves it false.
        uiModeChanged = false;
        // uiMode holds both the night bits and the UI type bits, so a change to either counts as a
        // uiMode change.
        if (uiMode != config.uiMode) {
            uiMode = config.uiMode;
            Log.d(AppConfigurationModule.class.getSimpleName(), "wmtest " + "update uiMode->" + uiMode + " uiMode&mask->" + (uiMode & Configuration.UI_MODE_NIGHT_MASK));
            uiModeChanged = true;
        }
        if (orientation != config.orientation) {
            orientation = config.orientation;
            Log.d(AppConfigurationModule.class.getSimpleName(), "wmtest " + "update screenOrientation->" + orientation);
        }
    }

    /**
     * The holder class delays building the instance until getInstance first runs, and class
     * initialization guarantees it is built once.
     */
    private static final class InstanceHolder {
        final static AppConfigurationModule instance = new AppConfigurationModule();
    }

    public static AppConfigurationModule getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void init(Context context) {
        // Clears any flag left from earlier calls, so the baseline set here starts with no
        // reported change.
        uiModeChanged = false;
        uiMode = context.getResources().getConfiguration().uiMode;
        Log.d(AppConfigurationModule.class.getSimpleName(), "init uiMode->" + uiMode + " uiMode&mask->" + (uiMode & Configuration.UI_MODE_NIGHT_MASK));
        orientation = context.getResources().getConfiguration().orientation;
        Log.d(AppConfigurationModule.class.getSimpleName(), "init screenOrientation->" + orientation);
    }

    @Override
    public void release() {

    }
}
