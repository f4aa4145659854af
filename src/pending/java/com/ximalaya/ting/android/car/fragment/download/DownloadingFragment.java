/*
 * Shows the unfinished downloads as a list, keeps each visible row's progress current and lets a
 * tap pause, resume or start that download. While the fragment is resumed, mDownloadCallbackk is
 * registered with the current Downloader: track updates and completions reload the whole list
 * through updateData, while progress events repaint only the matching visible row. The list object
 * is shared with the adapter, so refreshes change its contents in place rather than replacing it.
 * onResume and onPause must stay paired so the listener is added and removed exactly once per
 * visible period.
 */
package com.ximalaya.ting.android.car.fragment.download;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.adapter.download.DownloadingAdapter;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.IDataCallback;
import com.ximalaya.ting.android.framework.download.Request;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private View mNoContentView;
	private DownloadingAdapter mAdapter;
	/**
	 * The adapter receives this same instance in initUi, so it must only ever be cleared and
	 * refilled, never reassigned.
	 */
	private List<Track> mDownloadingTrackList = new ArrayList<Track>();

	/**
	 * Listener registered in onResume and removed in onPause; the empty callbacks leave the list
	 * unchanged for those events.
	 */
	private IDataCallback mDownloadCallbackk = new IDataCallback() {

		@Override
		public void onUpdateTrack(Track track) {
			updateData();

		}

		@Override
		public void onStartNewTask(Track track) {

		}

		@Override
		public void onDownloadProgress(Track track) {

			// Progress events skip the full reload and repaint just the affected row, and only
			// while the UI can still be updated.
			if (canUpdateUi()) {
				Downloader downloader = Downloader.getCurrentInstance();
				if (downloader != null && track != null) {
					updateDownloadingView(track.getDataId(),
							track.getDownloadedSize(),
							track.getDownloadSize());
				}
			}

		}

		@Override
		public void onError(Track track) {

		}

		@Override
		public void onDelete() {

		}

		@Override
		public void onComplete(Track track) {
			updateData();

		}

		@Override
		public void onCancel(Track track) {

		}
	};

	@Override
	protected View getLoadingView() {
		return null;
	}

	@Override
	protected View getNetworkErrorView() {
		return null;
	}

	@Override
	protected View getNoContentView() {

		// Kept in a field because updateData toggles its visibility after every reload.
		mNoContentView = View.inflate(getActivity(), R.layout.view_no_content,
				null);
		TextView txt = (TextView) mNoContentView.findViewById(R.id.textView1);
		txt.setText(getResources().getString(R.string.no_downloading_sound));
		return mNoContentView;
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		mListView = (ListView) findViewById(R.id.list);
		// Passing the shared list lets later in-place changes reach the adapter through
		// notifyDataSetChanged.
		mAdapter = new DownloadingAdapter(getActivity(), mDownloadingTrackList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onResume() {
		super.onResume();

		Downloader downloader = Downloader.getCurrentInstance();
		if (downloader != null) {
			downloader.addDownLoadListener(mDownloadCallbackk);
			// Refreshes on every resume so changes made while paused are picked up.
			updateData();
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
	 * Builds the track list off the main thread from the Downloader's unfinished requests, then
	 * swaps it into the shared list on the main thread. An empty result, including the case of no
	 * Downloader, clears the list and shows the no-content view.
	 */
	public void updateData() {

		new MyAsyncTask<Void, Void, List<Track>>() {

			@Override
			protected List<Track> doInBackground(Void... params) {

				Downloader downloader = Downloader.getCurrentInstance();
				List<Track> list = new ArrayList<Track>();
				if (downloader != null) {
					List<Request> requireList = downloader
							.getUnfinishedTasks();

					for (Request require : requireList) {
						list.add(require.getTrack());
					}
				}

				return list;
			}

			@Override
			protected void onPostExecute(List<Track> list) {
				super.onPostExecute(list);

				// Both branches clear the list, so stale rows never survive a reload.
				if (list != null && list.size() != 0) {
					mDownloadingTrackList.clear();
					mDownloadingTrackList.addAll(list);
					mAdapter.notifyDataSetChanged();
					mNoContentView.setVisibility((View.GONE));
				} else {
					mDownloadingTrackList.clear();
					mAdapter.notifyDataSetChanged();
					mNoContentView.setVisibility((View.VISIBLE));
				}

			}

		}.execute();
	}

	/**
	 * Restyles one visible row from the track's download status: 1 shows the progress bar and the
	 * pause icon, 2 or 3 shows the paused text, and 0 shows the waiting text. Any other status
	 * leaves the row as it was, and rows that are off screen are skipped.
	 */
	public void updateTrack(Track track) {
		View view = getItemView(track.getDataId());
		if (view != null) {
			ProgressBar progress = (ProgressBar) view
					.findViewById(R.id.progress);
			TextView statusTxt = (TextView) view.findViewById(R.id.pause_txt);
			ImageView pauseImg = (ImageView) view
					.findViewById(R.id.pause_download);
			if (track.getDownloadStatus() == 1) {
				progress.setVisibility(View.VISIBLE);
				statusTxt.setVisibility(View.GONE);
				pauseImg.setImageResource(R.drawable.icon_download_pause);
			} else if (track.getDownloadStatus() == 2 || track.getDownloadStatus() == 3) {
				progress.setVisibility(View.INVISIBLE);
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(R.string.download_pause);
				pauseImg.setImageResource(R.drawable.icon_list_download);
			} else if (track.getDownloadStatus() == 0) {
				progress.setVisibility(View.INVISIBLE);
				statusTxt.setVisibility(View.VISIBLE);
				statusTxt.setText(R.string.waiting_download);
				pauseImg.setImageResource(R.drawable.icon_list_download);
			}

		}
	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.fra_downloading;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Returns the track's index in the shared list, or -1 when the list is empty or the id is
	 * absent. The scan starts one before the first visible position and skips negative indices.
	 * For example, with the first visible position at 8 and the track at index 10, it returns 10.
	 */
	private int getItemViewPostion(long trackId) {
		
		if(mListView!=null&&mDownloadingTrackList!=null&&mDownloadingTrackList.size()>0){
			
			for(int i = mListView.getFirstVisiblePosition()-1;i<mDownloadingTrackList.size();i++){
				
				if(i>=0&&trackId==mDownloadingTrackList.get(i).getDataId()){
					return i;
				}
			}
			
		}	
		
		return -1;
	}
	
	private View getItemView(long trackId) {

		View view = null ;
		int wantedPosition = getItemViewPostion(trackId);
		if(wantedPosition>=0){
		// Header rows count as positions in the ListView but have no entry in the track list, so
		// they are subtracted. With one header and a first visible position of 8, firstPosition is
		// 7.
		int firstPosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount(); 
		int wantedChild = wantedPosition - firstPosition;
		// Say, first visible position is 8, you want position 10, wantedChild will now be 2
		// So that means your view is child #2 in the ViewGroup:
		if (wantedChild < 0 || wantedChild >= mListView.getChildCount()) {
		  return null;
		}
		view = mListView.getChildAt(wantedChild);
		}
		
		return view;
	}
	/**
	 * 此方法对进度进行更新
	 * 
	 * @param trackId
	 * @param downloadedSize
	 * @param fileSize
	 */
	private synchronized void updateDownloadingView(long trackId, long downloadedSize,
			long fileSize) {
		Logger.logFuncRunTime("updateDownloadingView1");
		View view = getItemView(trackId);
		// Requiring both sizes to be positive avoids a division by zero and skips rows that have
		// made no progress yet.
		if (view != null && fileSize > 0 && downloadedSize >0) {
			
			ProgressBar progress = (ProgressBar) view
					.findViewById(R.id.progress);
			TextView statusTxt = (TextView) view.findViewById(R.id.pause_txt);
			TextView downloadSizeTxt = (TextView) view.findViewById(R.id.download_size);
			ImageView pauseImg = (ImageView) view
					.findViewById(R.id.pause_download);
			
			pauseImg.setImageResource(R.drawable.icon_download_pause);
			progress.setVisibility(View.VISIBLE);
			// The multiplication is done in long before the cast, so large byte counts do not
			// overflow: 3,000,000 of 12,000,000 bytes gives 25.
			progress.setProgress((int)(downloadedSize*100/fileSize));
			downloadSizeTxt.setVisibility(View.VISIBLE);
			downloadSizeTxt.setText(StringUtil.toMBFormatString(downloadedSize)+"M/"+StringUtil.toMBFormatString(fileSize)+"M");
			statusTxt.setVisibility(View.INVISIBLE );
		
		}
		Logger.logFuncRunTime("updateDownloadingView2");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click goes ahead only when OneClickHelper accepts it.
		if (OneClickHelper.getInstance().onClick(view)) {

			// Converts the adapter position to a track-list index by removing the header rows.
			int index = position - mListView.getHeaderViewsCount();

			if (mDownloadingTrackList.size() == 0 || index < 0
					|| index >= mDownloadingTrackList.size()) {
				return;
			}

			Track t = mDownloadingTrackList.get(index);

			Downloader downloader = Downloader.getCurrentInstance();
			if (downloader != null) {
				// Status 1 pauses, 2 and 3 resume, 0 starts. Any other status does nothing, and
				// only the pause action sends an analytics event.
				if (t.getDownloadStatus() == 1) {
					MobclickAgent.onEvent(getActivity().getApplicationContext(),
							"click_downloading_pause");
					downloader.pause(t);
				} else if (t.getDownloadStatus() == 2) {
					downloader.resume(t);
				} else if (t.getDownloadStatus() == 0) {
					downloader.start(t);
				} else if (t.getDownloadStatus() == 3) {
					downloader.resume(t);
				}
			}

		}
	}

}
