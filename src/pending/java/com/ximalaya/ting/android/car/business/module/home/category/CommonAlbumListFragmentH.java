/*
 * Shows a paged list of albums whose pages the presenter delivers through showAlbums, either
 * replacing the list on refresh or appending to it. Scrolling near the end asks the presenter for
 * the next page, and tapping an album goes through ItemClickListener, which sends a trace event
 * and opens the album. On configuration change the adapter, layout and listeners are rebuilt and
 * the current albums carried over. The state overrides hide the list in every state except normal
 * content.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.ui.recycler.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.ui.helper.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ThreadUtils;
import com.ximalaya.ting.android.car.business.common.adapter.CommonAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CategoryPresenter;
import com.ximalaya.ting.android.car.business.module.home.category.contract.CommonAlbumListView;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CommonAlbumListPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.AlbumListListener;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.statistics.TraceEventFactory;

import java.util.List;

public class CommonAlbumListFragmentH extends CommonCarFragment<CategoryPresenter> implements CommonAlbumListView, AlbumListListener {
    /**
     * Protected so ItemClickListener in the same package can read the album list from it.
     */
    protected CommonAlbumAdapter albumAdapter;
    private RecyclerView recyclerView;
    /**
     * Kept across rebuilds so it is added at most once on large screens and can be taken off on
     * small ones.
     */
    private GridItemDecoration spacingDecoration;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerView);
        CarRecyclerBinder.bind(this, recyclerView);
        setupAdapterAndLayout();
        bindListeners();
    }

    private void bindListeners() {
        albumAdapter.setOnItemClickListener(new ItemClickListener(this));

        albumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter's loadAlbums call is handed to ThreadUtils.execute rather than run
                // inline inside the load-more callback.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().loadAlbums(false,null);
                    }
                }
                );
            }
        }, recyclerView);
    }

    private void setupAdapterAndLayout() {
        // Null on the first build; afterwards the current albums carry over into the new adapter.
        List<IOTAlbumFull> list = null;
        if (albumAdapter != null) {
            list = albumAdapter.getData();
        }
        if (spacingDecoration == null) {
            spacingDecoration = new GridItemDecoration();
        }
        albumAdapter = new CommonAlbumAdapter(list);
        // Spacing is used only on large screens; removing first keeps a single copy when this runs
        // again.
        if (DeviceUtils.isLargeScreen()) {
            recyclerView.removeItemDecoration(spacingDecoration);
            recyclerView.addItemDecoration(spacingDecoration);
        } else {
            recyclerView.removeItemDecoration(spacingDecoration);
        }

        // Two columns on large screens, one on small ones.
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), DeviceUtils.isLargeScreen() ? 2 : 1));
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CommonAlbumListPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return com.ximalaya.ting.android.car.R.layout.car_fragment_home_album_list;
    }

    @Override
    public void showAlbums(List albums, boolean isRefresh, boolean isLastPage) {
        if(albums.size() == 0 && (albumAdapter.getData().isEmpty())) {
            showNoContent();
            return;
        }
        if (albums.size() == 0 && isRefresh) {
            showNoContent();
            return;
        }
        showNormalContent();
        if (isRefresh) {
            albumAdapter.setNewData(albums);
        } else {
            albumAdapter.addData(albums);
        }
        if (isLastPage) {
            albumAdapter.loadMoreComplete();
            albumAdapter.loadMoreEnd();
        } else {
            albumAdapter.loadMoreComplete();
        }
    }

    @Override
    public String returnLogicPageTitle() {
        return "专辑列表公共页";
    }

    @Override
    public TraceBuilder createTraceBuilder() {
        TraceBuilder builder = TraceEventFactory.newTrace();
        builder.setPage(TraceEventFactory.getCurrentPage());
        return builder;
    }

    @Override
    public void showLoadMoreError() {
        if (albumAdapter != null && albumAdapter.getData().size() > 0) {
            albumAdapter.loadMoreFail();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupAdapterAndLayout();
        bindListeners();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The list is hidden in the loading, error and empty states and shown again only in normal
        // content.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        super.showNetError();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoContent() {
        super.showNoContent();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalContent() {
        super.showNormalContent();
        recyclerView.setVisibility(View.VISIBLE);
    }
}
