/*
 * Shows one album's tracks in a pull-to-refresh list, with a favorite toggle in the header and
 * download status on each row. Loading starts in loadData: album details come from a batch
 * request, while the listening history is read off the UI thread. If a history track belongs to
 * this album, the page holding it is fetched and paging then runs both ways from there. Otherwise
 * pages are fetched forward from page 1, and the first one may start playback. mData is the list
 * handed to the player, and a tapped row's index, less header rows, is used as the play index into
 * it.
 */
package com.ximalaya.ting.android.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.adapter.PlaylistAdapter;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.IDataCallback;
import com.ximalaya.ting.android.framework.fragment.BaseFragment.LoadCompleteType;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.framework.manager.HistoryManager;
import com.ximalaya.ting.android.framework.model.HistoryModel;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑详情,或者收听历史详情
 */
public class AlbumFragment extends BaseListFragment2 implements IXmPlayerStatusListener{ 
	
	private PlaylistAdapter mAdapter;
	private RefreshLoadMoreListView mListView;
	private long mAlbumId;
	private ImageView mCollectImg;
	private TextView mTitleTxt;
	private Album mAlbum;
	/**
	 * Set only after a batch request returns this album; until then doCollect fetches the album
	 * before it toggles anything.
	 */
	private boolean mAlbumInfoLoaded = false;
	private TextView mSoundCountTxt;
	/**
	 * Page to request next, 1-based; in history mode -1 means there is no further page.
	 */
	private int mNextPageId = 1;
	/**
	 * Page before the earliest loaded one in history mode; -1 means nothing earlier exists or no
	 * history page has loaded, and loadPrePage then stops.
	 */
	private int mPrePageId = -1;
	/**
	 * Every successful track response is passed to updateCommonParams; onRefresh treats a null
	 * getParams() as no history page loaded yet.
	 */
	private CommonTrackList mData;
	/**
	 * Guards loadTracks only; the history-mode loaders neither read nor set it.
	 */
	private boolean mIsLoading = false;
	/**
	 * Incremented by each loadTracks call; a callback whose captured id no longer matches this
	 * value is stale and is dropped.
	 */
	private int mRequestId = 0;
	/**
	 * First history entry whose album matches mAlbumId; once set, refresh and load-more switch to
	 * the history-mode loaders.
	 */
	private Track mHistoryTrack;
	
	/**
	 * The id travels in the arguments bundle under album_id, which initUi reads back; without it
	 * mAlbumId stays 0.
	 */
	public static AlbumFragment newInstance(long albumId){
		AlbumFragment fra = new AlbumFragment();
		Bundle args = new Bundle();
		args.putLong("album_id", albumId);
		fra.setArguments(args);
		return fra;
	}
	
	public AlbumFragment() {
		super(false, null);
	}
	
	@Override
	public void onRefresh() {
		if(mHistoryTrack == null){
			mNextPageId = 1;
			mIsLoading = false;
			loadTracks(false);
		}else{
			if(mData.getParams() == null){
				loadCurTrackPageData();
			}else{
				loadPrePage(false);
			}
		}
	}

