/*
 * Binds playlist track rows, showing whether each row is the sound XmPlayerManager currently
 * holds. A playing track gets an animated wave and a paused one a static icon. Under the default
 * phone configuration a last-played marker appears on the remembered track when its album is not
 * playing. The row's download area follows Downloader's status for the track. Tapping the download
 * button queues a request and flags the application as having a new download task.
 */
package com.ximalaya.ting.android.car.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.CarApplication;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.constants.PhoneConstants;
import com.ximalaya.ting.android.car.tools.PlayTools;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.download.Request;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class PlaylistAdapter extends HolderAdapter<Track> {

    private static class ViewHolder extends BaseViewHolder {
        TextView soundNameTxt;
        TextView downloadPercentTxt;
        TextView lastPlay;
        ImageView downloadBtn;
        ImageView playFlag;
    }

    /**
     * -1 matches no track id, so no last-played marker is shown until an id is supplied.
     */
    private long mLastPlayTrackId = -1L;

    public PlaylistAdapter(Context context, List<Track> listData) {
        super(context, listData);
    }

    public PlaylistAdapter(Context context, List<Track> listData, long lastPlayTrackId) {
        super(context, listData);
        mLastPlayTrackId = lastPlayTrackId;
    }

    public void setLastPlayTrackId(long trackId) {
        this.mLastPlayTrackId = trackId;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_playlist;
    }

    @Override
    public void onClick(View view, Track t, int position, BaseViewHolder holder) {
        // Only the download button gets this listener in bindViewDatas, so every click here is a
        // download request. If no Downloader instance exists, nothing is queued, but the
        // application flag below is still set.
        MobclickAgent.onEvent(context, "click_playlist_download");
        Request request = new Request(t);
        Downloader dFrequency = Downloader.getCurrentInstance();
        if (dFrequency != null) {
            dFrequency.addRequest(request, 0l);
        }

        ((CarApplication) context.getApplicationContext()).setHasNewDownloadTask(true);
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.playFlag = (ImageView) convertView.findViewById(R.id.play_flag);
        holder.soundNameTxt = (TextView) convertView.findViewById(R.id.sound_name);
        holder.downloadPercentTxt = (TextView) convertView.findViewById(R.id.download_percent);
        holder.downloadBtn = (ImageView) convertView.findViewById(R.id.download_btn);
        holder.lastPlay = (TextView) convertView.findViewById(R.id.last_play);
        return holder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, final Track t, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.soundNameTxt.setText(t.getTrackTitle());

        /**
         * 设置播放标示
         */
        //获取当前播放音频的信息
        PlayableModel curModel = XmPlayerManager.getInstance(context).getCurrSound();
        // The row's track is compared with the player's current sound to choose between the
        // playing indicator and the last-played marker.
        if(t.equals(curModel)){ //正在播放
            vh.lastPlay.setVisibility(View.GONE);
            //显示正在播放
            if(XmPlayerManager.getInstance(context).isPlaying()){
                vh.playFlag.setImageResource(R.drawable.anim_play_wave);
                if (vh.playFlag.getDrawable() instanceof AnimationDrawable) {
                    final AnimationDrawable animationDrawable = (AnimationDrawable) vh.playFlag.getDrawable();
                    // The animation start is posted rather than run during binding, and it is
                    // skipped if the drawable is already running, so rebinding does not restart
                    // it.
                    vh.playFlag.post(new Runnable() {
                        @Override
                        public void run() {
                            if (animationDrawable != null && !animationDrawable.isRunning()) {
                                animationDrawable.start();
                            }
                        }
                    });
                }
            }else{
                //显示播放暂停
                vh.playFlag.setImageResource(R.drawable.icon_player_00);
            }
            vh.playFlag.setVisibility(View.VISIBLE);
        }else{
            // Under the default configuration the marker needs three things: the track's data id
            // equals the remembered id, the track has an album, and that album is not playing. In
            // other configurations the marker's visibility is left as it was.
            if (PhoneConstants.isDEFAULT) {
                if (mLastPlayTrackId == t.getDataId() && t.getAlbum() != null && !PlayTools.isAlbumPlaying(context, t.getAlbum().getAlbumId())) {
                    vh.lastPlay.setVisibility(View.VISIBLE);
                } else {
                    vh.lastPlay.setVisibility(View.GONE);
                }
            }
            //没有播放
            vh.playFlag.setVisibility(View.GONE);
        }
        // download button

        setClickListener(vh.downloadBtn, t, position, holder);

        Downloader downloader = Downloader.getCurrentInstance();

        // With no downloader instance, both download views keep whatever state the recycled row
        // had.
        if (downloader != null) {//更新已下载标示
            int downloadStatus = downloader.getDownloadStatus(t);

            // Status codes map to text: 0 waiting, 1 downloading, 2 paused, 3 error, 4 finished.
            // Each of these hides the button. Any other value shows the button and hides the text.
            if (downloadStatus == 0) {
                vh.downloadBtn.setVisibility(View.GONE);
                vh.downloadPercentTxt.setVisibility(View.VISIBLE);
                vh.downloadPercentTxt.setText(R.string.waiting_download);

            } else if (downloadStatus == 4) {
                vh.downloadBtn.setVisibility(View.GONE);
                vh.downloadPercentTxt.setVisibility(View.VISIBLE);
                vh.downloadPercentTxt.setText(R.string.finish_download);
            } else if (downloadStatus == 1) {
                vh.downloadBtn.setVisibility(View.GONE);
                vh.downloadPercentTxt.setVisibility(View.VISIBLE);
                vh.downloadPercentTxt.setText(R.string.downloading);
            } else if (downloadStatus == 3) {
                vh.downloadBtn.setVisibility(View.GONE);
                vh.downloadPercentTxt.setVisibility(View.VISIBLE);
                vh.downloadPercentTxt.setText(R.string.download_error);
            } else if (downloadStatus == 2) {
                vh.downloadBtn.setVisibility(View.GONE);
                vh.downloadPercentTxt.setVisibility(View.VISIBLE);
                vh.downloadPercentTxt.setText(R.string.download_pause);
            } else {
                vh.downloadPercentTxt.setVisibility(View.GONE);
                vh.downloadBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
