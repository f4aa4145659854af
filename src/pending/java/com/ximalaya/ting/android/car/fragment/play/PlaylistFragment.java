/*
 * Shows the player's current playlist as a paged album track list, with the album title, track
 * count and a collect toggle in a header. loadData fills in provisional album info from the
 * playing track and starts a batch album lookup. It then fetches the page that holds the playing
 * track, and pull-to-refresh and load-more extend that page upward and downward. mPrePageId and
 * mNextPageId record the nearest unloaded page in each direction. Player status callbacks redraw
 * the rows, and download callbacks patch the status text of visible rows in place.
 */
package com.ximalaya.ting.android.car.fragment.play;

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
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.adapter.PlaylistAdapter;
import com.ximalaya.ting.android.car.fragment.BaseListFragment2;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.IDataCallback;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistFragment extends BaseListFragment2 implements IXmPlayerStatusListener{
	private RefreshLoadMoreListView mListView;
	private TextView mSoundCountTxt;
	private ImageView mCollectImg;
	private PlaylistAdapter mAdapter;
	private Album mAlbum;
	/**
	 * Set only after the batch album request succeeds; doCollect refuses to toggle the collection
	 * until then and loads the album first instead.
	 */
	private boolean mAlbumLoaded = false;
	private TextView mTitleTxt;
	/**
	 * Holds the paging parameters from the latest track responses; it is also the list passed to
	 * the player when a row is tapped.
	 */
	private CommonTrackList mData;
	private Track mCurrentTrack;
	/**
	 * Page number to fetch when extending upward, or -1 when page 1 is already at the top of the
	 * list.
	 */
	private int mPrePageId = -1;
	/**
	 * Page number to fetch when extending downward, or -1 when no further page is known.
	 */
	private int mNextPageId = -1;
	public PlaylistFragment(){
		super(false, null);
	}
	
	@Override
	public void onRefresh() {
		// Without paging parameters, no track page has loaded yet, so the refresh retries the
		// initial load. loadCurTrackPageData does nothing for a null track, which is why the
		// refresh is completed here in that case.
		if (mData.getParams() == null) {
			if (mCurrentTrack == null) {
				mListView.onRefreshComplete();
			}
			loadCurTrackPageData(mCurrentTrack, false);
		} else {
			appendDataToTop(false);	
		}
	}
	
	@Override
	public void onMore() {
		appendDataToBottom();
	}
	
	/**
	 * Fetches page mNextPageId of the album and appends it to the adapter. A value of 0 or below
	 * means there is nothing more, so the footer is closed with no more data.
	 */
	private void appendDataToBottom() {
		if (mNextPageId <= 0) {
			mListView.onRefreshComplete(false);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("album_id", "" + mAlbum.getId());
			params.put("page", "" + mNextPageId);
			CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {

				@Override
				public void onSuccess(TrackList object) {
					if(!canUpdateUi()){
						return;
					}
					if (object != null && object.getTracks() != null) {
						mData.updateCommonParams(object);
						mAdapter.addListData(object.getTracks());
						// Example: page 3 of 5 just loaded, so setNextPageId(3) moves the cursor
						// to 4 and more data stays available. Loading page 5 of 5 ends paging.
						if (object.getTotalPage() > mNextPageId) {
							setNextPageId(mNextPageId);
							mListView.onRefreshComplete(true);
						} else {
							mListView.onRefreshComplete(false);
						}
					} else {
						mListView.onRefreshComplete(false);
					}
				}

				@Override
				public void onError(int code, String message) {
					if(!canUpdateUi()){
						return;
					}
					// A failed first page leaves nothing to show, so the list is emptied and the
					// footer hidden. A failure on any later page keeps the rows and only shows a
					// toast.
					if (mNextPageId == 1) {
						mAdapter.clear();
						mListView.onRefreshComplete(true);
						mListView.setHasMoreNoFooterView(false);
					} else {
						showToastShort(R.string.network_error_tip);
						mListView.onRefreshComplete(true);
					}
				}
			});
		}
	}

	/**
	 * Fetches page mPrePageId and inserts it above the current rows. With focus set, the list then
	 * jumps to the playing track; otherwise it keeps the rows the user was looking at.
	 */
	private void appendDataToTop(final boolean focus) {
		if (mPrePageId <= 0) {
			// Nothing above to load, so the refresh indicator is closed after 250 ms on the list's
			// queue. canUpdateUi is checked again because the fragment may be gone by then.
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!canUpdateUi()){
						return;
					}
					mListView.onRefreshComplete();
					onPageLoadingCompleted(LoadCompleteType.OK);
				}
			}, 250);

		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("album_id", "" + mAlbum.getId());
			params.put("page", "" + mPrePageId);
			CommonRequest.getTracks(params, new IDataCallBack<TrackList>() {
			
				@Override
				public void onSuccess(TrackList object) {
					if(!canUpdateUi()){
						return;
					}
					onPageLoadingCompleted(LoadCompleteType.OK);
					if (object != null && object.getTracks() != null) {
						// Inserting at index 0 keeps the rows in page order. An empty adapter just
						// receives the page.
						if(mAdapter.getCount() > 0){
							mAdapter.getListData().addAll(0, object.getTracks());
						} else{
							mAdapter.addListData(object.getTracks());
						}
						mAdapter.notifyDataSetChanged();
					}
					mListView.onRefreshComplete();
					// Moves the upward cursor one page earlier: loading page 3 leaves it at 2, and
					// loading page 1 sets it to -1.
					setPrePageId(mPrePageId);
					if (focus) {
						setPlayingPosition();
					} else {
						// Skips past the header and the newly inserted rows, so the row that was
						// on top before stays on top. For example, with 1 header and 20 new tracks
						// the selection is 21.
						if (object != null && object.getTracks() != null && !object.getTracks().isEmpty()) {
							((ListView) mListView.getRefreshableView()).setSelection(((ListView) mListView.getRefreshableView()).getHeaderViewsCount() + object.getTracks().size());
						}
					}
				}
				
				@Override
				public void onError(int code, String message) {
					if(!canUpdateUi()){
						return;
					}
					mListView.onRefreshComplete();
					onPageLoadingCompleted(LoadCompleteType.OK);
					showToastShort(R.string.network_error_tip);
				}
			});
		}
	}

	@Override
	protected void getListData(int page, Map<String, Object> part) {

	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_playlist;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.collect:
			if (mAlbum != null) {
				MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_playlist_collect");
				doCollect(mAlbum);
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions include header views, while the player and adapter index tracks from 0.
		int index = position - mListView.getRefreshableView().getHeaderViewsCount();
		XmPlayerManager.getInstance(getActivity()).playList(mData, index);
		MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_playlist_sound");
		mAdapter.notifyDataSetChanged();
		startPlayActivity();
	}

	@Override
	protected void initUi(Bundle onSavedBundle) {
		mListView = (RefreshLoadMoreListView) findViewById(R.id.listview);
		mListView.setFooterTextViewColor(getResources().getColor(R.color.white));
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		View header = findViewById(R.id.header_playlist);
		// The adapter is built on the track list held by mData, and then filled with the player's
		// current playlist so rows show before any network page arrives.
		mData = CommonTrackList.newInstance();
		mAdapter = new PlaylistAdapter(getActivity(), mData.getTracks());
		mListView.setAdapter(mAdapter);
		mCollectImg = (ImageView) header.findViewById(R.id.collect);
		mSoundCountTxt = (TextView) header.findViewById(R.id.sound_count);
		mTitleTxt = (TextView) findViewById(R.id.title_tv);

		initListener();
		List<Track> playListData = XmPlayerManager.getInstance(getActivity()).getPlayList();
		if(playListData != null) {
			mAdapter.addListData(playListData);
		}
	}
	
	/**
	 * Records the collected state as a Boolean tag on the collect image. doCollect reads this tag
	 * to decide whether to add or remove the album.
	 */
	private void refreshAlbumInfo() {
		if (mAlbum != null) {
			mSoundCountTxt.setText(getResources().getString(R.string.track_list) + "(" + mAlbum.getIncludeTrackCount() + ")");
			if (!TextUtils.isEmpty(mAlbum.getAlbumTitle())) {
				mTitleTxt.setText(mAlbum.getAlbumTitle());
			}
			Album album = AlbumCollectManager.getInstance(getActivity().getApplicationContext()).getAlbum(mAlbum.getId());
			if (album == null) {
				mCollectImg.setImageResource(R.drawable.button_list_favorite);
				mCollectImg.setTag(false);
			} else {
				mCollectImg.setImageResource(R.drawable.button_album_favorited);
				mCollectImg.setTag(true);
			}
		} else {
			mSoundCountTxt.setText(getResources().getString(R.string.track_list) + "(0）");
		}
	}

	@Override
	protected void loadData() {
		// loadAlbum runs asynchronously. Meanwhile, a minimal Album with only title and id is
		// built from the playing track so the header can show at once; the batch response later
		// replaces it with the full album.
		onPageLoadingCompleted(LoadCompleteType.OK);
		loadAlbum(false);
		PlayableModel model = XmPlayerManager.getInstance(getActivity()).getCurrSound();
		if(model instanceof Track){
			mCurrentTrack = (Track)model;
			if (mCurrentTrack.getAlbum() != null) {
				mAlbum = new Album();
				mAlbum.setAlbumTitle(mCurrentTrack.getAlbum().getAlbumTitle());
				mAlbum.setId(mCurrentTrack.getAlbum().getAlbumId());
			}
		}
		refreshAlbumInfo();
		loadCurTrackPageData(mCurrentTrack, true);
	}
	
	/**
	 * Asks for the server page that contains the given track. After that, the page id in the
	 * response seeds both paging cursors. With focus, an error still scrolls to the playing row
	 * among the rows already shown.
	 */
	private void loadCurTrackPageData(Track curTrack, final boolean focus) {
		if (curTrack != null) {
			onPageLoadingCompleted(LoadCompleteType.LOADING);
			Map<String, String> params = new HashMap<String, String>();
			params.put("album_id", curTrack.getAlbum() == null ? "" : ("" + curTrack.getAlbum().getAlbumId()));
			params.put("pid", curTrack.getAnnouncer() == null ? "" : ("" + curTrack.getAnnouncer().getAnnouncerId()));
			params.put("track_id", "" + curTrack.getDataId());
			CommonRequest.getLastPlayTracks(params, new IDataCallBack<LastPlayTrackList>() {
				
				@Override
				public void onSuccess(LastPlayTrackList object) {
					if(!canUpdateUi()){
						return ;
					}
					onPageLoadingCompleted(LoadCompleteType.OK);
					
					if (object != null && object.getTracks() != null && !object.getTracks().isEmpty()) {
						mData.updateCommonParams(object);
						// Both cursors start from the same page. For example, page 4 gives
						// mPrePageId 3 and mNextPageId 5.
						setPrePageId(object.getPageid());
						setNextPageId(object.getPageid());
						
						mAdapter.clear();
						if (object.getTracks() != null) {
							mAdapter.addListData(object.getTracks());
						}
						// Page 1 has nothing above it, so the refresh ends here and the list only
						// scrolls to the playing track.
						if (object.getPageid() == 1){
							mListView.onRefreshComplete();
							setPlayingPosition();
							return;
						}
						
						// If the page is not the last one and the playing row sits past index 3,
						// the list scrolls to it and the next page is appended below. Otherwise
						// the previous page is loaded above, and that step does the scrolling.
						if (object.getTotalPage() != object.getPageid() && getPlayingPosition() > 3) {
							setPlayingPosition();
							appendDataToBottom();
						} else {
							appendDataToTop(true);
						}
					} else {
						mListView.onRefreshComplete();
					}
				}
				
				@Override
				public void onError(int code, String message) {
					if(!canUpdateUi()){
						return ;
					}
					if (focus) {
						setPlayingPosition();
					}
					mListView.onRefreshComplete();
					onPageLoadingCompleted(LoadCompleteType.OK);
					showToastShort(R.string.network_error_tip);
				}
			});
		}
	}
	
	/**
	 * Values of 1 or below mean no earlier page exists. -1 marks this, which appendDataToTop and
	 * the scroll listener check with "> 0".
	 */
	private void setPrePageId(int pageId) {
		if (pageId > 1) {
			mPrePageId = pageId - 1;
		} else {
			mPrePageId = -1;
		}
	}
	
	/**
	 * Any positive page id yields the page after it. Whether that page exists is checked against
	 * getTotalPage in appendDataToBottom.
	 */
	private void setNextPageId(int pageId) {
		if (pageId > 0) {
			mNextPageId = pageId + 1;
		} else {
			mNextPageId = -1;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The download listener is active only while the fragment is resumed; onPause removes the
		// same callback instance.
		Downloader down = Downloader.getCurrentInstance();
		if (down != null) {
			down.addDownLoadListener(mDownloadCallback);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Downloader down = Downloader.getCurrentInstance();
		if (down != null) {
			down.removeDownLoadListener(mDownloadCallback);
		}
	}

	private void initListener() {
		mListView.setOnRefreshLoadMoreListener(this);
		mListView.setOnItemClickListener(this);
		mCollectImg.setOnClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// When scrolling stops at the top with an earlier page still unloaded, a
					// refresh starts without the user pulling, which then runs onRefresh and loads
					// that page.
					if (mPrePageId > 0 && view.getFirstVisiblePosition() <= ((ListView) mListView.getRefreshableView()).getHeaderViewsCount()) {
						mListView.setRefreshing(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			
		});
		// Paired with removePlayerStatusListener in onDestroyView.
		XmPlayerManager.getInstance(getActivity()).addPlayerStatusListener(this);
	}
	
	/**
	 * Finds the adapter index of the track the player reports as current, matched by data id. It
	 * returns 0 when nothing is playing or the track is not in the list, so callers scroll to the
	 * first row.
	 */
	private int getPlayingPosition() {
		PlayableModel trackObj = XmPlayerManager.getInstance(getActivity()).getCurrSound();
		int position = 0;
		if (trackObj == null || !(trackObj instanceof Track)) {
			return position;
		}
		Track track = (Track) trackObj;
		for (int i = 0; i < mAdapter.getCount(); ++i) {
			if (track.getDataId() == (((Track) mAdapter.getItem(i)).getDataId())) {
				position = i;
				return position;
			}
		}
		return position;
	}
	
	private void setPlayingPosition() {
		int playingPosition = getPlayingPosition();
		int curFirstPos = mListView.getRefreshableView().getFirstVisiblePosition();
		int itemHeight = (int) getResources().getDimension(R.dimen.size_content_medium);
		if (itemHeight == 0) {
			return;
		}
		// Row count estimate: list height 480 and item height 96 give 5 rows.
		// The list scrolls only when the playing row is outside first..first+5. The zero check
		// above keeps this division from failing.
		int sum = mListView.getRefreshableView().getMeasuredHeight() / itemHeight;
		if (playingPosition < curFirstPos || playingPosition >= curFirstPos + sum) {
			mListView.getRefreshableView().setSelection(playingPosition);
		}
	}

	@Override
	public void onDestroyView() {
		XmPlayerManager.getInstance(getActivity()).removePlayerStatusListener(this);
		super.onDestroyView();
	}

	/**
	 * Searches adapter indices from one before the first visible list position to the end,
	 * skipping negative indices. It returns the matching track's index, or -1 if none matches.
	 */
	private int getItemViewPostion(long trackId) {
		int position = -1;
		if (mAdapter != null) {
			int firstVisibleItem = mListView.getRefreshableView().getFirstVisiblePosition();
			for (int i = firstVisibleItem - 1; i < mAdapter.getCount(); ++i) {
				if (i < 0) {
					continue;
				}
				long f = ((Track) mAdapter.getItem(i)).getDataId();
				if (trackId == f) {
					return i;
				}
			}
		}
		return position;
	}

	private View getItemView(long trackId) {
		int postion = getItemViewPostion(trackId);
		if (postion < 0) {
			return null;
		}
		// Converts the adapter index to a child index of the ListView, whose children are only the
		// rows on screen. A result outside 0..childCount-1 means the row is not on screen and has
		// no view to update.
		int firstPosition = mListView.getRefreshableView().getFirstVisiblePosition() - mListView.getRefreshableView().getHeaderViewsCount();
		int wantedChild = postion - firstPosition;

		if (wantedChild < 0 || wantedChild >= mListView.getRefreshableView().getChildCount()) {
			return null;
		}
		View v = mListView.getRefreshableView().getChildAt(wantedChild);
		return v;
	}

	/**
	 * The size > 0 check prevents a division by zero. Example: 2,500,000 of 10,000,000 bytes gives
	 * 2,500,000 * 100 / 10,000,000 = 25, shown as the downloading text plus "25%".
	 */
	private synchronized void updateDownloadingView(long trackId, long downloadedSize, long size) {
		if (size > 0) {
			View v = getItemView(trackId);
			if (v != null) {
				ImageView iconImg = (ImageView) v.findViewById(R.id.download_btn);
				TextView status = (TextView) v.findViewById(R.id.download_percent);
				iconImg.setVisibility(View.GONE);
				status.setVisibility(View.VISIBLE);
				int percent = (int) (downloadedSize * 100 / size);
				status.setText(getResources().getString(R.string.downloading) + percent + "%");
			}
		}
	}
	
	/**
	 * Hides the download button of the visible row and shows a text that matches the track's
	 * download status. Rows that are off screen are left alone and get their state from the
	 * adapter when they are drawn again.
	 */
	private synchronized void updateTrack(Track track) {
		View v = getItemView(track.getDataId());
		if (v != null) {
			ImageView iconImg = (ImageView) v.findViewById(R.id.download_btn);
			TextView status = (TextView) v.findViewById(R.id.download_percent);
			iconImg.setVisibility(View.GONE);
			status.setVisibility(View.VISIBLE);
			// status 1 (running) leaves the text to the progress callback
			if (track.getDownloadStatus() == 4) {
				status.setText(R.string.finish_download);
			} else if (track.getDownloadStatus() == 2) {
				status.setText(R.string.download_pause);
			} else if (track.getDownloadStatus() == 0) {
				status.setText(R.string.waiting_download);
			} else if (track.getDownloadStatus() == 3) {
				status.setText(R.string.download_error);
			}
		}
	}
	
	/**
	 * Receives download events while the fragment is resumed and updates only the on-screen row of
	 * the affected track.
	 */
	private IDataCallback mDownloadCallback = new IDataCallback() {
		@Override
		public void onUpdateTrack(Track track) {
			updateTrack(track);
		}
		
		@Override
		public void onStartNewTask(Track track) {
			updateTrack(track);
		}
		
		@Override
		public void onError(Track track) {}

		@Override
		public void onDownloadProgress(Track track) {
			if (track != null) {
				updateDownloadingView(track.getDataId(), track.getDownloadedSize(), track.getDownloadSize());
			}
		}

		@Override
		public void onDelete() {}
		
		// Sets only the text here; the button was already hidden by earlier status or progress
		// updates for the same row.
		@Override
		public void onComplete(Track track) {
			View v = getItemView(track.getDataId());
			if (v != null) {
				TextView status = (TextView) v.findViewById(R.id.download_percent);
				status.setText(R.string.finish_download);
			}
		}
		
		@Override
		public void onCancel(Track track) {}
	};
	
	/**
	 * Looks up the album of the first track in the player's playlist through the batch endpoint.
	 * With doCollect set, the collect toggle runs as soon as the album arrives, and a failure is
	 * shown as a toast only in that case.
	 */
	private void loadAlbum(final boolean doCollect) {
		Map<String, String> map = new HashMap<String, String>();
		List<Track> tracks = XmPlayerManager.getInstance(getActivity()).getPlayList();
		if (tracks != null && !tracks.isEmpty()) {
			Track track = tracks.get(0);
			if (track.getAlbum() != null) {
				map.put("ids", "" + track.getAlbum().getAlbumId());
				CommonRequest.getBatch(map, new IDataCallBack<BatchAlbumList>() {
					@Override
					public void onSuccess(BatchAlbumList album) {
						if(!canUpdateUi()){
							return ;
						}
						if (album != null && album.getAlbums() != null && !album.getAlbums().isEmpty()) {
							mAlbumLoaded = true;
							mAlbum = album.getAlbums().get(0);
							refreshAlbumInfo();
							if (doCollect && mAlbum != null){
								doCollect(mAlbum);
							}
						}
					}

					@Override
					public void onError(int code, String message) {
						if(!canUpdateUi()){
							return;
						}
						if (doCollect) {
							showToastShort(R.string.network_error_tip);
						}
					}

				});
			}
		}
	}
	
	/**
	 * mAlbumLoaded becomes true before loadAlbum calls back into this method, so the fallback runs
	 * at most once per tap. When the playlist is empty or its first track has no album, nothing
	 * happens.
	 */
	private void doCollect(final Album t) {
		if (t != null && mAlbumLoaded) {
			final Context context = getActivity().getApplicationContext();
			new MyAsyncTask<Void, Void, Boolean>() {
				
				@Override
				protected Boolean doInBackground(Void... params) {
					// The tag written by refreshAlbumInfo or by an earlier toggle decides the
					// direction. The returned Boolean is the new collected state, and
					// onPostExecute uses it to set the icon and the toast.
					if (Boolean.TRUE.equals(mCollectImg.getTag())) {
						AlbumCollectManager.getInstance(context).deleteAlbum(t);
						mCollectImg.setTag(false);
						return false;
					} else {
						AlbumCollectManager.getInstance(context).putAlbum(t);
						mCollectImg.setTag(true);
						return true;
					}
				}
				
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (!canUpdateUi()) {
						return;
					}
					if (result) {
						mCollectImg.setImageResource(R.drawable.button_album_favorited);
						showToastShort(R.string.collection_success);
					} else {
						mCollectImg.setImageResource(R.drawable.button_list_favorite);
						showToastShort(R.string.colletion_cancel);
					}
					
				};
			}.execute();
		} else {
			loadAlbum(true);
		}
	}

	// start i ximalaya sdk callback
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
	public void onSoundPrepared() {}
	
	@Override
	public void onSoundSwitch(PlayableModel curModel, PlayableModel	lastModel) {
		notifyAdapter();
		
	}
	
	@Override
	public void onBufferingStart() {}
	
	@Override
	public void onBufferingStop() {}
	
	@Override
	public void onBufferProgress(int position) {}
	
	@Override
	public void onPlayProgress(int position, int duration) {}
	
	@Override
	public boolean onError(XmPlayerException exception) {
		notifyAdapter();
		// Returns false after redrawing the rows.
		return false;
	}
	
	// end i ximalaya sdk callback
	
	private void notifyAdapter() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
