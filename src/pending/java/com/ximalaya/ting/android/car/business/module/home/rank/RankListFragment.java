/*
 * Shows one ranking as a vertical list that loads page by page. The rank id and type travel in the
 * arguments. initUi finds the recycler view, builds the adapter and then attaches click and
 * load-more listeners to it. RankListPresenterImpl is the presenter; each page reaches showItems,
 * which replaces or appends rows and sets the adapter's load-more state. The loading, error and
 * no-content states hide the list, and showNormalContent shows it again.
 */
package com.ximalaya.ting.android.car.business.module.home.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.framework.view.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.business.model.RankMultiItem;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankListPresenter;
import com.ximalaya.ting.android.car.business.module.home.rank.contract.RankListView;
import com.ximalaya.ting.android.car.business.module.home.rank.presenter.RankListPresenterImpl;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

import java.util.List;

public class RankListFragment extends CommonCarFragment<RankListPresenter> implements RankListView {
    private RecyclerView recyclerView;
    private ColorDividerDecoration spacingDecoration;

    /**
     * 当前的排行榜榜单列表
     */
    protected RankListAdapter rankAdapter;

    /**
     * Both ids are stored in the arguments under "rank_id" and "rank_type".
     */
    public static RankListFragment newInstance(int rankId, int type) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt("rank_id", rankId);
        args.putInt("rank_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initListeners() {
        rankAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                    // The data is read when the click happens, so rows appended by later pages can
                    // be clicked too.
                    List<RankMultiItem> data = rankAdapter.getData();
                    // Clicks outside the current data range are ignored.
                    if (position < 0 || position > data.size() - 1) {
                        return;
                    }
                    // Row types other than 2 and 3 fall through both branches and the click does
                    // nothing.
                    RankMultiItem rankItem = data.get(position);
                    // 2: 专辑, 3: 主播
                    if (rankItem.getmRankType() == 2) {
                        FragmentUtils.showAlbumWithTitle(rankItem.getmRankAlbum().getId(),
                                rankItem.getmRankAlbum().getPlaySource());
                    } else if (rankItem.getmRankType() == 3) {
                        FragmentUtils.showAuthorAlbum(rankItem.getRankAnnouncer().getId(), rankItem.getRankAnnouncer().getNickname());
                    }
                }
        );

        // Load-more asks the presenter on the UI thread.
        rankAdapter.setOnLoadMoreListener(() -> ThreadUtils.runOnUi(() -> getPresenter().loadData(false)), recyclerView);

    }

    /**
     * Keeps the previous adapter's data when rebuilt. The divider decoration is created once and
     * reused.
     */
    private void initAdapter() {
        // On the first call there is no adapter yet, so oldData stays null. A later call passes
        // the rows already loaded to the new adapter.
        List<RankMultiItem> oldData = null;
        if (this.rankAdapter != null) {
            oldData = this.rankAdapter.getData();
        }
        if (spacingDecoration == null) {
            spacingDecoration = new ColorDividerDecoration(Color.TRANSPARENT, ResourceUtils.getDimen(R.dimen.xm_car_margin_width));
        }
        rankAdapter = new RankListAdapter(oldData);
        recyclerView.addItemDecoration(spacingDecoration);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), 1));
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // initAdapter must come first, because initListeners calls methods on rankAdapter and
        // passes recyclerView to the load-more listener.
        initAdapter();
        initListeners();
    }

    /**
     * The loading, error and no-content states all hide the list; only showNormalContent shows it
     * again.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List<RankMultiItem> items, boolean refresh, boolean hasMore) {
        // An empty result shows no-content only when the adapter also holds nothing. An empty
        // follow-up page still reaches the load-more calls below.
        if (items.size() == 0) {
            // Example: a first page with zero items and an empty adapter shows no-content and
            // returns. A follow-up page with zero items while 20 rows are shown skips that branch
            // and appends nothing, and then hasMore decides the load-more state.
            if (rankAdapter != null && rankAdapter.getItemCount() == 0) {
                showNoContent();
                return;
            }
        }
        if (rankAdapter != null) {
            showNormalContent();
            // refresh replaces the data; otherwise the items are appended.
            if (refresh) {
                // setNewData swaps in the new page as the whole list, so earlier rows are dropped.
                rankAdapter.setNewData(items);
            } else {
                rankAdapter.addData(items);
            }
            // loadMoreComplete always closes the load that is in progress. loadMoreEnd is added
            // only when the presenter reports no further pages, and it stops more load-more
            // requests.
            if (!hasMore) {
                rankAdapter.loadMoreComplete();
                rankAdapter.loadMoreEnd();
            } else {
                rankAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showNetError() {
        super.showNetError();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoContent(String message) {
        super.showNoContent(message);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalContent() {
        // This is the only state that makes the list visible again after showLoading, showNetError
        // or showNoContent hid it.
        super.showNormalContent();
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    protected RankListPresenter createPresenter() {
        return new RankListPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void onLoadMoreFailed() {
        // Load-more failure is reported only when some rows are already shown.
        if (rankAdapter != null && rankAdapter.getData().size() > 0) {
            // With no rows shown there is nothing to attach a load-more footer to, so the adapter
            // is left unchanged.
            rankAdapter.loadMoreFail();
        }
    }

    @Override
    public String returnLogicPageTitle() {
        return "榜单列表业";
    }
}
