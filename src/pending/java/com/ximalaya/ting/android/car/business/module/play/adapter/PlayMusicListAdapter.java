/*
 * Binds Track items to rows of a music play list. Each row shows a numbered title, which is marked
 * selected when PlayerHelper reports that track as playing, and a formatted duration. A trailing
 * icon appears when the track's musicVip value is present and is anything other than "1".
 */
package com.ximalaya.ting.android.car.business.module.play.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerHelper;
import com.ximalaya.ting.android.car.utils.TimeFormatUtils;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class PlayMusicListAdapter extends XmCarBaseAdapter<Track, BaseViewHolder> {


    /**
     * Every row is inflated from this one layout, and the ids used in convert must exist in it.
     */
    public PlayMusicListAdapter() {
        super(R.layout.item_play_music_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Track item) {
        // A null item returns early, so the row's views keep whatever they were last bound to.
        if (item == null) {
            return;
        }
        helper.getView(R.id.tv_track_index).setSelected(PlayerHelper.isPlayingTrack(item.getWeikeTrackId()));
        // The list position is zero-based, so the first row reads "1." followed by its title.
        helper.setText(R.id.tv_track_index, (helper.getAdapterPosition() + 1) + "." + item.getTrackTitle());
        helper.setText(R.id.tv_track_duration, TimeFormatUtils.formatDuration(item.getDuration()));
        // The else branch clears the icon, because recycled rows would otherwise keep the icon
        // from a track bound earlier.
        if (CollectionUtil.isNotEmpty(item.getMusicVip()) && !item.getMusicVip().equals("1")) {
            ((TextView) helper.getView(R.id.tv_track_index)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.no_copyright_icon_list, 0);
        } else {
            ((TextView) helper.getView(R.id.tv_track_index)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
