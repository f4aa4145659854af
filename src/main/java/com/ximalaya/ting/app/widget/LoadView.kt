/*
 * Shows a looping text animation. A linear two-second ValueAnimator repeats without end, and its
 * update listener picks a string from the progress and invalidates. onDraw then paints that
 * string. The animator starts when the view becomes visible and is cancelled when the view is
 * hidden or detached.
 */
package com.ximalaya.ting.app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.ximalaya.ting.app.R

/**
 * 自定义加载view
 *
 */
class LoadView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint()
    private val mPath = Path()
    private var mTextStr = ""
    /**
     * Progress runs from 0 to 1 on each cycle and only decides which of the four strings is drawn.
     */
    private val mAnimator = ValueAnimator.ofFloat(0f, 1f)

    init {
        mPaint.color = ContextCompat.getColor(context, R.color.main_style)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = 5f
        mPaint.isAntiAlias = false
        mPaint.textAlign = Paint.Align.CENTER
        mAnimator.duration = 2000
        mAnimator.repeatCount = ValueAnimator.INFINITE
        mAnimator.repeatMode = ValueAnimator.RESTART
        mAnimator.interpolator = LinearInterpolator()
        // 更新文字
        mAnimator.addUpdateListener { animator ->
            val floatValue = animator.animatedValue as Float
            // Thresholds are tested from the highest down. For example, 0.6 fails the 0.75 test
            // and matches 0.5, so it shows the two-character string. Any value below 0.25 shows
            // the full four-character string.
            when {
                floatValue >= 0.75f -> {
                    mTextStr = "示例应"
                }
                floatValue >= 0.5f -> {
                    mTextStr = "示例"
                }
                floatValue >= 0.25f -> {
                    mTextStr = "示"
                }
                else -> {
                    mTextStr = "示例应用"
                }
            }
            // Needed on every frame because onDraw only reads mTextStr and is not otherwise
            // triggered by the animator.
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mPath.reset()
        // The path runs along the top edge. With centered alignment, an hOffset of half the width
        // centers the text, and the vOffset of half the height pushes it down to mid-height. The
        // paint's STROKE style draws the glyphs as outlines.
        mPath.moveTo(0f, 0f)
        mPath.lineTo(width.toFloat(), 0f)
        canvas?.drawTextOnPath(mTextStr, mPath, width / 2f, height / 2f, mPaint)
    }

    override fun onDetachedFromWindow() {
        mAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * This also fires when an ancestor's visibility changes, so the animation stops whenever the
     * view stops being shown. Calling start again restarts the cycle from 0.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            mAnimator.start()
        } else {
            mAnimator.cancel()
        }
    }
}
