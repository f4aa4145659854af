/*
 * Bridges the app's player to a car media center. When the platform reports itself available, it
 * sets up the API, registers a music client and listens to player status. A play start sends the
 * current play list and then a playing state, while pause, stop, error and completion each send a
 * non-playing state. Commands from the media center arrive through the registered client and
 * become PlayerController calls, and a selected media id is matched against the last list sent.
 * The handle musicId gates every outgoing update, so nothing is sent until the API callback
 * succeeds.
 */
package com.ximalaya.ting.android.ecarx.mcapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ecarx.sdk.mediacenter.MediaCenterAPI;
import com.ecarx.sdk.mediacenter.MediaInfo;
import com.ecarx.sdk.mediacenter.MusicClient;
import com.ecarx.sdk.openapi.ECarXApiClient;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.carbusiness.PlayStateListener;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;

import platform.vendor.ecarx.detect.core.EcarxPlatform;

public class EcarxModule extends BaseModule {
    private static final String TAG = "EcarxModule";
    private MediaCenterAPI mediaCenter;
    private MusicClient musicClient = null;
    /**
     * Handle returned by registerMusic; it stays null until the API reports ready, and each send
     * method does nothing while it is null.
     */
    private Object musicId;
    /**
     * Last state sent. sendPlay replaces it on each start, while sendPause reuses it and builds
     * one only when none exists yet.
     */
    private PlaybackStateInfo playbackState;
    /**
     * Last list sent to the media center, kept so onMediaSelected can map a selected uuid back to
     * a play index; it is null until the first start.
     */
    private MediaListHolder mediaList;
    /**
     * Holder idiom: the instance is built on the first call, and class initialization guarantees a
     * single instance even when first calls run concurrently.
     */
    public static EcarxModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context) {
        // Off the platform nothing is registered, so musicId stays null and all send methods stay
        // inert.
        if(EcarxPlatform.getInstance().isAvailable()) {
            McApiSetup.init();
            registerWithApi(context);
        }
    }

    private EcarxModule() {
    }

    @Override
    public void release() {
        // Removes the listener added in registerWithApi, so player events stop being forwarded.
        XmPlayerManager.getInstance(ContextHolder.getContext()).removePlayerStatusListener(playerListener);
    }

    private void registerWithApi(final Context context) {
        mediaCenter = MediaCenterAPI.get(context);
        // Registration waits for onAPIReady; player events handled before it succeeds find musicId
        // null and are not sent.
        mediaCenter.init(context, new ECarXApiClient.Callback() {
            @Override
            public void onAPIReady(boolean success) {
                Log.w(TAG, "onAPIReady: " + success);
                if (success) {
                    // An existing client is reused if the callback fires again, but registerMusic
                    // still runs and musicId is overwritten.
                    if (musicClient == null) {
                        musicClient = new PlayerMusicClient();
                    }
                    musicId = mediaCenter.registerMusic(context.getPackageName(), musicClient);
                }
            }
        });
        // The listener is added at once, whether or not the API later reports success.
        XmPlayerManager.getInstance(context).addPlayerStatusListener(playerListener);
    }

    /**
     * Each stop-like event maps to the same paused state, because only a playing flag is sent for
     * these.
     */
    private IXmPlayerStatusListener playerListener = new PlayStateListener() {
        @Override
        public void onPlayPause() {
            super.onPlayPause();
            sendPause();
        }

        @Override
        public boolean onError(XmPlayerException e) {
            sendPause();
            return super.onError(e);
        }

        @Override
        public void onPlayStop() {
            super.onPlayStop();
            sendPause();
        }


        @Override
        public void onSoundPlayComplete(boolean b) {
            super.onSoundPlayComplete(b);
            sendPause();
        }

        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // The list goes first, and sending it also refreshes mediaList for onMediaSelected
            // before the playing state is sent.
            sendPlayList();
            sendPlay();
        }

    };

    /**
     * Forwards media center commands to PlayerController and returns its result as whether the
     * command was handled.
     */
    private class PlayerMusicClient extends MusicClient {
        @Override
        public boolean onMediaSelected(int mediaSourceType, String selectedMediaId) {
            // Without a sent list there is nothing to match, so the selection is reported as not
            // handled.
            if(TextUtils.isEmpty(selectedMediaId) || mediaList == null){
                return false;
            }
            List<MediaInfo> mediaInfos = mediaList.getMediaList();
            if (CollectionUtils.isNotEmpty(mediaInfos)) {
                // The first entry whose uuid equals the id decides, and its position i goes
                // straight to playIndex; for example, a match at position 2 plays index 2.
                for(int i = 0; i < mediaInfos.size(); i++){
                    if(CollectionUtils.isEqual(mediaInfos.get(i).getUuid(), selectedMediaId))
                        return PlayerController.playIndex(i);
                }
            }
            return false;
        }

        @Override
        public boolean onPlay() {
            Log.w(TAG, "onPlay: ");
            return PlayerController.play();
        }

        @Override
        public boolean onPause() {
            Log.w(TAG, "onPause: ");
            return PlayerController.pause();
        }

        @Override
        public boolean onPrevious() {
            Log.w(TAG, "onPrevious: ");
            return PlayerController.playPrevious();
        }

        @Override
        public boolean onNext() {
            Log.w(TAG, "onNext: ");
            return PlayerController.playNext();
        }

        @Override
        public boolean onRewind() {
            return PlayerController.rewind();
        }

        public boolean onForward() {
            return PlayerController.forward();
        }

        @Override
        public boolean onReplay() {
            // Replay restarts the current track by seeking to position 0.
            return PlayerController.seekTo(0);
        }

        @Override
        public boolean onExit() {
            return super.onExit();
        }

        @Override
        public boolean onLoopModeChange(int i) {
            return false;
        }
    }

    private void sendPause() {
        Log.w(TAG, "sendPause: ");
        if (musicId != null) {
            // A pause before any start has no stored state, so one is built from the current
            // model.
            if (playbackState == null) {
                playbackState = new PlaybackStateInfo(PlayStateModule.getInstance().getCurrentModel());
            }
            // Only the playing flag changes here; the track and source type stay as the last send
            // left them.
            playbackState.setPlaying(false);
            mediaCenter.updateMusicPlaybackState(musicId, playbackState);
        }
    }

    private void sendPlay() {
        Log.w(TAG, "sendPlay: ");
        if (musicId != null) {
            mediaCenter.requestPlay(musicId);
            // A fresh state is built on each start so that it follows the current model.
            playbackState = new PlaybackStateInfo(PlayStateModule.getInstance().getCurrentModel());
            // The source type is announced before the playback state that carries it.
            mediaCenter.updateCurrentSourceType(musicId, playbackState.getSourceType());
            playbackState.setPlaying(true);
            playbackState.setCurrentTrack(PlayerController.getCurrentTrack());
            mediaCenter.updateMusicPlaybackState(musicId, playbackState);
        }
    }

    private void sendPlayList(){
        Log.w(TAG, "sendPlayList: ");
        if(musicId == null)
            return;

        // The source type list is sent as null on every call.
        mediaCenter.updateMediaSourceTypeList(musicId, null);
        // A new holder replaces the old one, so selections are matched against this start's list.
        mediaList = new MediaListHolder();
        mediaList.setData(PlayerController.getPlayList(), PlayerController.getCurrentTrack());
        mediaCenter.updateMediaList(musicId, mediaList);

    }

    private static class InstanceHolder {
        final static EcarxModule INSTANCE = new EcarxModule();
    }
}
