/*
 * Shows each downloaded album as a row with its title, a count of its downloaded tracks and its
 * cover image. buildHolder looks up the row's views once, and bindViewDatas fills them for one
 * album; a tap on a row does nothing here.
 */
package com.ximalaya.ting.android.car.adapter.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.download.DownLoadedAlbum;
import com.ximalaya.ting.android.framework.manager.ImageManager;

import java.util.List;

public class DownloadedAdapter extends HolderAdapter<DownLoadedAlbum> {
    public DownloadedAdapter(Context context, List<DownLoadedAlbum> listData) {
        super(context, listData);
    }

    @Override
    public void onClick(View view, DownLoadedAlbum t, int position, BaseViewHolder holder) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_album;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.title = (TextView) convertView.findViewById(R.id.title);
        vh.desc = (TextView) convertView.findViewById(R.id.desc);
        vh.updated = (ImageView) convertView.findViewById(R.id.updated);
        vh.cover = (ImageView) convertView.findViewById(R.id.cover);
        vh.collect = (ImageView) convertView.findViewById(R.id.collect);

        return vh;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, DownLoadedAlbum t, int position) {

        // The cast relies on the holder having come from buildHolder, which returns this class's
        // ViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        vh.title.setText(t.getAlbum().getAlbumTitle());
        // The label is the downloaded string from the application's resources, then a colon, then
        // the count, so an album with 12 downloaded tracks reads as that label followed by ":12".
        vh.desc.setText(BaseApplication.getMyApplicationContext()
                .getResources().getString(R.string.downloaded) + ":" + t.getDownloadTrackCount());
        // Both icons are hidden on every bind, not once in buildHolder, so no row shows them
        // whatever state its view was left in.
        vh.collect.setVisibility(View.GONE);
        vh.updated.setVisibility(View.GONE);

        // Loads the album's middle-size cover URL into the cover view, with bg_album_cover passed
        // as the fallback drawable.
        ImageManager.from(context).displayImage(vh.cover, t.getAlbum().getCoverUrlMiddle(), R.drawable.bg_album_cover);
    }

    private static class ViewHolder extends BaseViewHolder {
        TextView title;
        TextView desc;
        ImageView updated;
        ImageView cover;
        ImageView collect;
    }

}
