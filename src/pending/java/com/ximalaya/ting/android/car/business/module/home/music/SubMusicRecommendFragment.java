/*
 * Hosts the music recommendation list: a grid whose layout depends on whether the device is a pad,
 * fed with recommendation items and sheet ids by the presenter through the MusicRecommendView
 * callbacks. During initUi the recycler view is found, bound for exposure tracking and configured,
 * and only then are the click listeners attached to the adapter. Clicking the random-recommend
 * button or a sheet passes the stored sheet ids back to the presenter. refreshSelectedItems finds
 * the row MiguTrackUtils now reports as selected and rebinds it and the previously selected row.
 */
package com.ximalaya.ting.android.car.business.module.home.music;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.common.widget.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.common.widget.decoration.LinearItemDecoration;
import com.ximalaya.ting.android.car.common.trace.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.CollectionUtil;
import com.ximalaya.ting.android.car.base.utils.DeviceUtil;
import com.ximalaya.ting.android.car.base.utils.ResUtil;
import com.ximalaya.ting.android.car.business.model.MusicRecommendMultiItem;
import com.ximalaya.ting.android.car.business.module.home.music.adapter.MusicRecommendAdapter;
import com.ximalaya.ting.android.car.business.module.home.music.contract.MusicRecommendPresenter;
import com.ximalaya.ting.android.car.business.module.home.music.contract.MusicRecommendView;
import com.ximalaya.ting.android.car.business.module.home.music.presenter.MusicRecommendPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.migu.MiguTrackUtils;
import com.ximalaya.ting.android.car.view.RecyclerView2;
import com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class SubMusicRecommendFragment extends CommonCarFragment<MusicRecommendPresenter> implements MusicRecommendView {

    private MusicRecommendAdapter adapter;
    private RecyclerView2 recyclerView;
    /**
     * Set by onSheetIdsLoaded and passed unchanged to the presenter on every random refresh and
     * item click, so it is null until the presenter has delivered it.
     */
    private List<String> sheetIds;
    private GridItemDecoration gridDecoration;
    private LinearItemDecoration listDecoration;

    private void bindListeners() {
        // Child clicks reach this listener only for views registered with addOnClickListener in
        // the adapter's convert, which is the random-recommend button of item type 3.
        adapter.setOnItemChildClickListener((adapter,view,position)->{
            switch (view.getId()){
                case R.id.ll_random_recommend:
                    //随机推荐
                    getPresenter().refreshRecommend(sheetIds);
                    break;
                default:
                    break;
            }
        });
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position)->{
            // Guards against stale positions, for example a click delivered after setNewData has
            // shortened the list.
            if (position > -1 && position < adapter.getData().size()) {
                MusicRecommendMultiItem item = (MusicRecommendMultiItem) adapter.getData().get(position);
                getPresenter().onRecommendItemClick(item,sheetIds);
            }
        });
    }

    private void setupRecyclerView() {
        if (adapter == null) {
            adapter = new MusicRecommendAdapter(new ArrayList<>());
        }
        // The current items are kept and the adapter emptied, so the layout manager and decoration
        // can be swapped without binding against the old layout; the items are restored once the
        // adapter is reattached.
        List<MusicRecommendMultiItem> data = adapter.getData();
        adapter.setNewData(null);
        final boolean isPad = DeviceUtil.isPad();
        if (isPad) {
            // On a pad the grid scrolls horizontally with a span count of 2, which gives two rows
            // per column; the extra layout space of 2000 pixels makes RecyclerView lay out items
            // beyond the visible area ahead of scrolling.
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2, RecyclerView.HORIZONTAL, false){
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 2000;
                }
            });
            if (gridDecoration == null) {
                gridDecoration = new GridItemDecoration(ResUtil.getDimensionPixelSize(R.dimen.spacing_4), ResUtil.getDimensionPixelSize(R.dimen.common_track_list_item_spacing));
            }
            // Item type 3 takes both spans, so on a pad the random-recommend button fills a whole
            // column while each sheet takes one of its two rows.
            adapter.setSpanSizeLookup((GridLayoutManager gridLayoutManager, int position)-> ((MusicRecommendMultiItem)adapter.getData().get(position)).getItemType() == 3 ? 2 : 1);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3, RecyclerView.VERTICAL, false));
            if (listDecoration == null) {
                listDecoration = new LinearItemDecoration(ResUtil.getDimensionPixelSize(R.dimen.common_track_list_item_spacing), ResUtil.getDimensionPixelSize(R.dimen.common_track_list_item_spacing));
            }
            adapter.setSpanSizeLookup((GridLayoutManager gridLayoutManager, int position)-> ((MusicRecommendMultiItem)adapter.getData().get(position)).getItemType() == 3 ? 3 : 1);
        }
        // Both decorations are removed before one is added, so calling this again, or switching
        // device mode, never stacks spacing twice.
        recyclerView.removeItemDecoration(gridDecoration);
        recyclerView.removeItemDecoration(listDecoration);
        recyclerView.addItemDecoration(isPad ?gridDecoration :listDecoration);

        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);
        // Keeps 20 off-screen item views cached (10 shifted left by one).
        recyclerView.setItemViewCacheSize(10 << 1);
    }

    private void findViews() {
        recyclerView = (RecyclerView2) findViewById(R.id.recycler_view);
        ExposureHelper.bind(this, recyclerView);
        setupRecyclerView();
    }

    public static Fragment newInstance() {
        Fragment fragment = new SubMusicRecommendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSheetIdsLoaded(List<String> sheetIds) {
        // Receiving sheet ids counts as loaded content, so the normal view is shown even before
        // the recommendation list arrives.
        this.sheetIds = sheetIds;
        showNormalContent();
    }

    @Override
    public int getContainerLayoutId() {
        return DeviceUtil.isPad() ? R.layout.common_layout_loadmore_fragment_grid : R.layout.common_layout_loadmore_fragment;
    }

    @Override
    public void onRecommendListLoaded(List<MusicRecommendMultiItem> musicSheetInfoList) {
        // A null or empty list shows the empty state; a non-empty list is applied only once the
        // adapter exists, which setupRecyclerView guarantees after initUi.
        if (musicSheetInfoList == null||musicSheetInfoList.size()==0) {
            showNoContent();
        } else if (adapter != null) {
            showNormalContent();
            Log.i("showMusicAlbumList", "执行网络请求了");
            adapter.setNewData(musicSheetInfoList);
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        findViews();
        bindListeners();
    }

    @Override
    public String returnLogicPageTitle(){
        PageTitleBuilder pageTitleBuilder = new PageTitleBuilder();
        pageTitleBuilder.setModule("");
        pageTitleBuilder.setPageTitle("");
        pageTitleBuilder.setPageTitle(getPageTitle());
        return pageTitleBuilder.build();
    }

    @Override
    protected MusicRecommendPresenter createPresenter() {
        return new MusicRecommendPresenterImpl();
    }

    @Override
    public void refreshSelectedItems() {
        if (CollectionUtil.isEmpty(adapter)) {
            return;
        }
        // The adapter's last recorded selected position is read before the scan, so the row that
        // loses its highlight is rebound as well as the one that gains it.
        int old = adapter.getSelectedPosition();
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            MusicRecommendMultiItem item = adapter.getData().get(i);
            // Sheet rows (type 1) match on their sheet id, while the button row (type 3) uses a
            // separate MiguTrackUtils check; the loop stops at the first match, so only one row is
            // treated as newly selected.
            if (adapter.getData().get(i).getItemType() == 1
                    ? MiguTrackUtils.isSelected(item.getMusicSheetInfo().getMusicSheetId())
                    : adapter.getData().get(i).getItemType() == 3 && MiguTrackUtils.isSelected("")) {
                position = i;
                break;
            }
        }
        if (old != -1) {
            adapter.notifyItemChanged(old);
        }
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }
}
