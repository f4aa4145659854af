/*
 * Pull-to-refresh grid that also loads more when the last item shows or the user pulls from the
 * end, reporting both to a LoadMoreListener. isLoadingMore blocks repeated load-more requests
 * until setHasMore clears it. hasMore, also set in setHasMore, decides whether pull-from-end is
 * offered. A pull-down refresh resets hasMore and sets isLoadingMore, so the caller must call
 * setHasMore after a refresh as well, or load-more stays blocked.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class RefreshLoadMoreGridView extends PullToRefreshGridView implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<GridView> {

    private LoadMoreListener loadMoreListener;

    public boolean isLoadingMore = false;
    private boolean hasMore = true;

    public RefreshLoadMoreGridView(Context context) {
        super(context);
        init();
    }

    public RefreshLoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshLoadMoreGridView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public RefreshLoadMoreGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init();
    }

    private void init() {
        setOnLastItemVisibleListener(this);
        setOnRefreshListener(this);
        // Starts with pull-from-start only; setHasMore switches to BOTH once data exists and more
        // remain.
        setMode(Mode.PULL_FROM_START);
        setPullToRefreshOverScrollEnabled(false);
        setScrollingWhileRefreshingEnabled(true);
    }

    public void setOnRefreshLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onLastItemVisible() {
        // Skipped when the adapter is null or empty, after the last page, while a load is pending,
        // or when no listener is set.
        if (!isEmpty() && hasMore && !isLoadingMore && loadMoreListener != null) {
            // Shows the bottom refreshing indicator, then raises the flag so that another
            // last-item event is ignored.
            setRefreshing(Mode.PULL_FROM_END);
            isLoadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 设置加载完毕
     *
     * @param hasMore 是否还有更多数据
     */
    public void setHasMore(boolean hasMore) {
        // Ends the indicator and clears the loading flag before picking the mode from the new
        // hasMore value and the adapter count.
        onRefreshComplete();
        isLoadingMore = false;
        this.hasMore = hasMore;
        // Example: hasMore true with 12 items gives BOTH; hasMore true with 0 items, or hasMore
        // false, gives PULL_FROM_START.
        if (hasMore) {
            if (!isEmpty()) {
                setMode(Mode.BOTH);
            } else {
                setMode(Mode.PULL_FROM_START);
            }
        } else {
            setMode(Mode.PULL_FROM_START);
        }
    }

    @Override
    @Deprecated
    public void onRefreshComplete() {
        super.onRefreshComplete();
    }


    private boolean isEmpty() {
        // Reads the grid's own adapter directly, with no unwrapping.
        return getRefreshableView().getAdapter() == null || getRefreshableView().getAdapter().getCount() == 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        hasMore = true;
        isLoadingMore = true;
        if (loadMoreListener != null) {
            loadMoreListener.onRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull from the end goes through the same guards as reaching the last item.
        onLastItemVisible();
    }
}
