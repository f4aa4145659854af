/*
 * Hosts the listening-history tabs. HistoryTabFactory builds the tab list, whose contents depend
 * on whether music is enabled, and that one list feeds both the view pager and the tab strip bound
 * to it. The tab strip reports each selection into selectedIndex, which becomes the starting tab
 * the next time initUi builds the UI. Layout constraints are chosen by orientation once after
 * building and again on every configuration change, without rebuilding the tabs.
 */
package com.ximalaya.ting.android.car.business.module.history;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.business.module.history.contract.HistoryHostPresenter;
import com.ximalaya.ting.android.car.business.module.history.contract.HistoryHostView;
import com.ximalaya.ting.android.car.carbusiness.module.music.MusicModule;
import com.ximalaya.ting.android.car.common.page.TabFragmentWrapper;
import com.ximalaya.ting.android.car.config.PageConfig;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.NoCacheViewPager;

import java.util.List;

public class HistoryHostFragment extends CommonCarFragment<HistoryHostPresenter> implements HistoryHostView {

    private CarTabRecyclerView tabRecyclerView;
    //重建的时候的默认Tab
    private int selectedIndex = 0;

    private ConstraintLayout rootLayout;
    /**
     * Two constraint sets for the same root layout; which one is used depends only on
     * DeviceUtil.isLandscape, not on device type.
     */
    private ConstraintSet defaultConstraints = new ConstraintSet();
    private ConstraintSet padConstraints = new ConstraintSet();

    /**
     * 适配ConstraintLayout
     */
    private void applyConstraints() {

        // In landscape, padConstraints is changed for R.id.nov_content and R.id.tab_top and given
        // rootLayout; in any other orientation rootLayout goes to defaultConstraints instead. Runs
        // at the end of initUi and on each configuration change.
        if (DeviceUtil.isLandscape()) {
            padConstraints.a(R.id.nov_content, 1, 0);
            padConstraints.a(R.id.tab_top, 0);
            padConstraints.a(rootLayout);
            return;
        }
        defaultConstraints.a(rootLayout);
    }



    public static HistoryHostFragment newInstance() {
        Bundle args = new Bundle();
        HistoryHostFragment fragment = new HistoryHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle("收听历史");

        // The pager adapter and the tab strip both use this list instance, so tabs and pages line
        // up index for index.
        List<TabFragmentWrapper> tabs = HistoryTabFactory.createTabs(MusicModule.getInstance().isMusicEnabled());

        rootLayout = (ConstraintLayout) findViewById(R.id.nov_root);

        // Both sets receive rootLayout here, before applyConstraints first runs at the end of
        // initUi.
        padConstraints.c(rootLayout);
        defaultConstraints.c(rootLayout);

        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.tab_top);
        NoCacheViewPager viewPager = (NoCacheViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(PageConfig.getOffscreenPageLimit());
        viewPager.setAdapter(new i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return tabs.size();
            }

            // Each request builds a new fragment from the wrapper at that position, passing null
            // as its argument.
            @Override
            public Fragment c(int position) {
                TabFragmentWrapper runWrapper = tabs.get(position);
                return runWrapper.createFragment(null);
            }
        });

        // The setOriginSelectPosition call at the end reuses the stored index, so a rebuilt tab
        // strip reopens on the last selected tab, or on the first tab (0) the first time.
        CarTabRecyclerView.Builder tabBuilder = tabRecyclerView.setData(tabs)
                .setTraceFrom("收藏页").bindViewPager(viewPager)
                .setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
                    @Override
                    public void onIndexSelect(int currentIndex) {
                        //记录Tab选择的索引,重建的时候使用
                        selectedIndex = currentIndex;
                    }

                    @Override
                    public void onIndexReselect(int currentIndex) {

                    }
                })
                .setOriginSelectPosition(selectedIndex);
        tabBuilder.build();

        applyConstraints();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConstraints();
    }

    @Override
    public boolean onEnablePageBackgroundDrawable() {
        return true;
    }

    @Override
    protected HistoryHostPresenter createPresenter() {
        return null;
    }

    @Override
    public String returnLogicPageTitle() {
        return "收听历史";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_history_host;
    }
}
