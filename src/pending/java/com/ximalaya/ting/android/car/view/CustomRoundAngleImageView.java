/*
 * An image view that clips what it draws to a rectangle with curved corners, using a fixed pixel
 * radius read from a dimension resource. onLayout records the view's size, and onDraw builds the
 * clip path from that size before the image is drawn, so nothing is clipped before the first
 * layout.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ResUtil;

/**
 * ImageView that clips its content to rounded corners.
 */
public class CustomRoundAngleImageView extends androidx.appcompat.widget.AppCompatImageView {

    float width, height;
    /**
     * Corner radius in pixels, read once when the view is constructed.
     */
    int radiu = ResUtil.getDimensionPixelSize(R.dimen.height_4);

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // clipPath needs software rendering before API 18
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Small views are drawn without clipping; width and height stay 0 until onLayout runs, and
        // that also fails this check.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            // The path runs clockwise from the top edge, and each corner is a quadratic curve with
            // the corner point as its control; for example, at 100x60 with radius 4, the top edge
            // goes from (4,0) to (96,0) and then curves down to (100,4).
            path.moveTo(radiu, 0);
            path.lineTo(width - radiu, 0);
            path.quadTo(width, 0, width, radiu);

            path.lineTo(width, height - radiu);
            path.quadTo(width, height, width - radiu, height);
            path.lineTo(radiu, height);
            path.quadTo(0, height, 0, height - radiu);
            path.lineTo(0, radiu);
            path.quadTo(0, 0, radiu, 0);
            canvas.clipPath(path);
        }

        // Because the image is drawn after clipPath, it is confined to the path.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
}
