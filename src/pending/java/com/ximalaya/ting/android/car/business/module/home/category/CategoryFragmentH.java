/*
 * Hosts the home category page in one of two forms chosen by car mode: in car mode a horizontal
 * list of category cards, in child mode a tab strip bound to a pager of tag pages. initUi binds
 * the views and prepares the card list, and the CategoryTabView callbacks initUiByCarMode, setTags
 * and setCards then fill it. Cards are cached in a field, so cards that arrive before the card
 * adapter exists are applied when initUiByCarMode creates it, and again whenever the mode is set.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.model.MetaAttributeCard;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryPresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryTabPresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryTabView;
import com.ximalaya.ting.android.car.business.module.home.category.manager.CategoryDataManager;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryOneKeyPresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryTabPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.helper.EventTracker;
import com.ximalaya.ting.android.car.common.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.common.view.decoration.SpacingItemDecoration;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryTag;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类页：按车载模式显示卡片列表或分类标签页
 */
public class CategoryFragmentH extends CommonCarFragment<CategoryPresenter> implements CategoryTabView {

    /**
     * Shared category data manager; setUserVisibleHint checks whether it is enabled before
     * notifying about the first tab.
     */
    private CategoryDataManager carModeManager = CategoryDataManager.getInstance();
    private ViewPager viewPager;
    private CarTabRecyclerView tabRecyclerView;

    private RecyclerView tagRecyclerView;
    /**
     * Card adapter, rebuilt on each switch into car mode; it is null until then, which setCards
     * checks.
     */
    BaseQuickAdapter cardAdapter;

    /**
     * Last lists received from setTags and setCards; the cached cards are reapplied each time
     * initUiByCarMode runs.
     */
    private List<IotCategoryTag> tags;
    private List<MetaAttributeCard> cards;

    private ConstraintSet normalConstraints = new ConstraintSet();
    private ConstraintSet carConstraints = new ConstraintSet();

    private void applyConstraintSets() {
        normalConstraints.clone(_mActivity, R.layout.car_fragment_category_h_al);
        carConstraints.clone(_mActivity, R.layout.car_fragment_category_h);
    }

    /**
     * Uses tagRecyclerView, so it must run after bindViews; the cards scroll horizontally with
     * spacing between them.
     */
    private void setupTagList() {
        tagRecyclerView.addItemDecoration(new SpacingItemDecoration());
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void bindViews() {
        tabRecyclerView = (CarTabRecyclerView) findViewById(R.id.category_tabs);
        tagRecyclerView = (RecyclerView) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ConstraintLayout circleConstraintLayout = (ConstraintLayout) findViewById(R.id.all_label_constraint_layout);
        // The number of pager pages kept alive on either side of the current one comes from
        // AppConfig.
        viewPager.setOffscreenPageLimit(AppConfig.getOffscreenPageLimit());
    }

    public static CategoryFragmentH newInstance() {
        Bundle args = new Bundle();
        CategoryFragmentH fragment = new CategoryFragmentH();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initUi(Bundle args) {
        super.initUi(args);
        // Order matters: bindViews must come before setupTagList, which uses the tag list view it
        // binds.
        applyConstraintSets();
        bindViews();
        setupTagList();
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtils.isLandscape() ? R.layout.car_fragment_category_h_al : R.layout.car_fragment_category_h;
    }

    @Override
    protected CategoryTabPresenter createPresenter() {
        return new CategoryTabPresenterImpl();
    }

    @Override
    public void initUiByCarMode(int carMode) {
        // Car mode hides the pager and tab strip and shows the horizontal card list; child mode
        // does the opposite. Any other mode value leaves visibility as it is.
        if (CarModeModule.getInstance().isCarModeValue(carMode)) {
            viewPager.setVisibility(View.GONE);
            tabRecyclerView.setVisibility(View.GONE);
            tagRecyclerView.setVisibility(View.VISIBLE);
            //清空上次使用后数据
            cardAdapter = new XmCarBaseAdapter<MetaAttributeCard, BaseViewHolder>(
                    R.layout.car_item_category_card, new ArrayList<>()) {
                @Override
                protected void convert(BaseViewHolder helper, MetaAttributeCard item) {
                    ImageLoader.displayIcon(this, (ImageView) helper.getView(R.id.iv_icon), item.getIcon());
                    helper.setText(R.id.tv_card_title, item.getTitle());
                }
            };
            tagRecyclerView.setAdapter(cardAdapter);
            // A card click reads the card at that position, tracks event 19711 with a callback
            // holding this fragment and the position, then opens the kid host page for that card.
            cardAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                MetaAttributeCard metaAttributeCard = (MetaAttributeCard) cardAdapter.getData().get(position);
                EventTracker.track(19711, "click", new CategoryClickCallback(this, position));
                FragmentUtils.startFragmentAtRoot(CategoryKidHostFragmentH.newInstance(metaAttributeCard));
            });
            // Cached cards are reapplied so the new card adapter shows them.
            if (cards != null) {
                setCards(cards);
            }
        } else if (CarModeModule.getInstance().isChildModeValue(carMode)) {
            viewPager.setVisibility(View.VISIBLE);
            tabRecyclerView.setVisibility(View.VISIBLE);
            tagRecyclerView.setVisibility(View.GONE);
            // In child mode the cached cards still go to the card adapter if one was created
            // earlier, even though its list is hidden.
            if (cards != null) {
                setCards(cards);
            }
        }
    }

    @Override
    public void setTags(List<IotCategoryTag> tags) {
        showNormalContent();
        this.tags = tags;
        List tabs = CategoryTabHelper.buildTabs(this.tags);
        // The pager serves one page per built tab: a() returns the tab count and c() creates the
        // page for a position through that tab's createFragment(null). The pages are managed by
        // the child fragment manager, so they belong to this fragment.
        viewPager.setAdapter(new androidx.fragment.app.i_2(getChildFragmentManager(), 1) {
            @Override
            public int a() {
                return tabs.size();
            }

            @Override
            public Fragment c(int position) {
                return ((BoutiqueTabItem) tabs.get(position)).createFragment(null);
            }
        });
        // The tab strip is given the same tab list and bound to the pager, and its traces are
        // tagged with the source 首页分类.
        tabRecyclerView.setData(tabs)
                .setTraceFrom("首页分类")
                .bindViewPager(viewPager)
                .build();
    }

    @Override
    public void setCards(List<MetaAttributeCard> cards) {
        showNormalContent();
        this.cards = cards;
        // Before initUiByCarMode has created the adapter, the cards are only cached here.
        if (cardAdapter != null) {
            cardAdapter.setNewData(cards);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.start("首页");
        builder.append("分类");
        return builder.build();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initUi has bound the pager, so the method returns early while
        // viewPager is still null.
        if (viewPager == null) {
            return;
        }
        // The one-key presenter is told the first tab is visible only when the manager is enabled
        // and the pager is on its first page.
        if (carModeManager.isEnabled() && viewPager.getCurrentItem() == 0) {
            CategoryOneKeyPresenterImpl.onFirstTabVisible();
        }
    }
}
