/*
 * Draws an image span with the drawable vertically centred in the line box instead of resting on
 * the baseline, for both drawable and bitmap sources.
 */
package com.tmall.wireless.vaf.virtualview.view.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * description : 文字中间的图片垂直居中
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        paint.getFontMetricsInt();
        // Centres the drawable's height in the top..bottom box, e.g. top 0, bottom 40, bounds
        // bottom 20 gives (40 - 20) / 2 + 0 = 10.
        int transY = (((bottom - top) - b.getBounds().bottom) / 2) + top;
        // Saving and restoring keeps the translation from shifting whatever is drawn on the canvas
        // after this span.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
