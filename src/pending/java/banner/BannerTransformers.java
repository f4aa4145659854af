/*
 * Holds the indicator settings and page transformers for a ViewPager2 banner. setOverlapEnabled
 * keeps exactly one overlap or scale-in transformer inside the composite by removing the previous
 * one before adding the new one.
 */
package banner;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

import app.playback.IndicatorAdapter;

public final class BannerTransformers {
    public IndicatorConfig options;
    /**
     * Field initializers run in order, so getOptions creates options here, and the adapter and the
     * field share that instance.
     */
    public final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(getOptions());
    public ViewPager2.PageTransformer pageTransformer;
    public final CompositePageTransformer compositeTransformer = new CompositePageTransformer();
    public MarginPageTransformer marginTransformer;

    public final IndicatorConfig getOptions() {
        if (options == null) {
            options = new IndicatorConfig();
        }
        return options;
    }

    public final void setOverlapEnabled(boolean overlap) {
        ViewPager2.PageTransformer oldTransformer = pageTransformer;
        if (oldTransformer != null) {
            // Removing the old transformer first stops repeated calls from stacking effects in the
            // composite.
            compositeTransformer.removeTransformer(oldTransformer);
        }
        if (overlap) {
            pageTransformer = new OverlapPageTransformer(0, 0.85f, 0.0f, 1.0f, 0.0f);
        } else {
            pageTransformer = new ScaleInTransformer();
        }
        compositeTransformer.addTransformer(pageTransformer);
    }
}
