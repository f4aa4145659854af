/*
 * Shows the listening history as a list of tracks and plays the tapped entry inside its
 * server-side playlist. initUi registers the fragment with HistoryManager and onDestroyView
 * removes it. onDataChanged only raises a flag, and onResume calls loadData while the flag is set.
 * loadData reads the history on a background task and replaces the adapter contents. A tap leads
 * to loadAndPlay, which asks the server for the track's playlist, plays it from the tapped track
 * and opens PlayActivity; if the request fails it plays the single track.
 */
package com.ximalaya.ting.android.car.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlayActivity;
import com.ximalaya.ting.android.car.adapter.tab.HistoryAdapter;
import com.ximalaya.ting.android.car.tools.PlayTools;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.manager.HistoryManager;
import com.ximalaya.ting.android.framework.manager.IDataChangedCallback;
import com.ximalaya.ting.android.framework.model.HistoryModel;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends BaseListFragment2 implements IDataChangedCallback {
    private HistoryAdapter mAdapter;

    private RefreshLoadMoreListView mListView;

    /**
     * Set by onDataChanged when HistoryManager reports a change, and read in onResume to decide
     * whether to call loadData.
     */
    private boolean mDataChanged = false;

    public HistoryFragment() {
        super(false, null);
    }

    @SuppressLint("ValidFragment")
    public HistoryFragment(boolean canSiled, SlideView.IOnFinishListener onFinishListener) {
        super(canSiled, onFinishListener);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mListView = (RefreshLoadMoreListView) findViewById(R.id.listview);
        mAdapter = new HistoryAdapter(getActivity(), new ArrayList<Track>());
        mListView.setAdapter(mAdapter);
        // Pull-to-refresh is disabled and onRefresh and onMore are empty, so the list only changes
        // through loadData.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(this);
        // This registration is paired with the removal in onDestroyView, which ties the callback
        // to the view's lifetime.
        HistoryManager.getInstance(getActivity()).setOnHistoryUpdateListener(this);
    }

    @Override
    public void onResume(){
    	super.onResume();
    	// History changes reported while the fragment was paused are applied when it resumes.
    	if (mDataChanged){
    		loadData();
    	}
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is dropped when OneClickHelper.onClick returns false.
        if (!OneClickHelper.getInstance().onClick(view))
            return;

        // The list position counts header views, so the header count is subtracted to get the
        // adapter index. With one header, position 1 maps to index 0, and a tap on the header
        // gives -1, which the range check rejects.
        int index = position - mListView.getRefreshableView().getHeaderViewsCount();
        if (index < 0 || index >= mAdapter.getCount())
            return;

        Track t = (Track) mAdapter.getItem(index);
        if (t == null)
            return;
        loadAndPlay(t);
    }

    @Override
    protected void getListData(int pageId, Map<String, Object> map) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HistoryManager.getInstance(getActivity()).removeHistoryUpdateListener(this);
    }

    @Override
    protected void loadData() {
        // The page is marked OK before the background read starts, and onPostExecute then sets OK
        // or NOCONTENT from the result.
        onPageLoadingCompleted(LoadCompleteType.OK);
        new MyAsyncTask<Void, Void, List<Track>>() {
            @Override
            protected List<Track> doInBackground(Void... params) {
                // Runs off the main thread and turns each HistoryModel into its Track, keeping
                // HistoryManager's order.
                List<Track> tracks = new ArrayList<>();
                List<HistoryModel> historyModels = HistoryManager.getInstance(getActivity())
                        .getTrackList();
                for (HistoryModel historyModel : historyModels) {
                    tracks.add(historyModel.getTrack());
                }
                return tracks;
            }

            @Override
            protected void onPostExecute(List<Track> result) {
                super.onPostExecute(result);
                // An empty history switches the page to the no-content state, and the adapter is
                // cleared in both cases so no stale rows remain.
                if (result == null || result.isEmpty()) {
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                } else {
                    onPageLoadingCompleted(LoadCompleteType.OK);
                }
                mAdapter.clear();
                if (result != null) {
                    mAdapter.addListData(result);
                }
            }
        }.execute();
    }

    private void loadAndPlay(final Track track) {
        // The loading state is shown while the request is pending. Both callbacks restore OK, but
        // only while canUpdateUi() is true.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        Map<String, String> params = new HashMap<String, String>();
        // A missing album or announcer is sent as an empty string, while the track id is always
        // sent.
        params.put("album_id", track.getAlbum() == null ? "" : (track.getAlbum().getAlbumId() + ""));
        params.put("pid", track.getAnnouncer() == null ? "" : (track.getAnnouncer().getAnnouncerId() + ""));
        params.put("track_id", track.getDataId() + "");
        CommonRequest.getLastPlayTracks(params, new IDataCallBack<LastPlayTrackList>() {

            @Override
            public void onSuccess(LastPlayTrackList object) {
                if (!canUpdateUi()) {
                    return;
                }
                onPageLoadingCompleted(LoadCompleteType.OK);
                // pos defaults to 0, so playback starts at the first entry if the tapped track is
                // not in the returned list. If the returned ids are 5, 9 and 12 and the tapped
                // track is 9, pos becomes 1.
                int pos = 0;
                if (object != null && object.getTracks() != null && !object.getTracks().isEmpty()) {
                    for (int i = 0; i != object.getTracks().size(); i++) {
                        if (track.getDataId() == object.getTracks().get(i).getDataId()) {
                            pos = i;
                            break;
                        }
                    }
                    XmPlayerManager.getInstance(getActivity()).playList(object, pos);
                    startActivityClass(PlayActivity.class);
                }  else {
                	if(track.getAlbum() != null){
                		Downloader downloader = Downloader.getCurrentInstance();
                		if(downloader != null){
                			List<Track> tracks = downloader.getDownloadedTrackListInAlbum(track.getAlbum().getAlbumId());
                			if(tracks != null && tracks.indexOf(track) >= 0){
                				PlayTools.playTrack(getActivity(), track);
                			}
                		}
                	}
                }
            }

            @Override
            public void onError(int code, String message) {
                // When the request fails, the tapped track is played on its own and a toast says
                // the playlist could not be found.
                if (canUpdateUi()) {
                    onPageLoadingCompleted(LoadCompleteType.OK);
                    PlayTools.playTrack(getActivity(), track);
                    showToastShort(R.string.network_error_no_find_flaylist);
                } 
            }
        });
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_history;
    }

    @Override
    public void onDataChanged() {
        mDataChanged = true;
    }
}
