/*
 * Binds album rows in one of three modes, fixed by the constructor's type argument: category,
 * collected or search. Search mode uses the search layout and shows play and track counts. It also
 * shows a collect toggle whose Boolean tag matches whether AlbumCollectManager holds the album.
 * Tapping the toggle flips that stored state in a background task, then updates the icon and shows
 * a toast. Collected mode hides the toggle and shows an updated marker when the batch map passed
 * to setUpdatedInfo has a newer time than the album's last uploaded track. That map has to be set
 * before rows bind, or no markers appear.
 */
package com.ximalaya.ting.android.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.UpdateBatch;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

public class AlbumAdapter extends HolderAdapter<Album> {

    private static class ViewHolder extends BaseViewHolder {
        TextView title, desc;
        ImageView cover, updated;
        ImageView collect;
        TextView playCount;
    }

    /**
     * Mode constants passed to the three-argument constructor; each adapter instance keeps one
     * mode for its whole life.
     */
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_COLLECTED = 1;
    public static final int TYPE_SEARCH = 2;
    /**
     * Category mode is the default for the two-argument constructor.
     */
    private int mType = TYPE_CATEGORY;
    /**
     * Update batches keyed by album id, read in collected mode and by getIfUpdated; setUpdatedInfo
     * replaces it outright and may leave it null, which both readers check.
     */
    private LongSparseArray<UpdateBatch> mUpdateMap = new LongSparseArray<>();

    public AlbumAdapter(Context context, List<Album> listData) {
        super(context, listData);
    }

    public AlbumAdapter(Context context, List<Album> listData, int type) {
        super(context, listData);
        mType = type;
    }

    /**
     * 已收藏的比较是否更新所需要
     */
    public LongSparseArray<UpdateBatch> getUpdatedInfo() {
        return mUpdateMap;
    }

    /**
     * 已收藏的比较是否更新所需要
     * 
     * @param list
     *            批量更新信息
     */
    public void setUpdatedInfo(LongSparseArray<UpdateBatch> list) {
        mUpdateMap = list;
    }

    @Override
    public void onClick(View view, final Album t, int position, BaseViewHolder holder) {
        // The collect view only gets a Boolean tag in search mode, so clicks in the other modes
        // fall through and do nothing.
        if (view.getId() == R.id.collect && view.getTag() != null)
        {
            MobclickAgent.onEvent(context, "click_search_result_album_collect");
            doCollect(view, t);
        }
    }

