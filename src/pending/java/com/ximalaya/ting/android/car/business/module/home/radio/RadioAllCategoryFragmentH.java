/*
 * Shows every radio category as three fixed grids, each filled from a constant list in
 * RadioCategoryLists under a hard-coded heading. Each grid gets its own CategoryBtnAdapter and a
 * CategoryItemClickListener, which calls back into onCategoryClicked to open the matching radio
 * list and send a trace event. The layout file is chosen by orientation, and initCategoryLists
 * runs again on each configuration change to rebind the grids. No presenter is used.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.category.adapter.CategoryBtnAdapter;
import com.ximalaya.ting.android.car.constant.RadioCategoryLists;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.core.mvp.base.BasePresenter;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioCategory;

import java.util.ArrayList;
import java.util.List;

public class RadioAllCategoryFragmentH extends CommonCarFragment {

    private void initCategoryLists() {
        // Only the offsets matter here: getItemOffsets puts the sw_10 dimension on all four sides
        // of every item, and the transparent drawable keeps the divider itself invisible. One
        // instance is shared by all three grids.
        DividerItemDecoration divider = new DividerItemDecoration(ContextHolder.getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) ContextHolder.getResources().getDimension(R.dimen.sw_10);
                outRect.right = outRect.bottom;
                outRect.left = outRect.bottom;
                outRect.top = outRect.bottom;
            }
        };
        divider.setDrawable(ContextHolder.getResources().getDrawable(R.drawable.shape_transparent));
        // The view ids and the list names don't match: the provinces grid gets driverCategories,
        // the categories grid gets localCategories, and the specials grid gets worldCategories.
        bindCategoryList(R.id.rcy_category_radio_provinces, divider, RadioCategoryLists.driverCategories);
        bindCategoryList(R.id.rcy_category_radio_categories, divider, RadioCategoryLists.localCategories);
        bindCategoryList(R.id.rcy_category_radio_specials, divider, RadioCategoryLists.worldCategories);
        ((TextView)findViewById(R.id.tv_category_title_provinces)).setText("司机必听");
        ((TextView)findViewById(R.id.tv_category_title_categories)).setText("地方生活");
        ((TextView)findViewById(R.id.tv_category_title_specials)).setText("开眼世界");
        // Nothing is fetched, so the content view is shown as soon as the grids are bound.
        showNormalContent();
    }

    @Override
    public int getContainerLayoutId() {
        // Each orientation has its own layout file; both must contain the three grids and three
        // title views that initCategoryLists looks up.
        return DeviceUtils.isLandscape() ? R.layout.layout_radio_all_category_h : R.layout.layout_radio_all_category_v;
    }

    @Override
    public void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initCategoryLists();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initCategoryLists();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder pageTraceBuilder = new PageTraceBuilder();
        pageTraceBuilder.setRoot("首页");
        pageTraceBuilder.append("广播");
        pageTraceBuilder.append("全部");
        return pageTraceBuilder.build();
    }

    private void bindCategoryList(int recyclerId, DividerItemDecoration divider,
            List<RadioCategory> categories) {
        // Landscape gives two columns and portrait three, both scrolling vertically.
        RecyclerView recyclerView = (RecyclerView) findViewById(recyclerId);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                DeviceUtils.isLandscape() ? 2:3, RecyclerView.VERTICAL, false));
        // The click listener reads items back from this same adapter, so each grid's positions map
        // onto its own category list.
        CategoryBtnAdapter categoryBtnAdapter = new CategoryBtnAdapter<>(new ArrayList<>());
        categoryBtnAdapter.setNewData(categories);
        recyclerView.setAdapter(categoryBtnAdapter);
        categoryBtnAdapter.setOnItemClickListener(new CategoryItemClickListener(this, categoryBtnAdapter));
    }

    /**
     * Two category ids open a list by type alone, with no id; every other id opens the category
     * list with that id passed through. For example, id 10001 starts the list with the second type
     * literal and no id, while id 42 goes to startRadioListWithId. After navigation starts, a
     * trace is sent with the main page, two subpages, the tapped position and the category id.
     */
    final void onCategoryClicked(RadioCategory category, int pos){
        if(category.getId() == 10002) {
            FragmentUtils.startRadioList(category.getRadioCategoryName(), "列表国家");
        } else if(category.getId() == 10001) {
            FragmentUtils.startRadioList(category.getRadioCategoryName(), "网络");
        } else {
            FragmentUtils.startRadioListWithId(category.getRadioCategoryName(), "分类列表", category.getId());
        }

        TraceBuilder traceBuilder = TraceEventFactory.create();
        traceBuilder.setPage("mainPage");
        traceBuilder.setSubPages(new String[]{"mainRadioPage", "mainRadioAllPage"});
        traceBuilder.setItem("listItem");
        traceBuilder.put("position", pos);
        traceBuilder.put("categoryId", category.getId());
        traceBuilder.send();
    }

    /**
     * Passes an empty argument bundle; the page reads no arguments.
     */
    public static RadioAllCategoryFragmentH newInstance() {
        Bundle bundle = new Bundle();
        RadioAllCategoryFragmentH fragment = new RadioAllCategoryFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }
}
