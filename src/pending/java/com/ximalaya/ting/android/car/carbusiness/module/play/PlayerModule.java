/*
 * Tracks play state in a single PlayerModule instance, fed by a PlayStateListener that init hands
 * to XmPlayerManager and release hands back. The listener's callbacks write playing and
 * currentSound, and isPlaying and getCurrentSound only read the latest values. playing therefore
 * stays false until a start callback arrives after init.
 */
package com.ximalaya.ting.android.car.carbusiness.module.play;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.carbusiness.PlayStateListener;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * 播放相关的module
 *
 */
public class PlayerModule extends BaseModule {
    private PlayableModel currentSound;
    /**
     * True only between onPlayStart and the next stop, completion, pause or error callback.
     */
    private boolean playing = false;
    private PlayStateListener playerListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {
            currentSound = XmPlayerManager.a(getContext()).c();
            playing = true;
        }

        @Override
        public void onPlayStop() {
            playing = false;
        }

        @Override
        public void onSoundPlayComplete(boolean lastCompleted) {
            playing = false;
        }

        @Override
        public void onPlayPause() {
            playing = false;
        }

        @Override
        public boolean onError(XmPlayerException xmPlayerException) {
            playing = false;
            return false;
        }

        @Override
        public void onSoundSwitch(PlayableModel last, PlayableModel current) {
            // currentSound is refreshed here, on play start and in init, but no callback clears
            // it, so it keeps its last value after playback stops.
            currentSound = XmPlayerManager.a(getContext()).c();
        }
    };

    private PlayerModule() {
    }

    public static PlayerModule getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static final PlayerModule instance = new PlayerModule();
    }

    public PlayableModel getCurrentSound() {
        return currentSound;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void init(Context context) {
        //初始化结束之后，开始监听事件
        XmPlayerManager.a(context).a(playerListener);
        currentSound = XmPlayerManager.a(getContext()).c();
    }

    @Override
    public void release() {
        // Must receive the same playerListener instance that init passed in.
        XmPlayerManager.a(getContext()).b(playerListener);
    }
}
