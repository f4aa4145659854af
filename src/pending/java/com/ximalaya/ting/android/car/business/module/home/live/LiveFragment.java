/*
 * Hosts the live section's tab strip and pager. The presenter, created with false, loads the
 * categories, and showCategories turns them into tab items through LiveCategoryTabs. Each page of
 * the pager is the fragment that its tab item creates, and the tab strip is bound to the pager.
 * selectedIndex records the last selected tab, so each build of the strip opens on that tab. On a
 * configuration change only the view references and the offscreen limit are set again.
 */
package com.ximalaya.ting.android.car.business.module.home.live;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveListPresenter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveListView;
import com.ximalaya.ting.android.car.business.module.home.live.presenter.LiveCategoryPresenterImpl;
import com.ximalaya.ting.android.car.framework.page.BoutiqueTabItem;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTCategoryVo;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

public class LiveFragment extends CommonCarFragment<LiveListPresenter> implements LiveListView {

    private CarTabRecyclerView tabRecyclerView;
    private ViewPager viewPager;
    /**
     * Starts at 1, so the strip opens on the second tab until the user picks another.
     */
    private int selectedIndex = 1;

    private void initViews() {
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.explore_tab_recycler_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The number of neighbouring pages kept alive comes from AppConfig.
        viewPager.setOffscreenPageLimit(AppConfig.getOffscreenPageLimit());
    }

    public static LiveFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViews();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setRoot("首页");
        builder.addChild("直播");
        return builder.build();
    }

    @Override
    public void showNetError() {
        super.showNetError();
    }

    @Override
    public void showNormalContent() {
        super.showNormalContent();
    }

    @Override
    public void showCategories(List<IOTCategoryVo> categories) {
        // A null list shows the error and returns before the pager or the strip is touched.
        if (categories == null) {
            showNetError();
            return;
        }
        showNormalContent();
        final List tabs = LiveCategoryTabs.buildTabs(categories);
        // The page count is the number of tabs, and page i is built by that tab item's
        // createFragment with null.
        viewPager.setAdapter(new androidx.fragment.app.i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return tabs.size();
            }

            @Override
            public Fragment c(int i) {
                return ((BoutiqueTabItem) tabs.get(i)).createFragment(null);
            }

        });
        // The select callback stores the index, reselecting does nothing, and
        // setOriginSelectPosition reuses the stored index.
        tabRecyclerView.setData(tabs)
                .bindViewPager(viewPager)
                .setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
                    @Override
                    public void onIndexSelect(int index) {
                        selectedIndex = index;
                    }

                    @Override
                    public void onIndexReselect(int index) {

                    }
                })
                .setTraceFrom("首页直播")
                .setOriginSelectPosition(selectedIndex)
                .build();
    }

    @Override
    protected LiveListPresenter createPresenter() {
        return new LiveCategoryPresenterImpl(false);
    }

    @Override
    public void showLives(List<IOTLive> data, boolean isEnd) {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_live_layout;
    }

    @Override
    public int getPage() {
        // Returns 0 because this container page does not page through lives itself.
        return 0;
    }
}
