/*
 * Shows all categories in three sections, each a grid of buttons, built from the first three
 * top-level groups of the list passed to showCategories. showCategories fills the three section
 * titles, then setupSection gives each grid a layout manager, a shared spacing decoration and an
 * adapter whose clicks go to openCategory. openCategory opens the category's host page and sends a
 * trace event. The list is kept so that onConfigurationChanged can rebuild the sections from it.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.category.adapter.CategoryBtnAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryAllPresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryAllView;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryAllPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryALLItem;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryAllSubItem;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类列表页
 */
public class CategoryAllItemFragmentH
        extends CommonCarFragment implements CategoryAllView {

    /**
     * The last list accepted by showCategories; it stays null until a list with at least three
     * groups arrives.
     */
    private List<IotCategoryALLItem> categoryItems;

    private void setupSection(
            @IdRes int container,
            int spanCount,
            DividerItemDecoration decoration,
            List<IotCategoryAllSubItem> categories
    ) {
        // The adapter is created empty and then given the section's items; a click reads the item
        // back from the adapter's data at the clicked position.
        RecyclerView recyclerView = (RecyclerView) findViewById(container);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
        CategoryBtnAdapter adapter = new CategoryBtnAdapter(new ArrayList<>());
        adapter.setNewData(categories);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(((baseQuickAdapter, view, position) -> {
            IotCategoryAllSubItem category = (IotCategoryAllSubItem) adapter.getData().get(position);
            openCategory(category, position);
        }));
    }

    private void openCategory(IotCategoryAllSubItem category, int position) {
        // Opens the chosen category's host page at the root, passing its title and id with false,
        // then reports the click with its position and category id.
        FragmentUtils.startFragmentAtRoot(CategoryHostFragmentH.newInstance(category.getTitle(), category.getId(), false));
        TraceBuilder builder = TraceEventFactory.newBuilder();
        builder.setPage("mainPage");
        builder.setPageChain(new String[]{"mainRadioPage", "mainRadioAllPage"});
        builder.setItem("listItem");
        builder.addParam("position", position);
        builder.addParam("categoryId", category.getId());
        builder.send();
    }

    public static CategoryAllItemFragmentH newInstance() {
        Bundle args = new Bundle();
        CategoryAllItemFragmentH fragment = new CategoryAllItemFragmentH();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtils.isLandscape() ? R.layout.car_fragment_category_all_h_al : R.layout.car_fragment_category_all_h;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    public void showCategories(List<IotCategoryALLItem> categories) {
        // Fewer than three groups shows the empty state and leaves categoryItems unchanged,
        // because the three sections are always filled from indexes 0, 1 and 2.
        if (categories.size() < 3) {
            showNoContent();
            return;
        }
        this.categoryItems = categories;
        showNormalContent();
        ((TextView) findViewById(R.id.tv_title1)).setText(categories.get(0).getTitle());
        ((TextView) findViewById(R.id.tv_title2)).setText(categories.get(1).getTitle());
        ((TextView) findViewById(R.id.tv_title3)).setText(categories.get(2).getTitle());
        // One decoration is shared by all three grids; it gives each item 8dp of space on every
        // side, with the bottom value copied to the other three sides.
        DividerItemDecoration decoration = new DividerItemDecoration(ContextHolder.getContext(), RecyclerView.VERTICAL) {
            @Override
            public void getItemOffsets(
                    Rect out,
                    View view,
                    RecyclerView parent,
                    RecyclerView.State state
            ) {
                out.bottom = (int) ContextHolder.getResources().getDimension(R.dimen.car_dp_8);
                out.left = out.bottom;
                out.right = out.bottom;
                out.top = out.bottom;
            }
        };
        Drawable drawable = ContextHolder.getResources().getDrawable(R.drawable.car_shape_divider);
        decoration.setDrawable(drawable);

        // The recommend grid always has three columns; kids and premium use two columns in
        // landscape and three in portrait.
        setupSection(R.id.recommend, 3, decoration, categories.get(0).getItems());
        if (DeviceUtils.isLandscape()) {
            setupSection(R.id.kids, 2, decoration, categories.get(1).getItems());
            setupSection(R.id.premium, 2, decoration, categories.get(2).getItems());
        } else {
            setupSection(R.id.kids, 3, decoration, categories.get(1).getItems());
            setupSection(R.id.premium, 3, decoration, categories.get(2).getItems());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the sections from the saved list after a configuration change so that the span
        // counts match the new orientation; the size check mirrors the guard in showCategories.
        if(categoryItems != null && categoryItems.size() >= 3){
            showCategories(categoryItems);
        }
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        // The logic page title is built as the chain 首页, 分类, 全部.
        builder.start("首页");
        builder.append("分类");
        builder.append("全部");
        return builder.build();
    }

    @Override
    protected CategoryAllPresenter createPresenter() {
        return new CategoryAllPresenterImpl();
    }
}
