/*
 * Shows keyword search results as a paged list of either albums or tracks, chosen once from the
 * fragment arguments when the UI is built. initUi picks the matching adapter. doSearch and
 * pull-to-refresh restart from page 1, and load-more asks for the next page; both go through
 * getListData, which hands off to loadAlbum or loadTrack. mPageId, mIsLoading and mRequestId are
 * shared between the callers and the network callbacks: each request takes a fresh id, and a
 * callback whose id is no longer current does nothing, so only the latest response touches the
 * list. Tapping a row opens album detail or plays the track.
 */
package com.ximalaya.ting.android.car.fragment.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.AlbumActivity;
import com.ximalaya.ting.android.car.adapter.AlbumAdapter;
import com.ximalaya.ting.android.car.adapter.SearchTrackAdapter;
import com.ximalaya.ting.android.car.fragment.BaseListFragment2;
import com.ximalaya.ting.android.car.tools.PlayTools;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果fragment
 * @see SearchDataFragment#BUNDLE_KEYWORD
 * @see SearchDataFragment#BUNDLE_CONTENT_TYPE
 */
public class SearchDataFragment extends BaseListFragment2 {
    /**
     * 专辑
     */
    public static final int TYPE_ALBUM = 0;
    /**
     * 声音
     */
    public static final int TYPE_TRACK = 1;
    /**
     * 内容类型
     */
    public static final String BUNDLE_CONTENT_TYPE = "content_type";
    public static final String BUNDLE_KEYWORD = "keyword";
    /**
     * Read from the arguments in initUi, where it also fixes the adapter type; changing the
     * arguments later does not swap the adapter.
     */
    private int mType = TYPE_ALBUM;
    private String mKeyword;
    private RefreshLoadMoreListView mListView;
    private HolderAdapter mAdapter;
    /**
     * Next page to request, counted from 1. When it is 1 the callback clears the list first. It
     * only advances after a successful page when the server reports more pages.
     */
    private int mPageId = 1;
    /**
     * True from sending a request until its current callback runs; getListData ignores calls while
     * it is set.
     */
    private boolean mIsLoading = false;
    /**
     * Counter that gives each request its own id; a callback compares its captured id against this
     * value to tell whether a newer request has replaced it.
     */
    private int mRequestId = 0;

    /**
     * No-argument constructor for the platform to use when it recreates the fragment; it passes no
     * scrolling and no finish callback.
     */
    public SearchDataFragment() {
        super(false, null);
    }

