/*
 * Shows music ranking items in a grid and passes taps to the presenter. Landscape uses two rows
 * that scroll sideways; portrait uses three columns. bindViews finds the list, binds exposure
 * tracking and runs setupList, which reuses one adapter and reapplies the layout manager and
 * decoration. showRanks replaces the items, and refreshPlayingItem rebinds the previous and
 * current playing rows by comparing each ranking's column name with what MiguTrackUtils reports as
 * playing.
 */
package com.ximalaya.ting.android.car.business.module.home.music;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.framework.view.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.framework.view.decoration.LinearItemDecoration;
import com.ximalaya.ting.android.car.framework.component.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResUtil;
import com.ximalaya.ting.android.car.business.model.MusicRankMultiItem;
import com.ximalaya.ting.android.car.business.module.home.music.adapter.MusicRankAdapter;
import com.ximalaya.ting.android.car.business.module.home.music.contract.RankEvent;
import com.ximalaya.ting.android.car.business.module.home.music.contract.RankPresenter;
import com.ximalaya.ting.android.car.business.module.home.music.contract.RankView;
import com.ximalaya.ting.android.car.business.module.home.music.presenter.RankPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.player.MiguTrackUtils;
import com.ximalaya.ting.android.car.view.RecyclerView2;
import com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 音乐首页排行榜
 */
public class SubMusicRankFragment extends CommonCarFragment<RankPresenter> implements RankView {

    /**
     * Set by bindViews from the media_list view.
     */
    private RecyclerView2 recyclerView;
    /**
     * Created once and then reused, so the items and selected position survive later setupList
     * calls.
     */
    private MusicRankAdapter adapter;
    private LinearItemDecoration listDecoration;
    private GridItemDecoration gridDecoration;


    /**
     * Keeps the existing items across a layout change: it saves them, empties the adapter, sets
     * the orientation's layout manager and decoration, and then puts them back.
     */
    private void setupList() {
        if (adapter == null) {
            adapter = new MusicRankAdapter(new ArrayList<>());
        }
        List<MusicRankMultiItem> list = adapter.getData();
        adapter.setNewData(null);
        boolean landscape = DeviceUtil.isLandscape();
        if (landscape) {
            GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2, GridLayoutManager.HORIZONTAL, false) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out 2000 pixels beyond the visible edge, so items just off-screen are
                    // ready before a sideways scroll reaches them.
                    return 2000;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            if (gridDecoration == null) {
                int verticalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_x16);
                int horizontalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_y18_ops);
                // Built once and reused, which lets the removal step below match it by reference.
                gridDecoration = new GridItemDecoration(verticalSpace, horizontalSpace);
            }
        } else {
            GridLayoutManager grid = new GridLayoutManager(_mActivity, 3, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(grid);
            if (listDecoration == null) {
                int verticalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_y18_ops);
                int horizontalSpace = ResUtil.getDimensionPixelSize(R.dimen.space_y18_ops);
                listDecoration = new LinearItemDecoration(verticalSpace, horizontalSpace);
            }
        }
        // Both decorations come off before one is added, so repeated setups never leave two
        // spacing decorations on the list.
        recyclerView.removeItemDecoration(gridDecoration);
        recyclerView.removeItemDecoration(listDecoration);
        recyclerView.addItemDecoration(landscape?this.gridDecoration:this.listDecoration);
        // Set before setAdapter, because RecyclerView rejects a stable-id change once the adapter
        // has registered observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        // Up to 20 off-screen views are cached so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps outside the data range do nothing; others pass the ranking item to the
            // presenter.
            if (position > -1 && position < adapter.getData().size()) {
                MusicRankMultiItem musicRankMultiItem = (MusicRankMultiItem) adapter.getData().get(position);
                getPresenter().onItemClick(musicRankMultiItem);
            }

        });
    }

    private void bindViews() {
        recyclerView = (RecyclerView2) findViewById(R.id.media_list);
        ExposureHelper.bind(this,recyclerView);
        setupList();
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new SubMusicRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showRanks(List<MusicRankMultiItem> list) {
        // A null or empty list shows the no-content state. Otherwise the items are replaced once
        // the adapter exists.
        if (list == null || list.size() == 0) {
            showNoContent();
            //没有数据
        } else {
            if (adapter != null) {
                showNormalContent();
                Log.i("showMusicAlbumList", "执行网络请求了");
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtil.isLandscape() ? R.layout.create_music_media_portrait : R.layout.create_music_media_landscape;
    }

    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        bindViews();
    }


    @Override
    public String returnLogicPageTitle() {
        PageTitleBuilder builder=new PageTitleBuilder();
        builder.setRoot("首页");
        builder.append("咪咕榜单页");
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

    @Override
    public void refreshPlayingItem() {
        if (CollectionUtil.isEmpty(adapter))
            return;
        // The row marked as selected and the first type-1 ranking now playing are both rebound. If
        // row 0 was selected and row 3 plays, rows 0 and 3 redraw; when nothing matches, only the
        // old row is refreshed.
        int currentPlayPos = adapter.getSelectedPosition();
        int targetPos = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            MusicRankMultiItem multiItem = adapter.getData().get(i);
            // Only type-1 items are checked, and their rank info's column name is the key passed
            // to MiguTrackUtils.
            if (adapter.getData().get(i).getItemType() == 1 &&
                    MiguTrackUtils.isPlaying(multiItem.getRankInfo().getColumnName())) {
                targetPos = i;
                break;
            }
        }
        if (currentPlayPos != -1) {
            adapter.notifyItemChanged(currentPlayPos);//调用新设置的播放icon
        }
        if (targetPos != -1) {
            adapter.notifyItemChanged(targetPos);//调用新设置的播放icon
        }
    }
}
