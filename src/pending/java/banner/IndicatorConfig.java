/*
 * Sets banner indicator defaults: no loop, position and page count zero, both offsets -1000, and a
 * radius of 20 dp converted to pixels.
 */
package banner;

import android.content.res.Resources;

import com.zhpan.indicator.option.IndicatorOptions;

public final class IndicatorConfig {
    public final IndicatorOptions indicatorOptions;
    public int pageCount;
    public int slideMode;
    public boolean loop;
    public int indicatorSize;
    public int currentPosition;
    public int indicatorGravity;
    public boolean autoPlay;

    public int indicatorSpace;
    public int radius;
    public int minOffset;
    public int maxOffset;

    public IndicatorConfig() {
        loop = false;
        currentPosition = 0;
        pageCount = 0;
        indicatorOptions = new IndicatorOptions();
        float f = Resources.getSystem().getDisplayMetrics().density;
        // Rounds dp to pixels with system density: at 2.625 it is 52.5 + 0.5 = 53 px, and at 1.5
        // it is 30.5, truncated to 30.
        radius = (int) ((f * 20) + 0.5f);
        minOffset = -1000;
        maxOffset = -1000;
    }
}