	@Override
	public void onMore() {
		// The page number advances only when no request is in flight, so a repeated load-more
		// during loading hits the guard in loadTracks instead of skipping a page; onError there
		// rolls it back on failure.
		if(mHistoryTrack == null){
			if(!mIsLoading){
				mNextPageId++;
			}
			loadTracks(false);
		}else{
			loadNextPage();
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect:
			doCollect(mAlbum);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//播放逻辑
		int index = position - mListView.getRefreshableView().getHeaderViewsCount();
		// Header rows are counted in position, so they are subtracted first; with one header,
		// tapping position 3 plays index 2.
		XmPlayerManager.getInstance(getActivity()).playList(mData, index);
		mAdapter.notifyDataSetChanged();
		startPlayActivity();
	}

	@Override
	protected void getListData(int pageId, Map<String, Object> map) {
		//do nothing
	}
	
	/**
	 * The guard keeps a second page request from starting while one is in flight, except a refresh,
	 * which supersedes it so its late response is ignored. Ending the pull here still clears the
	 * refresh indicator.
	 */
	private void loadTracks(final boolean isPlay){
		if(mIsLoading){
			mListView.onRefreshComplete();
			return;
		}
		mIsLoading = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", ""+mNextPageId);
		params.put("album_id", "" + mAlbumId);
		// Capturing the incremented id lets each callback tell whether a newer call has started
		// since.
		final int requestId = ++mRequestId;
		CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {

			@Override
			public void onSuccess(TrackList object) {
				// A newer request owns mIsLoading now, so this result changes nothing.
				if (requestId != mRequestId) return;
				mIsLoading = false;
				if (!canUpdateUi()) {
					return;
				}
				mData.updateCommonParams(object);
				onPageLoadingCompleted(LoadCompleteType.OK);
				// Page 1 replaces the rows; an empty first page shows the no-content state
				// instead.
				if(mNextPageId == 1){
					mAdapter.clear();
					if(object == null || object.getTracks() == null || object.getTracks().isEmpty()){
						onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
						mListView.onRefreshComplete();
						return;
					}
				}
				onPageLoadingCompleted(LoadCompleteType.OK);
				if(object != null && object.getTracks() != null){
					mAdapter.addListData(object.getTracks());
					// Autoplay needs isPlay, which only the no-history path from loadFromHistory
					// passes, and an idle player; it starts at the first track.
					if (isPlay && mAdapter.getCount() > 0 && !XmPlayerManager.getInstance(getActivity()).isPlaying()) {
						XmPlayerManager.getInstance(getActivity()).playList(mData, 0);
						startPlayAnim(false);
					}
					// More pages remain, for example totalPage 5 after page 2, so load-more stays
					// on; otherwise control falls through and turns it off.
					if (object.getTotalPage() > mNextPageId) {
						mListView.onRefreshComplete(true);
						return;
					}
				}

				mListView.onRefreshComplete(false);
				
			}

			@Override
			public void onError(int code, String message) {
				if (requestId != mRequestId) return;
				mIsLoading = false;
				if (!canUpdateUi()) {
					return;
				}
				// A failed first page clears the list and shows the network-error state; a later
				// page decrements mNextPageId so the next load-more asks for the same page again.
				if(mNextPageId == 1){
					mAdapter.clear();
					mListView.onRefreshComplete(true);
					mListView.setHasMoreNoFooterView(false);
					onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
				}else{
					mNextPageId--;
					showToastShort(R.string.network_error_tip);
					mListView.onRefreshComplete(true);
				}
			}
		});
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if(args != null){
			mAlbumId = args.getLong("album_id");
		}
		// Created empty here and filled only by the loaders; the adapter below is built from its
		// track list.
		mData = CommonTrackList.newInstance();
		mListView = (RefreshLoadMoreListView) findViewById(R.id.listview);
		// Only pulling from the start is enabled; further pages arrive through onMore.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setFooterTextViewColor(getResources().getColor(R.color.white));
		//列表头部
		View header = findViewById(R.id.header_playlist);
		mAdapter = new PlaylistAdapter(getActivity(), mData.getTracks());
		mListView.setAdapter(mAdapter);
		mCollectImg = (ImageView) header.findViewById(R.id.collect);
		mSoundCountTxt = (TextView) header.findViewById(R.id.sound_count);
		mTitleTxt = (TextView) findViewById(R.id.title_tv);
		initListener();
		// A placeholder holding only the id lets refreshAlbumInfo set the favorite icon from the
		// local collection before the batch request returns.
		mAlbum = new Album();
		mAlbum.setId(mAlbumId);
		refreshAlbumInfo();
	}
	
