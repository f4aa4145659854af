/*
 * Shows the albums of one home tab and reacts to taps on them. The presenter from createPresenter
 * supplies the data through showAlbums, which stores the card for later routing and then fills the
 * adapter or shows the empty state; refreshTenMinus asks the presenter to refresh again. initUi
 * must create the layout manager and adapter before initRecyclerView runs. updateLayout then
 * switches to a single horizontal row in landscape or a vertical list in portrait and keeps the
 * adapter's items. Tapping an album item opens the album; tapping any other item routes through
 * the card's first segment, tagged with the tab name.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.common.widget.decoration.DividerItemDecoration;
import com.ximalaya.ting.android.car.common.widget.decoration.GridDividerDecoration;
import com.ximalaya.ting.android.car.common.util.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.common.util.router.RouterHelper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.CustomizedAlbumMultiItem;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter.CusAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusAlbumEvent;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusAlbumPresenter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusAlbumView;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.presenter.CusAlbumPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class CusAlbumFragment extends CommonCarFragment<CusAlbumPresenter> implements CusAlbumView {
    private LinearLayoutManager layoutManager;

    private CusAlbumAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Read from the tab_name argument in handleArgs and appended to the route as custom_title.
     */
    public String tabName;

    private GridDividerDecoration gridDecoration;

    private DividerItemDecoration dividerDecoration;

    /**
     * Card from the last showAlbums call; its first segment's router is used for taps on non-album
     * items.
     */
    public IOTCardVO cardVO;

    public static CusAlbumFragment newInstance(long tabId, int tabType, String title) {
        CusAlbumFragment fragment = new CusAlbumFragment();
        Bundle args = new Bundle();
        args.putLong("tab_id", tabId);
        args.putInt("tab_type", tabType);
        args.putString("tab_name", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void initLayoutAndAdapter() {
        layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Starts empty; items arrive later through showAlbums.
        adapter = new CusAlbumAdapter(new ArrayList<>());
    }

    private void updateLayout() {
        // Saves the current items and empties the adapter while the layout manager and decorations
        // change, then restores the same items below; on the first run the saved list is empty.
        List<CustomizedAlbumMultiItem> theDatas = new ArrayList<>();
        if (adapter != null) {
            theDatas = adapter.getData();
            adapter.setNewData(null);
        }
        if (DeviceUtils.isLandscape()) {
            // One span with horizontal orientation gives a single scrolling row; the 2000 pixels
            // of extra layout space make items past the visible edge get laid out before they
            // scroll in.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 1, GridLayoutManager.HORIZONTAL, false) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 2000;
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
            if (gridDecoration == null) {
                gridDecoration = new GridDividerDecoration(ResourceUtils.getDimenPixels(2131099899), 0);
            }
            // Removing before adding keeps one copy of the spacing when the layout is rebuilt.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.addItemDecoration(gridDecoration);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity,
                    LinearLayoutManager.VERTICAL, false));
            if (dividerDecoration == null) {
                dividerDecoration = new DividerItemDecoration(ResourceUtils.getDimenPixels(2131099985),
                        ResourceUtils.getDimenPixels(2131099996));
            }
            // Both decorations are removed first, so no landscape spacing remains and the divider
            // is never added twice.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.addItemDecoration(dividerDecoration);
        }
        if (adapter == null) {
            adapter = new CusAlbumAdapter(new ArrayList<>());
        }
        recyclerView.setAdapter(adapter);
        adapter.setNewData(theDatas);
        // Keeps up to 20 off-screen item views for reuse without rebinding.
        recyclerView.setItemViewCacheSize(20);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CustomizedAlbumMultiItem item = (CustomizedAlbumMultiItem) adapter.getData().get(position);
            // Items of type 1 carry an album. A null item or any other type routes through the
            // card instead, and only when the card has at least one segment.
            if (item == null || item.getItemType() != 1) {
                if (cardVO != null && cardVO.getIOTCardSegments() != null
                        && !cardVO.getIOTCardSegments().isEmpty()) {
                    // The title is joined with '&', e.g. router 'r?a=1' and tab 'Kids' give
                    // 'r?a=1&custom_title=Kids'.
                    RouterHelper.route(cardVO.getIOTCardSegments().get(0).getRouter()
                            + "&custom_title=" + tabName, tabName);
                }
            } else {
                FragmentUtils.showAlbumWithTitle(item.getAlbum().getId(), item.getAlbum().getPlaySource());
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.root_view);
        CarRecyclerBinder.bind(this, recyclerView);
        // These are the manager and adapter made in initLayoutAndAdapter; updateLayout replaces
        // the layout manager and attaches the adapter again right after.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        updateLayout();
    }


    @Override
    public void handleArgs(Bundle arguments) {
        super.handleArgs(arguments);
        tabName = getArgsString("tab_name");
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initLayoutAndAdapter();
        initRecyclerView();
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427409;
    }

    @Override
    protected void refreshTenMinus() {
        getPresenter().refresh();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setTopTitle("首页");
        builder.setPageName("自定义专辑");
        builder.setPageName(getPageTitle());
        return builder.build();
    }

    @Override
    protected CusAlbumPresenter createPresenter() {
        return new CusAlbumPresenterImpl();
    }

    @Override
    public void showAlbums(List<CustomizedAlbumMultiItem> customizedAlbumMultiItems, IOTCardVO cardVO) {
        this.cardVO = cardVO;
        // A null or empty list shows the empty state and leaves the adapter's earlier items in
        // place.
        if (customizedAlbumMultiItems == null || customizedAlbumMultiItems.size() == 0) {
            showNoContent();
        } else {
            // The items are only applied once initUi has created the adapter.
            if (adapter != null) {
                showNormalContent();
                adapter.setNewData(customizedAlbumMultiItems);
            }
        }
    }

    @Override
    protected boolean autoRefreshFra() {
        return true;
    }

    @Override
    public void onEvent(CusAlbumEvent event) {

    }
}
