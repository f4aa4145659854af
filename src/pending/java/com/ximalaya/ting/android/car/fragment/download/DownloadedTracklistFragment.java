/*
 * Lists the downloaded tracks of one album, whose id comes from the "albumId" argument. initUi
 * reads the tracks once, and a list header shows the album title, a downloaded count and a
 * delete-all button. Tapping a row plays the whole list from that track, but only if its saved
 * file exists. Delete-all, after a confirmation dialog, is refused while the player's current
 * sound is among these tracks; otherwise it empties the list at once and asks the downloader to
 * remove the album. The fragment listens to player status from initUi until onDestroy and redraws
 * rows on play-state changes.
 */
package com.ximalaya.ting.android.car.fragment.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.adapter.download.DownloadedTrackListAdapter;
import com.ximalaya.ting.android.car.fragment.BaseListFragment2;
import com.ximalaya.ting.android.car.tools.BydViewUtil;
import com.ximalaya.ting.android.car.tools.PlayTools;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadedTracklistFragment extends BaseListFragment2 implements IXmPlayerStatusListener {
    /**
     * Stays 0 when no argument is given, and delete-all does nothing unless it is greater than 0.
     */
    private long mAlbumId;
    private ListView mListView;
    /**
     * Shared with the adapter, so clearing it and notifying the adapter empties the list on
     * screen.
     */
    private List<Track> mTracks = new ArrayList<>();
    private DownloadedTrackListAdapter mAdapter;
    private ImageView mDeleteAllBtn;
    private TextView mDeleteAllTxt;
    private TextView mSoundCountTxt;
    private TextView mTitleTxt;

    public DownloadedTracklistFragment() {
        super(false, null);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }

    @Override
    public void onClick(View v) {
        // Only the delete-all button in the header is given this click listener.
        switch (v.getId()) {
            case R.id.deleteAll:
                BydViewUtil.createDialog(this.getActivity()).setMessage(R.string.sure_delete_all_tracks)
                        .setOkBtn(new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        DownloadedTracklistFragment.this.deleteAllDownloaded();
                    }
                }).showConfirm();
                break;

            default:
                break;
        }
    }

    private void deleteAllDownloaded() {

        // indexOf compares the player's current sound against each track with equals; any match
        // means a track of this album is playing.
        if (this.mTracks.indexOf(XmPlayerManager.getInstance(this.getActivity()).getCurrSound()) >= 0) {
            this.showToastShort(R.string.now_track_playing_cannt_delete);
            return;
        } else if (this.mAlbumId > 0) {
            // The screen is emptied before the removal request: the count reads 0 and both
            // delete-all controls are hidden.
            this.mTracks.clear();
            this.mAdapter.notifyDataSetChanged();
            this.mSoundCountTxt.setText(this.getResources().getString(R.string.downloaded) + "(" + 0 + ")");
            this.mDeleteAllBtn.setVisibility(View.GONE);
            this.mDeleteAllTxt.setVisibility(View.GONE);
            Downloader downloader = Downloader.getCurrentInstance();
            if (downloader != null) {
                // The result of the removal is ignored, and nothing is removed when no downloader
                // exists.
                downloader.removeDownLoadedAlbum(this.mAlbumId, new IDbDataCallBack<Integer>() {
                    @Override
                    public void onResult(Integer object) {
                    }
                });
            }
        }
    }

    @Override
    protected void getListData(int pageId, Map<String, Object> params) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is absent.
            this.mAlbumId = bundle.getLong("albumId");
        }
        this.mListView = (ListView) this.findViewById(R.id.listview);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        View header = LayoutInflater.from(this.getActivity().getApplicationContext()).inflate(
                R.layout.header_downloaded_tracklist, null);
        this.mListView.addHeaderView(header);
        this.mDeleteAllBtn = (ImageView) header.findViewById(R.id.deleteAll);
        this.mDeleteAllTxt = (TextView) header.findViewById(R.id.deleteAllTxt);
        this.mSoundCountTxt = (TextView) header.findViewById(R.id.sound_count);
        this.mTitleTxt = (TextView) this.findViewById(R.id.title_tv);
        // Tracks are read here rather than in loadData; the title comes from the first track's
        // album, so with no tracks the title and count are left as the layout sets them.
        List<Track> tracks = null;
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            tracks = downloader.getDownloadedTrackListInAlbum(this.mAlbumId);
        }
        if (tracks != null && tracks.size() > 0) {
            this.mTracks.clear();
            this.mTracks.addAll(tracks);
            this.mTitleTxt.setText(tracks.get(0).getAlbum().getAlbumTitle());
            this.mSoundCountTxt.setText(this.getResources().getString(R.string.downloaded) + "(" + tracks.size() + ")");
        }
        this.mAdapter = new DownloadedTrackListAdapter(this, this.getActivity(), this.mTracks);
        this.mListView.setAdapter(this.mAdapter);
        this.initListener();
    }

    @Override
    protected void loadData() {
        // The data was already read in initUi, so loading is reported complete immediately.
        this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_downloaded_tracklist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions include the header view
        position -= this.mListView.getHeaderViewsCount();
        // For example, with one header, list position 1 becomes track 0, and the header itself
        // becomes -1 and is ignored.
        if (this.mTracks.size() == 0 || position < 0 || position >= this.mTracks.size()) {
            return;
        }

        Track track = this.mTracks.get(position);
        // An empty saved path and a missing file give the same toast, and playback is not started.
        if (TextUtils.isEmpty(track.getDownloadedSaveFilePath())) {
            this.showToastShort(R.string.download_tracks_no_exsit);
            return;
        } else {
            File file = new File(track.getDownloadedSaveFilePath());
            if (!file.exists()) {
                this.showToastShort(R.string.download_tracks_no_exsit);
                return;
            }

        }
        // The whole list is passed with the index, so playback can continue through the rest of
        // the album.
        PlayTools.playTrack(getActivity(), this.mTracks, position);
    }

    private void initListener() {
        this.mListView.setOnItemClickListener(this);
        this.mDeleteAllBtn.setOnClickListener(this);
        // Registered here and removed in onDestroy; the adapter is already set, so the events can
        // redraw rows.
        XmPlayerManager.getInstance(this.getActivity()).addPlayerStatusListener(this);
    }

    /**
     * Recounts from mTracks, so it must be called after the list changes for the header to stay
     * correct.
     */
    public void updateSoundCountTitle() {
        this.mSoundCountTxt.setText(this.getResources().getString(R.string.downloaded) + "(" + this.mTracks.size() + ")");
    }

    private void notifyAdapter() {
        // Guards against player events arriving while no adapter exists.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        XmPlayerManager.getInstance(this.getActivity()).removePlayerStatusListener(this);
        super.onDestroy();
    }

    @Override
    public void onPlayStart() {
        // Start, pause, stop, completion, switch and error events redraw the rows; the buffering,
        // preparation and progress events are ignored.
        this.notifyAdapter();
    }

    @Override
    public void onPlayPause() {
        this.notifyAdapter();
    }

    @Override
    public void onPlayStop() {
        this.notifyAdapter();
    }

    @Override
    public void onSoundPlayComplete() {
        this.notifyAdapter();
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel curModel, PlayableModel lastModel) {
        this.notifyAdapter();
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
        this.notifyAdapter();
        // The list is redrawn and the error is reported as not handled by returning false.
        return false;
    }
}
