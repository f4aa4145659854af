/*
 * Text view that moves a single left or right compound drawable and its text together toward the
 * middle of the view. onDraw measures the text, adds the drawable's intrinsic width and the
 * padding between them, and shifts the canvas by half of the space that is left.
 */
package com.ximalaya.ting.app.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class DrawableCenterTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onDraw(canvas: Canvas) {
            val drawables = compoundDrawables
            //取drawableLeft
            val drawableLeft = drawables[0]
            val drawableRight = drawables[2]
            val textWidth: Float
            //得到text字体的水平长度
            textWidth = paint.measureText(text.toString())
        // Example: width 300, text 100, drawable 24, drawable padding 8, left and right padding 10
        // each. bodyWidth is 132 and the shift is (300-132-20)/2 = 74.
        if (drawableLeft != null) {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            val drawableWidth = drawableLeft.intrinsicWidth
            //计算 : 控件长度 — 文字长度 — 图片长度 — 间距长度
            val bodyWidth = textWidth + drawableWidth + compoundDrawablePadding
            val start = width - bodyWidth
            if (start > 0) {
                canvas.translate(((width - bodyWidth - paddingRight - paddingLeft) / 2), 0f)
            }
        }
        if (drawableRight != null) {
            // With END gravity the content sits at the right edge, so the shift goes left. If both
            // drawables are present, the two shifts cancel and END gravity applies.
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            val drawableWidth = drawableRight.intrinsicWidth
            //计算 : 控件长度 — 文字长度 — 图片长度 — 间距长度
            val bodyWidth = textWidth + drawableWidth + compoundDrawablePadding
            val start = width - bodyWidth
            if (start > 0) {
                canvas.translate(-((width - bodyWidth - paddingRight - paddingLeft) / 2), 0f)
            }
        }
        if (drawableLeft == null && drawableRight == null) {
            // Setting gravity inside onDraw only starts a new layout when the value actually
            // changes.
            gravity = Gravity.CENTER
        }
        super.onDraw(canvas)
    }
}
