/*
 * TabLayout that builds its tabs from a list of TabItem titles and styles the selected tab's text
 * view itself instead of drawing an indicator. It can also keep a ViewPager2 in step in both
 * directions. Callers chain the setters and must finish with build(), which recreates the tabs,
 * schedules the initial selection 200 ms later, hooks a page-change callback onto the pager and
 * registers this view as its own tab listener. selectPosition and vpSelectPosition are shared by
 * the tab callbacks and the pager callback, so each side can skip a value it already holds.
 * Orientation decides the tab mode and whether backgroundRes is shown.
 */
package com.ximalaya.ting.android.car.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.business.module.TabItem;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * @Description: tab
 */
public class CarTabLayoutM extends TabLayout implements TabLayout.c_2 {
    /**
     * Set once at class load; onTabSelected builds a join point from it for PluginAgent on every
     * call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private ViewPager2 mViewPager2;
    private int mSelectedBgId = CarModeModule.getInstance().getTabSelectedBg();
    private Context mContext;
    /**
     * Value of c() from the last tab styled as selected, also used as an index for getTabAt; -1
     * means none.
     */
    private int selectPosition = -1;
    /**
     * Last page index pushed to or reported by the pager; onPageSelected ignores a position equal
     * to it.
     */
    private int vpSelectPosition = -1;
    private int originSelectPosition = 0;
    private int backgroundRes = R.drawable.round_indicator_bg;
    /**
     * Stays false unless updateModeWhenReverse() is called; only then does changeMode switch the
     * tab mode with orientation.
     */
    private boolean mCanUpdateWhenReverse = false;
    private List<TabItem> mDatas;
    private OnTabSelect mOnTabSelect;
    /**
     * Prefix for each tab's trace data; with the default "" the trace value is just the title.
     */
    private String mTraceFrom = "";

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CarTabLayoutM.java", CarTabLayoutM.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.a("1", "onTabSelected", "com.ximalaya.ting.android.car.view.CarTabLayoutM", "com.google.android.material.tabs.TabLayout$Tab", "tab", "", "void"), 76);
    }

    public CarTabLayoutM(Context context) {
        super(context);
        init(context);
    }

    public CarTabLayoutM(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarTabLayoutM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // No indicator is drawn; the selection shows only through the text view styling in
        // onTabSelected and onTabUnselected.
        setSelectedTabIndicator(null);
        setTabIndicatorFullWidth(true);
    }

    /**
     * 设置选中背景
     */
    public CarTabLayoutM setSelectedBgId(int selectedBgId) {
        this.mSelectedBgId = selectedBgId;
        return this;
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Tracing runs before the null checks, so PluginAgent sees every call, including ones that
        // then return early.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, tab);
        PluginAgent.aspectOf().selectTab(joinPoint);
        if (tab == null || tab.a() == null) {
            return;
        }
        // Skips a tab whose c() equals selectPosition, e.g. a repeat call for 2 while 2 is
        // selected, so styling, pager move and callback happen once per change.
        if (tab.c() == selectPosition) {
            return;
        }
        TextView textView = tab.a().findViewById(R.id.text);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundResource(mSelectedBgId);
        textView.setAlpha(1);
        // vpSelectPosition is set before the pager is moved, so if onPageSelected fires for that
        // same page it returns at once instead of touching the tabs again.
        if (mViewPager2 != null) {
            vpSelectPosition = tab.c();
            mViewPager2.a(tab.c(),false);
        }
        selectPosition = tab.c();
        if (null != mOnTabSelect) mOnTabSelect.onIndexSelect(selectPosition);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (tab == null || tab.a() == null) {
            return;
        }
        TextView textView = tab.a().findViewById(R.id.text);
        if (textView == null) {
            return;
        }
        // Undoes the selected look: white text at 60% alpha and no background.
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setAlpha(0.6f);
        textView.setBackgroundResource(0);
    }

    @Override
    public void onTabReselected(Tab tabItem) {
        // Re-applies the selection only when c() no longer matches selectPosition, as after build
        // has reset it to -1.
        if (tabItem.c() != selectPosition) {
            onTabSelected(tabItem);
        }
    }

    /**
     * 设置数据
     */
    public CarTabLayoutM setData(List<TabItem> datas) {
        this.mDatas = datas;
        return this;
    }

    /**
     * 和vp绑定，可传空,空后tab本身承载点击事件
     */
    public CarTabLayoutM bindViewPager(ViewPager2 viewPager2) {
        this.mViewPager2 = viewPager2;
        return this;
    }

    /**
     * 设置tab初始的选中位置 默认为0
     */
    public CarTabLayoutM setOriginSelectPosition(int originSelectPosition) {
        this.originSelectPosition = originSelectPosition;
        return this;
    }

    /**
     * tab选中后的回调，和viewpager2绑定后可以不设置自己处理相关逻辑
     */
    public CarTabLayoutM setOnIndexSelectCallBack(OnTabSelect onTabSelect) {
        this.mOnTabSelect = onTabSelect;
        return this;
    }

    /**
     * 设置tabLayout选中后背景和是否需要有背景色
     */
    public CarTabLayoutM setBackground(int background) {
        this.backgroundRes = background;
        return this;
    }

    public CarTabLayoutM updateModeWhenReverse(){
        this.mCanUpdateWhenReverse = true;
        return this;
    }

    public CarTabLayoutM setTraceFrom(String traceFrom){
        this.mTraceFrom = traceFrom;
        return this;
    }

    /**
     * 完成必须调用完成构建
     */
    public void build() {
        // Clearing first lets build run again without doubling the tabs.
        removeAllTabs();
        changeMode();
        Log.e("sampleuser", "CarTabLayoutM/build: " + hashCode() + "start build");
        // A null or empty list leaves the strip empty and schedules no initial selection.
        if (null != mDatas && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                Tab tabItem = newTab();
                tabItem.a(Integer.valueOf(i));
                tabItem.a(R.layout.tab_view_h);
                if (tabItem.a() != null) {
                    TextView text = (TextView) tabItem.a().findViewById(R.id.text);
                    text.setText(mDatas.get(i).getTitle());
                    // Trace value is mTraceFrom plus the title, e.g. "home_" and "News" give
                    // "home_News".
                    AutoTraceHelper.bindData(text,"",mTraceFrom + mDatas.get(i).getTitle());
                }
                addTab(tabItem);
            }
            // Runs 200 ms later, after the positions below are reset and this view is added as
            // listener; an out-of-range originSelectPosition makes getTabAt return null and
            // nothing happens.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tab tabAt = getTabAt(originSelectPosition);
                    if (tabAt != null) {
                        tabAt.e();
                    }
                }
            }, 200);
        }
        // Reset on every build so the first selection on the new tabs is not skipped as a repeat
        // of an old value.
        selectPosition = -1;
        vpSelectPosition = -1;
        if (mViewPager2 != null){
            mViewPager2.a(new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Ignores a page already recorded, such as the one onTabSelected just moved
                    // the pager to.
                    if (position == vpSelectPosition){
                        return ;
                    }
                    vpSelectPosition = position;
                    // The old tab is restyled directly before e() is called on the new one; with
                    // selectPosition -1, getTabAt returns null and onTabUnselected returns early.
                    onTabUnselected(getTabAt(selectPosition));
                    Tab tab = getTabAt(position);
                    if (tab != null){
                        tab.e();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        }
        // backgroundRes is shown in landscape only; portrait gets no background.
        setBackgroundResource(DeviceUtil.isLandscape() ? backgroundRes : 0);
        addOnTabSelectedListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeMode();
        // Only for selectPosition above 0 is e() run again on the selected tab 200 ms after the
        // mode change; tab 0 and no selection (-1) are left as they are.
        if (selectPosition > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Tab tabAt = getTabAt(selectPosition);
                    if (tabAt != null) {
                        tabAt.e();
                    }
                }
            }, 200);
        }
        setBackgroundResource(DeviceUtil.isLandscape() ? backgroundRes : 0);
    }

    private void changeMode(){
        if (!mCanUpdateWhenReverse) {
            return;
        }
        if (DeviceUtil.isLandscape()) {
            // Landscape gets fixed, centred tabs; portrait gets scrollable ones.
            setTabMode(TabLayout.MODE_FIXED);
            setTabGravity(GRAVITY_CENTER);
        } else {
            setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Receiver set with setOnIndexSelectCallBack; onTabSelected calls onIndexSelect with the new
     * selectPosition after asking the pager to move.
     */
    public interface OnTabSelect {
        void onIndexSelect(int index);

        void onIndexReselect(int index);
    }
}
