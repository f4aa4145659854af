/*
 * Shows a paged grid of albums for one category and opens the album screen when a tile is tapped.
 * The category id comes from the fragment arguments or from setCategoryId, and each load calls
 * CommonRequest.getAlbums for that category and mPageId. loadData and onRefresh reset to page 1,
 * onMore asks for the current mPageId, and the success callback clears the adapter on page 1,
 * appends the albums and moves mPageId on while pages remain. A request sequence number lets only
 * the newest request's callback change the loading flag, the adapter and the grid.
 */
package com.ximalaya.ting.android.car.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.AlbumActivity;
import com.ximalaya.ting.android.car.adapter.AlbumAdapter;
import com.ximalaya.ting.android.car.constants.EventStatisticsIds;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreGridView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryAlbumFragment extends BaseListFragment2 {

    private RefreshLoadMoreGridView mGridView;
	private AlbumAdapter mAlbumAdapter;
	private long mCategoryId;
	/**
	 * The next page to request, starting at 1; it is advanced only after a successful page that
	 * still has more pages after it.
	 */
	private int mPageId = 1;
	/**
	 * Set when a request starts and cleared only by the callback of the newest request.
	 */
	private boolean mIsLoading = false;
	/**
	 * Bumped on every request; a callback whose captured value differs belongs to an older request
	 * and is ignored.
	 */
	private int mRequestSeq = 0;

	/**
	 * Arguments key read in initUi as a long, so the caller must store the category id with
	 * putLong.
	 */
	public static String CATEGORY_KEY = "category_key";
	
	public CategoryAlbumFragment() {
		super(false, null);
	}
	
	@SuppressLint("ValidFragment")
	public CategoryAlbumFragment(boolean canSlide, SlideView.IOnFinishListener onFinishListener) {
		super(canSlide, onFinishListener);
	}

	@Override
	protected void getListData(int pageId, Map<String, Object> data) {
		
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without this key, mCategoryId keeps whatever setCategoryId set, or 0.
		if (bundle != null && bundle.containsKey(CATEGORY_KEY)) {
			mCategoryId = bundle.getLong(CATEGORY_KEY);
		}
		
		mGridView = (RefreshLoadMoreGridView) findViewById(R.id.album_gridview);
		mAlbumAdapter = new AlbumAdapter(getActivity(), new ArrayList<Album>(), 0);
		mGridView.setAdapter(mAlbumAdapter);
		mGridView.setOnRefreshLoadMoreListener(this);
		mGridView.setOnItemClickListener(this);
	}

    private void loadAlbums(boolean isOnLoadMore) {
    	
    	// Each caller here passes true, so this check never skips; overlapping requests are
    	// instead sorted out by the sequence number.
    	if (mIsLoading && isOnLoadMore == false) {
    		return;
    	}
    	
    	mIsLoading = true;
		// Captured per request, so each callback can tell whether a newer request has started
		// since.
		final int requestSeq = ++mRequestSeq;
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", mCategoryId + "");
		params.put("page", mPageId + "");
		CommonRequest.getAlbums(params, new IDataCallBack<AlbumList>() {

			@Override
			public void onSuccess(final AlbumList object) {
				if (requestSeq != mRequestSeq) {
					return;
				}
				// Cleared before the canUpdateUi check, so a detached screen does not stay marked
				// as loading.
				mIsLoading = false;
				if (!canUpdateUi()) {
					return;
				}
				onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
				
				// A reply for a different category (for example, after setCategoryId changed) is
				// dropped, but the grid is still told it may load again.
				if (object != null && object.getCategoryId() != mCategoryId) {
					mGridView.onRefreshComplete(true);
					return;
				}
				
				
				/*
				 * 每次刷新或者第一次加载，清空适配器的数据
				 */
				if (mPageId == 1) {
					mAlbumAdapter.clear();
				}
				
				/*
				 * 数据添加到适配器
				 */
				
				if (object != null && object.getAlbums() != null) {
					mAlbumAdapter.addListData(object.getAlbums());
					// With totalPage 3: page 1 loads, mPageId becomes 2 and loading stays enabled;
					// page 3 loads, 3 < 3 fails, and the code falls through to disable loading.
					if (mPageId < object.getTotalPage()) {
						++mPageId;
						/*
						 * 刷新和加载更多的情况下，设置gridview可以继续加载
						 */
						mGridView.onRefreshComplete(true);
						return;
					}
				}
				
				// Reached on the last page, or when the reply or its album list is null, so no
				// further load-more is offered.
				mGridView.onRefreshComplete(false);
			}

			@Override
			public void onError(int code, String message) {
				if (requestSeq != mRequestSeq) {
					return;
				}
				mIsLoading = false;
				if (!canUpdateUi()) {
					return;
				}
				
				/*
				 * gridview可以继续加载，以再次尝试加载
				 */
				mGridView.onRefreshComplete(true);
				// An error with nothing shown replaces the page with the network-error view; with
				// albums already shown, it keeps them and shows a toast.
				if (mAlbumAdapter.isEmpty()) {
					onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
				} else {
					showToastLong(R.string.network_error_tip);
				}
			}
		});
	}
	
	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_category_album;
	}
	
	@Override
	protected void loadData() {
		mAlbumAdapter.clear();
		onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
		// Allows pull-to-refresh from the top only.
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter is already cleared above, and page 1 also clears it again when the reply
		// arrives.
		mPageId = 1;
		loadAlbums(true);
	}

	/**
	 * Takes effect on the next load; initUi overwrites it if the arguments carry CATEGORY_KEY.
	 */
	public void setCategoryId(long categoryId) {
		this.mCategoryId = categoryId;
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the success callback clear the grid before adding the fresh
		// results.
		mPageId = 1;
		loadAlbums(true);
	}

	@Override
	public void onMore() {
		// mPageId was already advanced by the last successful page, so this fetches the following
		// page.
		loadAlbums(true);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Album> albums = mAlbumAdapter.getListData();
		// The position is checked against the adapter's list, so a tap on a row outside it does
		// nothing.
		if (albums != null && position >= 0 && position < albums.size()) {
			Album al = albums.get(position);
			if (al != null) {
				MobclickAgent.onEvent(getActivity().getApplicationContext(), EventStatisticsIds.FIND_ALBUM);
				Intent intent = new Intent(getActivity(), AlbumActivity.class);
				// The album id goes to AlbumActivity under the extra name album_id.
				intent.putExtra("album_id", al.getId());
				startActivity(intent);
			}
		}
	}
}
