/*
 * Binds a track list whose title highlight follows the player. The constructor reads the current
 * playable and registers a player status listener. Each play, pause, stop, switch or completion
 * event re-reads the playing id and redraws every row, and the owner calls
 * unregisterPlayerListener to detach the listener. appendTracks adds pages and records the total
 * count and direction that convert uses to number rows. convert also sets the duration, a charge
 * badge chosen by track type, and dimming based on login and VIP state.
 */
package com.ximalaya.ting.android.car.business.module.album.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.carbusiness.PlayStateListener;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.util.TimeFormatter;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseAdapter;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：声音列表
 */
public class NewTrackAdapter extends XmCarBaseAdapter<IOTTrackFull, BaseViewHolder> {

    private int totalCount;
    private boolean reversed;
    /**
     * -1 means nothing is playing.
     */
    private long playingDataId;//当前正在播放的声音id
    /**
     * Login and VIP state are read at each bind, so a change shows the next time rows are redrawn.
     */
    private UserModule userModule = ServiceLocator.get(UserModule.class);
    private IXmPlayerStatusListener playerStatusListener = new PlayStateListener() {
        @Override
        public void onPlayPause() {
            updatePlayingId();
        }

        @Override
        public void onPlayStart() {
            updatePlayingId();
        }

        @Override
        public void onPlayStop() {
            updatePlayingId();
        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            updatePlayingId();
        }

        @Override
        public void onSoundPlayComplete(boolean b) {
            updatePlayingId();
        }
    };

    public NewTrackAdapter(List<IOTTrackFull> dataList) {
        super(R.layout.car_item_track_list, dataList);
        updatePlayingId();
        //注册监听
        XmPlayerManager.getInstance(ContextHolder.getContext()).addPlayerStatusListener(playerStatusListener);
    }

    private void updatePlayingId() {
        // Reset first so that, with no current playable, no row matches and no title is
        // highlighted.
        playingDataId = -1;
        PlayableModel playableModel = PlayStateModule.getInstance().getCurrentPlayable();
        if (playableModel != null) {
            playingDataId = playableModel.getDataId();
        }
        // Redraws all rows because the old and new playing tracks can be anywhere in the list.
        notifyDataSetChanged();
    }

    public void unregisterPlayerListener() {
        XmPlayerManager.getInstance(ContextHolder.getContext()).removePlayerStatusListener(playerStatusListener);
    }

    public void appendTracks(List<IOTTrackFull> dataList, int totalCount, boolean reversed) {
        updatePlayingId();
        // If the backing list is any other type, it is copied into a new ArrayList and an error
        // naming its class is logged, before addData appends to it.
        if (!(getData() instanceof ArrayList)) {
            Log.e("ximalaya_collect_crash", "NewTrackAdapter/addData: class = " + (getData() == null ? "null" : getData().getClass()));
            setNewData(new ArrayList<>(getData()));
        }
        addData(dataList);
        // The count and direction apply to all rows, including earlier pages, the next time they
        // are bound.
        this.totalCount = totalCount;
        this.reversed = reversed;
    }

    @Override
    protected void convert(BaseViewHolder helper, IOTTrackFull item) {
        helper.setText(R.id.car_track_title, item.getTitle() == null ? "" : item.getTitle());
        // Row numbers: in forward order, orderNum 0 shows 1; reversed with totalCount 50, orderNum
        // 0 shows 50 and orderNum 49 shows 1.
        if (!reversed) {
            helper.setText(R.id.car_track_order, String.valueOf(item.getOrderNum() + 1));
        } else {
            helper.setText(R.id.car_track_order, String.valueOf(totalCount - item.getOrderNum()));
        }
        //正在播放的声音标题高亮
        if (item.getId() == playingDataId && PlayerController.isPlaying()) {
            // A paused track keeps the normal colour even when its id matches playingDataId.
            helper.setTextColor(R.id.car_track_title, CarModeModule.getInstance().getHighlightColor());
        } else {
            helper.setTextColor(R.id.car_track_title, mContext.getResources().getColor(R.color.car_color_7));
        }
        helper.setText(R.id.car_track_time, TimeFormatter.formatDuration((item.getDuration() * 1000) / 1000));
        // The type picks the badge: 1, 3 and 6 show a text label and hide the play-state icon, 2
        // shows the icon and hides the label, and 5 hides both; other values leave both views
        // untouched.
        switch (item.getType()) {
            case 1: // VIP
                helper.setVisible(R.id.car_album_charge_info, true);
                helper.setGone(R.id.car_track_play_state, false);
                helper.setText(R.id.car_album_charge_info, "VIP");
                break;
            case 2:
                helper.setVisible(R.id.car_track_play_state, true);
                helper.setGone(R.id.car_album_charge_info, false);
                break;
            case 3: // 付费声音
                helper.setVisible(R.id.car_album_charge_info, true);
                helper.setGone(R.id.car_track_play_state, false);
                helper.setText(R.id.car_album_charge_info, "付费");
                break;
            case 5:
                helper.setGone(R.id.car_album_charge_info, false);
                helper.setGone(R.id.car_track_play_state, false);
                break;
            case 6: // 抢先听
                helper.setVisible(R.id.car_album_charge_info, true);
                helper.setGone(R.id.car_track_play_state, false);
                helper.setText(R.id.car_album_charge_info, "抢先听");
                break;
        }
        if (userModule.isLogin() && userModule.getUser().isVip()) {
            //VIP用户: 付费且未授权的声音置灰
            float alpha = (item.isPaid() && !item.isAuthorized()) ? 0.6f : 1.0f;
            helper.setAlpha(R.id.car_track_title, alpha);
        } else {
            // For other users, a track is dimmed when it is paid or marked vip-first, and it is
            // either not paid or paid but neither authorized nor free. For example, an unpaid
            // track with vipFirstStatus 1 is dimmed, a paid track that is unauthorized and not
            // free is dimmed, and a paid, authorized track stays fully opaque.
            float alpha = (item.isPaid() || item.getVipFirstStatus() == 1) && (!item.isPaid() || (!item.isAuthorized() && !item.isFree())) ? 0.6f : 1f;
            helper.setAlpha(R.id.car_track_title, alpha);
        }
    }
}
