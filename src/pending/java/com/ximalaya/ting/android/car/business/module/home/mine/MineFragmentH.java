/*
 * Hosts the personal-center page: a pager whose pages come from MineTabs.TABS, switched by a side
 * list in landscape or by a tab strip in portrait. currentIndex is the shared selected position,
 * written by the list click listener, the tab callback and both event handlers. The first page
 * comes from a kept currentIndex, then the "index" argument, then 0. A sticky OpenMineEvent only
 * stores pendingIndex, and onResume applies it. A configuration change rebuilds the tabs for the
 * new orientation, and currentIndex carries the page across.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.opensdk.model.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.MineItem;
import com.ximalaya.ting.android.car.business.model.OpenMineEvent;
import com.ximalaya.ting.android.car.business.module.home.mine.adapter.MineItemAdapter;
import com.ximalaya.ting.android.car.carbusiness.trace.AlbumListListener;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.framework.event.EventBusHelper;
import com.ximalaya.ting.android.car.framework.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.trace.PageTraceHelper;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragmentH extends CommonCarFragment implements View.OnClickListener {
    /**
     * Unselected icons, indexed by tab position; initTabs reads entry i for every i below
     * MineTabs.TABS.size(), so this array needs at least that many entries.
     */
    private static final int[] tabIconNormalRes = new int[]{
            R.drawable.car_ic_tab_mine_account_normal,
            R.drawable.car_ic_tab_mine_integral_normal,
            R.drawable.car_ic_tab_mine_coupon_normal,
            R.drawable.car_ic_tab_mine_cache_normal,
            R.drawable.car_ic_tab_mine_version_normal,
            R.drawable.car_ic_tab_mine_advice_normal,
            R.drawable.car_ic_tab_mine_protocol_normal
    };
    /**
     * Selected icons, paired with the unselected array by the same index.
     */
    private static final int[] tabIconSelectedRes = new int[]{
            R.drawable.car_ic_tab_mine_account_select,
            R.drawable.car_ic_tab_mine_integral_select,
            R.drawable.car_ic_tab_mine_coupon_select,
            R.drawable.car_ic_tab_mine_cache_select,
            R.drawable.car_ic_tab_mine_version_select,
            R.drawable.car_ic_tab_mine_advice_select,
            R.drawable.car_ic_tab_mine_protocol_select
    };
    // 埋点title
    private static final String[] tabTraceTitles = new String[]{
            "个人中心-我的页面账号信息",
            "个人中心-我的页面优惠券包",
            "个人中心-我的页面清理缓存",
            "个人中心-我的页面查看版本",
            "个人中心-我的页面我要反馈",
            "个人中心-我的页面用户协议",
            "个人中心-我的页面隐私政策"
    };

    /**
     * Package-private so MineItemClickListener can move the pager directly.
     */
    NoScrollViewPager viewPager;
    MineItemAdapter itemAdapter;
    /**
     * -1 means no page chosen yet; any other value survives reruns of initTabs, so a rotation
     * reopens the same page.
     */
    int currentIndex = -1;
    private CarTabRecyclerView tabRecyclerView;
    /**
     * Page requested by a sticky OpenMineEvent, waiting for onResume; -1 means nothing is pending.
     */
    private int pendingIndex = -1;

    /**
     * The "index" argument is read only when currentIndex is still -1, so it sets the first page
     * and nothing after.
     */
    public static MineFragmentH newInstanceWithIndex(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        MineFragmentH fragment = new MineFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 选中第二个tab
     */
    public static void postSelectEvent() {
        // The event class is private, so this is the only way to create it; the
        // onEvent(SelectSecondTabEvent) subscriber receives it.
        EventBusHelper.post(new SelectSecondTabEvent());
    }

    /**
     * Both branches look up view ids from the layout chosen by getContainerLayoutId, so they rely
     * on the same orientation check.
     */
    private void initTabs() {
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_mine_tab);
        viewPager.setOffscreenPageLimit(AppConfig.getPageLimit());
        // Page fragments live in the child fragment manager, so they stay tied to this fragment.
        viewPager.setAdapter(new i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                // Page count follows MineTabs.TABS, so the pager, the list and the tab strip all
                // size from one source.
                return MineTabs.TABS.size();
            }

            @Override
            public Fragment c(int position) {
                // Each page is built by its MineTabs entry on demand, with null passed to
                // createFragment.
                return MineTabs.TABS.get(position).createFragment(null);
            }
        });
        // Page views are reported under the page name "minePage".
        PageTraceHelper.bindViewPager(viewPager, new AlbumListListener() {
            @Override
            public TraceBuilder createTrace() {
                TraceBuilder builder = TraceEventFactory.createPageTrace();
                builder.setPageName("minePage");
                return builder;
            }
        });
        // On a rebuild after rotation currentIndex already holds the last page, so the argument is
        // skipped.
        if (currentIndex == -1) {
            currentIndex = getArgsInt("index");
        }
        // Example: if the argument yields -1 too, page 0 is opened.
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        // Passing false jumps to the page without a smooth scroll.
        viewPager.setCurrentItem(currentIndex, false);
        if (DeviceUtils.isLandscape()) {
            // One MineItem per tab, pairing its icons, position and trace title by the same index
            // i.
            List<MineItem> mineItems = new ArrayList<>();
            for (int i = 0; i < MineTabs.TABS.size(); i++) {
                mineItems.add(new MineItem(MineTabs.TABS.get(i),
                        tabIconNormalRes[i], tabIconSelectedRes[i], i, tabTraceTitles[i]));
            }

            itemAdapter = new MineItemAdapter(mineItems);
            // The listener keeps the list highlight, currentIndex and the pager in step.
            itemAdapter.setOnItemClickListener(new MineItemClickListener(this));

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_left_item_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(itemAdapter);
            // Marks the starting row before the list first draws.
            itemAdapter.setSelectedIndex(currentIndex);
            itemAdapter.notifyItemRangeChanged(0, currentIndex);
        } else {
            // Portrait has no side list: the tab strip is bound to the pager and starts at
            // currentIndex.
            tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.car_tab_recycler_view);
            tabRecyclerView.setData(MineTabs.TABS)
                    .setOriginSelectPosition(currentIndex)
                    .setTraceFrom("个人中心-我的页面")
                    .bindViewPager(viewPager)
                    .build();
            tabRecyclerView.setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
                @Override
                public void onIndexSelect(int index) {
                    // Stored so a later rotation or rebuild reopens this tab.
                    currentIndex = index;
                }

                @Override
                public void onIndexReselect(int index) {
                }
            });
        }
    }

    public static MineFragmentH newInstance() {
        Bundle bundle = new Bundle();
        MineFragmentH fragment = new MineFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        // The layout is picked at inflation, and initTabs repeats the same orientation check to
        // find matching view ids.
        return DeviceUtils.isLandscape() ? R.layout.car_land_fragment_mine_h : R.layout.car_fragment_mine_h;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // Visible page title; the trace title comes from returnLogicPageTitle.
        setPageTitle("个人信息");
        initTabs();
    }

    @Override
    public void initUiByCarMode(int mode) {
        super.initUiByCarMode(mode);
        // A mode change can arrive before initTabs has found the pager.
        if (viewPager == null) {
            return;
        }
        // Car mode and normal mode each get their own pager background color.
        if (CarModeModule.getInstance().isCarModeValue(mode)) {
            viewPager.setBackgroundColor(ResourceUtils.getColor(R.color.car_primary_bg_color));
        } else {
            viewPager.setBackgroundColor(ResourceUtils.getColor(R.color.car_color_white));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewPager != null) {
            // The old pager lets go of its adapter before initUi builds the tabs again for the new
            // orientation.
            viewPager.setAdapter(null);
        }

        // Null is passed because there is no saved state for this rebuild; currentIndex keeps the
        // page.
        initUi(null);
    }

    @Override
    public String returnLogicPageTitle() {
        return "个人中心";
    }

    /**
     * In landscape, itemAdapter must already exist when this arrives. All list rows are
     * refreshed so only row 1 shows as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectSecondTabEvent event) {
        if (DeviceUtils.isLandscape()) {
            // Landscape must repaint every row so the old highlight clears.
            itemAdapter.setSelectedIndex(1);
            itemAdapter.notifyDataSetChanged();
        }
        // Position 1 is the second tab; currentIndex is set after the move so list clicks compare
        // against it.
        viewPager.setCurrentItem(1, false);
        currentIndex = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value outside 0..TABS.size()-1 is not applied.
        if (pendingIndex >= 0 && pendingIndex < MineTabs.TABS.size()) {
            if (DeviceUtils.isLandscape()) {
                itemAdapter.setSelectedIndex(pendingIndex);
                itemAdapter.notifyDataSetChanged();
            }
            viewPager.setCurrentItem(pendingIndex, false);
            currentIndex = pendingIndex;
            // Reset so the same request is not applied again on the next resume.
            pendingIndex = -1;
        }
    }

    /**
     * Sticky delivery hands over an event posted before this fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMineEvent event) {
        if (event == null) {
            return;
        }
        // Only recorded here; onResume applies it to the list and pager.
        pendingIndex = event.getPage();
        // Removing the sticky event makes it count once, so a later registration does not reopen
        // the page.
        EventBusHelper.removeStickyEvent(event);
    }

    @Override
    public void onClick(View v) {
    }

    private static class SelectSecondTabEvent {
    }
}
