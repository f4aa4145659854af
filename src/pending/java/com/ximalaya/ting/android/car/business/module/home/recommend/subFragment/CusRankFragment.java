/*
 * Shows the rank lists of one home tab. The adapter is created along with the fragment and kept
 * across layout changes, and updateLayout attaches the click listeners each time it runs. The
 * presenter supplies the ranks through showRanks, which fills the adapter and collects each item's
 * rank tab; refreshTenMinus asks for a new load. Tapping a row, or the child view with the numeric
 * id, opens that rank on its own. Tapping one of three quick-entry views opens the album or
 * announcer at that index, depending on the rank type.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.subFragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.collect.Lists;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.common.widget.decoration.DividerItemDecoration;
import com.ximalaya.ting.android.car.common.widget.decoration.GridDividerDecoration;
import com.ximalaya.ting.android.car.common.util.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.base.utils.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.CusRankMultiItem;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.adapter.CusRankAdapter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusRankEvent;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusRankPresenter;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.contract.CusRankView;
import com.ximalaya.ting.android.car.business.module.home.recommend.subFragment.presenter.CusRankPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRankTabVO;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class CusRankFragment extends CommonCarFragment<CusRankPresenter> implements CusRankView {

    private LinearLayoutManager layoutManager;
    /**
     * Created together with the fragment rather than in initUi, so it exists before any data
     * arrives and is reused by every layout change.
     */
    private CusRankAdapter adapter = new CusRankAdapter(new ArrayList<>());
    private RecyclerView recyclerView;
    private GridDividerDecoration gridDecoration;
    private DividerItemDecoration dividerDecoration;
    /**
     * Rank tabs of the list from the last showRanks call, in the same order; cleared on each call.
     */
    private List<IOTRankTabVO> rankTabs = new ArrayList<>();

    public static CusRankFragment newInstance(long tabId, int tabType, String tabName) {
        CusRankFragment fragment = new CusRankFragment();
        Bundle args = new Bundle();
        args.putLong("tab_id", tabId);
        args.putInt("tab_type", tabType);
        args.putString("tab_name", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    private void initLayoutManager() {
        // A horizontal list that lays out 2000 extra pixels beyond the visible area; updateLayout
        // replaces it right away.
        layoutManager = new LinearLayoutManager(_mActivity) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 2000;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    private void updateLayout() {
        // Landscape uses a single horizontal row with spacing between items; portrait uses a
        // vertical list with dividers.
        if (DeviceUtils.isLandscape()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 1, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (gridDecoration == null) {
                gridDecoration = new GridDividerDecoration(ResourceUtils.getDimenPixels(2131099899), 0);
            }
            // Removing before adding keeps a single copy of the spacing when the layout is
            // rebuilt.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.addItemDecoration(gridDecoration);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
            if (dividerDecoration == null) {
                dividerDecoration = new DividerItemDecoration(ResourceUtils.getDimenPixels(2131099985), ResourceUtils.getDimenPixels(2131099996));
            }

            // Removes the landscape spacing and any earlier divider, then adds the divider once.
            recyclerView.removeItemDecoration(gridDecoration);
            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.addItemDecoration(dividerDecoration);
        }

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (position <= -1 || position > adapter1.getData().size()) {
                return;
            }
            CusRankMultiItem item = (CusRankMultiItem) adapter1.getData().get(position);
            // Null items are ignored.
            if (item == null) {
                return;
            }
            // A one-element list with start index 0 opens just this rank.
            FragmentUtils.showRank(Lists.newArrayList(item.getRankTabVO()), 0, null);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (position <= -1 || position > adapter1.getData().size()) {
                return;
            }
            CusRankMultiItem item = (CusRankMultiItem) adapter1.getData().get(position);
            if (item == null) {
                return;
            }
            onChildClick(view, item);
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.root_view);
        CarRecyclerBinder.bind(this, recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Keeps up to 10 off-screen row views for reuse without rebinding.
        recyclerView.setItemViewCacheSize(10);
        // Runs after the temporary manager and adapter are attached; it replaces the manager and
        // sets the listeners.
        updateLayout();
    }


    @Override
    public void handleArgs(Bundle arguments) {
        super.handleArgs(arguments);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // The layout manager must exist before initRecyclerView attaches it.
        initLayoutManager();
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
        builder.setPageName("自定义榜单");
        builder.setPageName(getPageTitle());
        return builder.build();
    }

    @Override
    public void showRanks(List<CusRankMultiItem> ranks) {
        // Cleared before the empty check, so an empty result also empties rankTabs while the
        // adapter keeps its old rows.
        rankTabs.clear();
        if (ranks == null || ranks.size() == 0) {
            showNoContent();
        } else {
            for (CusRankMultiItem item : ranks) {
                // Collects the rank tab of each item, in list order.
                rankTabs.add(item.getRankTabVO());
            }
            if (adapter != null) {
                showNormalContent();
                adapter.setNewData(ranks);
            }

        }
    }

    @Override
    protected CusRankPresenter createPresenter() {
        return new CusRankPresenterImpl();
    }

    private void onChildClick(View view, CusRankMultiItem item) {
        // The three quick views map to indexes 0, 1 and 2 of the item's album or announcer list.
        if (view.getId() == R.id.iv_q_1) {
            openAlbumOrAnnouncer(item, 0);
        } else if (view.getId() == R.id.iv_q_2) {
            openAlbumOrAnnouncer(item, 1);
        } else if (view.getId() == R.id.iv_q_3) {
            openAlbumOrAnnouncer(item, 2);
        } else if (view.getId() == 2131230840) {
            FragmentUtils.showRank(Lists.newArrayList(item.getRankTabVO()), 0, null);
        }
    }

    private void openAlbumOrAnnouncer(CusRankMultiItem item, int i) {
        List<IOTAlbumFull> albums = item.getAlbums();
        List<IOTAnnouncer> announcers = item.getAnnouncers();
        // Rank type 2 uses the album list and type 3 the announcer list; any other type, or a null
        // list, does nothing.
        if (item.getRankType() == 2 && albums != null) {
            // An out-of-range index does nothing, e.g. index 2 on a list of two albums.
            if (albums.size() <= i) {
                return;
            }
            FragmentUtils.showAlbumWithTitle(albums.get(i).getId(), albums.get(i).getPlaySource());
        } else if (item.getRankType() == 3 && announcers != null) {
            if (announcers.size() <= i) {
                return;
            }
            // Opens the announcer's albums, passing the nickname along.
            FragmentUtils.showAuthorAlbum(announcers.get(i).getId(), announcers.get(i).getNickname());
        }
    }

    @Override
    protected boolean autoRefreshFra() {
        return true;
    }

    @Override
    public void onEvent(CusRankEvent event) {

    }
}
