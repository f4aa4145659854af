/*
 * Modules form a singly linked chain through next, and each lifecycle step runs on one module and
 * then hands itself to the next module in a finally block, so a failure in one module does not
 * stop the rest. hasInit limits lowMemory and trimMemory to initialised modules. Release clears
 * hasInit so a later init runs again.
 */
package com.ximalaya.ting.android.car.base;

import android.content.Context;
import android.util.Log;

/**
 *  基础模块，定义父类
 */
public abstract class BaseModule implements ModuleLifecycle {
    /**
     * Holds the application context from the last onInit, while init itself receives the context
     * as passed in.
     */
    private Context mContext = null;
    private BaseModule next = null;
    private volatile boolean hasInit = false;

    private void onInit(Context context) {
        if (context == null) {
            throw new RuntimeException(String.format(" init %s the context parameter cannot be null", this.getClass().getCanonicalName()));
        }
        mContext = context.getApplicationContext();
        try {
            // A module that is already initialised skips init but still forwards the call down the
            // chain.
            if (!hasInit) {
                Log.d("BaseModule", this.getClass().getSimpleName() + " init");
                init(context);
            }
        } catch (Exception e) {
            Log.d("BaseModule", this.getClass().getSimpleName() + " init " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Set even when init threw, so a failed module counts as initialised and its release
            // and memory hooks still run.
            hasInit = true;
            if (next != null) next.onInit(context);
        }
    }

    private void onLowMemory() {
        // There is no catch here, so an exception from lowMemory propagates only after the finally
        // block has run the later modules.
        try {
            if (hasInit) {
                lowMemory();
            }
        } finally {
            if (next != null) next.onLowMemory();
        }
    }

    private void onRelease() {
        try {
            if (hasInit) {
                Log.d("BaseModule", this.getClass().getSimpleName() + " release");
                release();
            }
        } catch (Exception e) {
            Log.d("BaseModule", this.getClass().getSimpleName() + " release " + e.getMessage());
            e.printStackTrace();
        } finally {
            hasInit = false;
            if (next != null) next.onRelease();
        }
    }

    private void onTrimMemory(int level) {
        try {
            if (hasInit) {
                trimMemory(level);
            }
        } finally {
            if (next != null) next.onTrimMemory(level);
        }
    }


    /**
     * 链式结构，不可逆
     */
    protected void addChain(BaseModule baseModule) {
        if (baseModule == null) {
            return;
        }
        // Appending walks every node and runs this check at each one, so a module whose class
        // already appears on the chain is dropped and the chain holds at most one module per
        // class.
        if (this.getClass().getName().equals(baseModule.getClass().getName())) {
            return;
        }
        if (baseModule == this) {
            return;
        }
        // An incoming module that already heads a chain is detached and its tail re-added one
        // module at a time, so each module is checked against the existing chain.
        BaseModule cursor = baseModule.next;
        if (cursor != null) {
            baseModule.next = null;
            addChain(baseModule);
            addChain(cursor);
        }
        if (next != null) {
            next.addChain(baseModule);
        } else {
            next = baseModule;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void lowMemory() {

    }

    public void trimMemory(int level) {

    }
}
