/*
 * Shows a ranking list in a RecyclerView that is a single sideways-scrolling row in landscape and
 * a vertical list in portrait. handleArgs reads the card content id from the arguments. initUi
 * then sets the title and builds the list, and the presenter delivers rows through showRankList.
 * On a configuration change the list is rebuilt, and the rows already shown move into a new
 * adapter. Tapping a row opens a rank page for that row's tab, while tapping one particular child
 * view opens the row's first album or announcer, depending on the rank type.
 */
package com.ximalaya.ting.android.car.business.module.home.rank;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResUtil;
import com.ximalaya.ting.android.car.business.model.NewRankMultiItem;
import com.ximalaya.ting.android.car.business.module.home.rank.adapter.NewRankAdapter;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankEvent;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankPresenter;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankView;
import com.ximalaya.ting.android.car.business.module.home.rank.presenter.RankPresenterImpl;
import com.ximalaya.ting.android.car.component.recycler.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.component.recycler.decoration.LinearItemDecoration;
import com.ximalaya.ting.android.car.component.trace.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder;
import com.ximalaya.ting.android.xmtrace.TraceApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排行榜
 */
public class NewRankFragment extends CommonCarFragment<RankPresenter> implements RankView {
    private RecyclerView recyclerView;
    private NewRankAdapter adapter;
    /**
     * Rank id read from the card_content_id argument in handleArgs and sent with the trace event;
     * it stays null when no bundle arrives.
     */
    private String cardContentId;
    /**
     * 纵向item装饰
     */
    private LinearItemDecoration decoration;
    /**
     * Spacing for the landscape grid, created on first need and kept so it can be detached again
     * when the list switches back to portrait.
     */
    private GridItemDecoration decoration2;

    @Override
    public int getContainerLayoutId() {
        return 2131427490;
    }

    @Override
    protected boolean autoRefreshFra() {
        return true;
    }

    /**
     * Stores the id under the same key that handleArgs reads, so the two keys must stay identical.
     */
    public static NewRankFragment newInstance(String cardContentId) {
        NewRankFragment fragment = new NewRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("card_content_id", cardContentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the layout manager, decoration and adapter for the current orientation, handing the
     * rows of any previous adapter to the new one so a rotation keeps the list content.
     */
    private void setupAdapter() {
        List<NewRankMultiItem> srcData = new ArrayList<>();
        if (adapter != null) {
            srcData = adapter.getData();
            // The old row list is already held in srcData before the old adapter is emptied, so
            // the rows survive into the new adapter.
            adapter.setNewData(null);
        }

        if (DeviceUtil.isLandscape()) {
            // A span count of 1 with horizontal orientation lays the items out as one row that
            // scrolls sideways.
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 1, RecyclerView.HORIZONTAL, false));
            if (decoration2 == null) {
                decoration2 = new GridItemDecoration(ResUtil.getDimen(2131099865), 0);
            }
            // The portrait spacing is detached first, so the two spacings never stack after a
            // rotation.
            if (decoration != null) {
                recyclerView.removeItemDecoration(decoration);
            }
            // Removing before adding keeps decoration2 attached only once when setup runs again in
            // the same orientation; the portrait branch does the same.
            recyclerView.removeItemDecoration(decoration2);
            recyclerView.addItemDecoration(decoration2);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
            if (decoration == null) {
                decoration = new LinearItemDecoration(ResUtil.getDimen(2131099986), ResUtil.getDimen(2131099997));
            }
            if (decoration2 != null) {
                recyclerView.removeItemDecoration(decoration2);
            }
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }
        adapter = new NewRankAdapter(srcData);
        recyclerView.setAdapter(adapter);
        ExposureHelper.bind(this, recyclerView);
        adapter.setNewData(srcData);

        adapter.setOnItemClickListener((ada, view, position1) -> {
            // Stale positions are ignored: with 5 rows, position 5 or -1 does nothing.
            if (position1 > -1 && position1 < ada.getData().size()) {
                NewRankMultiItem item = (NewRankMultiItem) ada.getData().get(position1);
                if (item == null) {
                    return;
                }
                // Opens the rank page with a list holding only this row's tab, and selected index
                // 0.
                FragmentUtils.startRankFragment(newArrayList(item.getIotRankTabVO()), 0, null);
            }
        });

        adapter.setOnItemChildClickListener((ada, view, position1) -> {
            if (position1 > -1 && position1 < ada.getData().size()) {
                NewRankMultiItem item = (NewRankMultiItem) ada.getData().get(position1);
                if (item == null) return;
                handleChildClick(view, item);
            }
        });
    }

