/*
 * Runs module initialization off the calling thread. initAsync submits a task to MyAsyncTask that
 * hands this module, the method name "onInit" and the Context to ModuleInvoker, and logs the start
 * time, thread id and end time around that call. Modules are attached beforehand with addModule,
 * and the singleton is built lazily through a holder class.
 */
package com.ximalaya.ting.android.car.carbusiness;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.carbusiness.util.ModuleInvoker;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

public class AsyncBusinessModule extends BaseModule {
    private static String tag = "AsyncBusinessModule";

    private AsyncBusinessModule(){

    }

    private static class InstanceHolder {
        static final AsyncBusinessModule instance = new AsyncBusinessModule();
    }

    public static AsyncBusinessModule getInstance() {
        return AsyncBusinessModule.InstanceHolder.instance;
    }

    public void initAsync(Context context){
        // Logging the thread id lets the log show which thread ran onInit, and the two timestamps
        // give its duration.
        MyAsyncTask.execute(()-> {
            Log.w(tag, "MyAsyncTask start: " + System.currentTimeMillis());
            Log.w(tag, "MyAsyncTask thread: " + Thread.currentThread().getId());
            ModuleInvoker.invoke(this, "onInit", new Class[]{Context.class}, new Object[]{context});
            Log.w(tag, "MyAsyncTask end: " + System.currentTimeMillis());
        });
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
