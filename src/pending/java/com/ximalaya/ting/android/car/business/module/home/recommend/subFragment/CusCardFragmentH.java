/*
 * Shows the cards of one home tab in a spannable grid from the TwoWayView library: two rows
 * scrolling sideways in landscape, three columns scrolling down in portrait. The presenter
 * supplies data through showCards, which replaces the adapter's items. refreshTenMinus asks the
 * presenter to refresh, and refreshTraceItems redraws the cards whose playing state may have
 * changed. initView builds a new adapter that carries over the old items, so initListeners has to
 * run after it each time, both in initUi and on a configuration change. A tap either opens a
 * secondary page through a router or passes card and segment ids to the presenter.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.common.util.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.common.util.router.RouterHelper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.CollectionUtils;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.RecommendMultiItem;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter.CusCardAdapter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusCardPresenter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusCardView;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.presenter.CusCardPresenterImpl;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.SpannableGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

public class CusCardFragmentH extends CommonCarFragment<CusCardPresenter> implements CusCardView {
    private static final String TAG = CusCardFragmentH.class.getSimpleName();
    private SpannableGridLayoutManager layoutManager;
    private CusCardAdapter adapter;
    private TwoWayView twoWayView;

    public static CusCardFragmentH newInstance(Long tabId, int tabType) {
        Bundle args=new Bundle();
        CusCardFragmentH fragment = new CusCardFragmentH();
        args.putLong("tab_id",tabId);
        args.putInt("tab_type",tabType);
        fragment.setArguments(args);
        return fragment;
    }

    private void handleItemClick(int pos) {
        // A secondary-page item routes away and a one-key-play item goes to onCardClick; an item
        // that is neither does nothing.
        if (adapter.isSecondaryPage(pos)) {
            RouterHelper.route(adapter.getRouter2(pos),returnLogicPageTitle());
        } else if (adapter.isOneKeyPlay(pos)) {
            onCardClick(pos);
        }

    }

    private void onCardClick(int pos) {
        // The card id comes from the item's card, while the segment id and algorithm type come
        // from the adapter for the same position.
        long cardId = adapter.getData().get(pos).getIOTCardVO().getId();
        long segmentId = adapter.getSegmentId(pos);
        long type2 = adapter.getAlgorithmType2(pos);
        // The click is only forwarded when a presenter is present.
        if (CollectionUtils.isNotNull(getPresenter())) {
            getPresenter().onCardClick(pos, cardId, segmentId, type2);
        }
    }

    private void initListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            handleItemClick(position);
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_cursor:
                    // Only the cursor child is handled. Router type 3 opens the router, 1 acts
                    // like a one-key-play card tap, and 2 opens an album router; any other type
                    // does nothing.
                    if (adapter.getRouterType2(position) == 3) {
                        getPresenter().openRouter(adapter.getRouter2(position));
                    } else if (adapter.getRouterType2(position) == 1) {
                        onCardClick(position);
                    } else if (adapter.getRouterType2(position) == 2) {
                        getPresenter().openAlbumRouter(adapter.getRouter2(position));
                    }
                default:
                    break;
            }
        });

    }

    private void initView() {
        twoWayView = (TwoWayView) findViewById(R.id.lv_twoway);
        CarRecyclerBinder.bind(this, twoWayView);
        // Reuses the previous adapter's items when rebuilding after rotation, so the cards stay
        // without a reload; on the first run the new adapter starts with no data.
        if (CollectionUtils.isNotNull(adapter) && CollectionUtils.isNotNull(adapter.getData())) {
            adapter = new CusCardAdapter(adapter.getData());
        } else {
            adapter = new CusCardAdapter(null);
        }
        if (DeviceUtils.isLandscape()) {
            // A horizontal grid with two rows; the 2000 pixels of extra layout space lay out cards
            // past the visible edge in advance.
            layoutManager = new SpannableGridLayoutManager(TwoWayLayoutManager.Orientation.HORIZONTAL, 2, 2) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 2000;
                }
            };
            // After the manager is set, side margins from dimension resources that differ between
            // the orientations are applied to the view's constraint layout params.
            twoWayView.setLayoutManager(layoutManager);
            ((ConstraintLayout.LayoutParams) twoWayView.getLayoutParams())
                    .setMargins(ResourceUtils.getDimenPixels(2131099918), 0, ResourceUtils.getDimenPixels(2131099918), 0);
        } else {
            // A vertical grid with three columns.
            layoutManager = new SpannableGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, 3, 3);
            twoWayView.setLayoutManager(layoutManager);
            ((ConstraintLayout.LayoutParams) twoWayView.getLayoutParams())
                    .setMargins(ResourceUtils.getDimenPixels(2131099875), 0, ResourceUtils.getDimenPixels(2131099875), 0);
        }
        twoWayView.setItemViewCacheSize(20);
        // Setting the new adapter replaces the one built for the previous layout.
        twoWayView.setAdapter(adapter);

    }

    @Override
    public int getContainerLayoutId() {
        return 2131427435;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initView();
        initListeners();
    }

    @Override
    public void showCards(List<RecommendMultiItem> recommendMultiItems) {
        // A null list is passed on to replaceData without being logged.
        if (recommendMultiItems != null) {
            Log.v(TAG, "recommendMultiItems.size:" + recommendMultiItems.size());
        }
        adapter.replaceData(recommendMultiItems);
        adapter.refreshAll(-1, -1, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid for the new orientation; the listeners must be set again because
        // initView made a new adapter.
        initView();
        initListeners();
    }

    @Override
    protected void refreshTenMinus() {
       getPresenter().refresh();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setTopTitle("首页");
        builder.setPageName("卡片页");
        return builder.build();
    }

    @Override
    protected CusCardPresenter createPresenter() {
        return new CusCardPresenterImpl();
    }

    @Override
    public void refreshTraceItems() {
        if (CollectionUtils.isNull(adapter)) {
            return;
        }
        // pos0 is the adapter's current position and pos1 the first item whose traced segment is
        // playing, with -1 meaning none. Both are redrawn, e.g. current 2 and playing 5 rebind
        // items 2 and 5.
        int pos0 = adapter.getCurrentPosition();
        int pos1 = -1;
        // The loop stops at the first match, so at most one playing card is found.
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecommendMultiItem item = adapter.getData().get(i);
            // Items without a card are skipped.
            if (item.getIOTCardVO() != null && adapter.isPlaying(item.getIOTCardVO(), item.getIOTCardVO().getTraceIOTCardSegent())) {
                pos1 = i;
                break;
            }
        }
        if (pos0 != -1) {
            adapter.notifyItemChanged(pos0);
        }
        if (pos1 != -1) {
            adapter.notifyItemChanged(pos1);
        }
    }

    @Override
    protected boolean autoRefreshFra() {
        return true;
    }
}
