/*
 * Hosts the subscription tabs: a ViewPager whose pages are created from the tab items supplied by
 * CollectTabProvider, driven by a CarTabRecyclerView tab strip. The tab to open first comes from
 * the newInstance argument and is handed to the strip before build; later selections update
 * selectedTab. Two ConstraintSet fields are prepared from the root layout in initUi. applyLayout
 * picks one of them by car mode, both at startup and after each configuration change.
 */
package com.ximalaya.ting.android.car.business.module.collect;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.s.DeviceUtils;
import com.ximalaya.ting.android.car.b.b.BoutiqueTabItem;
import com.ximalaya.ting.android.car.business.module.collect.l.CollectPresenter;
import com.ximalaya.ting.android.car.business.module.collect.l.CollectView;
import com.ximalaya.ting.android.car.c.AppConfig;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;

import java.util.List;

/**
 * 收藏fragment
 */
@SuppressLint("ValidFragment")
public class CollectFragmentH extends CommonCarFragment<CollectPresenter> implements CollectView {
    /**
     * Argument key for the index of the tab selected when the page opens; if there are no
     * arguments, the index stays 0.
     */
    private static final String BUNDLE_KEY_TAB_TO_SHOW = "bundle_key_tab_to_show";
    private CarTabRecyclerView tabView;
    private int selectedTab = 0;
    private ConstraintLayout rootLayout;

    /**
     * Both sets are filled from rootLayout in initUi and only then used by applyLayout, so
     * applyLayout must not run before initUi.
     */
    private ConstraintSet normalLayoutSet = new ConstraintSet();
    private ConstraintSet carLayoutSet = new ConstraintSet();

    public static CollectFragmentH newInstance(int tabToShow) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TAB_TO_SHOW, tabToShow);
        CollectFragmentH fragment = new CollectFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CollectPresenter createPresenter() {
        // No presenter is created; the page content comes from the tab fragments the pager builds.
        return null;
    }

    @Override
    protected void initUi(Bundle state) {
        super.initUi(state);
        setPageTitle("我的订阅");
        if (getArguments() != null) {
            // The stored index is passed on unchanged to the tab strip below.
            selectedTab = getArguments().getInt(BUNDLE_KEY_TAB_TO_SHOW, 0);
        }

        List<BoutiqueTabItem> tabs = CollectTabProvider.getTabs();

        rootLayout = (ConstraintLayout) findViewById(R.id.collect_root);
        carLayoutSet.c(rootLayout);
        normalLayoutSet.c(rootLayout);

        tabView = (CarTabRecyclerView) findViewById(R.id.tab_recycler_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The number of pages kept alive on each side of the current one comes from app
        // configuration.
        viewPager.setOffscreenPageLimit(AppConfig.getPageCacheLimit());
        // The anonymous adapter reports tabs.size() pages from a(). It builds each page fragment
        // in c(position) from the tab item at that position, with a null argument.
        viewPager.setAdapter(new androidx.fragment.app.i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return tabs.size();
            }

            @Override
            public Fragment c(int position) {
                return tabs.get(position).createFragment(null);
            }
        });
        tabView.setData(tabs)
                .setTraceFrom("收藏页")
                .bindViewPager(viewPager)
                .setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
                    @Override
                    public void onIndexSelect(int index) {
                        // selectedTab starts at the requested tab. setOriginSelectPosition reads
                        // it only once, when build runs below.
                        selectedTab = index;
                    }

                    @Override
                    public void onIndexReselect(int index) {

                    }
                })
                .setOriginSelectPosition(selectedTab)
                .build();

        applyLayout();
    }

    /**
     * In car mode, carLayoutSet is changed for the view with that resource id and for the tab
     * list, and then given rootLayout. Otherwise normalLayoutSet is given rootLayout unchanged.
     * The car branch edits its set again on every call.
     */
    private void applyLayout() {
        if (DeviceUtils.isCarMode()){
            carLayoutSet.a(2131231042, 1, 0);
            carLayoutSet.a(R.id.tab_recycler_view, 0);
            carLayoutSet.a(rootLayout);
        }else {
            normalLayoutSet.a(rootLayout);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String returnLogicPageTitle() {
        return "我的订阅";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_mode_collect_fragment;
    }

    @Override
    public void initUiByCarMode(int carMode) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-checks car mode after a configuration change, so the root layout follows the current
        // mode.
        applyLayout();
    }
}
