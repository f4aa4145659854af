/*
 * Pull-to-refresh ListView with a footer that shows load-more state, plus an optional floating
 * header copy. Reaching the last item or tapping the footer asks the LoadMoreListener for more.
 * isLoadingMore blocks repeat requests until a finish or has-more setter clears it, and hasMore,
 * reset to true by each pull-down refresh, stops requests once false. buildFloatHeader adds a
 * header, inflates a copy of its floating part into a given RelativeLayout, and installs a scroll
 * listener that swaps visibility between the in-list float view and the copy as the header scrolls
 * away. Status-bar padding and the last-sound offset are settings read by that listener.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.Logger;

public class RefreshLoadMoreListView extends PullToRefreshListView implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private LoadMoreListener refreshLoadMoreListener;

    private View footerView;
    private ProgressBar footerLoadingBar;
    /**
     * Protected so that subclasses can restyle the footer label.
     */
    protected TextView footerLoadingTV;

    /**
     * Public and writable from outside; it is true between a load-more request and the next call
     * that clears it.
     */
    public boolean isLoadingMore = false;
    private boolean hasMore = true;

    /**
     * cloneFloatView is the copy placed outside the list; floatView is the original inside the
     * header. Only one of the two is visible at a time.
     */
    private View cloneFloatView;
    private View floatView;

    public RefreshLoadMoreListView(Context context) {
        super(context);
        // Kept for the status-bar and dp lookups in the float-header code.
        this.context = context;
        init();
    }

    public RefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshLoadMoreListView(Context context, Mode mode) {
        super(context, mode);
        this.context = context;
        init();
    }

    public RefreshLoadMoreListView(Context context, Mode mode, AnimationStyle style) {
        super(context,mode,style);
        this.context = context;
        init();
    }

    private void init() {
        // init footer view
        footerView = View.inflate(getContext(), R.layout.view_footer_refresh, null);
        footerLoadingBar = (ProgressBar) footerView.findViewById(R.id.ui_footer_loading_bar);
        footerLoadingTV = (TextView) footerView.findViewById(R.id.ui_footer_loading_tv);
        // Adding a footer makes ListView wrap any adapter in a HeaderViewListAdapter, which is why
        // isEmpty unwraps it.
        this.getRefreshableView().addFooterView(footerView);

        setOnLastItemVisibleListener(this);
        setOnRefreshListener(this);
        setPullToRefreshOverScrollEnabled(false);
        // Tapping the footer retries load-more through the same guards as scrolling to the end.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLastItemVisible();
            }
        });
        // Leaves only pull-from-start enabled and hides the footer contents until a has-more state
        // is set.
        resetState();
    }

    /**
     * reset nomore states
     */
    public void resetState() {
        // Touches only the mode and footer visibility, not hasMore or isLoadingMore.
        setMode(Mode.PULL_FROM_START);
        footerLoadingBar.setVisibility(View.GONE);
        footerLoadingTV.setVisibility(View.GONE);
    }

    /**
     * set footer view background color.
     *
     * @param color
     */
    public void setFooterViewColor(int color) {
        if (footerView != null) {
            footerView.setBackgroundColor(color);
        }
    }

    public void setFooterTextViewColor(int color) {
        if (footerLoadingTV != null) {
            footerLoadingTV.setTextColor(color);
        }
    }

    /**
     * set footer view visibility.
     *
     * @param visibility
     */
    public void setFooterViewVisible(int visibility) {
        if (footerView != null) {
            // Footer dividers are turned off on every call, including when the footer is shown
            // again.
            getRefreshableView().setFooterDividersEnabled(false);
            footerView.setVisibility(visibility);
        }
    }

    /**
     * set refresh load more listener.
     *
     * @param refreshLoadMoreListener
     */
    public void setOnRefreshLoadMoreListener(LoadMoreListener refreshLoadMoreListener) {
        this.refreshLoadMoreListener = refreshLoadMoreListener;
    }

    @Override
    public void onLastItemVisible() {
        if (!isEmpty() && hasMore && !isLoadingMore && refreshLoadMoreListener != null) {
            // The flag is raised before the listener runs, so a listener that calls setHasMore
            // synchronously still leaves the flag cleared.
            startLoadingMore();
            refreshLoadMoreListener.onLoadMore();
        }
    }


    /**
     * set has more data to load.
     *
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        // hasMore must be stored before finishLoadingMore, which reads it to choose the footer
        // text.
        this.hasMore = hasMore;
        finishLoadingMore();
        // When hasMore is true this replaces the no-data text set by finishLoadingMore, so an
        // empty list still shows the load-more label.
        if (hasMore) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText(R.string.ui_load_more);
        }
    }

    /**
     * 结束刷新并设置是否还有更多数据
     */
    public void onRefreshComplete(boolean hasMore) {
        // Ends the pull-down indicator first, then updates the footer state.
        super.onRefreshComplete();
        setHasMore(hasMore);
    }

    /**
     * Like setHasMore, except that with no more data the footer contents are hidden; an empty list
     * then ends hidden instead of showing the no-data text.
     */
    public void setHasMoreNoFooterView(boolean hasMore) {
        this.hasMore = hasMore;
        finishLoadingMore();
        if (hasMore) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText(R.string.ui_load_more);
        } else {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the int overload, this leaves isLoadingMore unchanged, so load-more stays blocked if
     * a load is pending.
     */
    public void setFootViewText(String str) {
        footerLoadingBar.setVisibility(View.GONE);
        footerLoadingTV.setVisibility(View.VISIBLE);
        footerLoadingTV.setText(str);
    }

    public void setFootViewText(int idRes) {
        isLoadingMore = false;
        footerLoadingBar.setVisibility(View.GONE);
        footerLoadingTV.setVisibility(View.VISIBLE);
        footerLoadingTV.setText(idRes);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down refresh reopens load-more and clears any pending load-more flag before
        // notifying the listener.
        hasMore = true;
        isLoadingMore = false;
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh();
        }
    }

    /**
     * start loading more
     */
    public void startLoadingMore() {
        isLoadingMore = true;
        footerLoadingBar.setVisibility(View.VISIBLE);
        footerLoadingTV.setVisibility(View.VISIBLE);
        footerLoadingTV.setText(R.string.ui_loading_more);
    }

    /**
     * finish loading more
     */
    public void finishLoadingMore() {
        isLoadingMore = false;
        // The checks run in order: end of data blanks the label, then an empty adapter overwrites
        // it with the no-data text.
        if (!hasMore) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText("");
        }
        if (isEmpty()) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingTV.setVisibility(View.VISIBLE);
            footerLoadingTV.setText(R.string.ui_loading_none);
        }
    }

    private boolean isEmpty() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        // Without unwrapping, the wrapper's count would include the footer, and the list would
        // never read as empty.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null || adapter.getCount() == 0;
    }

    /**
     * set float view background
     *
     * @param drawable
     */
    public void setCloneFloatViewBackground(Drawable drawable) {
        if (cloneFloatView != null) {
            cloneFloatView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * set default float view background
     */
    public void setCloneFloatViewBackgroundDefualt() {
        if (cloneFloatView != null) {
            cloneFloatView.setBackgroundResource(R.color.transparent_gray);
        }
    }

    /**
     * Shows the original and hides the copy; the callback fires on every call, even when the copy
     * is already hidden.
     */
    private void hideCloneFloatView() {
        if (cloneFloatView != null && floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            cloneFloatView.setVisibility(View.GONE);

            if (callback != null) {
                callback.onVisibilityChanged(cloneFloatView, View.GONE);
            }
        }
    }

    public void showCloneFloatView() {
        if (cloneFloatView != null && floatView != null) {
            floatView.setVisibility(View.GONE);
            cloneFloatView.setVisibility(View.VISIBLE);

            // if above 4.4 add padding for status bar.
            if(android.os.Build.VERSION.SDK_INT > 18 && show){
                int customStatusBarHeight = BaseUtil.getStatusBarHeight(context);
                // This padding is only ever set, never reset, so turning show off later leaves the
                // last top padding in place.
                cloneFloatView.setPadding(0,customStatusBarHeight,0,0);
            }
            if (callback != null) {
                callback.onVisibilityChanged(cloneFloatView, View.VISIBLE);
            }
        }
    }

    /**
     * Called each time the float logic shows or hides the copy, with VISIBLE or GONE.
     */
    public interface CloneFloatViewCallback {
        void onVisibilityChanged(View cloneView, int visibility);
    }

    private Context context;
    /**
     * Set by setPaddingForStatusBar; when true on API 19 and above, the status-bar height goes
     * into the copy's top padding and into the scroll threshold.
     */
    private boolean show;
    private View headView;

    /**
     * instal float view for listview
     *
     * @param parentView
     * @param floatViewId
     * @param floatLayout
     * @param contentParent
     * @return the clone float view
     */
    public View buildFloatHeader(View parentView, int floatViewId, int floatLayout, RelativeLayout contentParent) {

        // The header scrolls with the list, while the copy goes into contentParent outside the
        // list, so it stays in place.
        this.getRefreshableView().addHeaderView(parentView);

        // Inflated with no parent, so its layout params come only from the ones passed to addView
        // below.
        cloneFloatView = LayoutInflater.from(getContext()).inflate(floatLayout, null, false);

        headView = parentView;

        floatView = parentView.findViewById(floatViewId);
        // A missing id only logs a message; floatView stays null, and the scroll listener, show
        // and hide then do nothing.
        if (floatView == null) {
            Logger.log((Object) "未找到浮层节点");
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParent.addView(cloneFloatView, layoutParams);


        this.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

                if (cloneFloatView != null && floatView != null) {
                    // When the floating part fills the whole header, the switch depends only on
                    // whether the header row is still the first visible item.
                    if (headView.getHeight() == floatView.getHeight()) {
                        if (firstVisibleItem == 0) {
                            hideCloneFloatView();
                        } else {
                            showCloneFloatView();
                        }
                    } else {
                        int extraHeight = 0;
                        // With padding on, the status-bar height is subtracted from the header's
                        // remaining visible height.
                        if (android.os.Build.VERSION.SDK_INT > 18 && show) {
                            extraHeight = BaseUtil.getStatusBarHeight(context);
                        }
                        // Example: header height 300, top -200, float height 60, no status bar:
                        // 300-200-0-60 = 40, not below 0, so the copy stays hidden; at top -250
                        // the value is -10 and the copy shows. With isShow, the threshold drops to
                        // minus 44dp.
                        if (headView.getHeight() + headView.getTop() - extraHeight - floatView.getHeight() < (isShow ?
                                -BaseUtil.dp2px(context, 44) : 0)) {
                            showCloneFloatView();
                        } else {
                            hideCloneFloatView();
                        }
                    }
                }
            }
        });

        // Starts with the original visible and the copy hidden, and fires the callback once.
        hideCloneFloatView();
        return cloneFloatView;
    }

    /**
     * 增加状态栏边距
     *
     * @param show
     */
    public void setPaddingForStatusBar(boolean show) {
        // Only stored here; it takes effect on the next scroll or show.
        this.show = show;
    }

    public void setOnCloneFloatViewVisibilityChangedCallback(CloneFloatViewCallback callback) {
        this.callback = callback;
    }

    private CloneFloatViewCallback callback;

    public void adjustTextSize() {

    }

    /**
     * When true, the copy appears only after the header has scrolled 44dp further past the
     * threshold.
     */
    private boolean isShow = false;

    public void setIsShowLastSoundInfo(boolean  show) {
        this.isShow = show;
    }
}
