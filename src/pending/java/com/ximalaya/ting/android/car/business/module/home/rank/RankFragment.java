/*
 * Shows a set of rank tabs as swipeable pages with a tab strip. The tab list, starting tab and
 * title come from static fields that newInstance writes, so every instance reads whatever the most
 * recent newInstance call stored. initUi looks up the views and sets up the horizontal list first.
 * Only when the enter animation ends does loadTabs pass the static list to showRankTabs, which
 * needs those views already assigned. showRankTabs picks the title and tab-strip visibility from
 * the tab count, shows the no-content state for a null or empty list, and otherwise builds one
 * child page per tab through RankTabFactory.
 */
package com.ximalaya.ting.android.car.business.module.home.rank;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.framework.view.decoration.SpacingItemDecoration;
import com.ximalaya.ting.android.car.framework.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankPresenter;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankView;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRankTabVO;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

@SuppressLint("ValidFragment")
public class RankFragment extends CommonCarFragment<RankPresenter> implements RankView {


    /**
     * Static, so the list is shared by all instances and replaced on each newInstance call; it
     * stays null until one is made.
     */
    public static List<IOTRankTabVO> rankTabs = null;
    /**
     * Index of the tab selected first, also used to pick the title; it is 1, the second tab,
     * unless newInstance sets another value.
     */
    private static int initialPosition = 1;
    private static String pageTitle;

    private ViewPager viewPager;

    /**
     * Stores its arguments in the static fields instead of the Bundle, which stays empty.
     */
    public static RankFragment newInstance(List<IOTRankTabVO> rankTabs, int initialPosition, String pageTitle) {
        RankFragment.rankTabs = rankTabs;
        RankFragment.initialPosition = initialPosition;
        RankFragment.pageTitle = pageTitle;
        Bundle args = new Bundle();
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs from onEnterAnimationEnd, after initUi has assigned the views that showRankTabs uses.
     */
    private void loadTabs() {
        showRankTabs(rankTabs);
    }


    private List<IOTRankTabVO> currentTabs;
    private CarTabRecyclerView tabRecyclerView;
    private RecyclerView recyclerView;

    /**
     * 初始化listview
     */
    private void initRecyclerView() {
        // recyclerView is assigned in initViews, so this must run after it, as initUi orders it.
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }


    private void initViews() {
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.car_tab_recycler);
        recyclerView = (RecyclerView) findViewById(R.id.car_tab_recycler_view);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // Keeps AppConfig.getPageLimit() pages on each side of the current page alive in the
        // pager.
        viewPager.setOffscreenPageLimit(AppConfig.getPageLimit());
    }


    public void showRankTabs(List<IOTRankTabVO> tabs) {
        showNormalContent();
        currentTabs = tabs;
        // A single tab is titled by its own rankName and needs no tab strip.
        if (tabs != null && tabs.size() == 1) {
            setPageTitle(tabs.get(0).rankName);
            tabRecyclerView.setVisibility(View.GONE);
        } else {
            if (currentTabs != null && currentTabs.size() > 0) {
                // With several tabs the title is the name of the tab at initialPosition, so
                // initialPosition must be below the tab count; three tabs and the default 1 give
                // the second tab's name.
                setPageTitle(currentTabs.get(initialPosition).getRankName());
            }
        }
        // Shows the strip only for two or more tabs; null, empty and single-tab lists hide it.
        tabRecyclerView.setVisibility(tabs != null && tabs.size() > 1 ? View.VISIBLE : View.GONE);
        if (tabs == null || tabs.size() == 0) {
            showNoContent();
        } else {
            List<BoutiqueTabItem> items = RankTabFactory.create(tabs);
            // The anonymous i_2 returns items.size() from a() and builds the page for a position
            // in c() with createFragment(null); it uses the child fragment manager, so the pages
            // are children of this fragment.
            i_2 viewPagerAdapter = new i_2(getChildFragmentManager(), 1) {
                @Override
                public int a() {
                    return items.size();
                }

                @Override
                public Fragment c(int position) {
                    return items.get(position).createFragment(null);
                }
            };
            viewPager.setAdapter(viewPagerAdapter);
            // The tab strip follows the pager through bindViewPager and starts on initialPosition,
            // the same tab whose name was used as the title above.
            tabRecyclerView.setData(items)
                    .bindViewPager(viewPager)
                    .setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
                        @Override
                        public void onIndexSelect(int position) {

                        }

                        @Override
                        public void onIndexReselect(int position) {

                        }
                    })
                    .setTraceFrom("榜单分类")
                    .setOriginSelectPosition(initialPosition)
                    .build();
            // A non-empty pageTitle from newInstance replaces the tab-derived title set earlier;
            // with a null or empty one the tab name stays.
            if (!TextUtils.isEmpty(pageTitle)) {
                setPageTitle(pageTitle);
            }
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initViews();
        initRecyclerView();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        loadTabs();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the two-level trace path, home then rankings, returned as this page's logical
        // title.
        PageTraceBuilder traceBuilder = new PageTraceBuilder();
        traceBuilder.setFirstLevel("首页");
        traceBuilder.setSecondLevel("榜单");
        return traceBuilder.build();
    }

    @Override
    protected RankPresenter createPresenter() {
        return null;
    }

}
