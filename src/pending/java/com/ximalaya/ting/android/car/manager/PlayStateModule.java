/*
 * Keeps the car app's view of the player in one place: a single module caches the current model, a
 * playing flag, a last-of-queue flag and schedule timing, and answers questions like whether a
 * given album, radio, live room or category is playing. init attaches statusListener to
 * XmPlayerManager, and registers this module as the connect listener first if o() is false;
 * release detaches statusListener and clears the listener list. On connection it restores the
 * saved queue, loads local history, or runs a play that was deferred. When a sound completes it
 * tries, in order, a recommendation, a category one-key batch and a track-card refresh; player
 * errors may start the purchase guide flow.
 */
package com.ximalaya.ting.android.car.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.mine.LoginDialog;
import com.ximalaya.ting.android.car.business.module.home.purchase.PayAlbumDialog;
import com.ximalaya.ting.android.car.business.module.home.purchase.schedule.ScheduleTimeUtils;
import com.ximalaya.ting.android.car.carbusiness.PlayerStatusListenerAdapter;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.request.recommend.RecommendRequester;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.history.HistoryApi;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.base.network.NetworkUtil;
import com.ximalaya.ting.android.car.common.event.EventBusHelper;
import com.ximalaya.ting.android.car.util.TimeFormatter;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Created once through InstanceHolder; the same object serves as connect listener and owns
 * statusListener, so every flag below is shared by the query methods and the player callbacks.
 */
public class PlayStateModule extends BaseModule implements XmPlayerManager.IConnectListener {

    /**
     * 是否正在播放
     */
    private boolean playing;

    /**
     * 当前播放的item
     */
    private PlayableModel currentModel;

    /**
     * Used only by playCategoryOneKey to fetch the next batch for a category once the queue
     * reaches its end.
     */
    private com.ximalaya.ting.android.car.business.module.home.category.loader.CategoryTrackLoader categoryLoader = new com.ximalaya.ting.android.car.business.module.home.category.loader.CategoryTrackLoader();

    /**
     * The holder class is loaded on the first call, so the instance is built lazily and only once.
     */
    public static PlayStateModule getInstance() {
        return PlayStateModule.InstanceHolder.instance;
    }

    private PlayStateModule() {
    }

    /**
     * 节目时长是否为0
     */
    private boolean timeUp = true;

    /**
     * 是否正在播放当前队列最后一首
     */
    private boolean lastOfQueue = false;

    /**
     * When false, playLocalRecord returns at once and onConnected hands the stored list back to
     * the player; when true a non-empty stored list is left untouched.
     */
    private boolean autoPlay = true;

    /**
     * Kept free of duplicates by addListener and notified in insertion order.
     */
    private List<com.ximalaya.ting.android.car.carbusiness.module.play.PlayStateListener> listeners = new ArrayList<>();

    /**
     * Returns null both when c() gives null and when it gives a non-Track such as a Radio or
     * Schedule.
     */
    private Track getCurrentTrack() {
        PlayableModel playerModel = getPlayerManager().c();
        if (playerModel == null) {
            return null;
        }
        if (playerModel instanceof Track) {
            return (Track) playerModel;
        }
        return null;
    }

    private XmPlayerManager getPlayerManager() {
        return XmPlayerManager.a(ContextHolder.getContext());
    }

