/*
 * Shows a fixed list of recommended albums as a one-column list in portrait or a two-column grid
 * in landscape; newInstance hands the albums in and nothing is loaded. newInstance copies every
 * entry of the extra map into the fragment arguments as strings and stores the album list directly
 * on the instance. initUi builds the list and then attaches the click listener.
 * onConfigurationChanged repeats both steps, because initRecyclerView creates a new adapter each
 * time and the listener lives on that adapter. Tapping an album opens it and, when a trace builder
 * is available, commits a click trace.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.common.widget.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.common.util.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.utils.DeviceUtils;
import com.ximalaya.ting.android.car.business.common.adapter.CommonAlbumAdapter;
import com.ximalaya.ting.android.car.business.module.home.category.presenter.CategoryPresenter;
import com.ximalaya.ting.android.car.carbusiness.trace.AlbumListListener;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendAlbumFragmentH extends CommonCarFragment implements AlbumListListener {
    protected CommonAlbumAdapter albumAdapter;
    private List<IOTAlbumFull> albums;
    private GridItemDecoration itemDecoration = new GridItemDecoration();

    public static RecommendAlbumFragmentH newInstance(List<IOTAlbumFull> result,String title
            , Map<String,String> extra) {
        Bundle args = new Bundle();
        // Every key of extra becomes a string argument; extra must not be null, since keySet is
        // called on it directly.
        Set<String> set = extra.keySet();
        for (String key : set) {
            args.putString(key, extra.get(key));
        }

        RecommendAlbumFragmentH fragment = new RecommendAlbumFragmentH();
        // The album list is kept in the albums field rather than in the argument Bundle.
        fragment.setAlbums(result);
        fragment.setPageTitle(title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427407;
    }

    @Override
    protected CategoryPresenter createPresenter() {
        // No presenter is created; the albums arrive through setAlbums, so nothing is requested
        // here.
        return null;
    }

    @Override
    public void handleArgs(Bundle arguments) {
    }

    @Override
    public TraceBuilder getTraceBuilder() {
        // Returning null makes the click listener stop right after opening the album, so this
        // class commits no click trace.
        return null;
    }

    private void initRecyclerView() {
        // The back control in the shared layout is hidden on this page.
        View flBack = findViewById(R.id.fl_back);
        flBack.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rc_recycler);
        CarRecyclerBinder.bind(this, recyclerView);
        if (DeviceUtils.isLandscape()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getCActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Removing before adding keeps a single copy of the shared decoration when this runs
            // again after rotation; adding the same instance twice would apply its offsets twice.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            albumAdapter = new CommonAlbumAdapter(albums);
        } else {
            // Portrait drops the grid spacing so the single column carries none of the landscape
            // gaps.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), 1));
            albumAdapter = new CommonAlbumAdapter(albums);
        }

        // Binds the adapter just created, replacing any adapter left from the previous
        // orientation.
        albumAdapter.bindToRecyclerView(recyclerView);
    }

    public void setAlbums(List<IOTAlbumFull> albums) {
        this.albums = albums;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initRecyclerView();
        initItemClick();
    }

    public void initItemClick() {
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<IOTAlbumFull> data = albumAdapter.getData();
            // Ignores positions outside the current data, e.g. position 5 when there are 5 items.
            if (position < 0 || position > data.size() - 1) {
                return;
            }

            IOTAlbumFull album = data.get(position);
            FragmentUtils.showAlbumWithTitle(album.getId(),album.getPlaySource());
            TraceBuilder traceBuilder = getTraceBuilder();
            if (traceBuilder == null) {
                return;
            }
            traceBuilder.setModuleName("listItem");
            traceBuilder.put("position", position);
            traceBuilder.put("albumId",album.getId());
            // The announcer id falls back to 0 when the album has no announcer.
            traceBuilder.put("announcerId", album.getAnnouncer() != null ? album.getAnnouncer().getId() : 0);
            traceBuilder.put("categoryId", album.getCategoryId());
            traceBuilder.commit();
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the list for the new orientation; the listener must be attached again because
        // initRecyclerView made a new adapter.
        initRecyclerView();
        initItemClick();

    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setTopTitle("推荐");
        builder.setPageName("二级专辑页");
        return builder.build();
    }
}
