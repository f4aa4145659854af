/*
 * Builds a square album cover composite inside a RelativeLayout. It holds an optional CD image
 * pinned right, the shaped cover image over it, and a small shaped label at the top left; a
 * play-count pill and a badge are added only when requested. Init reads the XML attributes and
 * adds the children in that order, so later children draw on top. After the first measure, a
 * one-shot pre-draw callback runs updateSize, which derives square sizes from the measured size.
 * The setCover and setLabel overloads then fill the images, mostly through asynchronous Coil
 * requests that target the views.
 */
package com.ximalaya.ting.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont
import net.center.blurview.ShapeBlurView

private const val TAG = "MultipleShapeableImageV"

class MultipleShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(
    context, attrs
) {
    /**
     * horizontal is 0 and vertical is 1. They are read only through getHorizontal, getVertical and
     * the initial value of mOrientation.
     */
    private var horizontal: Int = 0
    private val vertical: Int = 1

    private val mCoverImageView: ShapeableImageView
    private val mLabelImageView: ShapeableImageView
    private var mBadgeTextView: TextView? = null

    /**
     * When true, init adds a CD image behind the cover. The same flag also decides the cover's
     * closeMaskMode.
     */
    private var mCDStyle = true
    /**
     * Horizontal room, in pixels, left for the CD to the right of the cover. A value of 0 (the
     * default) makes updateSize compute it once as 13.7% of the measured width, or of the height
     * in landscape, and keep that value afterwards.
     */
    private var mCDViewVisibleWidth = 0f
    /**
     * Stays null when cdStyle is false, which is why every later access is null-safe.
     */
    private var mCDView: ImageView? = null
    /**
     * Set at the end of init and cleared by the first onMeasure, so updateSize is scheduled only
     * once per instance.
     */
    private var needReMeasure = false
    private var mOrientation = horizontal

    /**
     * Created by the first non-empty setPlayCount call. The two lateinit text views below are
     * assigned in that same branch, before anything reads them.
     */
    private var mPlayCountLayout: ViewGroup? = null
    private lateinit var mPlayCountLabel: TextView
    private lateinit var mPlayCount: TextView

    /**
     * Replaces the view's whole shape model with one built from a shape appearance style plus an
     * overlay style. Callers pass 0 when no overlay is wanted.
     */
    private fun setupShapeAppearanceModel(
        shapeImageView: ShapeableImageView,
        @StyleRes shapeAppearanceResId: Int,
        @StyleRes shapeAppearanceOverlayResId: Int
    ) {
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context, shapeAppearanceResId, shapeAppearanceOverlayResId
        ).build()
        shapeImageView.shapeAppearanceModel = shapeAppearanceModel
    }

    init {
        // The TypedArray is recycled right after the last read, so every attribute read must stay
        // above the recycle call.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.MultipleShapeImageView, 0, 0
        )
        val label = a.getDrawable(R.styleable.MultipleShapeImageView_srcLabel)
        // Label height falls back to the px_38 dimension. updateSize later overrides it with a
        // seventh of the cover side once the view is measured.
        val defLabelHeight = resources.getDimension(dimen.px_38)
        val labelHeight = a.getDimension(R.styleable.MultipleShapeImageView_labelHeight, defLabelHeight)
        val labelShapeAppearance = a.getResourceId(
            R.styleable.MultipleShapeImageView_shapeAppearanceLabel,
            R.style.roundLabelRadius_small
        )
        val labelShapeAppearanceOverlay = a.getResourceId(
            R.styleable.MultipleShapeImageView_shapeAppearanceOverlayLabel,
            0
        )
        val cover = a.getDrawable(R.styleable.MultipleShapeImageView_srcCover)
        val coverShapeAppearance = a.getResourceId(
            R.styleable.MultipleShapeImageView_shapeAppearanceCover,
            R.style.roundCoverRadius_small
        )
        val coverShapeAppearanceOverlay = a.getResourceId(
            R.styleable.MultipleShapeImageView_shapeAppearanceOverlayCover,
            0
        )

        mCDStyle = a.getBoolean(R.styleable.MultipleShapeImageView_cdStyle, true)
        mCDViewVisibleWidth = a.getDimension(R.styleable.MultipleShapeImageView_cdWidth, 0f)
        a.recycle()

        // cd view
        if (mCDStyle) {
            mCDView = ImageView(context).apply {
                id = generateViewId()
                adjustViewBounds = true
            }
            mCDView?.let { cdView ->
                val imageLoader = cdView.context.imageLoader
                // The CD artwork is loaded through Coil and sized to the view. Hardware bitmaps
                // are allowed exactly when GlobalVariable.lowPerformance is true, the same rule
                // every Coil request in this class uses.
                val request = ImageRequest.Builder(cdView.context)
                    .data(R.drawable.img_cd_track)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(cdView))
                    .target(cdView)
                    .crossfade(true)
                    .build()
                imageLoader.enqueue(request)
            }
            mCDView?.scaleType = ImageView.ScaleType.FIT_END
            // Uses the full parent height and is pinned right; -1 is RelativeLayout's TRUE value.
            // This places the CD on the right edge, behind the cover.
            val cdParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                addRule(ALIGN_PARENT_RIGHT, -1)
            }
            addView(mCDView, cdParams)
        }

        // cover
        mCoverImageView = AlbumCoverImage(context).apply {
            id = generateViewId()
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            closeMaskMode = !mCDStyle
        }
        if (cover != null) {
            mCoverImageView.setImageDrawable(cover)
        }
        setupShapeAppearanceModel(mCoverImageView, coverShapeAppearance, coverShapeAppearanceOverlay)

        // RelativeLayout converts these plain MarginLayoutParams into its own params on addView,
        // margins included. The right margin keeps mCDViewVisibleWidth of the CD visible. The
        // WRAP_CONTENT width is provisional until updateSize sets a square size.
        val coverParams = MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT,
            MarginLayoutParams.MATCH_PARENT
        ).apply {
            setMargins(0, 0, mCDViewVisibleWidth.toInt(), 0)
        }
        // Added after the CD image, so the cover is drawn above it.
        addView(mCoverImageView, coverParams)

        // label
        mLabelImageView = ShapeableImageView(context)
        mLabelImageView.scaleType = ImageView.ScaleType.FIT_START
        if (label != null) {
            mLabelImageView.setImageDrawable(label)
        }
        setupShapeAppearanceModel(mLabelImageView, labelShapeAppearance, labelShapeAppearanceOverlay)

        // With no layout rules the label sits at the top left. Being the last child added in init,
        // it draws over the cover.
        addView(
            mLabelImageView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                labelHeight.toInt()
            )
        )
        needReMeasure = true
    }

    /**
     * Works from the measured size of this layout. In landscape the side is the full height; in
     * portrait it is the width minus the CD room. Example in portrait with width 400 and no
     * cdWidth attribute: CD room is 400 × 0.137 = 54.8, the side is 400 − 54 = 346, cover and CD
     * become 346 × 346, and the label height is 346 / 7 ≈ 49. Assigning layoutParams requests a
     * new layout, so these sizes take effect on the next pass.
     */
    private fun updateSize() {
        var wh = measuredHeight
        if (ScreenUtil.isLandscape()) {
            if (mCDStyle && mCDViewVisibleWidth == 0f) {
                mCDViewVisibleWidth = measuredHeight * 0.137f
            }
        } else {
            if (mCDStyle && mCDViewVisibleWidth == 0f) {
                mCDViewVisibleWidth = measuredWidth * 0.137f
            }
            wh = measuredWidth - mCDViewVisibleWidth.toInt()
        }

        val coverParams = mCoverImageView.layoutParams as (MarginLayoutParams)
        coverParams.width = wh
        coverParams.height = wh
        coverParams.marginEnd = mCDViewVisibleWidth.toInt()
        mCoverImageView.layoutParams = coverParams

        val cdParams = mCDView?.layoutParams
        // Does nothing when there is no CD view, because both the params and the assignment are
        // null-safe.
        cdParams?.height = wh
        cdParams?.width = wh
        mCDView?.layoutParams = cdParams

        val labelParams = mLabelImageView.layoutParams as (LayoutParams)
        // Label height is a seventh of the cover side, truncated to whole pixels.
        labelParams.height = (wh / 7.0f).toInt()
        mLabelImageView.layoutParams = labelParams
    }

    fun getHorizontal(): Int {
        return horizontal
    }

    fun getVertical(): Int {
        return vertical
    }

    /**
     * The listener removes itself before calling updateSize, so it runs once, just before the
     * first draw. Later size changes do not rerun updateSize, because needReMeasure is never set
     * again. Returning true lets the frame draw, and the params assigned by updateSize trigger a
     * further layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        XMLog.d(TAG, "onMeasure: $measuredWidth x $measuredHeight")
        if (needReMeasure) {
            needReMeasure = false
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    updateSize()
                    return true
                }
            })
        }
    }

    /**
     * Only logs the new size; the children are resized by updateSize, not here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        XMLog.d(TAG, "onSizeChanged: $w : $h")
    }

    /**
     * 为shapeImageView设置全新的形状
     */
    fun setShapeAppearanceCover(
        @StyleRes shapeAppearanceResId: Int,
        @StyleRes shapeAppearanceOverlayResId: Int = 0
    ) {
        // The overlay defaults to 0. The new model replaces the one built in init from the XML
        // attributes.
        setupShapeAppearanceModel(mCoverImageView, shapeAppearanceResId, shapeAppearanceOverlayResId)
    }

    /**
     * 为label设置全新的形状
     */
    fun setShapeAppearanceLabel(
        @StyleRes shapeAppearanceResId: Int,
        @StyleRes shapeAppearanceOverlayResId: Int = 0
    ) {
        setupShapeAppearanceModel(mLabelImageView, shapeAppearanceResId, shapeAppearanceOverlayResId)
    }


    /**
     * Any id of 0 or below clears the label instead of loading a drawable. The drawable is set
     * synchronously, not through Coil.
     */
    fun setLabel(@DrawableRes drawableId: Int) {
        if (drawableId > 0) {
            mLabelImageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        } else {
            mLabelImageView.setImageDrawable(null)
        }
    }

    /**
     * Loads asynchronously into the label. Unlike the cover loaders, this request sets no
     * placeholder or error drawable.
     */
    fun setLabel(labelUrl: String?) {
        val imageLoader = mLabelImageView.context.imageLoader
        val request = ImageRequest.Builder(mLabelImageView.context)
            .data(labelUrl)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(mLabelImageView))
            .target(mLabelImageView)
            .crossfade(true)
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * Sets the bitmap directly, without Coil; null clears the label.
     */
    fun setLabel(labelBmp: Bitmap?) {
        mLabelImageView.setImageBitmap(labelBmp)
    }

    fun setCover(coverUrl: String?) {
        // A null or empty URL is only logged. The request is still enqueued with that value, so
        // the outcome is left to Coil and its error drawable.
        if (coverUrl.isNullOrEmpty()) {
            XMLog.e(TAG, "cover url is invalid!")
        }
        val imageLoader = mCoverImageView.context.imageLoader
        // The shared placeholder drawable covers both the loading and the failure state.
        val request = ImageRequest.Builder(mCoverImageView.context)
            .data(coverUrl)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(mCoverImageView))
            .target(mCoverImageView)
            .crossfade(true)
            .placeholder(R.drawable.image_cover_placeholder)
            .error(R.drawable.image_cover_placeholder)
            .build()
        imageLoader.enqueue(request)
    }

    fun setCover(coverUri: Uri?) {
        // A null Uri is only logged, and the request is still sent with it.
        if (coverUri == null) {
            XMLog.e(TAG, "cover uri is invalid!")
        }
        val imageLoader = mCoverImageView.context.imageLoader
        val request = ImageRequest.Builder(mCoverImageView.context)
            .data(coverUri)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(mCoverImageView))
            .target(mCoverImageView)
            .crossfade(true)
            .placeholder(R.drawable.image_cover_placeholder)
            .error(R.drawable.image_cover_placeholder)
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * Even a ready bitmap goes through Coil, so it is resized to the view and crossfaded like the
     * URL and Uri cases.
     */
    fun setCover(coverBmp: Bitmap) {
        val imageLoader = mCoverImageView.context.imageLoader
        val request = ImageRequest.Builder(mCoverImageView.context)
            .data(coverBmp)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(mCoverImageView))
            .target(mCoverImageView)
            .crossfade(true)
            .placeholder(R.drawable.image_cover_placeholder)
            .error(R.drawable.image_cover_placeholder)
            .build()
        imageLoader.enqueue(request)
    }

    fun setCover(@DrawableRes drawableId: Int) {
        // Ids of 0 or below are only logged and leave the current cover unchanged. Drawable loads
        // use no placeholder.
        if (drawableId > 0) {
            val imageLoader = mCoverImageView.context.imageLoader
            val request = ImageRequest.Builder(mCoverImageView.context)
                .data(drawableId)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(mCoverImageView))
                .target(mCoverImageView)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
        } else {
            XMLog.e(TAG, "cover drawable is invalid!")
        }
    }

    /**
     * Null or empty text hides the pill, and does nothing if the pill was never built. The first
     * non-empty call builds the pill once: an icon label and the count text inside a
     * RelativeLayout aligned to the cover's bottom. Later calls only make it visible and change
     * the count text.
     */
    fun setPlayCount(text: String?) {
        if (text.isNullOrEmpty()) {
            if (mPlayCountLayout != null) {
                mPlayCountLayout?.visibility = View.GONE
            }

        } else {
            if (mPlayCountLayout == null) {
                // The icon view is built first and given a generated id, because the count view
                // and the blur background refer to that id in their rules.
                mPlayCountLabel = TextView(context).apply {
                    id = generateViewId()
                    setPadding(resources.getDimension(dimen.px_8).toInt(), 0, 0, 0)
                    val params = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    layoutParams = params
                    setTextColor(ColorStateList.valueOf(Color.WHITE))
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimen.px_22)
                    )
                    iconfont(R.string.icon_play)
                }

                mPlayCount = TextView(context).apply {
                    id = generateViewId()
                    setPadding(
                        0, 0, resources
                            .getDimension(dimen.px_8)
                            .toInt(), 0
                    )
                    val params = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        // Places the count to the right of the icon view, using the px_4 dimension
                        // as the gap.
                        addRule(RelativeLayout.RIGHT_OF, mPlayCountLabel.id)
                        marginStart = resources.getDimension(dimen.px_4).toInt()
                    }
                    layoutParams = params
                    setTextColor(ColorStateList.valueOf(Color.WHITE))
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(dimen.px_22)
                    )
                }

                // Aligned to the cover's bottom edge, with the px_12 dimension as the margin on
                // every side. It has no horizontal rule, so it sits at the left.
                val parent = RelativeLayout(context).apply {
                    val params = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        val sideMargin = resources.getDimension(dimen.px_12).toInt()
                        setMargins(sideMargin, sideMargin, sideMargin, sideMargin)
                        addRule(
                            RelativeLayout.ALIGN_BOTTOM,
                            mCoverImageView.id
                        )
                    }
                    layoutParams = params
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(
                        resources.getDimension(dimen.px_8).toInt(),
                        resources.getDimension(dimen.px_4).toInt(),
                        resources.getDimension(dimen.px_8).toInt(),
                        resources.getDimension(dimen.px_4).toInt()
                    )
                }
                mPlayCountLayout = parent

                // Low-performance devices get a static background drawable. Otherwise a blur view
                // is layered behind the two texts.
                if (GlobalVariable.lowPerformance) {
                    mPlayCountLayout?.background = ContextCompat.getDrawable(context, R.drawable.shape_play_count_bg)
                } else {
                    val blurView = ShapeBlurView(context, null)
                    // corner radii of the blur shape
                    val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f)
                    context.applicationContext
                    cornerRadii[0] = 50f
                    cornerRadii[1] = 50f
                    cornerRadii[3] = 50f
                    cornerRadii[2] = 50f
                    val overlayColor = Color.parseColor("#FFFFFF")
                    // Each property below is written only when it differs from its current value.
                    // needInvalidate records whether anything changed, so invalidate runs at most
                    // once.
                    var needInvalidate = false
                    if (blurView.n != 0) {
                        blurView.n = 0
                        needInvalidate = true
                    }
                    val currentRadii = blurView.s
                    if (currentRadii[0] != cornerRadii[0] || currentRadii[1] != cornerRadii[1] ||
                        currentRadii[2] != cornerRadii[2] || currentRadii[3] != cornerRadii[3]
                    ) {
                        currentRadii[0] = cornerRadii[0]
                        currentRadii[1] = cornerRadii[1]
                        currentRadii[3] = cornerRadii[3]
                        currentRadii[2] = cornerRadii[2]
                        blurView.a()
                        needInvalidate = true
                    }
                    // -1 leaves the overlay color unchanged
                    if (overlayColor != -1 && blurView.b != overlayColor) {
                        blurView.b = overlayColor
                        needInvalidate = true
                    }
                    // blur radius
                    if (blurView.c != 25f) {
                        blurView.c = 25f
                        blurView.e = true
                        needInvalidate = true
                    }
                    if (needInvalidate) {
                        blurView.invalidate()
                    }
                    // Height comes from the px_36 dimension. The left and right rules stretch the
                    // blur from the icon's left edge to the count's right edge.
                    val blurParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        context.resources.getDimension(dimen.px_36).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_LEFT, mPlayCountLabel.id)
                        addRule(RelativeLayout.ALIGN_RIGHT, mPlayCount.id)
                    }
                    // Added before the two texts, so it is drawn beneath them.
                    mPlayCountLayout?.addView(blurView, blurParams)
                }
                mPlayCountLayout?.addView(mPlayCountLabel)
                mPlayCountLayout?.addView(mPlayCount)
                // Added after the cover and label, so the pill is drawn over them. It uses the
                // layout params set on it when it was built.
                addView(mPlayCountLayout)
            }

            mPlayCountLayout?.visibility = View.VISIBLE
            // Runs on every non-empty call, so the count text is refreshed even when the pill
            // already exists.
            mPlayCount.text = text
        }
    }

    /**
     * 角标
     */
    @SuppressLint("UnsafeOptInUsageError", "ResourceType")
    @Deprecated("UI design changed, don't use this method")
    fun setUpdateBadge(text: Int = 0) {
        // The badge layout is inflated into this view on first use only. Its text view is looked
        // up once and then cached.
        if (mBadgeTextView == null) {
            inflate(context, R.layout.view_album_badge, this)
            mBadgeTextView = findViewById<View>(R.id.tv_album_badge) as TextView
        }
        when {
            // Counts above 99 show 99+, 1 to 99 show the number, and 0 or less (the default) hide
            // the badge. For example, 150 shows 99+ and 7 shows 7.
            text > 99 -> {
                mBadgeTextView?.text = "99+"
                mBadgeTextView?.visibility = View.VISIBLE
            }
            text > 0 -> {
                mBadgeTextView?.text = text.toString()
                mBadgeTextView?.visibility = View.VISIBLE
            }
            else -> {
                mBadgeTextView?.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TAG = "MultipleShapeableImageV"
    }
}
