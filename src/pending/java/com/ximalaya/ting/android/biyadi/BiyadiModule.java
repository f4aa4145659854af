/*
 * Lazily created singleton module: init starts the config, enables the car mode gate and starts
 * support, and release stops all three in the same order.
 */
package com.ximalaya.ting.android.biyadi;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;

public class BiyadiModule extends BaseModule {

    public static BiyadiModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context appContext) {
        BiyadiConfig.start();
        CarModeGate.getInstance().enable();
        BiyadiSupport.start();
    }

    @Override
    public void release() {
        BiyadiConfig.stop();
        CarModeGate.getInstance().disable();
        BiyadiSupport.stop();
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class InstanceHolder {
        static final BiyadiModule INSTANCE = new BiyadiModule();
    }
}