    /**
     * Reads the cached currentModel; true only for a Track whose album id matches and while
     * PlayerController reports playing. Example: the cached track is from album 42 but playback is
     * paused, so isAlbumPlaying(42) is false.
     */
    public boolean isAlbumPlaying(long albumId) {
        PlayableModel playableModel = getInstance().getCurrentModel();
        if (playableModel instanceof Track) {
            Track track = (Track) playableModel;
            if (track.getAlbum() != null) {
                if (playableModel != null && track.getAlbum().getAlbumId() == albumId && PlayerController.isPlaying()
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All three keys page, album_id and sort must be present, but only album_id is compared. A
     * value that is not a number makes Long.valueOf throw NumberFormatException.
     */
    public boolean isAlbumPageActive(long albumId) {
        Map<String, String> map = getPlayerManager().h();
        if (map == null) {
            return false;
        }
        if (map.keySet().contains("page")
                && map.keySet().contains("album_id")
                && map.keySet().contains("sort")) {
            long pageActiveAlbumId = Long.valueOf(map.get("album_id"));
            if (albumId == pageActiveAlbumId) {
                return true;
            }
        }
        return false;

    }

    /**
     * Two independent checks: the kind must be schedule or radio while playing, and the radio id
     * is taken from a Radio's data id or a Schedule's radio id. Example: a playing Schedule with
     * radio id 7 gives true for 7; asking for 0 or a negative id always gives false.
     */
    public boolean isRadioPlaying(long radioId) {
        PlayableModel playableModel = getPlayerManager().c();
        boolean isPlaying = PlayerController.isPlaying();
        boolean predictWhat = false;
        if (isPlaying && playableModel != null) {
            if (playableModel.getKind().equalsIgnoreCase("schedule")
                    || playableModel.getKind().equalsIgnoreCase("radio")
            ) {
                predictWhat = true;
            }
        }
        /**
         * 获取当前播放的radioId
         */
        long radioId_ = -1;
        if (playableModel != null) {
            if (playableModel instanceof Radio) {
                radioId_ = playableModel.getDataId();
            } else if (playableModel instanceof Schedule) {
                radioId_ = ((Schedule) playableModel).getRadioId();
            }
        }
        return predictWhat && (radioId > 0 && radioId == radioId_);
    }

    /**
     * All three conditions must hold, so a matching live id while paused, or outside live mode,
     * gives false.
     */
    public boolean isLivePlaying(long liveId) {
        return PlayManager.getInstance().getCurrentLiveId() == liveId
                && PlayerController.isLiveMode()
                && PlayerController.isPlaying();
    }

    /**
     * The category comes from the category_one_key_id entry of h(); an id of 0 never matches, and
     * p() must be true. Example: entry "15" matches 15 only.
     */
    public boolean isCategoryPlaying(int categoryId) {
        XmPlayerManager playerManager = getPlayerManager();
        if (playerManager.p()
                && playerManager.h() != null
                && playerManager.h().get("category_one_key_id") != null) {
            String categoryId_str = playerManager.h().get("category_one_key_id");
            if (categoryId_str != null && Integer.valueOf(categoryId_str) != 0
                    && Integer.valueOf(categoryId_str) == categoryId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isCategoryPlaying except p() must be false, so for a given category at most one
     * of the two can be true.
     */
    public boolean isCategoryStopped(int categoryId) {
        XmPlayerManager playerManager = getPlayerManager();
        if (!playerManager.p()
                && playerManager.h() != null
                && playerManager.h().get("category_one_key_id") != null) {
            String categoryId_str = playerManager.h().get("category_one_key_id");
            if (categoryId_str != null && Integer.valueOf(categoryId_str) != 0
                    && Integer.valueOf(categoryId_str) == categoryId) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCategoryOneKey() {
        XmPlayerManager playerManager = getPlayerManager();
        return playerManager.h() != null && playerManager.h().get("category_one_key_id") != null;
    }

    /**
     * Inverse of timeUp, which updateScheduleTimes sets from the computed duration.
     */
    public boolean hasTimeLeft() {
        return !timeUp;
    }

    /**
     * Gives -1 when c() is null or not a Track, so radio and schedule items never report a data id
     * here.
     */
    public long getCurrentDataId() {
        PlayableModel playerModel = getPlayerManager().c();
        if (playerModel == null) {
            return -1;
        }
        if (playerModel instanceof Track) {
            return playerModel.getDataId();
        }
        return -1;
    }

    /**
     * Outside album mode this returns -1, which handlePlayerError takes as the signal to fall back
     * on the current track's own album.
     */
    public long getCurrentAlbumId() {
        if (PlayerController.isAlbumMode()) {
            return Long.valueOf(getPlayerManager().h().get("album_id"));
        }
        return -1;
    }

    public PlayableModel getCurrentModel() {
        return currentModel;
    }

    /**
     * If o() is true the model is cached right away; otherwise this module is registered as
     * connect listener and c(true) is called, leaving the setup to onConnected. statusListener is
     * attached in both branches.
     */
    @Override
    public void init(Context context) {
        XmPlayerManager xmPlayerManager = getPlayerManager();
        if (xmPlayerManager.o()) {
            currentModel = xmPlayerManager.c();
            xmPlayerManager.p();
        } else {
            XmPlayerManager.a(context).a(this);
            XmPlayerManager.a(context).c(true);
        }

        getPlayerManager().a(statusListener);
    }

    @Override
    public void release() {
        // Only the status listener is detached; the listener list is emptied so later notify calls
        // reach no one.
        listeners.clear();
        getPlayerManager().b(statusListener);
    }

    @Override
    public void onConnected() {
        // The model is cached before any queue handling, so getCurrentModel reflects the player as
        // it was at connection.
        currentModel = getPlayerManager().c();

        getPlayerManager().p();

        // 在没有播放的前提下，如果有播放的历史列表，继续播放该列表
        XmPlayerManager xmPlayerManager = XmPlayerManager.a(ContextHolder.getContext());
        List<Track> playList = xmPlayerManager.g();
        if (CollectionUtils.isNotEmpty(playList)) {
            // 上次退出app时未播放完的历史列表
            int localQueueCurrentIndex = xmPlayerManager.d();
            // A negative stored index is clamped to 0, e.g. d() returning -1 passes index 0 to
            // c(list, index).
            if (!autoPlay) {
                Log.i("PlayingCardModule", "PlayerModule/queueIdle: ");
                Log.i("DialogControl", "PlayerModule/queueIdle: ");

                xmPlayerManager.c(playList, localQueueCurrentIndex < 0 ? 0 : localQueueCurrentIndex);
            }
        } else {
            // With no stored list, history is loaded instead; playLocalRecord itself does nothing
            // when autoPlay is false.
            playLocalRecord();
        }

        // A play requested through setPendingPlay before connection runs here once and the flag is
        // cleared, so a second connect does not replay it.
        if (!xmPlayerManager.p() && pendingPlay) {
            PlayerController.play();
            pendingPlay = false;
        }
    }

    private boolean pendingPlay = false;
    /**
     * Fetches guess-like recommendations and uses only the first entry's album. The callback
     * checks the player again when the result arrives: if p() is true it stops, and if c() is
     * non-null it resumes that item instead, so the album is started only when the player has
     * nothing set.
     */
    public void playGuessLike() {
        RecommendRequester.requestGuessLike(new DataCallback<List<com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRecommendGuessLike>>() {

            @Override
            public void onSuccess(final List<com.ximalaya.ting.android.car.opensdk.model.recommend.IOTRecommendGuessLike> iotRecommendGuessLikes) {
                if (iotRecommendGuessLikes == null || iotRecommendGuessLikes.size() == 0
                        || iotRecommendGuessLikes.get(0).getIotAlbumFull() == null) {
                    Log.i("PlayingCardModule", "PlayerModule/playGuessULike no guesslike data !! ");
                    return;
                }
                final com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull iotRecommendGuessLike
                        = iotRecommendGuessLikes.get(0).getIotAlbumFull();

                final XmPlayerManager xmPlayerManager = XmPlayerManager.a(ContextHolder.getContext());
                if (xmPlayerManager.p()) {
                    Log.i("PlayingCardModule", "PlayerModule/playGuessULike but now player is playing");
                    return;
                }

                if (xmPlayerManager.c() != null) {
                    PlayerController.play();
                    Log.i("PlayingCardModule", "PlayerModule/playGuessULike but now player has sound!");
                    return;
                }

                Log.i("PlayingCardModule", "PlayerModule/playGuessULike onSuccess: "
                        + "now play " + iotRecommendGuessLike.getTitle());

                PlayerController.playAlbum(iotRecommendGuessLike);
            }

            @Override
            public void onError(ApiError apiError) {
                Log.i("PlayingCardModule", "PlayerModule/playGuessULike failure onError: " + apiError.getMessage());
            }
        });
    }

    /**
     * Loads play history and hands it to the player at the index from historyApi.getSelectedIndex.
     * If the selected entry has kind live_flv, live history is loaded as well and the list is
     * replaced by one Track built from the live entry, played from index 0. Load errors are
     * ignored.
     */
    public void playLocalRecord() {
        if (!autoPlay) {
            return;
        }
        Log.i("PlayerModule", "PlayerModule/playLocalRecord: ");
        final HistoryApi historyApi = ServiceLocator.getService(HistoryApi.class);
        historyApi.loadHistory(new DataCallback<CommonTrackList<Track>>() {
            @Override
            public void onSuccess(final CommonTrackList<Track> trackList) {
                if (CollectionUtils.isEmpty(trackList)) {
                    return;
                }

                final int index = historyApi.getSelectedIndex();
                // 如果上次播放的是直播
                Track videoTrack = (Track) trackList.getTracks().get(index);
                boolean isLive = videoTrack instanceof Track && "live_flv".equals(videoTrack.getKind());
                if (isLive) {
                    com.ximalaya.ting.android.car.carbusiness.module.history.LiveHistoryManager.getInstance().loadLiveHistory(new com.ximalaya.ting.android.car.carbusiness.module.play.LoadCallback() {
                        @Override
                        public void onSuccess() {
                            List<IOTLive> liveList = PlayManager.getInstance().getLiveList();
                            int liveIndex = PlayManager.getInstance().getLiveIndex();
                            // Stops when no live entries are loaded or the saved live index is
                            // past the end, e.g. index 3 with 3 entries.
                            if (liveList.size() == 0 || liveIndex >= liveList.size()) {
                                return;
                            }
                            IOTLive radioPlayRecord = liveList.get(liveIndex);
                            List<Track> tracks = new ArrayList<>();
                            // Copies the live entry's name, nickname, live id and room id, plus
                            // PlayManager's current play URL, into a single Track of kind live_flv
                            // so it can go through the normal track-list call.
                            Track track = new Track();
                            track.setTrackTitle(radioPlayRecord.getName());
                            track.setTrackTags(radioPlayRecord.getNickName());
                            track.setDataId(radioPlayRecord.getLiveId());
                            track.setLiveRoomId(radioPlayRecord.getRoomId());
                            track.setKind("live_flv");
                            track.setPlayUrl32(PlayManager.getInstance().getLivePlayUrl());
                            tracks.add(track);
                            trackList.setTracks(tracks);
                            XmPlayerManager.a(ContextHolder.getContext()).b(trackList, 0);
                        }
                    });
                } else {
                    XmPlayerManager.a(ContextHolder.getContext()).b(trackList, index);
                }
            }

            @Override
            public void onError(ApiError apiError) {

            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Acts only when the category id entry is non-empty and d() == i() - 1, the same end-of-queue
     * test used for lastOfQueue. Example: with 10 queued items and d() at 9, the next batch for
     * the category is loaded and played from index 0. An id of 0 and an empty result are ignored;
     * a load error shows a toast.
     */
    private void playCategoryOneKey(XmPlayerManager xmPlayerManager, Map<String, String> map) {
        if (!TextUtils.isEmpty(map.get("category_one_key_id"))
                && xmPlayerManager.d() == xmPlayerManager.i() - 1) {
            final int categoryId = Integer.valueOf(map.get("category_one_key_id"));
            if (categoryId == 0) {
                return;
            }
            categoryLoader.loadOneKeyTracks(categoryId,
                    new DataCallback<List<com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull>>() {
                        @Override
                        public void onSuccess(List<com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull> iotTrackFullList) {
                            if (iotTrackFullList.size() == 0) {
                                return;
                            }
                            PlayerController.playCategory(categoryId, iotTrackFullList, 0);
                        }

                        @Override
                        public void onError(ApiError apiError) {
                            ToastUtils.showToast("分类页获取一键听失败");
                        }
                    });
        }
    }

    /**
     * 播放完当前队列最后一首时，是否处理recommend的播放完毕的逻辑
     *
     * @return boolean true标识已经处理了recommend的播放完毕，不再重复处理
     */
    private boolean handleRecommendComplete(XmPlayerManager xmPlayerManager) {
        // Needs a Track, list play mode, no custom play and lastOfQueue, and only album mode acts.
        // It still returns true when no album id is found, so onSoundPlayComplete then skips both
        // the category and refresh steps without starting anything.
        if (xmPlayerManager.c() instanceof Track) {
            if (PlayerController.getPlayMode() == PlayMode.PLAY_MODEL_LIST
                    && !PlayerController.isCustomPlay()
                    && lastOfQueue
            ) {
                List<Track> playList = xmPlayerManager.g();
                if (PlayerController.isAlbumMode()) {
                    final long albumId = getLastAlbumId(playList);
                    if (albumId <= 0) {
                        return true;
                    }
                    getPlayerManager().a("recommend_play_complete.m4a");
                    PlayerController.playRecommend(albumId);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Scans the whole list and keeps the album of the last track that has one. Example: albums [5,
     * none, 9] give 9; an empty list or no albums give -1.
     */
    private static long getLastAlbumId(List<Track> playList) {
        long albumId = -1;
        for (Track track : playList) {
            if (track.getAlbum() != null) {
                albumId = track.getAlbum().getAlbumId();
            }
        }
        return albumId;
    }

    /**
     * Returns true only when CollectionUtils treats the cached model as empty; every other path
     * returns false. For what 612 with one of the four listed cause strings, it posts a
     * PurchaseGuideEvent and opens the guide for the current album. For any other error it shows a
     * toast only when the network is not connected.
     */
    private boolean handlePlayerError(XmPlayerException xmPlayerException) {
        if (CollectionUtils.isEmpty(getInstance().getCurrentModel())) {
            return true;
        }
        if (xmPlayerException.getmWhat() == 612
                && CollectionUtils.isNotEmpty(xmPlayerException.getmCause())
                && (TextUtils.equals(xmPlayerException.getmCause(), "01010000001")
                || TextUtils.equals(
                xmPlayerException.getmCause(),
                "01010000002")
                || TextUtils.equals(xmPlayerException.getmCause(),
                "01010000003")
                || TextUtils.equals(xmPlayerException.getmCause(),
                "01010000004"))
        ) {
            EventBusHelper.post(new com.ximalaya.ting.android.car.carbusiness.event.model.PurchaseGuideEvent(1));

            // -1 means not in album mode, so the album id is taken from the current Track; if
            // there is none, only a log line is written.
            if (getCurrentAlbumId() == -1) {
                Track track = getCurrentTrack();
                if (track == null || track.getAlbum() == null) {
                    Log.d("PlayingCardModule", "进入引导购买流程失败，因为获取不到albumId");
                } else {
                    GuidePurchaseChecker.showGuide(track.getAlbum().getAlbumId(), getCurrentDataId(),
                            101);
                }
            } else {
                GuidePurchaseChecker.showGuide(getCurrentAlbumId(), getCurrentDataId(),
                        101);
            }
        } else if (NetworkUtil.isConnected()) {
        } else {
            ToastUtils.showToast("网络状态不佳，请稍后再试");
        }
        return false;
    }

    /**
     * 更新播放schedule信息，需要在收到{@link IXmPlayerStatusListener} 的onSoundSwitch回调后触发
     *
     * @param model 代表当前item的model
     */
    private void updateScheduleTimes(PlayableModel model) {
        // elapsedSeconds is reset first on every switch. A null model, or a kind other than
        // schedule or radio, clears the schedule flags and startTime and returns before
        // durationSeconds and timeUp are touched, so both keep their earlier values.
        elapsedSeconds = 0;
        String endTime = "";
        if (model == null) {
            hasSchedule = false;
            inSchedule = false;
            startTime = "";
            return;
        }

        if (!TextUtils.equals(model.getKind(), "schedule") && !TextUtils.equals(model.getKind(), "radio")) {
            hasSchedule = false;
            inSchedule = false;
            startTime = "";
            return;
        }

        hasSchedule = true;
        // The instanceof chain picks how the times are read: Radio and Schedule go through
        // TimeFormatter, while a Track's start and end strings are used as they are.
        if (model instanceof Radio) {
            Radio radio = (Radio) model;

            endTime = TimeFormatter.formatRadioTime(radio.getEndTime());
            startTime = TimeFormatter.formatRadioTime(radio.getStartTime());

            inSchedule = ScheduleTimeUtils.isInTimeRange(startTime, endTime);
        } else if (model instanceof Schedule) {
            Schedule schedule = (Schedule) model;

            endTime = TimeFormatter.formatScheduleTime(schedule.getEndTime());
            startTime = TimeFormatter.formatScheduleTime(schedule.getStartTime());

            inSchedule = ScheduleTimeUtils.isInTimeRange(schedule.getStartTime(),
                    schedule.getEndTime());
        } else if (model instanceof Track) {
            Track track = (Track) model;

            endTime = track.getEndTime();
            startTime = track.getStartTime();

            inSchedule = ScheduleTimeUtils.isInTimeRange(track.getStartTime(),
                    track.getEndTime());

            // 如果开始结束时间一样，那么是全天播放的
            if (TextUtils.equals(startTime, endTime)) {
                inSchedule = true;
            }
        } else {
            // Reached by a model whose kind is schedule or radio but which is none of the three
            // classes; endTime then stays "".
            startTime = "";
            inSchedule = false;
        }

        // Outside the range elapsedSeconds stays 0 until updateProgress sets it from the player
        // position.
        if (inSchedule) {
            elapsedSeconds = ScheduleTimeUtils.secondsSince(startTime);
        }
        durationSeconds = ScheduleTimeUtils.secondsBetween(startTime, endTime);

        // timeUp is true exactly when formatSeconds(durationSeconds) gives "00:00:00".
        if (TextUtils.equals(ScheduleTimeUtils.formatSeconds(durationSeconds), "00:00:00")) {
            timeUp = true;
        } else {
            timeUp = false;
        }
    }

    /**
     * hasSchedule gates updateProgress; inSchedule chooses between wall-clock and player-position
     * elapsed time.
     */
    private boolean hasSchedule;
    private boolean inSchedule;
    private String startTime;

    /**
     * In a live schedule, elapsed time follows the clock since startTime and ignores the player
     * position; otherwise it is the reported position. Nothing changes when no schedule is set.
     */
    private void updateProgress(int position, int duration) {
        if (!hasSchedule) {
            return;
        }

        if (inSchedule) {
            elapsedSeconds = ScheduleTimeUtils.secondsSince(startTime);
        } else {
            elapsedSeconds = position;
        }
    }

    private int elapsedSeconds;

    private int durationSeconds;

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public boolean isInSchedule() {
        return inSchedule;
    }

    public void notifyPlayModeChanged(PlayMode playMode) {
        for (com.ximalaya.ting.android.car.carbusiness.module.play.PlayStateListener listener : listeners) {
            listener.onPlayModeChanged(playMode);
        }
    }

    public void notifyListeners() {
        for (com.ximalaya.ting.android.car.carbusiness.module.play.PlayStateListener listener : listeners) {
            listener.onPlayStateChanged();
        }
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    /**
     * contains uses equals, so re-adding the same listener is ignored.
     */
    public void addListener(com.ximalaya.ting.android.car.carbusiness.module.play.PlayStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(com.ximalaya.ting.android.car.carbusiness.module.play.PlayStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The single listener attached in init and detached in release; its callbacks keep the cached
     * fields current.
     */
    private IXmPlayerStatusListener statusListener = new PlayerStatusListenerAdapter() {
        @Override
        public void onPlayStart() {
            playing = true;
            currentModel = getPlayerManager().c();
            // Clears GuidePurchaseChecker's state on every play start.
            GuidePurchaseChecker.reset();
        }

        @Override
        public void onPlayPause() {
            playing = false;
        }

        @Override
        public void onPlayStop() {
            playing = false;
        }

        @Override
        public void onPlayProgress(int position, int duration) {
            updateProgress(position, duration);
        }

        // Order matters: a handled recommendation ends the method, then an empty map ends it, and
        // otherwise the category one-key step and the card refresh both run.
        @Override
        public void onSoundPlayComplete(boolean isLive) {
            playing = false;

            XmPlayerManager xmPlayerManager = getPlayerManager();
            if (xmPlayerManager == null) {
                return;
            }

            if (handleRecommendComplete(xmPlayerManager))
                return;

            final Map<String, String> map = xmPlayerManager.h();
            if (CollectionUtils.isEmpty(map))
                return;

            playCategoryOneKey(xmPlayerManager, map);

            refreshTrackStatus(xmPlayerManager, map);
        }

        // Returns false on every path; handlePlayerError is called for its side effects.
        @Override
        public boolean onError(XmPlayerException exception) {
            playing = false;

            if (CollectionUtils.isEmpty(exception))
                return false;

            if (handlePlayerError(exception))
                return false;

            return false;
        }

        @Override
        public void onSoundSwitch(PlayableModel preSound, PlayableModel currSound) {
            currentModel = getPlayerManager().c();

            XmPlayerManager xmPlayerManager = getPlayerManager();
            // Example: with 3 queued items and d() at 2, lastOfQueue becomes true. It is set
            // before updateScheduleTimes so completion handling sees the flag for the current
            // item.
            if (xmPlayerManager.d() == xmPlayerManager.i() - 1) {
                lastOfQueue = true;
            } else {
                lastOfQueue = false;
            }

            // Switching items while the purchase guide is showing closes the login dialog and
            // clears the pay dialog flag and the checker state.
            if (GuidePurchaseChecker.isShowing()) {
                LoginDialog.dismissShowing();
                PayAlbumDialog.setShowing(false);
                GuidePurchaseChecker.reset();
            }
            // 切换节目后更新schedule时间
            updateScheduleTimes(currSound);
        }
    };

    /**
     * 刷新当前Track的卡片状态
     *
     * @param playableModel
     * @param map
     */
    private void refreshTrackStatus(XmPlayerManager playableModel, Map<String, String> map) {
        // Refreshes the card only when refresh is enabled and the current item is a Track, passing
        // the last-of-queue flag and the track's own canRefresh value.
        if (PlayerController.isRefreshEnabled()) {
            PlayableModel playableModel_ = playableModel.c();
            if (playableModel_ instanceof Track) {
                Track track = (Track) playableModel_;
                PlayerControl.refreshTrackCard(lastOfQueue, track.isCanRefresh(), null);
            }
        }
    }

    /**
     * Consumed once in onConnected, where it starts playback if the player is not already playing.
     */
    public void setPendingPlay(boolean pendingPlay) {
        this.pendingPlay = pendingPlay;
    }

    /**
     * Holder class whose static field is initialized once, when the class is first used in
     * getInstance.
     */
    private static final class InstanceHolder {
        static final PlayStateModule instance = new PlayStateModule();
    }

}