	private void loadFromHistory(){
		// Reads the history in the background, then chooses the mode on the UI thread: with no
		// matching track, forward paging from page 1 with autoplay; with one, the scroll listener
		// plus the page around that track.
		new MyAsyncTask<Void, Void, List<Track>>(){
			@Override
			protected List<Track> doInBackground(Void... params) {
				List<Track> tracks = new ArrayList<Track>();
				List<HistoryModel> historyModels = HistoryManager.getInstance(getActivity()).getTrackList();
				for(HistoryModel historyModel : historyModels){
					tracks.add(historyModel.getTrack());
				}
				return tracks;
			}
			@Override
			protected void onPostExecute(List<Track> result) {
				super.onPostExecute(result);
				if(result == null || result.isEmpty() || !findInHistory(result)){
					loadTracks(true);
				}else{
					setScrollListener();
					loadCurTrackPageData();
				}
			}
		}.execute();
	}
	/**
	 * Installed only in history mode. When scrolling stops at the top while an earlier page
	 * exists, it calls setRefreshing on the list, so reaching the top acts like a pull.
	 */
	private void setScrollListener(){
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					// First visible position counts header rows, so a value at or below the header
					// count means the top of the track list is in view.
					if(mPrePageId > 0 && view.getFirstVisiblePosition() <= ((ListView)mListView.getRefreshableView()).getHeaderViewsCount()){
						mListView.setRefreshing(false);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) { 
				
			}
		});
	}
	
	/**
	 * Scans the history in order and keeps the first track whose album id equals mAlbumId, also
	 * marking it in the adapter as last played; returns false if none matches.
	 */
	private boolean findInHistory(List<Track> result){
		if(result != null || result.size() > 0){
			int count = result.size();
			for (int i = 0; i != count; i++ ) {
				if(result.get(i).getAlbum()!=null && mAlbumId == result.get(i).getAlbum().getAlbumId()){
					mHistoryTrack = result.get(i);
					mAdapter.setLastPlayTrackId(result.get(i).getDataId());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Requests the page containing the history track, identified by album, announcer and track id,
	 * sending an empty string when the album or announcer is missing. The page number in the reply
	 * seeds both paging counters.
	 */
	private void loadCurTrackPageData(){
		onPageLoadingCompleted(LoadCompleteType.LOADING);
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", mHistoryTrack.getAlbum() == null ? "" : "" + mHistoryTrack.getAlbum().getAlbumId());
		params.put("pid", mHistoryTrack.getAnnouncer() == null ? "" : "" + mHistoryTrack.getAnnouncer().getAnnouncerId());
		params.put("track_id", ""+mHistoryTrack.getDataId());
		CommonRequest.getLastPlayTracks(params, new IDataCallBack<LastPlayTrackList>() {
			
			@Override
			public void onSuccess(LastPlayTrackList object) {
				if (!canUpdateUi()) {
					return;
				}
				onPageLoadingCompleted(LoadCompleteType.OK);
				if(object == null || object.getTracks() == null || object.getTracks().isEmpty()){
					mListView.onRefreshComplete();
					onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
					return;
				}
				mData.updateCommonParams(object);
				
				// For example, a reply for page 3 sets mPrePageId to 2 and mNextPageId to 4.
				setPrePageId(object.getPageid());
				setNextPageId(object.getPageid());
				
				mAdapter.clear();
				if (object.getTracks() != null) {
					mAdapter.addListData(object.getTracks());
				}
				// Page 1 has nothing before it, so it just scrolls and plays. A middle page whose
				// track sits beyond the fourth row plays and appends the next page. Otherwise the
				// previous page is prepended first, and playback starts once it arrives.
				if(object.getPageid() == 1){
					mListView.onRefreshComplete();
					setPositionAndPlay();
				}else if (object.getTotalPage() != object.getPageid() && getPlayingPosition() > 3) {
					setPositionAndPlay();
					loadNextPage();
				}else{
					loadPrePage(true);
				}
				
				
			}
			
			@Override
			public void onError(int code, String message) {
				if (!canUpdateUi()) {
					return;
				}
				mListView.onRefreshComplete(); 
				onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
				showToastShort(R.string.network_error_tip);
			}
		});
	}
	
	/**
	 * Linear search of the adapter for the history track's id; returns 0 when it is absent or
	 * there is no history track, so playback then starts at the first row.
	 */
	private int getPlayingPosition(){
		if(mHistoryTrack != null){
			int i = 0;
			Track curTrack = mHistoryTrack; 
			for(;i<mAdapter.getCount();i++){
				if(curTrack.getDataId() == ((Track)mAdapter.getItem(i)).getDataId()){
					return i;
				}
			}   
		}
		return 0;
	}
	
	/**
	 * Forward paging for history mode, where mNextPageId at or below 0 means the end. It keeps no
	 * in-flight flag, so each call sends a request.
	 */
	private void loadNextPage(){
		if(mNextPageId <= 0){
			mListView.onRefreshComplete(false);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", "" + mAlbumId);
		params.put("page", "" + mNextPageId);
		CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
			
			@Override
			public void onSuccess(TrackList object) {
				if (!canUpdateUi()) {
					return;
				}
				if(object == null || object.getTracks() == null){
					mListView.onRefreshComplete(false);
					return;
				}
				
				mData.updateCommonParams(object);
				mAdapter.addListData(object.getTracks());
				
				// setNextPageId with the current value advances it by one, for example 4 to 5,
				// only while more pages remain; on the last page load-more is switched off.
				if(object.getTotalPage() > mNextPageId){
					setNextPageId(mNextPageId);
					mListView.onRefreshComplete(true);
				}else{
					mListView.onRefreshComplete(false);
				}
				
			}
			
			@Override
			public void onError(int code, String message) {
				if (!canUpdateUi()) {
					return;
				}
				// The counter only advances on success, so it needs no rollback here; a retry asks
				// for the same page.
				if(mNextPageId == 1){
					mAdapter.clear();
					mListView.onRefreshComplete(true);
					mListView.setHasMoreNoFooterView(false);
				}else{
					showToastShort(R.string.network_error_tip);
					mListView.onRefreshComplete(true);
				}
			}
		});
	}
	
	private void loadPrePage(final boolean focus){
		// With no earlier page, only the refresh state and the loading state are ended, after a
		// 250 ms delay posted on the list, and only if the UI can still be updated.
		if(mPrePageId <= 0){
			mListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (canUpdateUi()) {
						mListView.onRefreshComplete();
						onPageLoadingCompleted(LoadCompleteType.OK);
					}
				}
			}, 250);
			return; 
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", "" + mAlbumId);
		params.put("page", "" + mPrePageId);
		CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
			
			@Override
			public void onSuccess(TrackList object) {
				if (canUpdateUi()) {
					onPageLoadingCompleted(LoadCompleteType.OK);
					if (object != null && object.getTracks() != null) {
						if (mAdapter.getCount() > 0) {
							// Earlier tracks go in front of the existing rows. Because this edits
							// the adapter's list directly, notifyDataSetChanged is called
							// explicitly below.
							mAdapter.getListData().addAll(0, object.getTracks());
						} else {
							mAdapter.addListData(object.getTracks());
						}
						mAdapter.notifyDataSetChanged();
					}
					
					mListView.onRefreshComplete();
					// Passing the current value steps it back by one, for example 2 to 1; from
					// page 1 it becomes -1, which stops further loads.
					setPrePageId(mPrePageId);
					// On the initial history load it scrolls to the history track and plays it. On
					// a user refresh it keeps the old rows on screen by selecting the first of
					// them after the prepended tracks: one header plus 20 new tracks selects
					// position 21.
					if (focus) {
						setPositionAndPlay();
					} else if (object != null && object.getTracks() != null) {
						if (!object.getTracks().isEmpty()) {
							((ListView)mListView.getRefreshableView()).setSelection(((ListView)mListView.getRefreshableView()).getHeaderViewsCount() + object.getTracks().size());
						}
					}
				}
			}
			
			@Override
			public void onError(int code, String message) {
				if (canUpdateUi()) {
					mListView.onRefreshComplete();
					onPageLoadingCompleted(LoadCompleteType.OK);
					showToastShort(R.string.network_error_tip);
				}
			}
		});
	}
	
	/**
	 * Scrolls to the history track only if it lies outside the rows estimated as visible, then
	 * plays from it only when the player is idle, so ongoing playback is not interrupted.
	 */
	protected void setPositionAndPlay(){
		int position = getPlayingPosition();
		int firstVisibleItem = mListView.getRefreshableView().getFirstVisiblePosition();

		int childItemHeight = (int) getResources().getDimension(R.dimen.size_content_medium);
		// A zero dimension would divide by zero, so scrolling is skipped in that case.
		if (childItemHeight != 0) {
			// This estimates the count of visible rows. For example, a list of 480 px and rows of
			// 80 px give 6 rows.
			int visibleItemCount = mListView.getRefreshableView().getMeasuredHeight() / childItemHeight;
			if(!(position >= firstVisibleItem && position < firstVisibleItem + visibleItemCount)){
				mListView.getRefreshableView().setSelection(position);
			} 
		}
		
		if(!XmPlayerManager.getInstance(getActivity()).isPlaying()){
			XmPlayerManager.getInstance(getActivity()).playList(mData, position);
			startPlayAnim(false);
		}
	}
	
	/**
	 * Fills the header from mAlbum and sets the favorite icon from the local collection; the
	 * image's tag holds that state as a Boolean, which doCollect reads to choose between removing
	 * and adding.
	 */
	private void refreshAlbumInfo(){
		if (mAlbum != null) {
				
			mSoundCountTxt.setText((getResources().getString(R.string.track_list)).toString()
					+ "(" + mAlbum.getIncludeTrackCount() + ")");
			if(!TextUtils.isEmpty(mAlbum.getAlbumTitle())){
				mTitleTxt.setText(mAlbum.getAlbumTitle());
			}
			
			if (AlbumCollectManager.getInstance(getActivity().getApplicationContext()).getAlbum(mAlbum.getId()) == null) {
				mCollectImg.setImageResource(R.drawable.button_list_favorite);
				mCollectImg.setTag(false);
			} else {
				mCollectImg.setImageResource(R.drawable.button_album_favorited);
				mCollectImg.setTag(true);
			}
		}	
	}

	@Override
	protected void loadData() {
		loadAlbum(false);
		loadFromHistory();
	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_album;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Downloader downloader = Downloader.getCurrentInstance();
		if (downloader != null) {
			downloader.addDownLoadListener(mDownloadCallbackk);
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		Downloader downloader = Downloader.getCurrentInstance();
		if (downloader != null) {
			downloader.removeDownLoadListener(mDownloadCallbackk);
		}
	}
	
	/**
	 * The player listener added here is removed in onDestroyView.
	 */
	private void initListener(){
		mListView.setOnRefreshLoadMoreListener(this);
		mListView.setOnItemClickListener(this);
		mCollectImg.setOnClickListener(this);
		XmPlayerManager.getInstance(getActivity()).addPlayerStatusListener(this);
	}

	
	@Override
	public void onDestroyView() {
		XmPlayerManager.getInstance(getActivity()).removePlayerStatusListener(this);
		super.onDestroyView();
	}
	
	/**
	 * Starts one before the first visible position, so first visible 5 starts the scan at 4; a
	 * start of -1 is skipped by the i >= 0 check. Returns the adapter index, or -1 if not found.
	 */
	private int getItemViewPostion(long trackId){
		if (mAdapter != null) {
			int positionCount = mListView.getRefreshableView().getFirstVisiblePosition() - 1; //优化，减少循环次数
			for (int i = positionCount; i < mAdapter.getCount(); i++) {
				if (i >= 0 && trackId == ((Track)mAdapter.getItem(i)).getDataId()) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}
	
	/**
	 * Converts the adapter index to a child of the list. For example, first visible 6 with one
	 * header and a track at 7 gives child 7 - (6 - 1) = 2. Returns null when the track is missing
	 * or its row is off screen, so only visible rows are updated.
	 */
	private View getItemView(long trackId){
		int wantedPosition = getItemViewPostion(trackId);
		if (wantedPosition < 0) {
			//未找到
			return null;
		}

		int firstPosition = mListView.getRefreshableView().getFirstVisiblePosition() - mListView.getRefreshableView().getHeaderViewsCount();
		int wantedChild = wantedPosition - firstPosition;
		if (wantedChild < 0 || wantedChild >= mListView.getRefreshableView().getChildCount()) {
			return null;
		}
		return mListView.getRefreshableView().getChildAt(wantedChild);
	}
	
	/**
	 * Download events are written straight into visible row views rather than through the adapter;
	 * error, cancel and delete leave the rows unchanged.
	 */
	private IDataCallback mDownloadCallbackk = new IDataCallback() {

		@Override
		public void onUpdateTrack(Track track) {
			updateTrack(track);
		}

		@Override
		public void onStartNewTask(Track track) {
			updateTrack(track);
		}

		@Override
		public void onError(Track track) {
		}

		@Override
		public void onDownloadProgress(Track track) {
			if (canUpdateUi() && track != null) {
				updateDownloadingView(track.getDataId(), track.getDownloadedSize(), track.getDownloadSize());
			}
			
		}

		@Override
		public void onDelete() {
			
		}

		@Override
		public void onComplete(Track track) {
			updateTrack(track);
		}

		@Override
		public void onCancel(Track track) {
		}

	};
	/**
	 * A non-positive file size is ignored to avoid dividing by zero.
	 */
	private synchronized void updateDownloadingView(long trackId, long downloadedSize, long fileSize) {
		if (fileSize <= 0) {
			return;
		}
		
		View view = getItemView(trackId);
		if (view == null) {
			return;
		}
		
		ImageView downloadBtn = (ImageView) view.findViewById(R.id.download_btn);
		TextView downloadPercentTxt = (TextView) view.findViewById(R.id.download_percent);
		downloadBtn.setVisibility(View.GONE);
		downloadPercentTxt.setVisibility(View.VISIBLE);
		// The product is formed in long before the cast; 3 MB of 12 MB gives 25.
		int percent = (int)(downloadedSize * 100  / fileSize);
		downloadPercentTxt.setText(getResources().getString(R.string.downloading) + percent + "%");
	}
	
	/**
	 * Page 1 or lower has no predecessor, so -1 is stored.
	 */
	private void setPrePageId(int pageId){
		if(pageId > 1){
			mPrePageId = pageId -1;
		}else{
			mPrePageId = -1;
		}
	}
	/**
	 * A positive page yields the following one; zero or less yields -1, which loadNextPage treats
	 * as the end.
	 */
	private void setNextPageId(int pageId){
		if(pageId > 0){
			mNextPageId = pageId + 1;
		}else{
			mNextPageId = -1;
		}
	}
	
	/**
	 * Fetches this album through the batch endpoint and keeps the first album returned. When
	 * called from doCollect, it retries the toggle on success, and only that path shows an error
	 * toast.
	 */
	private void loadAlbum(final boolean doCollect){
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", "" + mAlbumId);
		CommonRequest.getBatch(params, new IDataCallBack<BatchAlbumList>()  {

			@Override
			public void onSuccess(BatchAlbumList object) {
				if (canUpdateUi()) {
					if (object != null) {
						if (object.getAlbums() != null && !object.getAlbums().isEmpty()) {
							mAlbum = object.getAlbums().get(0);
							mAlbumInfoLoaded = true;
							refreshAlbumInfo();
							if (doCollect) {
								doCollect(mAlbum);
							}
						}
					}
				}
			}

			@Override
			public void onError(int code, String message) {
				if (canUpdateUi() && doCollect) {
					showToastShort(R.string.network_error_tip);
				}
			}
		});
	}
	
	/**
	 * Toggles the favorite only after album details have loaded; otherwise it loads them, and
	 * loadAlbum calls back here once they arrive. A result of true means the album is now a
	 * favorite, and the icon and toast follow on the UI thread.
	 */
	private void doCollect(final Album album){
		if (album != null && mAlbumInfoLoaded) {
			final Context context = getActivity().getApplicationContext();
			new MyAsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) { 
					//数据库操作
					boolean success;
					if(Boolean.TRUE.equals(mCollectImg.getTag())){
						AlbumCollectManager.getInstance(context).deleteAlbum(album);
						mCollectImg.setTag(false);
						success = false;
					}else{
						AlbumCollectManager.getInstance(context).putAlbum(album);
						mCollectImg.setTag(true);
						success = true;
					}
					return success;
				}
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (canUpdateUi()) {
						if(result){
							mCollectImg.setImageResource(R.drawable.button_album_favorited);
							showToastShort(R.string.collection_success);
						}else{
							mCollectImg.setImageResource(R.drawable.button_list_favorite);
							showToastShort(R.string.colletion_cancel);
						}
					}
				}
			}.execute();
		} else {
			loadAlbum(true);
		}
	}
	
	/**
	 * Shows the status of a visible track row as text: 0 waiting, 2 paused, 3 error, 4 finished.
	 * Other codes still hide the button but leave the previous text.
	 */
	private synchronized void updateTrack(Track track) {
		View view = getItemView(track.getDataId());
		if (view != null) {
			ImageView downloadBtn = (ImageView) view.findViewById(R.id.download_btn);
			TextView downloadPercentTxt = (TextView) view.findViewById(R.id.download_percent);
			downloadBtn.setVisibility(View.GONE);
			downloadPercentTxt.setVisibility(View.VISIBLE);
			if (track.getDownloadStatus() == 2) {
				downloadPercentTxt.setText(R.string.download_pause);
			} else if (track.getDownloadStatus() == 0) {
				downloadPercentTxt.setText(R.string.waiting_download);
			} else if (track.getDownloadStatus() == 4) {
				downloadPercentTxt.setText(R.string.finish_download);
			} else if(track.getDownloadStatus() == 3){
				downloadPercentTxt.setText(R.string.download_error);
			}
		}
	} 
	
	/**
	 * Each playback state change redraws the list through notifyAdapter so the rows reflect the
	 * new player state.
	 */
	@Override
	public void onPlayStart() {
		notifyAdapter();
	}

	@Override
	public void onPlayPause() {
		notifyAdapter();
	}

	@Override
	public void onPlayStop() {
		notifyAdapter();
		
	}

	@Override
	public void onSoundPlayComplete() {
		notifyAdapter();
	}

	@Override
	public void onSoundPrepared() {
		
	}

	@Override
	public void onSoundSwitch(PlayableModel curModel, PlayableModel lastModel) {
		notifyAdapter();
		
	}

	@Override
	public void onBufferingStart() {
		
	}

	@Override
	public void onBufferingStop() {
		
	}

	@Override
	public void onBufferProgress(int percent) {
		
	}

	@Override
	public void onPlayProgress(int currPos, int duration) {
		
	}

	@Override
	public boolean onError(XmPlayerException exception) {
		notifyAdapter();
		return false;
	}
	
	private void notifyAdapter() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

}