    @SuppressLint("ValidFragment")
    public SearchDataFragment(boolean isCanScroll, SlideView.IOnFinishListener finishCallback) {
        super(isCanScroll, finishCallback);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Arguments are optional. Without them the type stays TYPE_ALBUM and the keyword stays
        // null, so loads do nothing until a keyword is set.
        Bundle data = getArguments();
        if(data != null) {
            mType = data.getInt(BUNDLE_CONTENT_TYPE, TYPE_ALBUM);
            mKeyword = data.getString(BUNDLE_KEYWORD);
        }
        mListView = (RefreshLoadMoreListView) findViewById(R.id.listview);
        mListView.setFooterTextViewColor(getResources().getColor(R.color.white));
        // The adapter's element type must match isAlbum(), because onItemClick casts list entries
        // to Album or Track on the same test.
        if (isAlbum()) {
            mAdapter = new AlbumAdapter(getActivity(), new ArrayList<Album>(), 2);
        } else {
            mAdapter = new SearchTrackAdapter(getActivity(), new ArrayList<Track>());
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshLoadMoreListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 设置关键字
     *
     * @param kw
     */
    public void setKeyword(String kw) {
        // Only stores the keyword. Nothing is fetched until doSearch or a refresh runs.
        mKeyword = kw;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setmKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    private boolean isAlbum() {
        return mType == TYPE_ALBUM;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the loading flag so getListData sends even while an older
        // request is pending. The new id then makes the older callback return early.
        mPageId = 1;
        mIsLoading = false;
        getListData(mPageId, null);
    }

    /**
     * 搜索
     */
    public void doSearch() {
        // With an empty or null keyword the call is a no-op, and the current list and state stay
        // as they are.
        if (!TextUtils.isEmpty(mKeyword)) {
            mListView.resetState();
            // Switches the page to its loading state before the first page is requested.
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            onRefresh();
        }
    }

    @Override
    public void onMore() {
        // Uses mPageId, which the last success already advanced. For example, after page 1 reports
        // totalPage 3, mPageId is 2 here.
        getListData(mPageId, null);
    }

    private void loadTrack(int pageId) {
        if (!TextUtils.isEmpty(mKeyword)) {
            mIsLoading = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("q", mKeyword);
            params.put("page", "" + pageId);
            // The id is captured per request so the anonymous callback can test whether it is
            // still the latest.
            final int requestId = ++mRequestId;
            CommonRequest.getSearchedTracks(params, new IDataCallBack<SearchTrackList>() {
                @Override
                public void onSuccess(SearchTrackList object) {
                    // The stale check comes before clearing mIsLoading, so a late answer to a
                    // replaced request cannot unlock the newer one.
                    if (requestId != mRequestId) return;
                    mIsLoading = false;
                    if (canUpdateUi()) {
                        // 将loading去掉
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                        // 刷新数据
                        if (mPageId == 1) {
                            // 刷新返回 要清空数据
                            mAdapter.clear();
                            // 为什么要return 如果列表为空  显示一个没有内容的
                            if (object == null || object.getTracks() == null || object.getTracks().isEmpty()) {
                                // An empty first page replaces the OK state just set with the
                                // no-content state and returns, so the footer is not set up for
                                // more pages.
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                                mListView.onRefreshComplete();
                                return;
                            }
                        }
                        // On later pages a null result skips adding and falls through to
                        // onRefreshComplete(false), which ends paging.
                        if (object != null && object.getTracks() != null) {
                            mAdapter.addListData(object.getTracks());
                            // Example: totalPage 3. At mPageId 1 the rows are added, the page
                            // becomes 2 and more is allowed. At mPageId 3 the test 3 > 3 fails and
                            // paging stops.
                            if (object.getTotalPage() > mPageId) {
                                mPageId++;
                                mListView.onRefreshComplete(true);
                                return;
                            }
                        }
                        mListView.onRefreshComplete(false);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (requestId != mRequestId) return;
                    mIsLoading = false;
                    if (canUpdateUi()) {
                        // A failed first page empties the list and shows the network-error state.
                        // A failed later page keeps the loaded rows, shows a toast and leaves
                        // mPageId unchanged, so the next load-more asks for the same page again.
                        if (mPageId == 1) {
                            mAdapter.clear();
                            mListView.onRefreshComplete(true);
                            mListView.setHasMoreNoFooterView(false);

                            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                        } else {
                            showToastShort(R.string.network_error_tip);
                            mListView.onRefreshComplete(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as loadTrack, using the album search request and the album list of the result.
     */
    private void loadAlbum(int pageId) {
        if (!TextUtils.isEmpty(mKeyword)) {
            mIsLoading = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("q", mKeyword);
            params.put("page", "" + pageId);
            final int requestId = ++mRequestId;
            CommonRequest.getSearchedAlbums(params, new IDataCallBack<SearchAlbumList>() {
                @Override
                public void onSuccess(SearchAlbumList object) {
                    if (requestId != mRequestId) return;
                    mIsLoading = false;
                    if (canUpdateUi()) {
                        // 将loading去掉
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                        // 刷新数据
                        if (mPageId == 1) {
                            // 刷新返回 要清空数据
                            mAdapter.clear();
                            // 为什么要return 如果列表为空  显示一个没有内容的
                            if (object == null || object.getAlbums() == null || object.getAlbums().isEmpty()) {
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                                mListView.onRefreshComplete();
                                return;
                            }
                        }
                        if (object != null && object.getAlbums() != null) {
                            mAdapter.addListData(object.getAlbums());
                            // Same page test as for tracks. The view is told more data exists
                            // before mPageId advances, and the order of these two steps does not
                            // affect the result.
                            if (object.getTotalPage() > mPageId) {
                                mListView.onRefreshComplete(true);
                                mPageId++;
                                return;
                            }
                        }
                        mListView.onRefreshComplete(false);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (requestId != mRequestId) return;
                    mIsLoading = false;
                    if (canUpdateUi()) {
                        // Same error handling as for tracks: a first-page failure clears and shows
                        // the error state, a later-page failure only toasts and keeps the page
                        // number.
                        if (mPageId == 1) {
                            mAdapter.clear();
                            mListView.onRefreshComplete(true);
                            mListView.setHasMoreNoFooterView(false);

                            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                        } else {
                            showToastShort(R.string.network_error_tip);
                            mListView.onRefreshComplete(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are shifted into adapter indices. For
        // example, with one header, tapping position 1 gives index 0.
        position = position - mListView.getRefreshableView().getHeaderViewsCount();
        List<?> list = mAdapter.getListData();
        // The range check drops taps on headers (negative index) and on the footer (index past the
        // end).
        if (list != null && position >= 0 && position < list.size()) {
            if (isAlbum()) {
                Album al = (Album) list.get(position);
                if (al != null) {
                    // 统计
                    MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_result_album");
                    // 进入专辑详情界面
                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                    // Only the album id is passed, under the extra key "album_id".
                    intent.putExtra("album_id", al.getId());
                    startActivity(intent);
                }
            } else {
                Track track = (Track) list.get(position);
                if (track != null) {
                    // 统计
                    MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_search_result_sound");
                    // 播放声音
                    PlayTools.playTrack(getActivity(), track);
                }
            }
        }
    }

    @Override
    protected void getListData(int pageId, Map<String, Object> map) {
        // Any request made while another is in flight is dropped, except a refresh, which
        // supersedes the pending request so its late response is ignored.
        if (!mIsLoading) {
            if (isAlbum()) {
                loadAlbum(pageId);
            } else {
                loadTrack(pageId);
            }
        }
    }

    @Override
    protected void loadData() {
        // Clears the list view state, then requests page 1 through the same guarded path as
        // refresh.
        mListView.resetState();
        getListData(1, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_list;
    }
}
