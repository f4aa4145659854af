/*
 * Provides app-wide helpers: the top Activity, running a task on the main thread, the registered
 * Application, and an explore switch that the getter and setter keep in one preferences file under
 * one key.
 */
package com.ximalaya.ting.android.xmtrace.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.trace.TraceManager2;
import app.util.CurrentActivity;
import common.ThreadHub;

public class AppUtils {
    /**
     * 获取当前进程的栈顶Activity
     *
     * 该方法不一定能返回所要的那个Activity, 只适用于某些一定能拿到栈顶Activity的场合
     */
    public static Activity getTopActivity() {
        return CurrentActivity.getCurrentActivity();
    }

    public static void toastMsg(Context context,String msg){
    }

    /**
     * Null tasks are ignored; on the main thread the task runs before this method returns, while
     * from any other thread it is only queued.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null)
            return;
        // 已在主线程时直接执行，否则投递到主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadHub.mainHandler.post(runnable);
        }
    }

    public static Application getApp() {
        return ThreadHub.registeredOn;
    }

    public static boolean getExploreSwitch() {
        Context context = TraceManager2.InstanceHolder.instance.context;
        // With no context the switch reads as off, but when a context exists and nothing was ever
        // saved it reads as on, because the default below is true.
        if (context == null)
            return false;
        SharedPreferences prefs = context.getSharedPreferences("trace_config", Context.MODE_PRIVATE);
        return prefs.getBoolean("EXPLORE_SWITCH_KEY", true);
    }

    public static void saveExploreSwitch(boolean canStart) {
        Context context = TraceManager2.InstanceHolder.instance.context;
        if (context == null)
            return;
        SharedPreferences prefs = context.getSharedPreferences("trace_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("EXPLORE_SWITCH_KEY", canStart);
        // apply updates the in-memory preferences at once and writes to disk later, so
        // getExploreSwitch sees the new value immediately.
        editor.apply();
    }

}
