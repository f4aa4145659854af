/*
 * Lists the albums the user has paid for in a RecyclerView that loads page by page, driven by a
 * presenter through the PaidContract.IView callbacks. initView builds the views and the adapter
 * first, then binds item clicks, because the click binding reads albumAdapter. Scrolling to the
 * end asks the presenter for another page. The presenter answers through showAlbums, which either
 * replaces or appends rows and then ends or completes load-more. A click opens the album and, when
 * a newer track exists, marks it as read in place.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ResUtils;
import com.ximalaya.ting.android.car.business.module.common.RecyclerViewHelper;
import com.ximalaya.ting.android.car.business.module.home.purchase.adapter.PaidAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.home.purchase.contract.PaidContract;
import com.ximalaya.ting.android.car.business.module.home.purchase.model.PaidAlbumModel;
import com.ximalaya.ting.android.car.business.module.home.purchase.presenter.PaidPresenter;
import com.ximalaya.ting.android.car.framework.mvp.presenter.IBasePresenter;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.trace.ClickTrace;
import com.ximalaya.ting.android.car.xmtrace.PageNameBuilder;

import java.util.List;

public class PaidFragment extends CommonCarFragment implements PaidContract.IView {
    private TextView noContentTitle;
    private Button noContentAction;
    private RecyclerView recyclerView;
    /**
     * Package-private; its data list is the single source for click positions, the empty checks
     * and the paging updates.
     */
    PaidAlbumAdapter albumAdapter;

    @Override
    protected IBasePresenter createPresenter() {
        // Goes through the protected newPresenter so a subclass can supply another
        // PaidContract.IPresenter; the load-more listener casts getPresenter() to that interface.
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return new PageNameBuilder().module("付费专区").page("已购").build();
    }

    public static PaidFragment newInstance() {
        Bundle args = new Bundle();
        PaidFragment fragment = new PaidFragment();
        fragment.g(args);
        return fragment;
    }

    protected PaidContract.IPresenter newPresenter() {
        return new PaidPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();
        bindItemClickListener();
    }

    @Override
    public void showAlbums(List<PaidAlbumModel.Item> albums, boolean isReload, boolean isLastPage) {
        // The empty state is shown only for a null list, or for an empty page on a reload or while
        // the adapter holds nothing. An empty non-reload page with rows already present still
        // reaches the load-more update below.
        if (albums == null || (albums.size() == 0 && (isReload || albumAdapter.getData().size() == 0))) {
            noContentTitle.setText(ResUtils.getString(R.string.paid_no_content));
            noContentAction.setVisibility(View.GONE);
            showNoContent();
        } else {
            showContent();
            // A reload clears the rows first, so the size check below takes the setNewData path.
            // Example: 20 rows shown and a reload brings 10, leaving 10 rows. Without a reload, a
            // page of 20 appended to 20 gives 40.
            if (isReload) {
                albumAdapter.getData().clear();
            }
            if (albumAdapter.getData().size() == 0) {
                albumAdapter.setNewData(albums);
            } else {
                albumAdapter.addData(albums);
            }
            // loadMoreEnd stops further load-more requests on the last page; loadMoreComplete lets
            // the next scroll to the end trigger onLoadMoreRequested again.
            if (isLastPage) {
                albumAdapter.loadMoreEnd();
            } else {
                albumAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoginPrompt() {
        // Reuses the no-content title and button, switching the button from hidden (as in the
        // empty-album case) to a visible login action.
        noContentTitle.setText(ResUtils.getString(R.string.paid_no_login));
        noContentAction.setVisibility(View.VISIBLE);
        noContentAction.setText("前往登录");
        // Replaces any click listener set by an earlier call, so repeated prompts never stack
        // handlers.
        noContentAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.startLogin(t());
                ClickTrace.create().page("purchasePage").subPage("purchaseHasPayedPage").item("loginIconInNocontent").send();
            }
        });
        // Drops any shown rows, so a later showAlbums after login starts from an empty adapter.
        albumAdapter.setNewData(null);
    }

    @Override
    public void showContent() {
        super.showContent();
        // The list is made visible after the base state change. hideContent below reverses this
        // order.
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        recyclerView.setVisibility(View.GONE);
        super.hideContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_paid;
    }

    private void bindItemClickListener() {
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes albumAdapter's data directly, and every element is cast to
                // PaidAlbumModel.Item. A row whose album pay info is null ignores the click and
                // sends no trace.
                IOTAlbumPay albumPay = ((PaidAlbumModel.Item) albumAdapter.getData().get(i)).getAlbumPay();
                if (albumPay != null) {
                    FragmentUtils.startAlbum(albumPay.getId());

                    long newestTrackId = ((PaidAlbumModel.Item) albumAdapter.getData().get(i)).getNewestTrackId();

                    // Only a positive newest track id counts as an update. The row then gets its
                    // last-read id set and is rebound with notifyItemChanged, and the trace
                    // carries isUpdated true. For an id of 0, nothing changes and isUpdated is
                    // false.
                    if (newestTrackId > 0) {
                        ((PaidAlbumModel.Item) albumAdapter.getData().get(i)).setLastReadTrackId(newestTrackId);
                        albumAdapter.notifyItemChanged(i);

                        ClickTrace.create().page("purchasePage").subPage("purchaseHasPayedPage")
                                .item("listItem").put("albumId", albumPay.getId())
                                .put("position", i).put("isUpdated", true).send();
                    } else {
                        ClickTrace.create().page("purchasePage").subPage("purchaseHasPayedPage")
                                .item("listItem").put("albumId", albumPay.getId())
                                .put("position", i).put("isUpdated", false).send();
                    }
                }
            }
        });
    }

    private void initViews() {
        View view = super.as();
        // The no-content title and button are looked up in the view returned by as(), while the
        // list is looked up through findViewById.
        noContentTitle = (TextView) view.findViewById(R.id.tv_title_no_content);
        noContentAction = (Button) view.findViewById(R.id.bt_action_no_content);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        RecyclerViewHelper.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()));
        // Created with a null list; its rows arrive only through showAlbums.
        albumAdapter = new PaidAlbumAdapter(0, null);
        albumAdapter.bindToRecyclerView(recyclerView);
        // Each load-more request is forwarded to the presenter's loadMore, and the new page comes
        // back through showAlbums.
        albumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((PaidContract.IPresenter) getPresenter()).loadMore();
            }
        }, recyclerView);
    }
}
