/*
 * Shows a draggable floating ball that can widen into a text bubble. The layout is picked once at
 * construction from orientation, multi-window mode, screen type and a low-performance flag. On
 * attach, stored MMKV values and the configured frequency decide whether an auto-expand is posted.
 * Expand schedules a collapse, and both animate the width of this view and its content together. A
 * touch that starts inside the inscribed circle either drags the ball by its margins and snaps it
 * to the nearest edge, or counts as a click that opens the agent dialog.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.agent.helper.AgentHelper
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ScreenType
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.common.manager.AgentConfigManager
import com.ximalaya.ting.reactnative.IRNFragment
import java.util.Calendar
import kotlin.math.pow

class FloatBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Gap left between the ball and the parent edge it snaps to after a drag.
     */
    private val edgeGap = resources.getDimensionPixelSize(BaseR.dimen.px_20)
    /**
     * Width endpoints shared by the expand and collapse animations, applied to both this view and
     * the content layout.
     */
    private val collapsedWidth = resources.getDimensionPixelSize(BaseR.dimen.px_100)
    private val expandedWidth = resources.getDimensionPixelSize(BaseR.dimen.px_280)
    /**
     * Delays in milliseconds: a shown bubble collapses after 4 s, and an eligible auto-expand
     * fires 3 s after attach.
     */
    private val autoCollapseDelay = 4000L
    private val autoExpandDelay = 3000L
    private var isDragging = false
    /**
     * True while the current gesture began inside the inscribed circle; onTouchEvent returns it,
     * so gestures starting outside are left to views underneath.
     */
    private var downInBall = false
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var autoCollapseRunnable: Runnable? = null
    private var autoExpandRunnable: Runnable? = null
    private var isExpanded = false
    private lateinit var rootView: LinearLayout
    private lateinit var textView: TextView
    /**
     * MMKV keys: first attach time, whether the ball was ever clicked through, and the time of the
     * last expand.
     */
    val AGENT_FIRST_SHOW_TIME = "agent_first_show_time"
    val AGENT_CLICK = "agent_click"
    val AGENT_LAST_SHOW_TIME = "agent_last_show_time"

    init {
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
        rootView = findViewById(R.id.floatball_content)
        textView = findViewById(R.id.tv_text)

        // Posted from onAttachedToWindow; swaps to the expanded bubble background before widening
        // and sends an exposure event with is_sug 1.
        autoExpandRunnable = Runnable {
            if (!isExpanded) {
                rootView.setBackgroundResource(R.drawable.bg_floatball_bubble_expand)
                expand()
                // 埋点
                val eventBuilder: TraceManager2.EventBuilder = TraceManager2.EventBuilder()
                eventBuilder.metaId = 68692
                eventBuilder.serviceId = "slipPage"
                eventBuilder.putProperty("is_sug", "1")
                eventBuilder.putProperty("sug", textView.text.toString())
                eventBuilder.putProperty("exploreType", "1")
                eventBuilder.send()
            }
        }

        // Acts only while collapsed and only when the host is a BaseActivity holding an
        // IRNFragment tagged reactFragment; otherwise the click does nothing.
        setOnClickListener { v ->
            if (!isExpanded) {
                (context as? BaseActivity)
                    ?.supportFragmentManager
                    ?.findFragmentByTag("reactFragment")
                    ?.let {
                        if (it is IRNFragment) {
                            AgentHelper.showAgentDialog(source = "FloatBall")

                            // Once set, this flag ends all later auto-expansion and exposure
                            // events in onAttachedToWindow.
                            if (!MMKVUtils.getBoolean(AGENT_CLICK, false)) {
                                MMKVUtils.put(AGENT_CLICK, true)
                            }
                            // 埋点
                            val eventBuilder: TraceManager2.EventBuilder =
                                TraceManager2.EventBuilder()
                            eventBuilder.click(68691, null, null)
                            eventBuilder.putProperty("currPage", "homePage")
                            eventBuilder.send()
                        }
                    }
            }
        }
    }

    private fun getLayoutResId(): Int {
        return if (ScreenUtil.isLandscape()) onBindHorizontalLayout() else onBindPortraitLayout()
    }

    private fun onBindHorizontalLayout(): Int {
        // Multi-window landscape uses the same layouts as portrait; only full-screen ultra-narrow
        // landscape gets the ultro variants.
        if (ScreenUtil.getMultiWindowMode() > 0) {
            return getLayoutByPerformance()
        } else if (ScreenUtil.getScreenType() == ScreenType.ULTRA_NARROW) {
            return if (GlobalVariable.lowPerformance) {
                R.layout.view_floatball_low_performance_ultro
            } else {
                R.layout.view_floatball_ultro
            }
        } else {
            return getLayoutByPerformance()
        }
    }

    private fun getLayoutByPerformance(): Int {
        return if (GlobalVariable.lowPerformance) R.layout.view_floatball_low_performance else R.layout.view_floatball
    }

    private fun onBindPortraitLayout(): Int {
        return if (GlobalVariable.lowPerformance) R.layout.view_floatball_low_performance else R.layout.view_floatball
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detach removes the pending collapse, so a ball reattached while still expanded needs it
        // posted again.
        if (isExpanded) {
            autoCollapseRunnable?.let { postDelayed(it, autoCollapseDelay) }
        }
        if (MMKVUtils.getLong(AGENT_FIRST_SHOW_TIME, 0) == 0L) {
            MMKVUtils.put(AGENT_FIRST_SHOW_TIME, System.currentTimeMillis())
        }
        textView.text = AgentConfigManager.getFirstText()

        // Once the ball has been clicked through, this returns before both the auto-expand and the
        // exposure event.
        if (MMKVUtils.getBoolean(AGENT_CLICK, false)) {
            return
        }
        val showDay = AgentConfigManager.getFrequency()
        val firstShowTimeMillis: Long = MMKVUtils.getLong(AGENT_FIRST_SHOW_TIME, 0)
        // Whole days by integer division, e.g. 36 hours since first show gives 1.
        val durableShowDay = (System.currentTimeMillis() - firstShowTimeMillis) / 1000 / 60 / 60 / 24
        Log.d("FloatBallView", "showDay: $showDay, durableShowDay:  $durableShowDay")
        // Auto-expand stays eligible while elapsed days do not exceed the frequency: with
        // frequency 3, anything up to 95 hours gives 3 and qualifies, while 96 hours gives 4 and
        // does not.
        if (firstShowTimeMillis == 0L || durableShowDay <= showDay) {
            val lastShowTimeMillis = MMKVUtils.getLong(AGENT_LAST_SHOW_TIME, 0)
            // At most one auto-expand per calendar day, since expand stores AGENT_LAST_SHOW_TIME
            // when it runs.
            if (lastShowTimeMillis == 0L || isDayChanged(lastShowTimeMillis)) {
                postDelayed(autoExpandRunnable!!, autoExpandDelay)
            }
        }

        // 埋点
        val eventBuilder: TraceManager2.EventBuilder = TraceManager2.EventBuilder()
        eventBuilder.metaId = 68692
        eventBuilder.serviceId = "slipPage"
        eventBuilder.putProperty("is_sug", "0")
        eventBuilder.putProperty("sug", textView.text.toString())
        eventBuilder.putProperty("exploreType", "1")
        eventBuilder.send()
    }

    /**
     * Compares year and day of year in the default time zone, so 23:59 and 00:01 the next day
     * count as different days.
     */
    private fun isDayChanged(timeMillis: Long): Boolean {
        val lastCalendar = Calendar.getInstance()
        lastCalendar.setTimeInMillis(timeMillis)
        val nowCalendar = Calendar.getInstance()
        return lastCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR) ||
            lastCalendar.get(Calendar.DAY_OF_YEAR) != nowCalendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Re-resolves the background and text color against the new configuration, keeping the
     * expanded or collapsed bubble as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        rootView.background = resources.getDrawable(
            if (isExpanded) R.drawable.bg_floatball_bubble_expand else R.drawable.bg_floatball_bubble_collapse
        )
        textView.setTextColor(resources.getColor(R.color.text_primary))
    }

    /**
     * Drops pending expand and collapse callbacks so they cannot run on a detached view;
     * onAttachedToWindow posts them again when needed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoCollapseRunnable?.let {
            removeCallbacks(it)
        }
        autoExpandRunnable?.let {
            removeCallbacks(it)
        }
    }

    /**
     * Hit test uses a circle of radius half the smaller side, centered in the view: for 100x60 the
     * radius is 30, so a down at (0,0), with squared distance 3400 against 900, is rejected.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val centerX = width / 2f
        val centerY = height / 2f
        val radius = minOf(width, height) / 2f
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if ((x - centerX).pow(2) + (y - centerY).pow(2) <= radius.pow(2)) {
                    downInBall = true
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    isDragging = false
                } else {
                    downInBall = false
                    return false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!downInBall) return false
                val dx = event.rawX - lastRawX
                val dy = event.rawY - lastRawY
                // Movement over 5 px on either axis starts a drag; until then lastRawX and
                // lastRawY stay at the down point, so small moves add up toward the threshold.
                if (!isDragging && (kotlin.math.abs(dx) > 5f || kotlin.math.abs(dy) > 5f)) {
                    isDragging = true
                }
                if (isDragging) {
                    // Position lives in the margins, so the parent must lay this view out with
                    // MarginLayoutParams; the clamp keeps the ball fully inside the parent.
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    val parent = parent as View
                    var newLeft = lp.leftMargin + dx.toInt()
                    var newTop = lp.topMargin + dy.toInt()
                    newLeft = newLeft.coerceIn(0, parent.width - width)
                    newTop = newTop.coerceIn(0, parent.height - height)
                    lp.leftMargin = newLeft
                    lp.topMargin = newTop
                    layoutParams = lp
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
            }

            // A drag ends in an edge snap; a tap counts as a click only on UP, never on CANCEL.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    autoReboundToNearestEdge()
                } else if (downInBall && event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
                isDragging = false
                downInBall = false
            }
        }
        return downInBall
    }

    /**
     * Measures from the ball's center to each parent edge and moves only along the axis of the
     * nearest one; ties go to the first match in left, right, top, bottom order. E.g. parent 1000
     * wide, ball 100 wide at leftMargin 50: left is 100 and right 900, so if top and bottom are
     * farther, leftMargin animates to edgeGap over 120 ms.
     */
    private fun autoReboundToNearestEdge() {
        val parent = parent as? View ?: return
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        // distances from the ball's center to each edge of the parent
        val left = width / 2 + lp.leftMargin
        val right = parent.width - left
        val top = height / 2 + lp.topMargin
        val bottom = parent.height - top
        val minDistance = listOf(left, right, top, bottom).minOrNull()

        var targetLeft = lp.leftMargin
        var targetTop = lp.topMargin

        when (minDistance) {
            left -> targetLeft = edgeGap
            right -> targetLeft = parent.width - width - edgeGap
            top -> targetTop = edgeGap
            bottom -> targetTop = parent.height - height - edgeGap
        }

        val startLeft = lp.leftMargin
        val startTop = lp.topMargin
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 120
        anim.addUpdateListener { va ->
            val progress = va.animatedFraction
            lp.leftMargin = (startLeft + (targetLeft - startLeft) * progress).toInt()
            lp.topMargin = (startTop + (targetTop - startTop) * progress).toInt()
            layoutParams = lp
        }
        anim.start()
    }

    /**
     * Records the expand time used by the once-per-day check, widens this view and the content
     * over 200 ms, slides the text in from 20 dp to the right, and replaces any pending collapse
     * with a new one due in 4 s.
     */
    private fun expand() {
        if (isExpanded) return
        MMKVUtils.put(AGENT_LAST_SHOW_TIME, System.currentTimeMillis())
        isExpanded = true
        textView.visibility = View.VISIBLE
        val widthAnim = ValueAnimator.ofInt(collapsedWidth, expandedWidth)
        widthAnim.duration = 200
        widthAnim.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            layoutParams = layoutParams.apply { width = value }
            rootView.layoutParams = rootView.layoutParams.apply { width = value }
        }
        widthAnim.start()
        textView.translationX = dpToPx(20f)
        textView.alpha = 0f
        textView.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(200)
            .start()

        autoCollapseRunnable?.let { removeCallbacks(it) }
        autoCollapseRunnable = Runnable { collapse() }
        postDelayed(autoCollapseRunnable, autoCollapseDelay)
    }

    /**
     * Reverses expand; the collapsed background is set only after the text fade ends, and clearing
     * the runnable stops onAttachedToWindow from scheduling another collapse.
     */
    private fun collapse() {
        if (!isExpanded) return
        isExpanded = false
        val widthAnim = ValueAnimator.ofInt(expandedWidth, collapsedWidth)
        widthAnim.duration = 200
        widthAnim.addUpdateListener { anim ->
            val value = anim.animatedValue as Int
            layoutParams = layoutParams.apply { width = value }
            rootView.layoutParams =
                rootView.layoutParams.apply { width = value }
        }
        widthAnim.start()

        textView.animate()
            .translationX(dpToPx(20f))
            .alpha(0f)
            .setDuration(200)
            .withEndAction { textView.visibility = View.GONE
                 rootView.setBackgroundResource(R.drawable.bg_floatball_bubble_collapse)}
            .start()

        autoCollapseRunnable?.let { removeCallbacks(it) }
        autoCollapseRunnable = null
    }

    /**
     * Multiplies by display density, e.g. 20 dp at density 3 gives 60 px.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }
}
