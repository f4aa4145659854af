/*
 * Shows song search results in a grid with two columns in landscape and one in portrait, fed by
 * the presenter through showSearchResult. The arguments carry the search word, a name and type 1
 * under fixed keys. initUi binds exposure tracking, builds the adapter and attaches the click
 * listener. On a configuration change the adapter is rebuilt with the current songs and the
 * listener is bound again. Results either replace or extend the list, and the load-more footer
 * follows hasMore.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rich.czlylibary.bean.SongNewVoiceBox;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SearchMusicResultAdapterH;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchMusicPresenter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchMusicView;
import com.ximalaya.ting.android.car.business.module.home.search.presenter.SearchMusicPresenterImpl;
import com.ximalaya.ting.android.car.component.recycler.decoration.GridEdgeDecoration;
import com.ximalaya.ting.android.car.component.trace.exposure.ExposureHelper;
import com.ximalaya.ting.android.car.xmtrace.PageTitleBuilder;

import java.util.List;

/**
 * 搜索音乐结果
 */
public class SearchMusicFragmentH extends CommonCarFragment<SearchMusicPresenter> implements SearchMusicView {
    private RecyclerView recyclerView;

    private SearchMusicResultAdapterH adapter;
    /**
     * Created once and kept, so it can be removed in portrait and attached only once in landscape.
     */
    private GridEdgeDecoration gridItemDecoration;


    public static SearchMusicFragmentH newInstance(String searchWord, String name) {
        SearchMusicFragmentH fragment = new SearchMusicFragmentH();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_search_word", searchWord);
        bundle.putString("bundle_key_name", name);
        bundle.putInt("bundle_key_type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427495;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initRecyclerView();
        bindListeners();
    }

    /**
     * Must run after every setupAdapter call, because each call creates a fresh adapter with no
     * click listener.
     */
    private void bindListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter shadows the field, so the field is read through this; both
            // refer to the adapter the listener was set on.
            SongNewVoiceBox songNewVoiceBox = (SongNewVoiceBox) this.adapter.getData().get(position);
            // Tapping a song hands it to the presenter to be played.
            getPresenter().playSong(songNewVoiceBox);
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The order matters: the listener must be bound to the new adapter that setupAdapter just
        // created.
        setupAdapter();
        bindListeners();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTitleBuilder builder = new PageTitleBuilder();
        builder.setRoot("搜索");
        builder.append("声音");
        return builder.build();
    }

    @Override
    public void showNoContent() {
        // Uses the search-specific empty view in place of the base class default.
        showPlaceView(getNoSearchView());
    }

    @Override
    protected SearchMusicPresenter createPresenter() {
        return new SearchMusicPresenterImpl();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(2131231299);
        ExposureHelper.bind(this, recyclerView);
        setupAdapter();
    }

    /**
     * On the first call there is no adapter yet, so the new adapter starts with null data; later
     * calls carry the current songs across.
     */
    private void setupAdapter() {
        List<SongNewVoiceBox> songNewVoiceBoxes = null;
        if (adapter != null) {
            songNewVoiceBoxes = adapter.getData();
        }
        if (gridItemDecoration == null) {
            gridItemDecoration = new GridEdgeDecoration();
        }
        adapter = new SearchMusicResultAdapterH(songNewVoiceBoxes);
        if (DeviceUtil.isLandscape()) {
            // Removing before adding keeps the spacing attached only once when landscape setup
            // repeats.
            recyclerView.removeItemDecoration(gridItemDecoration);
            recyclerView.addItemDecoration(gridItemDecoration);
        } else {
            recyclerView.removeItemDecoration(gridItemDecoration);
        }
        // The span count follows orientation: 2 columns in landscape, 1 in portrait.
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), DeviceUtil.isLandscape() ? 2 : 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showSearchResult(List<SongNewVoiceBox> songNewVoiceBoxes, boolean isLoadMore, boolean isFail, boolean hasMore) {
        // A failure with rows already shown only marks load-more as failed; a failure with no rows
        // falls through to the empty-page handling below.
        if (isFail && !CollectionUtil.isEmpty(adapter.getData())) {
            adapter.loadMoreFail();
            return;
        }
        // An empty page during load-more ends paging and keeps the list visible; an empty fresh
        // search shows the no-result view and hides the list.
        if (CollectionUtil.isEmpty(songNewVoiceBoxes)) {
            if (isLoadMore) {
                showNormalContent();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.loadMoreEnd();
            } else {
                showNoContent();
                recyclerView.setVisibility(View.GONE);
            }
            return;
        }
        showNormalContent();
        recyclerView.setVisibility(View.VISIBLE);
        // Load-more appends the songs, while a fresh search replaces the whole list.
        if (isLoadMore) {
            adapter.addData(songNewVoiceBoxes);
        } else {
            adapter.setNewData(songNewVoiceBoxes);
        }

        // hasMore decides whether the footer allows another page or shows the end of the list.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
