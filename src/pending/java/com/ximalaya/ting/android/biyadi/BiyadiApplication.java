/*
 * Application subclass that re-applies resources through a reflective call at startup and after
 * each configuration change. Once the base application is created, it initialises the widget
 * providers and sets the image placeholder color from a resource.
 */
package com.ximalaya.ting.android.biyadi;

import android.app.Application;
import android.content.res.Configuration;

import com.ximalaya.ting.android.car.CarApplication;
import com.ximalaya.ting.android.car.base.utils.ResUtils;
import com.ximalaya.ting.android.car.image.config.ImageConfig;
import com.ximalaya.ting.android.opensdk.player.service.e_2;

import java.lang.reflect.Method;

import d.b.a.a_2;

public class BiyadiApplication extends CarApplication {
    /**
     * Looks up Application's public no-argument updateResources method by reflection and runs it
     * on this instance; if the lookup or the call throws, the stack trace is printed and the
     * caller carries on.
     */
    private void refreshResources() {
        try {
            Method m = Application.class.getMethod("updateResources");
            m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshResources();
        // The placeholder color is read again here so it follows the resources in effect after the
        // change.
        ImageConfig.placeholderColor = ResUtils.getColor(2131034241);
    }

    @Override
    public void onCreate() {
        refreshResources();
        a_2.a(this);
        super.onCreate();

        BaseWidgetProvider.init(this);
        ImageConfig.placeholderColor = ResUtils.getColor(2131034241);
        e_2.a(this).a(false);
    }
}
