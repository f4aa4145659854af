/*
 * Connects the app's player to a car-system media player manager and to an Android media session.
 * init looks up the manager and registers HongmengMediaCallback so that system play, pause, next
 * and previous commands drive PlayerController. It also adds playerCallback to the player and
 * creates an active MediaSessionCompat. Player events flow back the other way: a start reports
 * PLAYING and then sends title, artist and loaded cover art. A pause or stop reports STOP, and
 * each event also updates the session's playback state. mediaPlayerManager may stay null if the
 * lookup fails, and each use checks it first.
 */
package com.ximalaya.ting.android.channel.hongmeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.carbusiness.PlayStatusCallback;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import d.a.a.s.k.f_2;
import d.a.a.s.l.d_2;

import hoscockpit.intelligence.appmanager.IntelligenceApiManager;
import hoscockpit.intelligence.appmanager.IntelligenceRemoteExcepion;
import hoscockpit.intelligence.appmanager.MediaPlayerAosCallback;
import hoscockpit.intelligence.appmanager.MediaPlayerAosManager32;
import hoscockpit.intelligence.utils.EventSourceType;
import hoscockpit.intelligence.utils.MediaInfoAos;
import hoscockpit.intelligence.utils.PlayStatusType;
import hoscockpit.intelligence.utils.TargetType;

import java.util.List;
import java.util.Map;

/**
 * A single instance is created on the first getInstance() call, through the nested holder class.
 */
public class HongmengModule extends BaseModule {
    private static final String logTag = "HongmengModule";

    private static final class HongmengHolder {
        static final HongmengModule instance = new HongmengModule();
    }

    public static HongmengModule getInstance() {
        return HongmengModule.HongmengHolder.instance;
    }


    /**
     * Stays null when the lookup in init throws; every later use is guarded by a null check.
     */
    private MediaPlayerAosManager32 mediaPlayerManager;
    /**
     * Identifies this app in each registration and notification sent to the media player manager.
     */
    private String packageName = "com.ximalaya.ting.android.car";

