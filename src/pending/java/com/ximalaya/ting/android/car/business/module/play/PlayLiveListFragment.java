/*
 * Shows the list of live rooms as a dialog and pages more rooms in through the presenter. It works
 * in one of two modes: attached to a PlayLiveFragment, whose lives seed the list and receive every
 * new batch, or standalone, where LivePlayManager supplies the list and the already loaded page. A
 * tap records the chosen live in LivePlayManager; attached mode switches through the fragment, and
 * standalone mode starts playback through LivePlayUtils. Paging runs only when LivePlayManager
 * holds a category id other than -1, and each loaded page is written back to LivePlayManager along
 * with the full list.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.DefaultDialogTempleteFragment;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.business.common.decoration.SpaceItemDecoration;
import com.ximalaya.ting.android.car.business.module.home.live.LivePlayUtils;
import com.ximalaya.ting.android.car.business.module.play.adapter.PlayLiveListAdapter;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayLiveListContract;
import com.ximalaya.ting.android.car.business.module.play.presenter.PlayLiveListPresenter;
import com.ximalaya.ting.android.car.business.module.util.RecyclerViewHelper;
import com.ximalaya.ting.android.car.carbusiness.module.play.LivePlayManager;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;

import java.util.List;

/**
 * 直播播放列表
 */
public class PlayLiveListFragment extends DefaultDialogTempleteFragment implements View.OnClickListener,
        PlayLiveListContract.IPlayLiveListView {

    private RecyclerView liveList;
    private PlayLiveListAdapter adapter;
    /**
     * Vertical gap in pixels between rows, read from the size_10px dimension when the fragment is
     * created.
     */
    private final int itemSpacing = (int) AppContext.getAppResources().getDimension(R.dimen.size_10px);
    /**
     * Next page to request. It starts at 1 and is replaced by the start page from newInstance, or
     * in standalone mode by the page after LivePlayManager's loaded page. It grows by 1 after every non-null
     * batch.
     */
    private int page = 1;
    /**
     * Null in standalone mode; its presence decides where data comes from and how a tap switches
     * lives.
     */
    private PlayLiveFragment liveFragment;

    @Override
    protected BasePresenter2 createPresenter() {
        return createLivePresenter();
    }

    /**
     * Attached mode: the start page is the next page the presenter should fetch for this
     * fragment's lives.
     */
    public static PlayLiveListFragment newInstance(PlayLiveFragment liveFragment, int page) {
        Bundle bundle = new Bundle();
        PlayLiveListFragment fragment = new PlayLiveListFragment();
        fragment.g(bundle);
        fragment.setStartPage(page);
        fragment.setLiveFragment(liveFragment);
        return fragment;
    }

    /**
     * Standalone mode: page is derived from LivePlayManager when the list is built.
     */
    public static PlayLiveListFragment newStandaloneInstance() {
        Bundle bundle = new Bundle();
        PlayLiveListFragment fragment = new PlayLiveListFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        initList();
        initListeners();
    }

    private void initList() {
        liveList = (RecyclerView) findView(R.id.listview);
        RecyclerViewHelper.setupRecyclerView(this, liveList);
        // A grid with one span lays rows out as a single vertical column.
        liveList.setLayoutManager(new GridLayoutManager(obtainContext(), 1, GridLayoutManager.VERTICAL, false));
        liveList.addItemDecoration(new SpaceItemDecoration(0, itemSpacing));

        // A new adapter is made on each view setup, so the shown rows always come from the current
        // source rather than an earlier adapter.
        adapter = new PlayLiveListAdapter(null);
        adapter.bindToRecyclerView(liveList);
        if (liveFragment != null) {
            List<IOTLive> list = liveFragment.getLives();
            adapter.setNewData(list);
        } else {
            // Example: if LivePlayManager has loaded page 3, the first load-more requests page 4.
            page = LivePlayManager.getInstance().getLoadedPage() + 1;
            adapter.setNewData(LivePlayManager.getInstance().getLiveList());
        }
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_load_live_more_footer;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.no_more_data;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.error;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.tv_loading;
            }
        });
    }

    private void initListeners() {
        adapter.setOnItemClickListener(this::onLiveItemClick);
        // A category id of -1 leaves no load-more listener, so the list never pages.
        if (LivePlayManager.getInstance().getCategoryId() != -1) {
            adapter.setOnLoadMoreListener(this::loadMore, liveList);
        }
    }

    private void onLiveItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Captured before setCurrentLive so it still holds the previous live, and tapping the live
        // already playing skips switchToLive.
        long playingId = LivePlayManager.getInstance().getCurrentLiveId();
        IOTLive live = (IOTLive) adapter.getData().get(position);
        LivePlayManager.getInstance().setCurrentLive(live.getLiveId(), live.getUid());
        adapter.notifyDataSetChanged();
        if (liveFragment != null) {
            if (playingId != live.getLiveId()) {
                liveFragment.switchToLive(position);
            }
        } else {
            LivePlayUtils.playLive(
                    live.getName(),
                    live.getNickName(),
                    live.getRoomId(),
                    live.getLiveId(),
                    live.getUid(),
                    live.getCoverLarge());

        }
        // Records the tapped index in LivePlayManager, with null and -1 in the other arguments.
        LivePlayManager.getInstance().updateState(
                null,
                position,
                -1,
                -1);
    }

    private void loadMore() {
        requestNextPage();
    }

    private void requestNextPage() {
        ((PlayLiveListContract.IPlayLiveListPresenter) getPresenter()).loadMoreLives();
    }

    private void setStartPage(int page) {
        this.page = page;
    }

    private void setLiveFragment(PlayLiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fra_play_live_list_horizontal;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public String getPageTitle() {
        return "直播播放列表页";
    }

    @Override
    public void onCloseRequested() {
        dismissDialog();
    }

    protected PlayLiveListContract.IPlayLiveListPresenter createLivePresenter() {
        // The presenter is built with the category id read at creation, so a later change in
        // LivePlayManager does not reach it.
        int categoryId = LivePlayManager.getInstance().getCategoryId();
        return new PlayLiveListPresenter(categoryId);
    }

    @Override
    public int getLivePage() {
        return page;
    }

    @Override
    public void onLiveListLoaded(List<IOTLive> liveList, boolean isLastPage) {
        // A null batch ends paging and leaves page unchanged; an empty, non-null batch still
        // advances it.
        if (liveList == null) {
            adapter.loadMoreEnd();
            return;
        }
        if (liveFragment != null) {
            liveFragment.appendLives(liveList, false);
        }
        adapter.addData(liveList);
        // Passes the whole adapter list and the page just loaded, before the increment. Example:
        // page 2 loaded with isLastPage false is stored as 2, and the next request asks for 3.
        LivePlayManager.getInstance().updateState(adapter.getData(), -1, page, -1);
        adapter.loadMoreComplete();
        ++page;
        // The footer is completed before it is ended, so a final page shows the no-more-data
        // state.
        if (isLastPage) {
            Log.v("LiveCollectMMM", "loadMoreEnd2");
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void refreshLiveList() {
        // The adapter exists only after initList, so calls before the view is ready do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle bundle) {
    }

}
