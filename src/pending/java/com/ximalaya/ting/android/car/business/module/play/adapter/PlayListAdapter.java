/*
 * Binds play-queue tracks into rows, showing the title and an order number that starts at 1, and
 * highlights the row whose position matches the player's current index while the player is
 * playing. The highlight is read from XmPlayerManager each time a row is bound, so a row's look
 * changes only when the adapter binds it again.
 */
package com.ximalaya.ting.android.car.business.module.play.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class PlayListAdapter extends XmCarBaseAdapter {

    private int playingPosition;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTrack(helper, (Track)item);
    }

    protected void bindTrack(BaseViewHolder helper, Track item) {
        // A null title is shown as an empty string, and the order number is shifted by one, so
        // orderNum 0 shows as 1.
        helper.setText(R.id.tv_track_title, item.getTrackTitle() == null?"": item.getTrackTitle());
        helper.setText(R.id.tv_order, String.valueOf(item.getOrderNum() + 1));

        // Refreshed from the player on each bind; a row at position 3 gets the animation and the
        // accent colour only when the current index is 3 and the player is playing, and otherwise
        // the animation is hidden and the title is white.
        playingPosition = XmPlayerManager.getInstance(AppContext.getContext()).getCurrentIndex();
        if (helper.getAdapterPosition() == playingPosition && XmPlayerManager.getInstance(AppContext.getContext()).isPlaying()) {
            helper.setVisible(R.id.animation_view, true);
            helper.setTextColor(R.id.tv_track_title, Color.parseColor("#FC5832"));
        } else {
            helper.setVisible(R.id.animation_view, false);
            helper.setTextColor(R.id.tv_track_title, Color.parseColor("#FFFFFF"));
        }
    }

    protected PlayListAdapter() {
        super(0);
    }
}
