/*
 * Keeps a view sitting just above the soft keyboard by moving it up with translationY as the
 * keyboard insets change, and hides it once it is pushed mostly out of its parent. Ordinary inset
 * changes reach onApplyWindowInsets, which also runs after each global layout, and that method
 * runs a short ObjectAnimator toward a computed target. During a system keyboard animation,
 * onPrepare, onStart, onProgress and onEnd drive the view instead, sharing mStartTranslation,
 * mEndTranslation and mSystemAnimation. onResume and onPause must bracket the host's lifecycle,
 * since they add and remove the layout listener and restore the activity's soft input mode.
 */
package com.ximalaya.ting.app.agent.keyboard

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.util.Property
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.ximalaya.ting.base.utils.log.XMLog

/**
 * The init block registers this object on the view as both its insets animation callback and its
 * insets listener; CONTINUE_ON_SUBTREE keeps passing the animation events on to the view's
 * children.
 */
class KeepAboveInputMethod(private val view: View) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE),
        OnApplyWindowInsetsListener, ViewTreeObserver.OnGlobalLayoutListener {

    private var mStartTranslation = 0f
    private var mAnimator: ObjectAnimator? = null
    /**
     * This is the target of the current move, and animate also uses it to skip repeat requests for
     * the same target.
     */
    private var mEndTranslation = 0f
    /**
     * This is non-null from onPrepare to onEnd of a keyboard animation; while it is set,
     * onApplyWindowInsets does not start its own animator.
     */
    private var mSystemAnimation: WindowInsetsAnimationCompat? = null
    private var isAdded = false
    private var isResumed = false
    /**
     * When false, the view can still be hidden but is never made VISIBLE again.
     */
    private var enable = true

    private fun animate(start: Float, end: Float) {
        // Inset dispatches repeat on every global layout, so an unchanged target must not restart
        // the animator.
        if (end == mEndTranslation) {
            return
        }

        mAnimator?.pause()
        mAnimator?.cancel()

        mStartTranslation = start
        mEndTranslation = end

        // The setter goes through setTranslation, so clamping and the visibility check run on
        // every animated frame.
        val animator = ObjectAnimator.ofFloat(
                this, object : Property<KeepAboveInputMethod, Float>(Float::class.java, "translation") {

            override fun get(`object`: KeepAboveInputMethod): Float {
                return view.translationY
            }

            override fun set(`object`: KeepAboveInputMethod, value: Float) {
                `object`.setTranslation(value)
            }
        }, mStartTranslation, mEndTranslation)

        animator.duration = DURATION
        mAnimator = animator
        dLog("start animate:$start to $end")
        animator.start()
    }

    /**
     * Returns how far the keyboard reaches above the system bar inset, as a non-positive offset;
     * as a side effect, it also switches the window's soft input mode.
     */
    private fun calculateTranslate(insets: WindowInsetsCompat?): Float {
        if (insets == null) {
            dLog("calculateTranslate: insets is null, returning 0")
            return 0f
        }
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarsBottom = systemBarsInsets.bottom
        val imeBottom = imeInsets.bottom
        // For example, a 48px nav bar and an 800px keyboard give min(48 - 800, 0) = -752, moving
        // the view up 752px; with no keyboard it gives min(48, 0) = 0.
        val result = minOf(systemBarsBottom - imeBottom, 0).toFloat()
        
        // 检测键盘状态并切换输入模式
        val isKeyboardShowing = imeBottom > 0
        setInputModeForKeyboard(isKeyboardShowing)
        
        dLog("calculateTranslate: systemBottom=$systemBarsBottom, imeBottom=$imeBottom, result=$result, keyboardShowing=$isKeyboardShowing")
        return result
    }

    private fun dLog(message: String) {
        XMLog.d(TAG, message)
    }

    /**
     * This is captured only on the first keyboard show and is never reset, so every restore
     * returns to that first value.
     */
    private var originalInputMode: Int? = null
    /**
     * Tracks the last seen keyboard state so that the mode changes only when the state flips.
     */
    private var keyboardVisible = false
    
    /**
     * 根据键盘状态切换 Activity 输入模式
     * 键盘弹出时使用 ADJUST_RESIZE 模式让系统调整 windowSize，
     * 键盘收起时恢复原始模式
     */
    private fun setInputModeForKeyboard(isShowing: Boolean) {
        val activity = (view.context as? Activity) ?: return
        val window = activity.window ?: return
        
        if (isShowing && !keyboardVisible) {
            // 键盘弹出：切换到 adjustResize 模式
            if (originalInputMode == null) {
                // Reading the mode only while it is still unset keeps the adjustResize value set
                // below from ever being saved as the original.
                originalInputMode = window.attributes.softInputMode
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            keyboardVisible = true
            dLog("setInputModeForKeyboard: switched to adjustResize")
        } else if (!isShowing && keyboardVisible) {
            // 键盘收起：恢复原始模式
            restoreOriginalInputMode()
            keyboardVisible = false
            dLog("setInputModeForKeyboard: restored original mode")
        }
    }
    
    /**
     * 恢复 Activity 原始输入模式
     */
    private fun restoreOriginalInputMode() {
        val activity = (view.context as? Activity) ?: return
        val window = activity.window ?: return
        // If the keyboard was never seen, nothing was saved and the window is left untouched.
        originalInputMode?.let {
            window.setSoftInputMode(it)
            dLog("restoreOriginalInputMode: restored to $it")
        }
    }

    private fun setTranslation(newTranslation: Float) {
        // Positive values are clamped to 0, so the view can only move up from its laid-out place.
        val translation = if (newTranslation >= 0.0) 0.0f else newTranslation
        dLog("setTranslation:$translation, viewHeight:${view.height}")

        view.translationY = translation

        // 高度未知时保持可见，被推出 80% 以上时隐藏
        val visibility = if (view.height > 0 && !(translation > -view.height * 0.8f)) View.GONE else View.VISIBLE
        dLog("setVisibility: ${if (visibility == View.VISIBLE) "VISIBLE" else "GONE"}")

        setVisibility(visibility)
    }

    private fun setVisibility(visibility: Int) {
        dLog(
                "setVisibility called: enable=$enable, requestedVisibility=${if (visibility == View.VISIBLE) "VISIBLE" else "GONE"}, " +
                        "currentVisibility=${if (view.visibility == View.VISIBLE) "VISIBLE" else "GONE"}"
        )

        // Only VISIBLE is blocked; GONE and INVISIBLE still apply while disabled.
        if (!enable && visibility == View.VISIBLE) {
            dLog("setVisibility: blocked by enable=false")
            return
        }

        if (view.visibility != visibility) {
            view.visibility = visibility
            dLog("setVisibility: changed to ${if (visibility == View.VISIBLE) "VISIBLE" else "GONE"}")
            // The exposure trace fires only on a real change to VISIBLE, not on every frame.
            if (visibility == View.VISIBLE) {
                trace()
            }
        } else {
            dLog("setVisibility: no change needed")
        }
    }

    /**
     * Logs an exposure only when the host is resumed and the view is visible; it is called from
     * onResume and on each change to VISIBLE.
     */
    private fun trace() {
        if (!isResumed) {
            return
        }

        if (view.visibility != View.VISIBLE) {
            return
        }

        dLog("曝光上报")
    }

    fun enable(enable: Boolean) {
        this.enable = enable
    }

    init {
        ViewCompat.setWindowInsetsAnimationCallback(view, this)
        ViewCompat.setOnApplyWindowInsetsListener(view, this)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        dLog("onApplyWindowInsets: mSystemAnimation=${mSystemAnimation != null}")

        if (mSystemAnimation == null) {
            // Uses the window's root insets instead of the dispatched insets argument.
            val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
            val calculateTranslate = calculateTranslate(rootWindowInsets)
            dLog("onApplyWindowInsets: targetTranslate=$calculateTranslate, currentTranslationY=${view.translationY}")
            animate(view.translationY, calculateTranslate)
        }
        // 不消费 insets，继续向下分发
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)
        // Only keyboard animations matter; the view snaps to the end value that onStart computed.
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            dLog("onEnd")
            setTranslation(mEndTranslation)
            // Clearing this lets onApplyWindowInsets drive the view again.
            mSystemAnimation = null
        }
    }

    override fun onGlobalLayout() {
        dLog("onGlobalLayout")
        // The returned insets are not used; requestApplyInsets leads to a fresh
        // onApplyWindowInsets after each layout pass.
        ViewCompat.getRootWindowInsets(view)
        ViewCompat.requestApplyInsets(view)
    }

    fun onPause() {
        dLog("onPause")
        if (!isAdded) {
            return
        }
        val observer: ViewTreeObserver? = view.viewTreeObserver
        observer?.removeOnGlobalLayoutListener(this)
        isAdded = false
        isResumed = false
        
        // 恢复 Activity 原始输入模式
        restoreOriginalInputMode()
        // This is reset so that the next keyboard show switches to adjustResize again.
        keyboardVisible = false
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
            // Stops the self-driven animator so it does not fight the system animation frames.
            mAnimator?.cancel()
            mSystemAnimation = animation
            mStartTranslation = view.translationY
            
            // 如果当前是 GONE，先设为 INVISIBLE 以便参与动画
            // 后续 onProgress 或 onEnd 会根据 translation 决定最终可见性
            if (view.visibility == View.GONE) {
                // INVISIBLE gets past the enable check, so this also happens while disabled.
                setVisibility(View.INVISIBLE)
            }
            
            dLog("onPrepare:$mStartTranslation")
        }
        super.onPrepare(animation)
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        val systemAnimation = mSystemAnimation ?: return insets
        // Frames from other animations, or frames after this one has finished, are ignored.
        if (!runningAnimations.contains(systemAnimation)) {
            return insets
        }
        dLog("onProgress:${systemAnimation.interpolatedFraction}")
        val startTranslation = mStartTranslation
        val offset = mEndTranslation - startTranslation
        // For example, start 0, end -600 and fraction 0.5 give -300.
        setTranslation(systemAnimation.interpolatedFraction * offset + startTranslation)
        return insets
    }

    fun onResume() {
        dLog("onResume")
        // Guarded by isAdded, so repeated calls do not register the listener twice.
        if (isAdded) {
            return
        }
        val observer: ViewTreeObserver? = view.viewTreeObserver
        observer?.addOnGlobalLayoutListener(this)
        isAdded = true
        isResumed = true
        trace()
    }

    override fun onStart(animation: WindowInsetsAnimationCompat, bounds: WindowInsetsAnimationCompat.BoundsCompat): WindowInsetsAnimationCompat.BoundsCompat {
        if (animation == mSystemAnimation) {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val arr = IntArray(2);
            // With no parent, mEndTranslation keeps its earlier value.
            val parent = view.parent as View? ?: return super.onStart(animation, bounds)
            parent.getLocationInWindow(arr);
            // End is the visible frame bottom minus the parent's bottom in the window; for
            // example, bottom 1200, parent top 400 and height 1600 give 1200 - 1600 - 400 = -800.
            mEndTranslation = (rect.bottom - parent.measuredHeight - arr[1]).toFloat()
            dLog("onStart:$mEndTranslation")
        }
        return super.onStart(animation, bounds)
    }

    companion object {
        /**
         * Duration in milliseconds for the self-driven animator only; keyboard animations set
         * their own timing.
         */
        private const val DURATION: Long = 160
        private const val TAG = "KeepAboveInputMethod"
    }
}
