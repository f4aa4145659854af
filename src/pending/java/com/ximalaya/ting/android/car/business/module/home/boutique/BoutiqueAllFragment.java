/*
 * Shows up to three named groups of categories, each as a grid under its own title, and opens a
 * category page when an item is tapped. Both the layout and the grid column count follow screen
 * orientation: 2 columns on a vertical screen, 3 otherwise. showCategories stores the groups,
 * binds each section through setupRecyclerView and routes item taps to onCategoryClick.
 * onConfigurationChanged rebinds from the stored list so the column count matches the new
 * orientation.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.CollectionUtils;
import com.ximalaya.ting.android.car.base.utils.ContextHolder;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.boutique.adapter.BoutiqueCategoryAdapter;
import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiqueAllPresenter;
import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiqueAllView;
import com.ximalaya.ting.android.car.business.module.home.boutique.presenter.BoutiqueAllPresenterImpl;
import com.ximalaya.ting.android.car.business.module.home.category.CategoryHostFragmentH;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTAggCategory;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTBoutiqueCategory;
import com.ximalaya.ting.android.car.opensdk.model.boutique.IOTBoutiqueTab;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

/**
 * 精品全部页面
 */
public class BoutiqueAllFragment extends CommonCarFragment<BoutiqueAllPresenter> implements BoutiqueAllView {
    /**
     * 分类数据
     */
    private List<IOTAggCategory> categories;

    /**
     * Puts the tab's id and type into the arguments under bundle_tab_id and bundle_tab_type. The
     * tab must not be null, since both getters are called on it.
     */
    public static BoutiqueAllFragment newInstance(IOTBoutiqueTab tab) {
        Bundle bundle = new Bundle();
        BoutiqueAllFragment fragment = new BoutiqueAllFragment();
        fragment.setArguments(bundle);
        bundle.putInt("bundle_tab_id", tab.getId());
        bundle.putInt("bundle_tab_type", tab.getType());
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        // The layout depends on orientation, and either layout needs every title and list id that
        // showCategories looks up, because those views are cast and used without a null check.
        return DeviceUtils.isVerticalScreen() ? R.layout.fragment_boutique_vertical_layout : R.layout.fragment_boutique_layout;
    }

    @Override
    public void showCategories(List<IOTAggCategory> customCategories) {
        // A null or empty list shows the empty state and leaves both the stored groups and the
        // lists as they were.
        if (CollectionUtils.isEmpty(customCategories)) {
            showNoContent();
            return;
        }

        // Kept so that onConfigurationChanged can rebind the same groups after a rotation.
        categories = customCategories;
        showNormalContent();

        int size = customCategories.size();
        // One decoration instance is shared by all three lists. Its offsets give every item the
        // same gap on all four sides, and the drawable set below is the line it draws.
        DividerItemDecoration decoration = new DividerItemDecoration(
                ContextHolder.getContext(),
                DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The dp_19 dimension is resolved to pixels on each call and then copied to the
                // other three sides.
                outRect.bottom = (int) ContextHolder.getResources().getDimension(R.dimen.dp_19);
                outRect.left = outRect.bottom;
                outRect.right = outRect.bottom;
                outRect.top = outRect.bottom;
            }
        };
        Drawable drawable = ContextHolder.getResources().getDrawable(R.drawable.bg_line_1);
        decoration.setDrawable(drawable);

        // Sections are filled from the last one down to the first
        switch (size) {
            // The cases fall through. Size 3 binds index 2, then 1, then 0. Size 2 enters at case
            // 2, binds index 1 and then index 0, and leaves the third section unchanged. Size 1
            // binds only the first section.
            case 3:
                TextView rvThridTabText = (TextView) findViewById(R.id.tv_boutique_all_third);
                rvThridTabText.setText(customCategories.get(2).getName());
                setupRecyclerView(R.id.rv_third, DeviceUtils.isVerticalScreen() ? 2 : 3, decoration, customCategories.get(2).getCategories());
            case 2:
                TextView rvSecondTabText = (TextView) findViewById(R.id.tv_boutique_all_second);
                rvSecondTabText.setText(customCategories.get(1).getName());
                setupRecyclerView(R.id.rv_second, DeviceUtils.isVerticalScreen() ? 2 : 3, decoration, customCategories.get(1).getCategories());
            case 1:
                TextView rvFirstTabText = (TextView) findViewById(R.id.tv_boutique_all_first);
                rvFirstTabText.setText(customCategories.get(0).getName());
                setupRecyclerView(R.id.rv_first, DeviceUtils.isVerticalScreen() ? 2 : 3, decoration, customCategories.get(0).getCategories());
                break;
            // With more than three groups none of the sections are bound, although the normal
            // content state has already been shown.
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds only when at least three groups were stored, which rebuilds each grid with the
        // column count for the new orientation. With fewer groups nothing is rebound here.
        if (categories != null && categories.size() >= 3) {
            showCategories(categories);
        }
    }

    @Override
    public String returnLogicPageTitle() {
        // The trace title is built from a page and two sub-pages, added in this order.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setPage("\u9996\u9875");
        builder.addSubPage("\u7cbe\u54c1\u9875");
        builder.addSubPage("\u5168\u90e8");
        return builder.build();
    }

    @Override
    protected BoutiqueAllPresenter createPresenter() {
        return new BoutiqueAllPresenterImpl();
    }

    private void setupRecyclerView(int resId, int spanCount, DividerItemDecoration decoration
            , List<IOTBoutiqueCategory> data) {
        // Each call gives the view the shared decoration, a new vertical grid manager with the
        // given column count, and a new adapter filled with data.
        RecyclerView recyclerView = (RecyclerView) findViewById(resId);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
        BoutiqueCategoryAdapter adapter = new BoutiqueCategoryAdapter(null);
        adapter.setNewData(data);
        recyclerView.setAdapter(adapter);
        // The tapped item is read back from the adapter's current data by position, so the lookup
        // follows whatever list the adapter holds at the moment of the tap.
        adapter.setOnItemClickListener((v, view, position) -> onCategoryClick(adapter.getData().get(position), position));
    }

    /**
     * 点击分类
     *
     * @param category 分类数据
     * @param position 位置
     */
    private void onCategoryClick(IOTBoutiqueCategory category, int position) {
        // The position is not used. The category page is opened from the root with the category's
        // name and id.
        FragmentUtils.startFragmentAtRoot(CategoryHostFragmentH.newInstance(category.getName(), category.getId(), true));
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }
}
