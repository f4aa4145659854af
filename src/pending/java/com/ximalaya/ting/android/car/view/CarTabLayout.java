/*
 * Material TabLayout that builds one custom-view tab per string and keeps it in step with an
 * optional ViewPager. Callers set data, initial position, background and callback through chained
 * setters, then call build(), which recreates the tabs, styles the initial one and wires up the
 * pager listener and itself as the tab listener. Highlighting is done by hand: onTabSelected and
 * onTabUnselected recolor each tab's text view, while selectPosition records the styled tab and
 * vpSelectPosition the last pager page, so each side can ignore the echo of the other's change.
 * Landscape uses fixed, centered tabs with a background; portrait scrolls with none.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.opensdk.model.R;

import java.util.List;

@Deprecated
public class CarTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    private ViewPager mViewPager;
    private List<String> mDatas;
    private Context mContext;
    /**
     * Drawable put behind the selected tab's text; defaults to the mode icon read once when the
     * view is created.
     */
    private int mSelectedBgId = CarModeModule.getInstance().getModeIcon();
    /**
     * Index of the tab currently styled as selected, -1 when none; onTabSelected skips a tab
     * already at this index.
     */
    private int selectPosition = -1;
    /**
     * Last page index seen on or set on the pager, so onPageSelected can ignore a page the tab
     * strip itself just moved to.
     */
    private int vpSelectPosition = -1;
    //默认、初始 选择的位置
    private int originSelectPosition = 0;

    private OnTabSelect mOnTabSelect;

    private int backgroundRes = R.drawable.car_ic_background;

    public CarTabLayout(Context context) {
        super(context);
        init(context);
    }

    public CarTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setSelectedTabIndicator(null);
        setTabIndicatorFullWidth(true);
        setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public CarTabLayout bindViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        return this;
    }

    /**
     * Reads mDatas, originSelectPosition and backgroundRes, so the setters must be called first.
     * With null or empty data no tabs are added, but the delayed select and both listeners are
     * still set up.
     */
    public void build() {
        removeAllTabs();
        if (DeviceUtils.isLandscape()) {
            setTabMode(TabLayout.MODE_FIXED);
            setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                Tab tab = newTab();
                tab.setTag(i);
                tab.setCustomView(2131427663);
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.text)).setText(mDatas
                        .get(i));
                    ((TextView) tab.getCustomView().findViewById(R.id.text)).setText(mDatas
                        .get(i));

                }
                addTab(tab);
            }

            // Styles the initial tab directly, before this layout registers itself as its own tab
            // listener at the end of build.
            onTabSelected(getTabAt(originSelectPosition));
        }
        // Select the initial tab again after a short delay
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Tab tab = getTabAt(originSelectPosition);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 200);

        // Cleared after the direct styling so the delayed select is not skipped: with
        // selectPosition at -1, selecting a tab that is already selected still reaches
        // onTabSelected through onTabReselected, because its position differs from -1.
        selectPosition = vpSelectPosition = -1;
        //ViewPage滑动监听
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (i == vpSelectPosition) {
                        return;
                    }
                    vpSelectPosition = i;
                    // The pager path has to unstyle the old tab itself; getTabAt(-1) yields null,
                    // which onTabUnselected ignores.
                    onTabUnselected(getTabAt(selectPosition));
                    Tab tab = getTabAt(i);
                    if (tab != null) {
                        tab.select();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        setBackgroundResource(DeviceUtils.isLandscape() ? backgroundRes
            : 0);
        addOnTabSelectedListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isLandscape()) {
            setTabMode(TabLayout.MODE_FIXED);
            setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Re-select the current tab after a configuration change
        if (selectPosition > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tab tab = getTabAt(selectPosition);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }, 200);
        }
        setBackgroundResource(DeviceUtils.isLandscape() ? backgroundRes
            : 0);
    }

    @Override
    public void onTabReselected(Tab tab) {
        // Re-applies the selected styling when TabLayout already counts the tab as selected but
        // selectPosition points elsewhere, as it does after the reset to -1 in build.
        if (tab.getPosition() != selectPosition) {
            onTabSelected(tab);
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Guards against a null from getTabAt, tabs without a custom view, and repeats of the tab
        // that is already styled.
        if (tab == null
            || tab.getCustomView() == null
            || tab.getPosition() == selectPosition
        ) {
            return;
        }

        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);

        //选中。
        textView.setTextColor(ResourceUtils.getColor(
            R.color.car_text_color_on_main_color));
        textView.setBackgroundResource(mSelectedBgId);
        textView.setAlpha(1);
        if (mViewPager != null) {
            // Recorded before setCurrentItem so the resulting onPageSelected returns early instead
            // of unstyling this tab; false makes the pager jump without animation.
            vpSelectPosition = tab.getPosition();
            mViewPager.setCurrentItem(tab.getPosition(), false);
        }

        this.selectPosition = tab.getPosition();
        // The callback fires only for tabs that pass the guards above, so repeats of the current
        // tab are not reported.
        if (mOnTabSelect != null) {
            mOnTabSelect.onIndexSelect(selectPosition);
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        // Restores the unselected look: secondary text color, 60% alpha and no background.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.text);

        //未选中
        textView.setTextColor(getResources().getColor(R.color.car_text_color_secondary));
        textView.setAlpha(0.6f);
        textView.setBackgroundResource(0);
    }

    /**
     * Overload that takes a resource id and only stores it; it is applied on the next build or
     * configuration change, and only in landscape.
     */
    public CarTabLayout setBackground(int res) {
        this.backgroundRes = res;
        return this;
    }

    public CarTabLayout setData(List<String> datas) {
        this.mDatas = datas;
        return this;
    }

    public CarTabLayout setOnIndexSelectCallBack(OnTabSelect onTabSelect) {
        this.mOnTabSelect = onTabSelect;
        return this;
    }

    public CarTabLayout setOriginSelectPosition(int position) {
        this.originSelectPosition = position;
        return this;
    }

    /**
     * Affects tabs styled after the call; a tab that is already highlighted keeps its old
     * drawable.
     */
    public CarTabLayout setSelectedBgId(int id) {
        this.mSelectedBgId = id;
        return this;
    }

    public interface OnTabSelect {

        void onIndexSelect(int position);
    }
}
