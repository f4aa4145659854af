/*
 * Module start-up runs in a fixed order. The proxy gets the base context first, then its onCreate,
 * then the foreground steps run one by one and hold up onCreate on the main thread. The background
 * steps run one after another on a single new thread, and each step's returned string is logged as
 * it finishes.
 */
package com.ximalaya.ting.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.base.app.ActivityLifecycleCallbacksImpl;
import com.ximalaya.ting.base.app.ApplicationLoadModuleProxy;
import com.ximalaya.ting.base.theme.ThemePreference;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Application 基类：把 attachBaseContext / onCreate / onTerminate 分发给 ServiceLoader 找到的各
 * ApplicationLifecycle 模块，onCreate 时登记 ActivityLifecycleCallbacksImpl（Activity 栈、前后台）、恢复保存的日夜模式，在主线程依次执行
 * 各模块的 initOnForeground 步骤，在后台线程依次执行 initOnBackground 步骤；并保存全局可用的 context /
 * application / instance 和启动时间。
 */
public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    public static Context context;

    public static Application application;

    public static BaseApplication instance;

    /** 进程启动（attachBaseContext）时间，毫秒 */
    public static long appStartTime;

    private final ApplicationLoadModuleProxy mLoadModuleProxy = new ApplicationLoadModuleProxy();

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The start time is taken before any module runs, so later timings can include all of
        // their attach and create work.
        appStartTime = System.currentTimeMillis();
        // Until onCreate replaces it with the application itself, getContext returns this bare
        // base context.
        context = base;
        mLoadModuleProxy.onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        context = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        ThemePreference.INSTANCE.recoverMode(this);
        mLoadModuleProxy.onCreate(this);
        runSteps(mLoadModuleProxy.initOnForeground(this));
        final List<Function0<String>> backgroundSteps = mLoadModuleProxy.initOnBackground(this);
        // The background list is built on the main thread; only running its steps moves off it,
        // and onCreate does not wait for them to finish.
        new Thread(() -> runSteps(backgroundSteps), "app-init-background").start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mLoadModuleProxy.onTerminate(this);
    }

    private static void runSteps(List<Function0<String>> steps) {
        for (Function0<String> step : steps) {
            Log.i(TAG, step.invoke());
        }
    }
}
