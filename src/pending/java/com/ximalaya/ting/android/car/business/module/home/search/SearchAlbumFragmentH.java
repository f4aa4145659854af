/*
 * Reuses the category album list screen to show albums matching a search word. newInstance starts
 * it with the word, a display name and a fixed model type in its arguments. It replaces the
 * parent's trace builder with one tagged for the search album page, hides the parent's tab strip
 * so only the list remains, and shows the search-specific empty view.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.business.module.home.category.CategoryHotOrLastFragmentH;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;

public class SearchAlbumFragmentH extends CategoryHotOrLastFragmentH {

    public static SearchAlbumFragmentH newInstance(String searchWord, String name) {
        SearchAlbumFragmentH f = new SearchAlbumFragmentH();
        Bundle args = new Bundle();
        args.putString("bundle_key_search_word", searchWord);
        args.putString("bundle_key_name", name);
        args.putInt("bundle_key_category_model_type", 4102);
        f.setArguments(args);
        return f;
    }

    @Override
    public TraceBuilder createTraceBuilder() {
        TraceBuilder builder = TraceEventFactory.pageTrace();
        // Tags the page view with the source that led here, as reported by TraceEventFactory when
        // the builder is created.
        builder.setFrom(TraceEventFactory.currentSource());
        builder.setPage("searchPage");
        builder.setPageName("searchAlbumPage");
        return builder;
    }

    private View tabIndicatorView;
    private View tabContainer;
    private RecyclerView contentRecyclerView;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        tabIndicatorView = findViewById(R.id.tab_indicator_view);
        tabContainer = findViewById(R.id.tab_container_view);
        tabIndicatorView.setVisibility(View.GONE);
        tabContainer = findViewById(R.id.tab_container_view);
        tabContainer.setVisibility(View.GONE);
        contentRecyclerView = findViewById(R.id.rv_contents);
        // Once the tab views are hidden, the list is reset to fill both the width and the height.
        contentRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showNoContent() {
        showPlaceView(getNoSearchView());
    }
}
