/*
 * Forwards application lifecycle events to ModuleInvoker by method name, on the calling thread.
 * initialize passes "onInit" with the Context, handleLowMemory passes "onLowMemory" and
 * handleRelease passes "onRelease" with no arguments, and handleTrimMemory passes "onTrimMemory"
 * with the level. Modules must be attached with addModule before these calls, and the singleton is
 * built lazily through a holder class.
 */
package com.ximalaya.ting.android.car.carbusiness;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.carbusiness.util.ModuleInvoker;

/**
 * description: 业务逻辑的Module
 */
public class BusinessModule extends BaseModule {

    private static String tag = "BusinessModule";

    private BusinessModule(){

    }

    private static class InstanceHolder {
        static final BusinessModule instance = new BusinessModule();
    }

    public static BusinessModule getInstance() {
        return InstanceHolder.instance;
    }

    public void initialize(Context context) {
        Log.w(tag, "initialize start: " + System.currentTimeMillis());
        ModuleInvoker.invoke(this, "onInit", new Class[]{Context.class}, new Object[]{context});
        Log.w(tag, "initialize end: " + System.currentTimeMillis());
    }

    public void handleLowMemory() {
        ModuleInvoker.invoke(this, "onLowMemory", new Class[]{}, new Object[]{});
    }

    public void handleRelease(){
        ModuleInvoker.invoke(this, "onRelease", new Class[]{}, new Object[]{});
    }

    /**
     * The parameter type is declared as int.class, not Integer.class, while the level itself is
     * boxed into the Object array.
     */
    public void handleTrimMemory(int level) {
        ModuleInvoker.invoke(this, "onTrimMemory", new Class[]{int.class}, new Object[]{level});
    }

    public void addModule(BaseModule module) {
        addChain(module);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void release() {
    }
}
