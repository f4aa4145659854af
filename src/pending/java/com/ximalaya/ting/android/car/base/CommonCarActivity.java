/*
 * Base activity that rescales layout to a design width and sets the window's navigation and
 * full-screen flags from AppConfig, all before the base class's onCreate. It reports pause, resume
 * and destroy to the page-tracking agent. adaptTablet runs again on each configuration change and
 * records the DPI it adapted for in each orientation. Registered ActivityListener objects hear
 * configuration changes and, in car mode, every resume.
 */
package com.ximalaya.ting.android.car.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.framework.base.BaseActivity;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonCarActivity extends BaseActivity {
    /**
     * Adaptation is on unless AppConfig.skipAdapt was set when the activity instance was built.
     */
    private boolean adaptEnabled = !AppConfig.skipAdapt;
    private boolean adapted = false;
    /**
     * Density DPI last adapted in portrait and in landscape; while adapted is true, an unchanged
     * DPI lets adaptTablet skip a repeat pass.
     */
    private int verticalDpi;
    private int horizontalDpi;
    /**
     * Copy-on-write, so listeners can add or remove themselves while a notification loop is
     * iterating.
     */
    private List<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    private void adaptTablet() {
        int width = DeviceUtils.getScreenWidth();
        int height = DeviceUtils.getScreenHeight();

        // For example, 1920x1080 gives 1.78 and is not super wide, while 2560x1080 gives about
        // 2.37 and is.
        AppConfig.superWidthScreen = (float) width / (float) height >= 2.222;
        Log.w("CommonCarActivity", "adapterTablet:isSuperWidthScreen= " + AppConfig.superWidthScreen);
        float density = DeviceUtils.getDensity();
        int densityDpi = DeviceUtils.getDpi();
        Log.w("CommonCarActivity", "adapterTablet:width= " + width + ",height=" + height + ",dpi=" + densityDpi + ",density=" + density);
        if (adapted) {
            if (DeviceUtils.isPortrait()) {
                if (verticalDpi == densityDpi) {
                    Log.i("CommonCarActivity", "CommonCarActivity/adapterTablet: vertical has already adapted,return ");
                    return;
                }
            } else {
                if (horizontalDpi == densityDpi) {
                    Log.i("CommonCarActivity", "CommonCarActivity/adapterTablet: horizontal has already adapted,return ");
                    return;
                }
            }
        }
        // Smallest width in dp is taken from the shorter side: 1080 px at density 1.5 gives sw
        // 720, which is capped to 400, while 600 px at density 2 gives 300, which is kept.
        int screenWidth = Math.min(width, height);
        int sw = (int) (screenWidth / density);
        Log.w("CommonCarActivity", "adapterTablet:sw= " + sw);

        int designWidth = Math.min(sw, 400);
        Log.w("CommonCarActivity", "adapterTablet:designPx= " + designWidth);

        // Device flags then override that value in priority order and the first matching branch
        // wins; large tablets get 600, or 440 when in car mode.
        if (AppConfig.fixedDesign400) {
            designWidth = 400;
        } else if (AppConfig.tabletBig) {
            if (!DeviceUtils.isCarMode()) {
                designWidth = 600;
            } else {
                designWidth = 440;
            }
        } else if (AppConfig.wideSpecial || AppConfig.tallSpecial) {
            designWidth = 560;
        } else if (AppConfig.phoneLike || AppConfig.smallScreen || AppConfig.specialDevice) {
            designWidth = 440;
        }

        // Only tablets are rescaled; on other devices adapted stays false, so the whole
        // computation repeats on every call.
        if (DeviceUtils.isTablet()) {
            Log.w("CommonCarActivity", "adapterTablet: is tablet,adapter scale,designPx=" + designWidth);
            if (DeviceUtils.isPortrait()) {
                verticalDpi = densityDpi;
                DeviceUtils.applyDesignWidthPortrait(this, designWidth);
            } else {
                horizontalDpi = densityDpi;
                DeviceUtils.applyDesignWidth(this, designWidth);
            }
            adapted = true;
        }
    }

    /**
     * A listener that is already present is ignored, so each listener is notified once per event.
     */
    public void addListener(ActivityListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public void removeListener(ActivityListener listener) {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    /**
     * onDestroy here does not call this, so listeners hear onDestory only when it is invoked
     * directly.
     */
    public void notifyDestroy() {
        if (listeners != null && !listeners.isEmpty()) {
            for (ActivityListener activityListener : listeners) {

                activityListener.onDestory();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.w("CommonCarActivity", "CommonCarActivity/onConfigurationChanged: " + newConfig.orientation);
        // Cleared so the DPI check cannot skip, and adaptTablet recomputes for the new orientation
        // and size.
        adapted = false;
        if (adaptEnabled) {
            adaptTablet();
        }
        super.onConfigurationChanged(newConfig);
        // Listeners are told after the base class has handled the change.
        for (ActivityListener listener : listeners) {
            listener.onConfigurationChange();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (adaptEnabled) {
            adaptTablet();
        }
        if (AppConfig.hideNavigationBar) {
            // hideNavigationBar clears full screen. navBarTransparent resets visibility to 0, lays
            // content out behind the navigation bar and makes the bar transparent on Lollipop and
            // later, where setNavigationBarColor exists. Otherwise the window goes full screen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (AppConfig.navBarTransparent) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(0);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Each set flag triggers its own call in this order, so when several are set the later
        // calls run after the earlier ones; the 1160 case uses the portrait variant.
        if (AppConfig.isFeatureEnabled(AppConfig.feature380)) {
            DeviceUtils.applyDesignWidth(this, 380);
        }
        if (AppConfig.use640) {
            DeviceUtils.applyDesignWidth(this, 640);
        }
        if (AppConfig.use600) {
            DeviceUtils.applyDesignWidth(this, 600);
        }
        if (AppConfig.use1160) {
            DeviceUtils.applyDesignWidthPortrait(this, 1160);
        }
        if (AppConfig.use960) {
            DeviceUtils.applyDesignWidth(this, 960);
        }
        if (AppConfig.use578) {
            DeviceUtils.applyDesignWidth(this, 578);
        }
        if (AppConfig.use660a || AppConfig.use660b || AppConfig.use660c) {
            DeviceUtils.applyDesignWidth(this, 660);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PluginAgent.onActivityDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PluginAgent.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PluginAgent.onActivityResume(this);
        PluginAgent.setBuryPageAndLayoutTag(this, this, getWindow().getDecorView().findViewById(android.R.id.content), android.R.id.content);
        // In car mode, every resume also notifies listeners as if the configuration had changed.
        if (DeviceUtils.isCarMode()) {
            for (ActivityListener listener : listeners) {
                listener.onConfigurationChange();
            }
        }
    }

}