    /**
     * Runs on first layout and again on every configuration change, so the slipPage trace with the
     * rank id is sent each time.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(2131231268);
        // On the first call the adapter is still null; setupAdapter attaches the real one.
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(10);
        setupAdapter();
        TraceApi.Trace trace = new TraceApi.Trace();
        trace.setMetaId(44656);
        trace.setServiceId("slipPage");
        trace.put("RankId", cardContentId);
        trace.put("currPage", "NewRecommendPage");
        trace.send();
    }

    @Override
    public void showRankList(List<NewRankMultiItem> list) {
        // A null or empty result switches to the no-content view without touching the adapter, so
        // earlier rows stay in it.
        if (list == null || list.size() == 0) {
            showNoContent();
            return;
        }
        // Rows that arrive before the adapter exists are not shown.
        if (adapter != null) {
            showNormalContent();
            adapter.setNewData(list);
        }
    }

    @Override
    public void handleArgs(Bundle bundle) {
        super.handleArgs(bundle);
        if (CollectionUtil.isNotNull(bundle)) {
            cardContentId = bundle.getString("card_content_id");
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle("排行榜");
        initRecyclerView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-running the full setup makes the layout manager and spacing match the new
        // orientation.
        initRecyclerView();
    }

    @Override
    protected void refreshTenMinus() {
        getPresenter().requestData(false);
    }

    @Override
    public String returnLogicPageTitle() {
        // Title path made of the home root, a fixed custom-rank label and this page's own title.
        PageTitleBuilder builder = new PageTitleBuilder();
        builder.setRoot("首页");
        builder.append("自定义榜单");
        builder.append(getPageTitle());
        return builder.build();
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenterImpl();
    }

    @Override
    public void onEvent(RankEvent event) {

    }

    /**
     * Only the child view with this id reacts, and it always opens the item at index 0.
     */
    private void handleChildClick(View v, NewRankMultiItem item) {
        if (v.getId() == 2131231096) {
            openRankItem(item, 0);
        }
    }

    /**
     * @param index 一般默认0，排行榜列表打开排行榜时index为0
     */
    private void openRankItem(NewRankMultiItem item, int index) {
        // Rank type 2 opens an album and type 3 an announcer; any other type, a null list or an
        // index past the end does nothing, e.g. index 0 with an empty album list returns because 0
        // <= 0.
        List<IOTAlbumFull> albums = item.getAlbums();
        List<IOTAnnouncer> announcers = item.getAnnouncers();
        if (item.getRankType() == 2 && albums != null) {
            if (albums.size() <= index) return;
            FragmentUtils.startAlbumFragment(albums.get(index).getId(), albums.get(index).getPlaySource());
        } else if (item.getRankType() == 3 && announcers != null) {
            if (announcers.size() <= index) return;
            FragmentUtils.startAnnouncerFragment(announcers.get(index).getId(), announcers.get(index).getNickname());
        }
    }

    /**
     * Capacity example: 10 elements give 10*110/100+5 = 16, and no elements give 5.
     */
    public static <E> ArrayList<E> newArrayList(E... elements) {
        // initial capacity with about 10% headroom
        int capacity = elements.length * 110 / 100 + 5;
        ArrayList list = new ArrayList<>(capacity);
        Collections.addAll(list, elements);
        return list;
    }

    @Override
    public boolean onEnablePageBackgroundDrawable() {
        return true;
    }
}
