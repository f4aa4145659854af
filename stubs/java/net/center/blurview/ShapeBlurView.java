// Stand-in for the ShapeBlurView library view (not served): a plain View that keeps the blur settings its callers set; it draws no blur.
package net.center.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBlurView extends View {
    /** Blur shape mode. */
    public int n;
    /** Corner radii: top left, top right, bottom right, bottom left. */
    public final float[] s = new float[4];
    /** Overlay colour. */
    public int b;
    /** Blur radius. */
    public float c;
    /** Set when a setting changed and the blur must be redone. */
    public boolean e;

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corner radii changed. */
    public void a() {
        e = true;
    }
}
