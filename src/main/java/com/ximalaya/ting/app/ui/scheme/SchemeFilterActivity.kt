/*
 * Forwards an incoming URL-scheme link to another screen and then closes itself. Both onCreate and
 * onNewIntent lead to handleIntent, which reads the activity's current intent. Routing depends on
 * GlobalVariable.splashLaunched: when it is set, the link goes straight to ReactActivity with no
 * transition animation. Otherwise it goes to SplashActivity in a new task that replaces the
 * existing one. After dispatching, the activity is passed to ActivityStackManager and finished on
 * both branches, so it never stays on screen.
 */
package com.ximalaya.ting.app.ui.scheme

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.app.ui.splash.SplashActivity
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.navigate

/**
 * 接收URL Scheme
 */
class SchemeFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        XMLog.d("SchemeFilterActivity", "entry onCreate, taskId: $taskId, isTaskRoot: $isTaskRoot")
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        XMLog.d("SchemeFilterActivity", "entry onNewIntent, taskId: $taskId, isTaskRoot: $isTaskRoot")
        super.onNewIntent(intent)
        // handleIntent reads the activity's intent property, so it must be replaced first; without
        // this, the data URI from the original launch would be forwarded again instead of the new
        // one.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        XMLog.d("SchemeFilterActivity", "handleIntent, data: ${intent.data}")
        // A fresh Intent is built and only the data URI is copied into it, so the incoming
        // intent's action, extras and flags are not passed on to the target screen.
        val newIntent = Intent()
        newIntent.data = intent.data

        // 判断应用是否已启动
        if (GlobalVariable.splashLaunched) {
            XMLog.d("SchemeFilterActivity", "应用已启动，处理scheme")
            // The app has already passed its splash screen, so the link goes to ReactActivity in
            // the current task; the no-animation flag hides the hop through this activity.
            newIntent.setClass(this@SchemeFilterActivity, ReactActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            navigate(newIntent)
        } else {
            XMLog.d("SchemeFilterActivity", "应用未启动，跳转SplashActivity")
            newIntent.setClass(this@SchemeFilterActivity, SplashActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed to
            // start SplashActivity on an emptied task for the cold-start path.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            navigate(newIntent)
        }
        // This call runs after navigate on either branch, because this activity is still the
        // context used to start the target.
        ActivityStackManager.getInstance().popActivityToStack(this@SchemeFilterActivity)
        finish()
    }

    /**
     * 强制将Activity拉到前台
     */
    private fun bringActivityToForeground(activity: Activity) {
        try {
            // 检查权限
            if (checkSelfPermission(Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                // 使用ActivityManager将任务移到前台（需要特殊权限）
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
                XMLog.d("SchemeFilterActivity", "使用moveTaskToFront将Activity拉到前台")
            } else {
                XMLog.w("SchemeFilterActivity", "没有REORDER_TASKS权限，使用Intent方式")
                useIntentToBringToFront(activity)
            }
        } catch (e: Exception) {
            XMLog.e("SchemeFilterActivity", "moveTaskToFront失败: ${e.message}")
            useIntentToBringToFront(activity)
        }
    }

    /**
     * 使用Intent方式将Activity拉到前台（备选方案）
     */
    private fun useIntentToBringToFront(activity: Activity) {
        try {
            val intent = Intent(activity, activity.javaClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            XMLog.d("SchemeFilterActivity", "使用Intent将Activity拉到前台")
        } catch (e: Exception) {
            XMLog.e("SchemeFilterActivity", "Intent方式也失败: ${e.message}")
        }
    }

    /**
     * 在ActivityStackManager中查找已存在的ReactActivity实例
     */
    private fun findExistingReactActivity(): ReactActivity? {
        val activityStack = ActivityStackManager.getInstance().stack
        for (activity in activityStack) {
            if (activity is ReactActivity && !activity.isFinishing) {
                return activity
            }
        }
        return null
    }
}