    @Override
    public void init(Context context) {
        Log.i(logTag, "HongmengModule/init: ");
        // Catching Throwable also covers Errors, for example a class that cannot be loaded, so
        // init carries on without the manager instead of failing.
        try {
            mediaPlayerManager = IntelligenceApiManager.getMediaPlayerAosManager32();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (mediaPlayerManager != null) {
            try {
                mediaPlayerManager.registerMediaPlayerCallback(context, new HongmengMediaCallback(), packageName);
            } catch (Throwable throwable) {
                Log.i(logTag, "HongmengModule/init: registerMediaPlayerCallback fail " + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        // Logged even when registration failed in the block above.
        Log.i(logTag, "HongmengModule/init: init success");
        // The player callback is added before mediaSession exists. An early start event would
        // reach refreshSessionState with a null session, which simply returns.
        XmPlayerManager.a(context).a(playerCallback);
        mediaSession = new MediaSessionCompat(context, "com.ximalaya.ting.android.car");
        // Both overrides only call super, so transport commands arriving through the session do
        // not change playback here.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

        });
        mediaSession.setActive(true);
    }

    /**
     * Each transport callback converts the PlayerController boolean to 1 for success or 0 for
     * failure. The remaining callbacks return 0, and the two info queries return null.
     */
    class HongmengMediaCallback implements MediaPlayerAosCallback {

        @Override
        public int onPlay(TargetType targetType, EventSourceType eventSourceType) {
            // For example, if PlayerController.play() returns true, 1 is logged and returned to
            // the system manager.
            int success = PlayerController.play() ? 1 : 0;
            Log.i(logTag, "MPACallback/onPlay: " + success);
            return success;
        }

        @Override
        public int onPause(TargetType targetType, EventSourceType eventSourceType) {
            int success = PlayerController.pause() ? 1 : 0;
            Log.i(logTag, "MPACallback/onPause: " + success);
            return success;
        }

        @Override
        public int onPlayPause(EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onNext(TargetType targetType, EventSourceType eventSourceType) {
            int success = PlayerController.playNext() ? 1 : 0;
            Log.i(logTag, "MPACallback/onNext: " + success);
            return success;
        }

        @Override
        public int onPrevious(TargetType targetType, EventSourceType eventSourceType) {
            int success = PlayerController.playPrevious() ? 1 : 0;
            Log.i(logTag, "MPACallback/onPrevious: " + success);
            return success;
        }

        @Override
        public int onSeek(int i, int i1, EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onFavorite(boolean b, EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onFollow(boolean b, EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onPlayMode(int i, EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onFullScreen(boolean b, EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onDownload(EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onChange(EventSourceType eventSourceType) {
            return 0;
        }

        @Override
        public int onPlayWithContent(Map<String, String> map) {
            return 0;
        }

        @Override
        public MediaInfoAos onGetMediaInfoAos(EventSourceType eventSourceType) {
            return null;
        }

        @Override
        public PlayStatusType onGetPlayingStatusInfo(EventSourceType eventSourceType) {
            return null;
        }
    }


    private MediaSessionCompat mediaSession;

    /**
     * Pushes player events to both the system media manager and the media session. Start, pause
     * and stop all finish by calling refreshSessionState, except in one early-return case in
     * onPlayStart.
     */
    PlayStatusCallback playerCallback = new PlayStatusCallback() {
        @Override
        public void onPlayStart() {
            super.onPlayStart();
            if (mediaPlayerManager != null) {
                try {
                    // PLAYING is reported before any metadata is gathered, so it is sent even if
                    // the live branch below returns early.
                    mediaPlayerManager.notifyPlayStatusInfo(getContext(), PlayStatusType.PLAYING, packageName);

                    // Placeholder artist and title text is sent when the track has no non-empty
                    // value; the cover URL defaults to empty.
                    String announcer = "无";
                    String title = "无";
                    String url = "";

                    PlayableModel model = PlayStateModule.getInstance().getCurrentModel();
                    // A null model or the kind "live_flv" takes the live branch. For example, a
                    // model of kind "track" reads from the current Track, while a null model reads
                    // from the live list.
                    if (model != null && !model.getKind().equals("live_flv")) {
                        Track track = PlayerController.getCurrentTrack();
                        if (track != null) {
                            // The announcer replaces the placeholder only when it exists and has a
                            // non-empty nickname.
                            if (track.getAnnouncer() != null && !TextUtils.isEmpty(track.getAnnouncer().getNickname())) {
                                announcer = track.getAnnouncer().getNickname();
                            }
                            if (!TextUtils.isEmpty(track.getTrackTitle())) {
                                title = track.getTrackTitle();
                            }
                            // The URL is taken as-is, with no empty check, unlike the announcer
                            // and title.
                            url = track.getCoverUrlLarge();
                        }
                    } else {
                        Log.i(logTag, "HongmengModule/onPlayStart: 这是直播");
                        List<IOTLive> iotLiveList = PlayManager.getInstance().getLiveList();
                        int index = PlayManager.getInstance().getCurrentIndex();
                        // The current index must lie within the live list. For example, index 3 in
                        // a list of size 3 fails the check.
                        if (iotLiveList != null && iotLiveList.size() != 0 && index >= 0 && index < iotLiveList.size()) {
                            IOTLive live = iotLiveList.get(index);
                            announcer = live.getNickName();
                            title = live.getName();
                            url = live.getCoverLarge();
                        } else {
                            // This return leaves onPlayStart entirely, so no metadata is sent and
                            // refreshSessionState at the end is also skipped.
                            return;
                        }
                    }
                    Log.i(logTag, "HongmengModule/onPlayStart: title = " + title + ",announcer = " + announcer + ",url = " + url);

                    // Copied into variables that are not reassigned so the anonymous target class
                    // below can capture them.
                    String finalAnnouncer = announcer;
                    String finalTitle = title;
                    // The image loads asynchronously, so media info is sent only when the loader
                    // delivers the bitmap, after onPlayStart has returned.
                    ImageLoader.with(ContextHolder.getContext()).asBitmap().load(url).into(new f_2<Bitmap>() {
                        @Override
                        public void a(Bitmap bitmap, d_2<? super Bitmap> transition) {
                            // Combines the launcher icon, a fixed app name, the loaded artwork,
                            // and the artist and title captured above.
                            MediaInfoAos mediaInfoAos = new MediaInfoAos(null);
                            mediaInfoAos.setNowPlayingInfoPropertyAPPIcon(BitmapFactory.decodeResource(ContextHolder.getResources(), R.mipmap.ic_launcher));
                            mediaInfoAos.setNowPlayingInfoPropertyAPPName("喜马拉雅");
                            mediaInfoAos.setNowPlayingInfoPropertyArtwork(bitmap);
                            mediaInfoAos.setNowPlayingInfoPropertyArtist(finalAnnouncer);
                            mediaInfoAos.setNowPlayingInfoPropertyItemName(finalTitle);
                            // Checked again because this runs later, separately from the check at
                            // the start of onPlayStart.
                            if (mediaPlayerManager != null) {
                                try {
                                    mediaPlayerManager.notifyMediaInfo(getContext(), mediaInfoAos, packageName);
                                } catch (IntelligenceRemoteExcepion intelligenceRemoteExcepion) {
                                    Log.i(logTag, "HongmengModule/onResourceReady: " + intelligenceRemoteExcepion.getMessage());
                                }
                            }
                        }
                    });
                } catch (IntelligenceRemoteExcepion intelligenceRemoteExcepion) {
                    Log.i(logTag, "HongmengModule/onPlayStart: " + intelligenceRemoteExcepion.getMessage());
                }
            }
            // Runs whether or not the manager exists, so the media session stays in step with the
            // player.
            refreshSessionState(mediaSession, true);
        }

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            if (mediaPlayerManager != null) {
                try {
                    mediaPlayerManager.notifyPlayStatusInfo(getContext(), PlayStatusType.STOP, packageName);
                } catch (IntelligenceRemoteExcepion intelligenceRemoteExcepion) {
                    Log.i(logTag, "HongmengModule/onPlayStop: " + intelligenceRemoteExcepion.getMessage());
                }
            }
            // A pause reports STOP to the media manager and marks the session paused.
            refreshSessionState(mediaSession, false);
        }

        @Override
        public void onPlayStop() {
            super.onPlayStop();
            if (mediaPlayerManager != null) {
                try {
                    mediaPlayerManager.notifyPlayStatusInfo(getContext(), PlayStatusType.STOP, packageName);
                } catch (IntelligenceRemoteExcepion intelligenceRemoteExcepion) {
                    Log.i(logTag, "HongmengModule/onPlayStop: " + intelligenceRemoteExcepion.getMessage());
                }
            }
            refreshSessionState(mediaSession, false);
        }

    };

    /**
     * Removes the player callback, unregisters from the media manager, then deactivates and
     * releases the session.
     */
    @Override
    public void release() {
        Log.i(logTag, "HongmengModule/release: ");
        // Uses ContextHolder's context because no context is kept from init.
        XmPlayerManager.a(ContextHolder.getContext()).b(playerCallback);
        if (mediaPlayerManager != null) {
            try {
                mediaPlayerManager.unRegisterMediaPlayerCallback(getContext());
            } catch (IntelligenceRemoteExcepion intelligenceRemoteExcepion) {
                intelligenceRemoteExcepion.printStackTrace();
            }
        }
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
    }


    /**
     * Sets the session to playing or paused at speed 1.0. The second setState argument is the
     * position PlaybackStateCompat records, read from the player manager.
     */
    private void refreshSessionState(MediaSessionCompat session, boolean isplaying) {
        Log.i(logTag, "HongmengModule/refreshSessionState: session == null? " + (session == null));
        Log.i(logTag, "HongmengModule/refreshSessionState: isplaying = " + isplaying);
        if (session == null)
            return;
        // Activates the session before a playing state is set, and deactivates it only after a
        // paused state is set. For example, isplaying false records STATE_PAUSED and then makes
        // the session inactive.
        if (isplaying) session.setActive(true);
        session.setPlaybackState(
                new PlaybackStateCompat.Builder()
                        .setState(isplaying ? PlaybackStateCompat.STATE_PLAYING :
                                        PlaybackStateCompat.STATE_PAUSED
                                , XmPlayerManager.a(ContextHolder.getContext()).f()
                                , 1.0f)
                        .build());
        if (!isplaying) {
            session.setActive(false);
        }
    }


}
