/*
 * Works out which process the code is running in and caches the answer. getProcessName first calls
 * ActivityThread through reflection. If that leaves the name null, it scans ActivityManager's
 * running processes for the current pid, and the result is kept in currentProcessName.
 * isMainProcess and isCarSDKProcess compare that name with the package name, with or without the
 * ":xmplayer" suffix, and store their Boolean so later calls never look again. appContext prefers
 * the live application context and falls back to the context field.
 */
package com.ximalaya.ting.base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.log.XMLog

object ProcessUtils {

    private const val TAG = "ProcessUtils"
    private const val ACTIVITY_THREAD = "android.app.ActivityThread"
    private const val CURRENT_ACTIVITY_THREAD = "currentActivityThread"
    private const val GET_PROCESS_NAME = "getProcessName"

    var context: Context = BaseApplication.getContext().applicationContext

    private var currentProcessName: String? = null

    private fun getProcessName(): String? {
        try {
            // A non-empty cached name skips both lookups. A null or empty one is looked up again
            // on every call.
            if (!TextUtils.isEmpty(currentProcessName)) {
                return currentProcessName
            }
            try {
                val activityThread =
                    ReflectUtils.invokeMethod(ACTIVITY_THREAD, CURRENT_ACTIVITY_THREAD)
                // The !! throws if the reflective call returns null. The catch below absorbs that,
                // and the ActivityManager path then runs.
                currentProcessName = ReflectUtils.invokeMethod(activityThread!!, GET_PROCESS_NAME) as String?
                XMLog.d(TAG, "getProcessName from ActivityThread: $currentProcessName")
            } catch (e: Throwable) {//通过 ActivityThread 反射获取进程名，捕获 Throwable 以覆盖 Error
                XMLog.e(TAG, "getProcessName error!", e)
            }


            if (currentProcessName == null) {
                val context = appContext()
                var proInfo: ActivityManager.RunningAppProcessInfo? = null
                val pid = Process.myPid()
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // If several entries share the pid, the last one wins. No match leaves the name
                // null.
                for (appProcess in activityManager.runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        proInfo = appProcess
                    }
                }
                if (proInfo != null) {
                    currentProcessName = proInfo.processName
                }
            }
        } catch (e: Exception) {
            XMLog.e(TAG, "getProcessName error", e)
        }

        return currentProcessName
    }

    private fun appContext(): Context {
        return BaseApplication.getContext().applicationContext ?: context
    }

    private var isCarSDKProcess: Boolean? = null
    private var isMainProcess: Boolean? = null

//获取当前进程id
    fun getPid(): Int {
        return Process.myPid()
    }

    fun isCarSDKProcess(): Boolean? {
        if (isCarSDKProcess == null) {
            val applicationContext = appContext()
            val p = getProcessName()
            // For package "pkg", only a process named "pkg:xmplayer" gives true. A null name
            // compares false, and that false is cached too.
            isCarSDKProcess = TextUtils.equals(p, applicationContext.packageName + ":xmplayer")

            XMLog.d(TAG, "isCarSDKProcess $isCarSDKProcess processName: $p")
        }
        return isCarSDKProcess
    }

    fun isMainProcess(): Boolean? {
        if (isMainProcess == null) {
            val applicationContext = appContext()
            val p = getProcessName()
            isMainProcess = TextUtils.equals(p, applicationContext.packageName)

            XMLog.d(TAG, "isMainProcess $isMainProcess processName: $p")
        }
        return isMainProcess
    }
}
