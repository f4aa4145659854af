/*
 * Shows a grid of albums similar to a given album, optionally topped by a header view. newInstance
 * packs the album id and entrance into the arguments. initUi inflates the header and builds the
 * list, and onNewBundle clears it and has the presenter parse the arguments and load. The
 * presenter answers through showAlbums, showAlbumsWithHeader or showLoadMoreFailed. On a
 * configuration change, setupRecyclerView builds a new adapter for the current orientation. It
 * carries over the old data and, when headerAdded is set, the header.
 */
package com.ximalaya.ting.android.car.business.module.similar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.ui.recycler.decoration.SpaceItemDecoration;
import com.ximalaya.ting.android.car.business.module.similar.adapter.FindSimilarAdapter;
import com.ximalaya.ting.android.car.business.module.similar.contract.FindSimilarPresenter;
import com.ximalaya.ting.android.car.business.module.similar.contract.FindSimilarView;
import com.ximalaya.ting.android.car.business.module.similar.presenter.FindSimilarPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

import java.util.List;

/**
 * 找相似
 */
public class FindSimilarFragment extends CommonCarFragment<FindSimilarPresenter> implements FindSimilarView {

    private RecyclerView recyclerView;
    private FindSimilarAdapter adapter;
    private SpaceItemDecoration itemDecoration;
    /**
     * Whether the header is currently shown. It lets a rebuilt adapter get the header back after
     * rotation.
     */
    private boolean headerAdded;
    /**
     * Inflated once with no parent and moved between adapters, so the same view persists across
     * rebuilds.
     */
    private ConstraintLayout headerView;

    /**
     * The presenter reads these two keys back through parseArguments.
     */
    public static FindSimilarFragment newInstance(long targetId, String previousEntrance) {
        Bundle bundle = new Bundle();
        FindSimilarFragment fragment = new FindSimilarFragment();
        bundle.putLong("bundle_key_album_id", targetId);
        bundle.putString("previous_entrance", previousEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle(getContext().getString(R.string.album_detail_find_same));

        headerView = (ConstraintLayout) View.inflate(getContext(), R.layout.find_similar_header, null);
        // The recycler view must be found before setupRecyclerView, and bindListeners must follow
        // it because it needs the adapter created there.
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        setupRecyclerView();
        bindListeners();
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // Clears the old album list first so it is not shown while the new target loads.
        if (adapter != null) {
            adapter.setNewData(null);
        }
        getPresenter().parseArguments(args);
        getPresenter().loadData();
    }

    private void bindListeners() {
        // Re-bound after every adapter rebuild, since the listener belongs to the adapter
        // instance. Positions outside the data list are ignored.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<IOTAlbumFull> data = adapter.getData();
            if (position >= 0 && position <= data.size() - 1) {
                IOTAlbumFull currentAlbum = data.get(position);
                FragmentUtils.openAlbum(currentAlbum.getId());
            }
        });
    }

    /**
     * Builds a fresh adapter because its item layout is fixed at construction by orientation. It
     * keeps the previous adapter's data, so a rotation does not lose loaded albums.
     */
    private void setupRecyclerView() {
        List<IOTAlbumFull> data = null;
        if (adapter != null) {
            data = adapter.getData();
        }
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration();
        }
        adapter = new FindSimilarAdapter(data);
        if (DeviceUtils.isLandscape()) {
            // Removing before adding keeps the decoration from being attached twice across
            // repeated rotations. In portrait it is simply detached.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        // A view can have only one parent, so the header is detached from the old adapter's
        // container before being added to the new adapter.
        if (headerAdded) {
            // the header view may still be attached to the previous adapter
            if(headerView.getParent() != null && headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup)headerView.getParent()).removeView(headerView);
            }
            adapter.addHeaderView(headerView);
        }
        // Two columns in landscape, one in portrait.
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), DeviceUtils.isLandscape() ? 2 : 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupRecyclerView();
        bindListeners();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_find_similar;
    }

    @Override
    protected FindSimilarPresenter createPresenter() {
        return new FindSimilarPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        return "找相似列表页";
    }

    @Override
    public void showLoadMoreFailed() {
        // Load-more failure is reported only when some albums are already listed.
        if (adapter != null && adapter.getData().size() > 0) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showAlbumsWithHeader(List<IOTAlbumFull> albums) {
        // The empty state appears only when both the new result and the current list are empty. An
        // empty result with albums already shown falls to the else branch and replaces the list.
        if (albums.size() == 0 && adapter != null && adapter.getData().size() == 0) {
            showNoContent();
        } else if (adapter != null) {
            // Adds the header only if none is present, so repeated calls do not stack headers.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(headerView);
                headerAdded = true;
            }
            // Keeps the decoration's header count in step with the single header row.
            itemDecoration.setHeaderCount(1);
            showNormalContent();
            adapter.setNewData(albums);
        }
    }

    @Override
    public void showAlbums(List<IOTAlbumFull> albums) {
        if (albums.size() == 0 && adapter != null && adapter.getData().size() == 0) {
            showNoContent();
        } else if (adapter != null) {
            // Drops the header if one was added earlier and records that a rebuilt adapter should
            // not restore it.
            if (adapter.getHeaderLayoutCount() != 0) {
                adapter.removeHeaderView(headerView);
                headerAdded = false;
            }
            itemDecoration.setHeaderCount(0);
            showNormalContent();
            adapter.setNewData(albums);
        }
    }
}
