/*
 * Draws the shaped image first and then lays a shared mask bitmap over it, so that only the parts
 * under the mask's opaque pixels stay visible. The mask is decoded once for the whole class.
 * onSizeChanged sets the rectangle that onDraw stretches the mask into. When closeMaskMode is
 * true, both steps are skipped and the plain image shows.
 */
package com.ximalaya.ting.app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.BaseApplication

class AlbumCoverImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {


    /**
     * DST_IN keeps the image already drawn only where the mask has alpha, and scales the image's
     * alpha by the mask's.
     */
    private val mPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }
    init {
        // A hardware layer gives the view its own offscreen buffer, so DST_IN is applied to the
        // image alone and not to whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private var mRect: Rect = Rect()

    private var mLastColor = 0
    private var mWidth = 0
    private var mHeight = 0

    /**
     * Setting this does not invalidate the view or update mRect.
     */
    var closeMaskMode = false

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (closeMaskMode) {
            return
        }
        // mRect starts as an empty Rect, so if every size change happened while the mask was off,
        // the mask is drawn into a zero-sized area.
        sMaskBitmap?.let { maskBitmap ->
            canvas?.drawBitmap(maskBitmap, null, mRect, mPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (closeMaskMode) {
            return
        }
        mWidth = width
        mHeight = height
        mRect = Rect(0, 0, mWidth, mHeight)
        invalidate()
    }

    companion object {
        private val sMaskBitmap: Bitmap? =
            ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.host_icon_album_clothes)?.toBitmap()
    }
}
