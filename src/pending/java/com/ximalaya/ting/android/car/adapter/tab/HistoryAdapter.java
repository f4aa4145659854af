/*
 * Shows each track as a row with its album title, a line giving the track title after a
 * last-played label, and the track's cover image. buildHolder looks up the three views, and
 * bindViewDatas fills them; a tap on a row does nothing here.
 */
package com.ximalaya.ting.android.car.adapter.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class HistoryAdapter extends HolderAdapter<Track> {

    public HistoryAdapter(Context context, List<Track> listData) {
        super(context, listData);
    }

    @Override
    public void onClick(View view, Track t, int position, BaseViewHolder holder) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_history;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {

        ViewHolder holder = new ViewHolder();
        holder.coverImg = (ImageView) convertView.findViewById(R.id.cover);
        holder.albumNameTxt = (TextView) convertView.findViewById(R.id.album_name);
        holder.soundNameTxt = (TextView) convertView.findViewById(R.id.sound_name);

        return holder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, Track t, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // A missing album or a null album title both leave the text empty, so setText never gets
        // null, and a reused row never keeps an older title.
        String albumTitle = "";
        if (t.getAlbum() != null) {
            if (t.getAlbum().getAlbumTitle() != null) {
                albumTitle = t.getAlbum().getAlbumTitle();
            }
        }
        viewHolder.albumNameTxt.setText(albumTitle);
        // A null or empty track title gives a blank line with no label. Otherwise the text is the
        // last_play string, a full-width colon, then the title, so the label never appears alone.
        viewHolder.soundNameTxt.setText(TextUtils.isEmpty(t.getTrackTitle()) ? "" :
                BaseApplication.getMyApplicationContext().getResources().getString(R.string.last_play) + "：" + t.getTrackTitle());

        // The cover comes from the track's own middle-size URL, not the album's, with
        // bg_album_cover as the fallback drawable.
        ImageManager.from(context).displayImage(viewHolder.coverImg, t.getCoverUrlMiddle(), R.drawable.bg_album_cover);
    }

    private static class ViewHolder extends BaseViewHolder {
        ImageView coverImg;
        TextView soundNameTxt;
        TextView albumNameTxt;
    }

}
