/*
 * Lists the albums stored by AlbumCollectManager in a grid and flags those with newer tracks on
 * the server. loadData reads the stored albums in the background and then calls loadUpdatedStatus.
 * That method asks the update batch service for all album ids at once and stores the newer entries
 * in the adapter's updated info. notifyMenuBar reports through the optional callback whether any
 * flagged album remains. Opening an album clears its flag and re-stores it, and a long press
 * deletes it after confirmation. The manager's change notifications only set mNeedRefresh, and the
 * reload happens on the next onResume.
 */
package com.ximalaya.ting.android.car.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.AlbumActivity;
import com.ximalaya.ting.android.car.adapter.AlbumAdapter;
import com.ximalaya.ting.android.car.tools.BydViewUtil;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.framework.manager.IDataChangedCallback;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreGridView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatch;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatchList;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectFragment extends BaseFragment2 implements IDataChangedCallback  {
    private AlbumAdapter mAlbumAdapter;
    private RefreshLoadMoreGridView mGridView;
    /**
     * Null when the fragment is created through the no-argument constructor, in which case
     * notifyMenuBar does nothing.
     */
    private MainFragment.ShowUpdatedCallback mUpdateCallback;
    /**
     * Set by onDataChanged and cleared at the start of loadData. onResume reloads only while it is
     * true.
     */
    private boolean mNeedRefresh = false;

    /**
     * Android re-creates fragments through a public no-argument constructor. A fragment created
     * this way has no update callback.
     */
    public CollectFragment(){

    }

    @SuppressLint("ValidFragment")
	public CollectFragment(MainFragment.ShowUpdatedCallback callback){
        this.mUpdateCallback = callback;
    }
    @Override
    protected View getNoContentView() {
        // Empty-state view carrying the "no collected" text instead of the base default.
        View view = View.inflate(getActivity(),R.layout.view_no_content,null);
        ((TextView)view.findViewById(R.id.textView1)).setText(R.string.no_collected);
        return view;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mGridView = (RefreshLoadMoreGridView) findViewById(R.id.album_gridview);
        // Pull-to-refresh is off. The list is refreshed through mNeedRefresh and onResume instead.
        mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAlbumAdapter = new AlbumAdapter(getActivity(), new ArrayList<Album>(), 1);
        mGridView.setAdapter(mAlbumAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Continues only when OneClickHelper accepts the click, then bounds-checks
                // position against the adapter's list.
                if (OneClickHelper.getInstance().onClick(view)) {
                    List<Album> albums = mAlbumAdapter.getListData();
                    if (albums != null && position >= 0 && position < albums.size()) {
                        Album al = albums.get(position);
                        if (al != null) {
                            MobclickAgent.onEvent(getActivity().getApplicationContext(), "click_collect_album");
                            // Folds any pending update into the album before opening it, which
                            // removes its flag.
                            updateAlbumLocalInfo(al);
                            Intent intent = new Intent(getActivity(), AlbumActivity.class);
                            intent.putExtra("album_id", al.getId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // The listener is set on the inner view. Returning true consumes the long press, so no
        // item click follows it.
        mGridView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				BydViewUtil.createDialog(getActivity()).setMessage(R.string.sure_delete_collection)
				.setCancelBtn(R.string.cancle).setOkBtn(R.string.delete, new DialogBuilder.DialogCallback() {
					@Override
					public void onExecute() {
						doDelete(position);
					}
				}).showConfirm();
				return true;
			}
		});
        // Registered here and removed in onDestroyView, matching the view's lifetime.
        AlbumCollectManager.getInstance(getActivity()).setOnDataChangedListener(this);
    }

    /**
     * The stored album is deleted off the main thread. Afterwards it is removed from the adapter
     * and from the updated map, and the badge is recomputed. The empty state is shown when the
     * last album is gone. position is the one captured at the long press.
     */
    private void doDelete(final int position) {
        List<Album> albums = mAlbumAdapter.getListData();
        if (albums != null && position >= 0 && position < albums.size()) {
            final Album al = albums.get(position);
            if (al != null) {
                new MyAsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        AlbumCollectManager.getInstance(getActivity()).deleteAlbum(al);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (canUpdateUi()) {
                        	// Dropping the update record keeps notifyMenuBar from counting a
                        	// deleted album.
                        	mAlbumAdapter.getUpdatedInfo().remove(al.getId());
                        	mAlbumAdapter.deleteListData(position);
                            showToastShort(R.string.cancel_collection);
                            notifyMenuBar();
                            if(mAlbumAdapter.getCount()==0)
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * When the adapter holds a newer UpdateBatch for this album, its track id, title and time are
     * copied into the album's LastUpTrack, which is created if missing. For example, a stored
     * update time of 100 and a batch time of 200 leave the album at 200. The next
     * loadUpdatedStatus then no longer flags it unless the server reports something later.
     */
    private void updateAlbumLocalInfo(final Album album) {
        UpdateBatch newInfo = mAlbumAdapter.getIfUpdated(album);
        if (newInfo != null) {
            if (album.getLastUptrack() == null) {
                album.setLastUptrack(new LastUpTrack());
            }
            album.getLastUptrack().setTrackId(newInfo.getTrackId());
            album.getLastUptrack().setTrackTitle(newInfo.getTrackTitle());
            album.getLastUptrack().setUpdatedAt(newInfo.getUpdateAt());
            mAlbumAdapter.getUpdatedInfo().remove(album.getId());
        }
        // Deleting and then putting the album replaces the stored copy with the one carrying the
        // new last-track data. The album is re-stored even when there was no pending update.
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AlbumCollectManager.getInstance(getActivity()).deleteAlbum(album);
                AlbumCollectManager.getInstance(getActivity()).putAlbum(album);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (canUpdateUi()) {
                    notifyMenuBar();
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }


    /**
     * Reports true while at least one album in the adapter's updated info is still pending, and
     * false otherwise.
     */
    private void notifyMenuBar() {
        if (mUpdateCallback != null) {
            if (mAlbumAdapter.getUpdatedInfo() != null && mAlbumAdapter.getUpdatedInfo().size() > 0) {
                mUpdateCallback.onShowUpdated(true);
            } else {
                mUpdateCallback.onShowUpdated(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AlbumCollectManager.getInstance(getActivity()).removeDataChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUpdateCallback = null;
    }

	@Override
    public void onResume() {
        super.onResume();
        // Reloads only if the collection changed while the fragment was away.
        if(mNeedRefresh){
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Cleared before loading, so a change during the load sets the flag again for the next
        // resume.
        mNeedRefresh = false;
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        new MyAsyncTask<Void, Void, List<Album>>() {
            @Override
            protected List<Album> doInBackground(Void... params) {
                return AlbumCollectManager.getInstance(getActivity()).getAlbumList();
            }

            @Override
            protected void onPostExecute(List<Album> result) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                // The adapter is cleared and refilled from storage, so the grid always mirrors the
                // stored list.
                mAlbumAdapter.clear();
                if (result == null || result.isEmpty()) {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                } else {
                    mAlbumAdapter.addListData(result);
                    loadUpdatedStatus();
                }
            }
        }.execute();
    }

    private void loadUpdatedStatus() {
        List<Album> albums = mAlbumAdapter.getListData();
        // Builds a comma-joined id list and skips ids of 0 or below. For ids 12 and 34 the builder
        // holds "12,34," and the trailing comma is cut to "12,34". With no positive id, no request
        // is sent.
        StringBuilder ids = new StringBuilder();
        for (Album a : albums) {
            if (a.getId() > 0) {
                ids.append(a.getId()).append(",");
            }
        }
        if (ids.length() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("ids", ids.substring(0, ids.length() - 1));
            CommonRequest.getUpdateBatch(params, new IDataCallBack<UpdateBatchList>() {
                @SuppressLint("UseSparseArrays")
                @Override
                public void onSuccess(UpdateBatchList object) {
                    LongSparseArray<UpdateBatch> map = new LongSparseArray<UpdateBatch>();
                    if(object != null && object.getList() != null){
                        for (UpdateBatch b : object.getList()) {
                            for (Album a : mAlbumAdapter.getListData()) {
                                // An album is flagged only if its id matches and its stored
                                // LastUpTrack exists with an older update time than the batch.
                                // Albums without a LastUpTrack are never flagged.
                                if (a.getId() == b.getAlbumId() && a.getLastUptrack() != null
                                        && a.getLastUptrack().getUpdatedAt() < b.getUpdateAt()) {
                                    map.put(b.getAlbumId(), b);
                                }
                            }
                        }
                    }
                    // The new map replaces any previous update info entirely, then the grid and
                    // the badge are refreshed.
                    mAlbumAdapter.setUpdatedInfo(map);
                    mAlbumAdapter.notifyDataSetChanged();
                    notifyMenuBar();
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }

    /**
     * Ensures a placeholder album with id -1 at the front. Checking the first item keeps a second
     * placeholder from being inserted.
     */
    private void buildDefaultItem() {
        if (mAlbumAdapter.getCount() == 0) {
            Album a = new Album();
            a.setId(-1);
            mAlbumAdapter.addListData(Arrays.asList(new Album[]{a}));
        } else {
            if (((Album) mAlbumAdapter.getItem(0)).getId() != -1) {
                Album a = new Album();
                a.setId(-1);
                mAlbumAdapter.getListData().add(0, a);
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_collect;
    }

	@Override
	public void onDataChanged() {
        // Only marks the list stale, so the reload waits for onResume.
        mNeedRefresh = true;
	}
}
