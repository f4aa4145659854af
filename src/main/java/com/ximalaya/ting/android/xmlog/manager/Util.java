/*
 * These are static helpers for the log manager. One finds the calling process's name by matching
 * its pid in the running-process list, one checks whether the app's debuggable flag is set, and
 * one tests whether a string holds only digits.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.List;

public class Util {

    /**
     * The name of the calling process, or "" when the system does not list it.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager != null ? manager.getRunningAppProcesses() : null;
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // This is reached when the ActivityManager is unavailable, the list is null, or no entry
        // has this pid.
        return "";
    }

    public static boolean isApkInDebug(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure while reading the application info is treated as not debuggable.
            return false;
        }
    }

    public static boolean isNumber(String str) {
        // A null or empty string gives false. No sign or decimal point is accepted, so "-1" and
        // "2.5" both give false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
