/*
 * Binds track search results into the shared search row layout, showing title, cover, duration and
 * play count. The layout's collect toggle is always hidden, and row clicks are not handled.
 */
package com.ximalaya.ting.android.car.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class SearchTrackAdapter extends HolderAdapter<Track>{
    public SearchTrackAdapter(Context context, List<Track> listData) {
        super(context, listData);
    }

    /**
     * Deliberately empty: bindViewDatas registers no click listener, so this is never reached from
     * a row view.
     */
    @Override
    public void onClick(View view, Track t, int position, BaseViewHolder holder) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_search;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        // The shared search layout is reused without its updated marker, so only the views used
        // for tracks are looked up.
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) convertView.findViewById(R.id.title);
        vh.desc = (TextView) convertView.findViewById(R.id.desc);
        vh.cover = (ImageView) convertView.findViewById(R.id.cover);
        vh.collect = (ImageView) convertView.findViewById(R.id.collect);
        vh.playCount = (TextView) convertView.findViewById(R.id.play_count);
        return vh;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, Track t, int position) {
        ViewHolder vh = (ViewHolder) holder;

        // Tracks cannot be collected here, so the toggle from the shared layout is always hidden.
        vh.collect.setVisibility(View.GONE);
        vh.title.setText(t.getTrackTitle() == null ? "" : t.getTrackTitle());
        //解析时长
        vh.desc.setText(BaseApplication.getMyApplicationContext().getResources().getString(R.string.time_length)+"："+ StringUtil.toTime(t.getDuration()));
        //解析图片地址
        ImageManager.from(context).displayImage(vh.cover, t.getCoverUrlMiddle(),
                R.drawable.bg_album_cover);
        //解析播放数量显示
        vh.playCount.setText(StringUtil.getFriendlyNumStr(t.getPlayCount()) + context.getResources().getString(R.string.play_times));
    }

    private static class ViewHolder extends BaseViewHolder {
        TextView title, desc;
        ImageView cover;
        ImageView collect;
        TextView playCount;
    }
}
