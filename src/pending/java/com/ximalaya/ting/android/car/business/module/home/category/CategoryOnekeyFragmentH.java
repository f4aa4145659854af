/*
 * Shows the one-key listening channels in a grid and starts a channel when a child view of an item
 * is tapped, through ItemChildClickListener. The presenter fills the list through setOneKeyItems
 * and is asked to refresh each time the page becomes visible. The layout, adapter and item spacing
 * depend on screen size and are rebuilt on configuration change, keeping the current items.
 * refreshPlayingItem redraws the previously selected row and the row now playing so their
 * highlight updates.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.category.adapter.CategoryOneKeyAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryOneKeyPresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryOneKeyView;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryOneKeyPresenterImpl;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.category.IotCategoryOneKey;
import com.ximalaya.ting.android.car.view.RecyclerView2;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键收听fragment
 */
public class CategoryOnekeyFragmentH extends CommonCarFragment<CategoryOneKeyPresenter>
        implements CategoryOneKeyView {
    private RecyclerView2 recyclerView;

    private CategoryOneKeyAdapter adapter;
    /**
     * Both spacing decorations are built once in initDecorations and swapped on configuration
     * change instead of being rebuilt.
     */
    private DividerItemDecoration largeScreenDecoration, smallScreenDecoration;

    public static CategoryOnekeyFragmentH newInstance() {
        Bundle args = new Bundle();
        CategoryOnekeyFragmentH categoryOnekeyFragmentH = new CategoryOnekeyFragmentH();
        categoryOnekeyFragmentH.setArguments(args);
        return categoryOnekeyFragmentH;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initDecorations();
        initViews();
        initListeners();
    }

    private void initDecorations() {
        // In the two-row horizontal grid, positions fill each column top then bottom, so even
        // positions sit on top and get a bottom offset while odd ones get a top offset. The gap
        // between rows is therefore twice the car_dp_17 dimension, and every item gets car_dp_8 on
        // its right.
        largeScreenDecoration = new DividerItemDecoration(_mActivity, RecyclerView.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    // getDimension returns pixels as a float; the cast truncates them to whole
                    // pixels.
                    outRect.bottom = (int)ContextHolder.getResources().getDimension(
                            R.dimen.car_dp_17);
                } else {
                    outRect.top = (int)ContextHolder.getResources().getDimension(R.dimen.car_dp_17);

                }
                outRect.right = (int)ContextHolder.getResources().getDimension(R.dimen.car_dp_8);
            }
        };
        // Every side gets the car_dp_17 dimension, so two neighbouring items end up separated by
        // twice that value.
        smallScreenDecoration = new DividerItemDecoration(_mActivity, RecyclerView.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int)ContextHolder.getResources().getDimension(
                        R.dimen.car_dp_17);
                outRect.left = outRect.bottom;
                outRect.right = outRect.bottom;
                outRect.top = outRect.bottom;
            }
        };

        // Both decorations share one divider drawable; only the offsets differ, through the
        // overrides above.
        largeScreenDecoration.setDrawable(ContextHolder.getResources().getDrawable(R.drawable.car_category_vertical_divide));
        smallScreenDecoration.setDrawable(ContextHolder.getResources().getDrawable(R.drawable.car_category_vertical_divide));
    }

    private void initViews() {
        recyclerView = (RecyclerView2) findViewById(R.id.rv_onekey);
        recyclerView.setItemViewCacheSize(20);
        // On the first call the adapter field is still null; setupAdapter below attaches the real
        // adapter.
        recyclerView.setAdapter(adapter);
        // The decoration is chosen once here; onConfigurationChanged swaps it later.
        recyclerView.addItemDecoration(DeviceUtils.isLargeScreen() ?
                largeScreenDecoration : smallScreenDecoration);
        setupAdapter();
    }

    private void setupAdapter() {
        // Large screens get a two-row horizontal grid and small screens a three-column vertical
        // grid, both laying out 2000 pixels beyond the visible area. The items of any previous
        // adapter move into a fresh one.
        boolean isLargeScreen = DeviceUtils.isLargeScreen();
        List<IotCategoryOneKey> data = new ArrayList<>();
        if (adapter != null) {
            data = adapter.getData();
        }
        adapter = new CategoryOneKeyAdapter(new ArrayList<>());
        if (isLargeScreen) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 2000;
                }
            });
        } else {

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 2000;
                }
            });
        }
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);

        // Since the adapter is new on every call, the child-click listener has to be attached
        // again each time.
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
    }

    @Override
    protected CategoryOneKeyPresenter createPresenter() {
        return new CategoryOneKeyPresenterImpl();
    }

    private void initListeners() {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.car_fragment_home_onekey;
    }

    /**
     * An empty list shows the no-content state; otherwise the items replace the current ones and
     * the list scrolls back to the first.
     */
    public void setOneKeyItems(List<IotCategoryOneKey> hotSearches) {
        if (hotSearches.size() == 0) {
            showNoContent();
            return;
        }
        showNormalContent();
        adapter.setNewData(hotSearches);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setupAdapter();

        // Both decorations are removed before one is added, so only the one matching the new
        // screen size remains, whichever was attached before.
        if (DeviceUtils.isLargeScreen()) {
            recyclerView.removeItemDecoration(smallScreenDecoration);
            recyclerView.removeItemDecoration(largeScreenDecoration);
            recyclerView.addItemDecoration(largeScreenDecoration);
        } else {
            recyclerView.removeItemDecoration(largeScreenDecoration);
            recyclerView.removeItemDecoration(smallScreenDecoration);
            recyclerView.addItemDecoration(smallScreenDecoration);
        }
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.start("首页");
        builder.append("分类");
        builder.append("一键听");
        return builder.build();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter can still be null if this hint arrives before it is created, so the
        // refresh is skipped then.
        if (getPresenter() != null && isVisibleToUser) {
            getPresenter().refreshData();
        }
    }

    /**
     * Finds the first item that PlayStateModule reports as playing and redraws it along with the
     * adapter's selected position; -1 means none. With row 2 selected and row 5 playing, rows 2
     * and 5 are redrawn.
     */
    public void refreshPlayingItem() {
        if (adapter == null) return;
        int lastPosition = adapter.getSelectedPosition();
        int playingPosition = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            IotCategoryOneKey iotCategoryOneKey = adapter.getData().get(i);
            if (PlayStateModule.getInstance().isPlaying(iotCategoryOneKey.getId())) {
                playingPosition = i;
                break;
            }
        }
        if (lastPosition != -1) {
            adapter.notifyItemChanged(lastPosition);
        }
        if (playingPosition != -1) {
            adapter.notifyItemChanged(playingPosition);
        }
    }
}