    /**
     * 收藏或取消收藏
     */
    private void doCollect(final View view, final Album t) {
        new MyAsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean isCollectd;
                // A TRUE tag means the album is currently collected, so this tap removes it.
                // Flipping the tag here lets the next tap reverse the action.
                if (Boolean.TRUE.equals(view.getTag())) { // 取消收藏
                    AlbumCollectManager.getInstance(context).deleteAlbum(t);
                    view.setTag(false);
                    isCollectd = false;
                } else {
                    AlbumCollectManager.getInstance(context).putAlbum(t);
                    view.setTag(true);
                    isCollectd = true;
                }
                return isCollectd;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The icon and toast are skipped if there is no context or the hosting activity is
                // finishing by the time the task completes.
                if (context != null
                        && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                    if (result) {
                        ((ImageView) view).setBackgroundResource(R.drawable.button_album_favorited);
                        Toast.makeText(context, R.string.collection_success, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        ((ImageView) view).setBackgroundResource(R.drawable.button_list_favorite);
                        Toast.makeText(context, R.string.cancel_collection, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

        }.execute();
    }

    /**
     * Returns the batch only when the map has an entry for this album and the album's last
     * uploaded track is older than it. For example, a track updatedAt of 1000 against a batch
     * updateAt of 1500 returns the batch, while 1500 against 1500 returns null. It also returns
     * null when the album has no last track.
     */
    public UpdateBatch getIfUpdated(Album album) {
        if (null != mUpdateMap && mUpdateMap.get(album.getId()) != null) {
            UpdateBatch updateBatch = mUpdateMap.get(album.getId());
            if (album.getLastUptrack() != null
                    && album.getLastUptrack().getUpdatedAt() < updateBatch.getUpdateAt()) {
                return updateBatch;
            }
        }
        return null;
    }

    /**
     * 获取分类专辑列表的item view layout.
     *
     * @return layout res id
     */
    @Override
    public int getConvertViewId() {
        // Search mode needs the layout that carries the play count; the other two modes share the
        // album row layout.
        return mType == TYPE_SEARCH ? R.layout.item_search : R.layout.item_album;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) convertView.findViewById(R.id.title);
        vh.desc = (TextView) convertView.findViewById(R.id.desc);
        vh.updated = (ImageView) convertView.findViewById(R.id.updated);
        vh.cover = (ImageView) convertView.findViewById(R.id.cover);
        vh.collect = (ImageView) convertView.findViewById(R.id.collect);
        vh.playCount = (TextView) convertView.findViewById(R.id.play_count);
        return vh;
    }

    /**
     * 设置分类专辑列表的item view内容.
     *
     */
    @Override
    public void bindViewDatas(BaseViewHolder holder, Album t, int position) {
        ViewHolder vh = (ViewHolder) holder;

        // The listener is attached in every mode, but onClick acts only when a tag is present.
        setClickListener(vh.collect, t, position, vh);

        vh.title.setText(t.getAlbumTitle() == null ? "" : t.getAlbumTitle());
        //解析图片地址
        ImageManager.from(context).displayImage(vh.cover, t.getCoverUrlMiddle(),
                R.drawable.bg_album_cover);
        // The play count view is null-checked because it is looked up by id and may be absent from
        // the inflated layout. The description shows the album's track count; outside search mode
        // it is hidden.
        if (mType == TYPE_SEARCH) {
            //解析播放数量显示
            if (vh.playCount != null)
                vh.playCount.setText(StringUtil.getFriendlyNumStr(t.getPlayCount()) + BaseApplication.getMyApplicationContext().getResources().getString(R.string.play_times));
            //解析声音总数
            vh.desc.setText(StringUtil.getFriendlyNumStr(t.getIncludeTrackCount()) + BaseApplication.getMyApplicationContext().getResources().getString(R.string.set));
        } else {
            vh.desc.setVisibility(View.GONE);
        }

        if (mType == TYPE_COLLECTED) {
            vh.collect.setVisibility(View.GONE);
            // updateAt stays 0 when the map has no entry, and the updateAt > 0 test below then
            // hides the marker. Otherwise the rule matches getIfUpdated: show the marker only when
            // the last track is older than the batch.
            long updateAt = 0;
            if(mUpdateMap != null && mUpdateMap.get(Long.valueOf(t.getId()).longValue()) != null){
                UpdateBatch updateBatch = mUpdateMap.get(Long.valueOf(t.getId()).longValue());
                updateAt = updateBatch.getUpdateAt();
            }
            if (updateAt > 0
                    && t.getLastUptrack() != null
                    && t.getLastUptrack().getUpdatedAt() < updateAt) {
                vh.updated.setVisibility(View.VISIBLE);
            } else {
                vh.updated.setVisibility(View.GONE);
            }
        } else if (mType == TYPE_SEARCH) {
            // Collect state is read from the store on every bind, so rows reflect changes made
            // elsewhere, and the tag is set for onClick to read.
            if (AlbumCollectManager.getInstance(context).getAlbum(t.getId()) == null) {
                vh.collect.setBackgroundResource(R.drawable.button_list_favorite);
                vh.collect.setTag(Boolean.FALSE);
            } else {
                vh.collect.setBackgroundResource(R.drawable.button_album_favorited);
                vh.collect.setTag(Boolean.TRUE);
            }
            vh.collect.setVisibility(View.VISIBLE);
        }

    }

}
