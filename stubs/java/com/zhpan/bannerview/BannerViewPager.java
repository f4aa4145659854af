// Stand-in for io.github.zhpanvip:bannerviewpager (not served on Maven Central): a ViewPager2 that
// shows the adapter's pages and turns them every interval while auto-play is on. The indicator and
// corner settings are kept but not drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    /** The banner's manager under the name callers reach it by; its a() holds the indicator options. */
    public final Manager g = new Manager();

    public static final class Manager {
        private final IndicatorOptions options = new IndicatorOptions();

        public IndicatorOptions a() {
            return options;
        }
    }

    /** Indicator options set directly by callers (kept, not drawn, like the indicator setters). */
    public static final class IndicatorOptions {
        public int d;
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int interval = 3000;
    private boolean autoPlay = true;
    /**
     * Steps one page at a time and wraps from the last page to the first with a plain
     * setCurrentItem, so the pager scrolls back across every page. The library instead loops
     * endlessly, and it pauses auto-play while the banner is touched, which this stub does not do.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (autoPlay && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.pageClickListener = pageClickListener;
        viewPager.setAdapter(adapter);
        return this;
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * The radius is ignored here; the library clips the banner's corners to it.
     */
    public BannerViewPager<T> setRoundCorner(int radius) {
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderHeight(int height) {
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) {
            adapter.pageClickListener = listener;
        }
        return this;
    }

    public void create(List<T> data) {
        refreshData(data);
    }

    public void refreshData(List<T> data) {
        if (adapter == null) {
            return;
        }
        adapter.data.clear();
        if (data != null) {
            adapter.data.addAll(data);
        }
        adapter.notifyDataSetChanged();
        removeCallbacks(turn);
        if (autoPlay && adapter.getItemCount() > 1) {
            postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
