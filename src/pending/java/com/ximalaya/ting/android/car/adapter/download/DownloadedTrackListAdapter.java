/*
 * Lists downloaded tracks, marks the one the player currently holds, and lets the user delete the
 * others. bindViewDatas compares each track with XmPlayerManager's current sound to show an
 * animated, still or hidden play flag. It also routes the delete button through setClickListener
 * to onClick. onClick refuses to delete the current sound. Otherwise it drops the row from the
 * adapter's list, asks Downloader to remove the stored track, and then tells the owning fragment
 * to refresh its sound count title.
 */
package com.ximalaya.ting.android.car.adapter.download;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.fragment.download.DownloadedTracklistFragment;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;

import java.util.List;

public class DownloadedTrackListAdapter extends HolderAdapter<Track> {

    /**
     * Owning fragment, kept only so onClick can ask it to refresh its count title after a delete.
     */
    private DownloadedTracklistFragment mFragment;

    public DownloadedTrackListAdapter(DownloadedTracklistFragment fragment, Context context, List<Track> listData) {
        super(context, listData);
        mFragment = fragment;
    }

    /**
     * In this class setClickListener is only ever given the delete button, so every click that
     * reaches here is a delete request.
     */
    @Override
    public void onClick(View view, Track t, int position, BaseViewHolder holder) {
        // Deleting the track the player currently holds is blocked with a toast, and the list is
        // left as it is.
        if (t.equals(XmPlayerManager.getInstance(context).getCurrSound())) {
            Toast.makeText(context, R.string.track_playing_can_not_delete, Toast.LENGTH_SHORT).show();
            return;
        }
        // Guards against a stale position: a click bound at position 5 after the list has shrunk
        // to 5 items would otherwise throw on remove(5).
        if (position < getListData().size()) {
            Downloader downLoadManager = Downloader.getCurrentInstance();
            // With no current Downloader the click does nothing, and the row stays in place.
            if (downLoadManager != null) {
                // The row is removed and the view refreshed before removeDownloadedTrack is even
                // called, so the list updates at once. The callback ignores the returned id.
                getListData().remove(position);
                notifyDataSetChanged();
                downLoadManager.removeDownloadedTrack(t, new IDbDataCallBack<Integer>() {
                    @Override
                    public void onResult(Integer deleteId) {
                    }
                });
                // Runs after the local removal and does not wait for the Downloader callback.
                mFragment.updateSoundCountTitle();
            }
        }
    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_playlist;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.playFlag = (ImageView) convertView.findViewById(R.id.play_flag);
        holder.soundNameTxt = (TextView) convertView.findViewById(R.id.sound_name);
        holder.downloadPercentTxt = (TextView) convertView.findViewById(R.id.download_percent);
        holder.deleteBtn = (ImageView) convertView.findViewById(R.id.download_btn);
        return holder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, Track t, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.soundNameTxt.setText(t.getTrackTitle());

        // The current sound is read once per bind. Rows whose track does not equal it get the flag
        // hidden in the else branch.
        PlayableModel model = XmPlayerManager.getInstance(context).getCurrSound();
        if (t.equals(model)) {
            if (XmPlayerManager.getInstance(context).isPlaying()) {
                viewHolder.playFlag.setImageResource(R.drawable.anim_play_wave);

                // The instanceof check means the wave resource is only animated when it really
                // loads as an AnimationDrawable.
                if (viewHolder.playFlag.getDrawable() instanceof AnimationDrawable) {
                    final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.playFlag.getDrawable();
                    // Starting is deferred to the view's message queue rather than done inside the
                    // bind. The isRunning check keeps a rebind from restarting an animation that
                    // is already playing.
                    viewHolder.playFlag.post(new Runnable() {
                        @Override
                        public void run() {
                            if (animationDrawable != null && !animationDrawable.isRunning()) {
                                animationDrawable.start();
                            }
                        }
                    });
                }

            } else {
                // The current sound while paused shows a still icon instead of the wave.
                viewHolder.playFlag.setImageResource(R.drawable.icon_player_00);
            }
            viewHolder.playFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playFlag.setVisibility(View.GONE);
        }

        // The delete button is rebound on every bind, so a reused row view acts on the track and
        // position it now shows.
        setClickListener(viewHolder.deleteBtn, t, position, holder);

        // The playlist row layout is reused here: the percent text is hidden, and the download
        // button is given a delete icon.
        viewHolder.downloadPercentTxt.setVisibility(View.GONE);
        viewHolder.deleteBtn.setImageResource(R.drawable.icon_list_delete);
    }

    private static class ViewHolder extends BaseViewHolder {
        ImageView deleteBtn;
        ImageView playFlag;
        TextView soundNameTxt;
        TextView downloadPercentTxt;
    }

}
