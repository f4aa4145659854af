/*
 * Shows downloaded albums in a grid. Tapping an album opens the downloaded-track-list activity
 * with its album id. A long press asks for confirmation before deleting that album's downloads,
 * and refuses if the track now playing belongs to it. The album list is reloaded in the background
 * by updateData on every resume and whenever a download completes or a track updates, through a
 * listener that is kept only between onResume and onPause. The adapter shares the downloadedAlbums
 * list, so each reload clears and refills it in place and then notifies the adapter.
 */
package com.ximalaya.ting.android.car.fragment.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.DownloadedTracklistActivity;
import com.ximalaya.ting.android.car.adapter.download.DownloadedAdapter;
import com.ximalaya.ting.android.car.fragment.BaseFragment2;
import com.ximalaya.ting.android.car.tools.BydViewUtil;
import com.ximalaya.ting.android.car.tools.PlayTools;
import com.ximalaya.ting.android.framework.download.DownLoadedAlbum;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.IDataCallback;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends BaseFragment2 {
    private View mNoContentView;
    private GridView mGridView;
    private DownloadedAdapter mAdapter;
    /**
     * This same instance is handed to the adapter and is never reassigned, only cleared and
     * refilled, so the grid always reflects its contents.
     */
    private List<DownLoadedAlbum> downloadedAlbums = new ArrayList<>();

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
        // The view is kept in a field so updateData can show or hide it after each reload.
        this.mNoContentView = View.inflate(this.getActivity(), R.layout.view_no_content, null);
        ((TextView) this.mNoContentView.findViewById(R.id.textView1)).setText(R.string.no_downloaded_sound);
        return this.mNoContentView;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        this.mGridView = (GridView) this.findViewById(R.id.gridview);
        this.mAdapter = new DownloadedAdapter(this.getActivity(), this.downloadedAlbums);
        this.mGridView.setAdapter(this.mAdapter);
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click while the list is empty, for example between a delete and
                // the next reload.
                if (downloadedAlbums == null || downloadedAlbums.size() == 0) {
                    return;
                }
                // The album id is passed under the key "albumId".
                long albumId = DownloadedFragment.this.downloadedAlbums.get(position).getAlbum().getAlbumId();
                Intent intent = new Intent(DownloadedFragment.this.getActivity(),
                        DownloadedTracklistActivity.class);
                intent.putExtra("albumId", albumId);
                DownloadedFragment.this.startActivity(intent);
            }
        });
        this.mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The check rejects any position outside 0 to count-1; returning true consumes the
                // long press so no click follows it.
                if (position < 0 || position + 1 > mAdapter.getCount()) {
                    return true;
                }
                final DownLoadedAlbum album = (DownLoadedAlbum) mAdapter.getItem(position);
                if (album == null) {
                    return true;
                }
                BydViewUtil.createDialog(getActivity()).setMessage(R.string.sure_delete_collection)
                        .setOkBtn(new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {
                        // Deletion is refused when the current track's album id equals this
                        // album's id, and then the list is left unchanged.
                        Track t = PlayTools.getCurTrack(getActivity());
                        if (t != null && t.getAlbum() != null
                                && t.getAlbum().getAlbumId() == album.getAlbum().getAlbumId()) {
                            showToastShort(R.string.now_track_playing_cannt_delete);
                            return;
                        } else {
                            if (mAdapter.getCount() == 0) {
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                            }
                            // Removal in the downloader reports through a callback whose result is
                            // ignored, while the grid row is removed at once using the position
                            // captured at the long press.
                            deleteAllDownloaded(album.getAlbum().getAlbumId());
                            mAdapter.deleteListData(position);
                        }
                    }
                }).showConfirm();
                return true;
            }
        });
    }

    private void deleteAllDownloaded(long id) {

        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            // Nothing is removed when no downloader instance exists.
            downloader.removeDownLoadedAlbum(id, new IDbDataCallBack<Integer>() {
                @Override
                public void onResult(Integer object) {

                }
            });
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            downloader.addDownLoadListener(this.mDataCallbackk);
        }
        // Reloaded on every resume, after the listener is added, so completions from then on
        // trigger further reloads.
        this.updateData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            downloader.removeDownLoadListener(this.mDataCallbackk);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a completed download or an updated track changes the downloaded album set, and both
     * trigger a full reload; the other events are ignored.
     */
    private IDataCallback mDataCallbackk = new IDataCallback() {

        @Override
        public void onStartNewTask(Track track) {

        }

        @Override
        public void onDownloadProgress(Track track) {

        }

        @Override
        public void onDelete() {

        }

        @Override
        public void onComplete(Track track) {
            DownloadedFragment.this.updateData();
        }

        @Override
        public void onCancel(Track track) {

        }

        @Override
        public void onUpdateTrack(Track track) {
            DownloadedFragment.this.updateData();
        }

        @Override
        public void onError(Track track) {

        }
    };

    private void updateData() {
        // The downloader is queried in doInBackground, and the shared list, the adapter and the
        // no-content view are touched only in onPostExecute.
        new MyAsyncTask<Void, Void, List<DownLoadedAlbum>>() {

            @Override
            protected List<DownLoadedAlbum> doInBackground(Void... params) {
                // Stays null when no downloader exists, and onPostExecute treats null the same as
                // an empty list.
                List<DownLoadedAlbum> albums = null;
                Downloader downloader = Downloader.getCurrentInstance();
                if (downloader != null) {
                    albums = downloader.getDownLoadedAlbumList();
                }
                return albums;
            }

            @Override
            protected void onPostExecute(List<DownLoadedAlbum> result) {
                super.onPostExecute(result);
                // With no albums the list is cleared and the no-content view is shown; otherwise
                // the list is replaced with the result and that view is hidden.
                if (result == null || result.size() == 0) {
                    DownloadedFragment.this.downloadedAlbums.clear();
                    DownloadedFragment.this.mAdapter.notifyDataSetChanged();
                    DownloadedFragment.this.mNoContentView.setVisibility(View.VISIBLE);
                } else {
                    DownloadedFragment.this.downloadedAlbums.clear();
                    DownloadedFragment.this.downloadedAlbums.addAll(result);
                    DownloadedFragment.this.mAdapter.notifyDataSetChanged();
                    DownloadedFragment.this.mNoContentView.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_downloaded;
    }

}
