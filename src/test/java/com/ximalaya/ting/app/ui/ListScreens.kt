package com.ximalaya.ting.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.initedRouteMap
import com.therouter.setContext
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.base.widget.NoDataView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the screen a TheRouter navigation opens, as Android would: TheRouter's provider reads the
 * route map (Robolectric does not create the manifest's providers), open navigates, and the intent
 * it starts is built into its activity.
 */
fun startByRoute(app: Application, open: () -> Unit): ActivityController<out Activity> {
    // the window size a splash of an earlier test recorded in the process-wide ScreenUtil would decide
    // this screen's orientation: the screen reads this test's display, as the splash of its own process would
    ScreenUtil.setScreenRawSize(0, 0)
    Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
    // the provider keeps the first Application it saw; Robolectric makes one per test
    setContext(app)
    // as on a device, where the launcher's screen has been created and the route map read long
    // before a screen navigates (TheRouter holds navigations until its first activity is created);
    // it stays the current screen while open navigates from it, so a screen an earlier test left in
    // ActivityStackManager is not the one that starts the next
    val launcher = Robolectric.buildActivity(Activity::class.java).setup()
    var intent: Intent? = null
    try {
        waitOnMain("the route map") { initedRouteMap }
        open()
        waitOnMain("a screen starts") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
    } finally {
        launcher.pause().stop().destroy()
    }
    @Suppress("UNCHECKED_CAST")
    val screen = Class.forName(intent!!.component!!.className) as Class<out Activity>
    return Robolectric.buildActivity(screen, intent).setup()
}

/** What a list screen shows: the items of its rows laid out on the screen, and the no-data or network error view over its content if one is up. */
class ListShown(val items: List<*>, val cover: Class<*>?) {
    /** The media ids of the items, parsed. */
    val mediaIds get() = items.map { Uri.parse((it as MediaItem).mediaId) }
}

/**
 * The items of the rows the list lays out on the screen (its children with a size, inside the
 * window), of its adapter or the adapter its helper wraps, and the view covering the content.
 */
fun listShown(activity: Activity, list: Int): ListShown {
    val rows = activity.findViewById<RecyclerView>(list)
    val concat = rows.adapter as? ConcatAdapter
    val adapter = (concat?.adapters?.first() ?: rows.adapter) as BaseQuickAdapter<*, *>
    val items = (0 until rows.childCount).map { rows.getChildAt(it) }
        .filter { it.width > 0 && it.height > 0 && it.getGlobalVisibleRect(Rect()) }
        .map { rows.getChildAdapterPosition(it) }
        .filter { it != RecyclerView.NO_POSITION }
        .map { concat?.getWrappedAdapterAndPosition(it)?.let { w -> w.first to w.second } ?: (adapter to it) }
        .filter { it.first === adapter }
        .map { adapter.items[it.second] }
    val content = activity.findViewById<ViewGroup>(com.ximalaya.ting.base.R.id.layout_content)
    val cover = (0 until content.childCount).map { content.getChildAt(it) }
        .firstOrNull { (it is NoDataView || it is NetErrorView) && it.visibility == View.VISIBLE }
    return ListShown(items, cover?.javaClass)
}

/** The texts the list's rows show in their view of id name, of the rows that lay that view out with a width. */
fun namesLaidOut(activity: Activity, list: Int, name: Int): List<String> =
    activity.findViewById<RecyclerView>(list).children.mapNotNull { it.findViewById<TextView>(name) }
        .filter { it.width > 0 }.map { it.text.toString() }.toList()

/**
 * Opens a list screen by its route on the 1280x720 landscape screen the start runs on, waits for its
 * first page's answer, runs then on it and hands back what it shows.
 */
fun openList(app: Application, list: Int, then: (Activity) -> Unit = {}, open: () -> Unit): ListShown {
    RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land")
    val screen = startByRoute(app, open)
    try {
        waitOnMain("the first page") { listShown(screen.get(), list).let { it.items.isNotEmpty() || it.cover != null } }
        then(screen.get())
        return listShown(screen.get(), list)
    } finally {
        screen.pause().stop().destroy()
    }
}

/**
 * Touches its window where the view shows, as a finger does: a down and an up at the view's centre,
 * handed to the window's root (not to the view the code listens to), then runs what the touch posted.
 * Fails when the view is not laid out inside its window.
 */
fun touch(shown: View) {
    val root = shown.rootView
    val at = IntArray(2).also { shown.getLocationInWindow(it) }
    val x = at[0] + shown.width / 2f
    val y = at[1] + shown.height / 2f
    check(shown.isShown && shown.width > 0 && shown.height > 0 && x < root.width && y < root.height) {
        "not on screen: $shown at ($x, $y) in ${root.width}x${root.height}"
    }
    val time = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}
