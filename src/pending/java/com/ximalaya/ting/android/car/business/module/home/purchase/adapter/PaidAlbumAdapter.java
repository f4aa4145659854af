/*
 * Turns each AlbumPayItem row into an album card: announcer nickname, cover, title, episode count,
 * play count and a status tag picked from the album type. The constructor supplies a default
 * vertical layout, convert casts the row, and bindAlbum fills every view from item.getAlbum().
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CountFormatUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.purchase.model.album.AlbumPayItem;
import com.ximalaya.ting.android.car.carbusiness.util.CoverUrlUtils;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 带专辑样式的通用Adapter，承载专辑样式数据
 */
public class PaidAlbumAdapter extends XmCarBaseAdapter {

    /**
     * A layoutResId of zero or below falls back to item_common_album_vertical, so passing 0 gives
     * the vertical card while any positive id is used as given.
     */
    @SuppressLint("ResourceType")
    public PaidAlbumAdapter(int layoutResId, List data) {
        super((layoutResId <= 0) ? R.layout.item_common_album_vertical : layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The data list must hold only AlbumPayItem objects; any other row type makes this cast
        // throw ClassCastException.
        bindAlbum(holder, (AlbumPayItem) item);
    }

    /**
     * Reads everything through item.getAlbum(), so that album must be non-null. The cover uses the
     * default placeholder, a 4px corner radius and landscape or portrait corners depending on the
     * device orientation. The episode count is formatted as "%d集" in the default locale, so 12
     * shows "12集".
     */
    protected void bindAlbum(BaseViewHolder holder, AlbumPayItem item) {
        // The nickname view is optional in the chosen layout, so it is only filled when present; a
        // missing announcer yields an empty string.
        if (holder.getView(R.id.tv_author_name) != null) {//主播昵称
            holder.setText(R.id.tv_author_name, null != item.getAlbum().getAnnouncer() ? item.getAlbum().getAnnouncer().getNickname() : "");
        }

        //封面
        ImageLoader.displayImage(getRecyclerView(),
                holder.getView(R.id.iv_album),
                CoverUrlUtils.getCoverUrl(item.getAlbum().getCover()),
                R.drawable.pic_place_holder_default,
                ResourceUtils.getDimensionPixelSize(R.dimen.size_4px),
                DeviceUtil.isLandscape() ?
                        ImageLoader.ImageCornerType.LANDSCAPE :
                        ImageLoader.ImageCornerType.PORTRAIT);

        //专辑名称
        holder.setText(R.id.album_title,
                item.getAlbum().getTitle() == null ? "" : item.getAlbum().getTitle());
        //专辑集数
        holder.setText(R.id.tv_episode_count, String.format(Locale.getDefault(),
                "%d集", item.getAlbum().getIncludeTrackCount()));
        //播放数
        holder.setText(R.id.tv_play_count,
                CountFormatUtils.formatCount(item.getAlbum().getPlayCount()));

        //专辑标签
        switch (item.getAlbum().getType()) {
            // Type 1 shows the VIP tag. Each case sets visibility back to true because holders are
            // recycled and may arrive with the tag hidden by an earlier row.
            case 1://vip
                holder.setVisible(R.id.tv_status, true);
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_vip);
                holder.setText(R.id.tv_status, R.string.str_tag_vip);
                break;
            // Type 2 shows the paid tag with its own background.
            case 2://付费
                holder.setVisible(R.id.tv_status, true);
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_paid);
                holder.setText(R.id.tv_status, R.string.str_tag_paid);
                break;
            // Type 3 uses the separate pay tag background and text.
            case 3:
                holder.setVisible(R.id.tv_status, true);
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_pay);
                holder.setText(R.id.tv_status, R.string.str_tag_pay);
                break;
            // Any other type hides the tag, so a recycled holder does not keep the previous row's
            // label.
            default:
                holder.setVisible(R.id.tv_status, false);
                break;
        }
    }
}
