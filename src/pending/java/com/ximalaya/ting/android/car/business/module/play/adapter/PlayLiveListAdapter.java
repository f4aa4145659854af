/*
 * Binds live entries to rows that show a "nickname·name" title and a cover image. The row whose
 * live id equals the playing id is marked while a live stream is playing, using an animation that
 * runs during playback and stops when playback pauses. Rows are bound from the list passed to the
 * constructor.
 */
package com.ximalaya.ting.android.car.business.module.play.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.carbusiness.cover.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;

import java.util.List;

public class PlayLiveListAdapter extends XmCarBaseAdapter<IOTLive, BaseViewHolder> {
    public PlayLiveListAdapter(List<IOTLive> data) {
        super(2131427559, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTLive item) {
        if (item == null) {
            return;
        }
        helper.setText(2131231520, item.getNickName() + "·" + item.getName());
        ImageLoader.displayImage(getRecyclerView(), (ImageView) helper.getView(2131231090), CoverResolver.getCoverUrl(item), 2131165659, ResourceUtils.getDimensionPixelSize(2131099949), ImageLoader.ImageScaleType.DEFAULT);

        // A row is marked only when its live id matches the playing id and the player is on a live
        // stream; a matching id alone is not enough.
        if (PlayManager.getInstance().getPlayingId() == item.getLiveId() && PlayerController.isPlayingLive()) {
            helper.setVisible(2131231091, true);
            ((ImageView) helper.getView(2131231091)).setImageResource(AppConfig.alternateStyle ? 2131165292 : 2131165291);
            // The image is set before getDrawable, and the cast expects the chosen resource to be
            // an AnimationDrawable.
            AnimationDrawable anim = (AnimationDrawable) ((ImageView) helper.getView(2131231091)).getDrawable();
            // start or stop runs on every bind, so a refreshed row picks up the current play
            // state.
            if (PlayerController.isPlaying()) {
                anim.start();
            } else {
                anim.stop();
            }
            helper.setTextColor(2131231520, ContextHolder.getContext().getColor(2131034239));
        } else {
            // Rows that do not match hide the indicator and reset the text color, which also
            // clears the marker from recycled rows.
            helper.setVisible(2131231091, false);
            helper.setTextColor(2131231520, ContextHolder.getContext().getColor(2131034357));
        }

    }
}
