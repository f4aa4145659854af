/*
 * Records listening history during playback. A singleton registers with the player and the user
 * module, turns progress, pause, stop, switch and completion events into history records, caches
 * each record through HistoryRecorder and uploads it through HistoryUploader. Saving is gated by
 * state kept across callbacks: the last save time, the current and last saved positions, the count
 * of progress ticks and whether progress arrived for the current sound. On play start the track
 * list is cached for the main page, and so is the radio when a radio kind is playing. Login,
 * logout and user changes clear the local cache, and the HistoryApi and HistoryManager methods
 * delegate to one shared HistoryApiImpl; init must run before player events are handled, and
 * release undoes its registrations.
 */
package com.ximalaya.ting.android.car.carbusiness.module.history;

import android.content.Context;
import android.util.Log;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.DataCallback;
import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.car.carbusiness.f.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.PlayStateListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.LoginListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPage;
import com.ximalaya.ting.android.car.opensdk.model.history.IOTHistoryPlayRecordFull;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.opensdk.model.live.program.IOTProgram;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.opensdk.login.model.LoginInfoModel;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTCover;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTImage;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.k;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryModule extends BaseModule implements HistoryApi, HistoryManager {
    private XmPlayerManager player;
    /**
     * Listeners told after login changes, after a track record is saved locally and after any
     * successful upload; addTrackListener keeps duplicates out.
     */
    private List<HistoryListener> trackListeners = new ArrayList<>();
    /**
     * Listeners told only after a radio or schedule record is saved locally.
     */
    private List<HistoryListener> scheduleListeners = new ArrayList<>();
    /**
     * Time of the last save allowed by shouldSaveNow; starting at construction time means no save
     * passes within the first 3 seconds, and the -1 set by resetStartTime lets the next check pass
     * at once.
     */
    private long lastSaveTime = System.currentTimeMillis();
    /**
     * Latest position in milliseconds, from progress events or from the player at completion; set
     * to -1 on a sound switch until a positive position arrives.
     */
    private long currentPosition = 0;
    /**
     * Position written by the last save; progress events compare against it to detect a jump of
     * more than a minute.
     */
    private long savedPosition = 0;
    /**
     * True once a progress event has arrived for the current sound; savePlayProgress refuses to
     * save while it is false.
     */
    private boolean hasProgress = false;

    /**
     * Set at each play start and cleared by the single save it triggers 3 seconds later.
     */
    private boolean startPending = false;
    private long playStartTime = 0;
    /**
     * Wall-clock time of the first progress event for the current sound, -1 until then; written as
     * the record's start time.
     */
    private long firstProgressTime = -1;
    /**
     * Content type of the last record built, in getContentType's codes.
     */
    private int contentType = 1;
    /**
     * Progress events since the last upload or sound switch; more than 3 are required to save, and
     * the count is written as the record's duration.
     */
    private int progressTicks = 0;

    /**
     * Lazy singleton through the holder class, which the JVM initializes once, on first access.
     */
    public static PlayHistoryModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final PlayHistoryModule INSTANCE = new PlayHistoryModule();
    }

    /**
     * Holds the one HistoryApiImpl that all delegating methods use; it is created when this holder
     * class is first touched.
     */
    private static class HistoryApiHolder {
        private static HistoryApi api = new HistoryApiImpl();

        private static HistoryApi get() {
            return api;
        }
    }

    private PlayHistoryModule() {

    }

    @Override
    public void init(Context context) {
        // The player must be set here before any listener callback, because the callbacks and the
        // saves read it.
        player = XmPlayerManager.a(context);
        player.a(playListener);
        ServiceLocator.get(UserModule.class).addLoginListener(loginListener);
    }

    @Override
    public void release() {
        // Undoes both registrations from init; the login listener is unregistered before the field
        // is cleared, so the same instance is removed.
        player.b(playListener);
        ServiceLocator.get(UserModule.class).removeLoginListener(loginListener);
        loginListener = null;
    }

    private PlayStateListener playListener = new PlayStateListener() {

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            // Pause and stop each try to save the current sound, still subject to the throttle and
            // progress checks in savePlayProgress.
            savePlayRecord();
        }

        @Override
        public void onPlayStop() {
            super.onPlayStop();
            savePlayRecord();
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            super.onPlayProgress(currPos, duration);
            hasProgress = true;
            // Zero positions are ignored, so a zero report does not overwrite the last real
            // position.
            if (currPos > 0) {
                currentPosition = currPos;
            }
            progressTicks++;
            if (firstProgressTime == -1) {
                firstProgressTime = System.currentTimeMillis();
            }

            // save when the position moved more than a minute away from the last saved one,
            // otherwise save once 3 seconds after playback started
            if (savedPosition < 0 || Math.abs(currentPosition - savedPosition) > 60 * 1000L) {
                // Example: saved 120000 ms, now 181000 ms, a difference of 61000 that exceeds
                // 60000, so a save is tried; a negative saved position, left by a save made while
                // the position was still -1, also forces one.
                savePlayRecord();
            } else {
                // Otherwise the first progress event at least 3 seconds after play start tries one
                // save and clears startPending, whether or not that save passes its checks.
                if ((System.currentTimeMillis() - playStartTime) >= 3000L && startPending) {
                    startPending = false;
                    savePlayRecord();
                }
            }
        }

        @Override
        public void onSoundSwitch(PlayableModel lastPlayModel, PlayableModel curModel) {
            super.onSoundSwitch(lastPlayModel, curModel);
            // The previous sound is saved before the counters are reset; resetting first would
            // clear hasProgress and block that save.
            savePlayProgress(lastPlayModel);
            currentPosition = -1;
            firstProgressTime = -1;
            progressTicks = 0;
            hasProgress = false;
        }

        @Override
        public void onSoundPlayComplete(boolean isLast) {
            super.onSoundPlayComplete(isLast);
            // The position is taken from player.e() before saving, so the record gets that value
            // instead of the last progress report.
            currentPosition = player.e();
            savePlayRecord();
        }

        @Override
        public void onPlayStart() {
            super.onPlayStart();
            // Caches the playlist, clears the throttle so the next save is not blocked, caches a
            // radio if one is playing, then arms the 3-second start save.
            saveTrackListForMainPage();
            resetStartTime();
            saveRadioForMainPage();
            startPending = true;
            playStartTime = System.currentTimeMillis();
        }
    };

    private LoginListener loginListener = new LoginListener() {

        @Override
        public void onLogin(LoginInfoModel loginInfoModel) {
            // Each login change clears the local history cache and tells only the track listeners;
            // schedule listeners are not notified.
            HistoryRecorder.getInstance().clear();
            notifyTrackListeners();
        }

        @Override
        public void onLogout(LoginInfoModel loginInfoModel) {
            HistoryRecorder.getInstance().clear();
            notifyTrackListeners();
        }

        @Override
        public void refreshLoginInfo(LoginInfoModel loginInfoModel) {

        }

        @Override
        public void onUserChange(LoginInfoModel loginInfoModel, LoginInfoModel loginInfoModel1) {
            HistoryRecorder.getInstance().clear();
            notifyTrackListeners();
        }

    };

    private void savePlayRecord() {
        savePlayProgress(null);
    }

    // 1 = track, 2 = radio/schedule, 3 = live, -1 = unknown
    private int getContentType(PlayableModel playableModel) {
        // Null and unrecognized kinds map to -1, which savePlayProgress still uploads, but without
        // track, radio or live details.
        if (playableModel == null) return -1;
        String kind = playableModel.getKind();
        if ("schedule".equalsIgnoreCase(kind) || "radio".equalsIgnoreCase(kind)) {
            return 2;
        } else if (PlayableModel.isTrackKind(kind)) {
            return 1;
        } else if ("live_flv".equalsIgnoreCase(kind)) {
            return 3;
        }
        return -1;
    }

    // allows at most one save every 3 seconds
    private boolean shouldSaveNow() {
        // Example: last save at 10000 ms and now 12500 ms gives a gap of 2500, not above 3000, so
        // it returns false and lastSaveTime is kept; at 13001 ms it returns true and moves
        // lastSaveTime to 13001.
        long now = System.currentTimeMillis();
        if ((now - lastSaveTime) > 3000L) {
            lastSaveTime = now;
            return true;
        } else {
            return false;
        }
    }

    private void notifyTrackListeners() {
        for (HistoryListener listener : trackListeners) {
            listener.onHistoryChanged();
        }
    }

    private void notifyScheduleListeners() {
        for (HistoryListener listener : scheduleListeners) {
            listener.onHistoryChanged();
        }
    }

    /**
     * Nothing is cached when the player's list is null or empty, so the previously cached list and
     * index stay.
     */
    private void saveTrackListForMainPage() {
        CommonTrackList trackList = player.b();
        int orderIndex = player.d();
        if (trackList == null || trackList.getTracks() == null
                || trackList.getTracks().size() == 0) {
            return;
        }
        HistoryRecorder.getInstance().cacheTrackList(trackList);
        HistoryRecorder.getInstance().cacheTrackIndex(orderIndex);
    }

    public void resetStartTime() {
        lastSaveTime = -1;
    }

    /**
     * Passing null saves the model the player returns from a(true); onSoundSwitch passes the
     * previous model instead.
     */
    private void savePlayProgress(PlayableModel playableModel) {
        if (playableModel == null) playableModel = player.a(true);
        // The throttle is checked before the other conditions, so a call rejected for another
        // reason still moves lastSaveTime and delays the next save.
        boolean shouldSave = shouldSaveNow();
        // A save needs a playable, a progress event for this sound, an open throttle window and at
        // least 4 progress ticks.
        if (playableModel == null || !hasProgress || !shouldSave || progressTicks <= 3) {
            return;
        }
        savedPosition = currentPosition;
        // Milliseconds become whole seconds by truncation: 61999 ms gives 61.
        int playedSecs = (int) (savedPosition / 1000);

        IOTHistoryPlayRecordFull historyPlayRecordExt = new IOTHistoryPlayRecordFull();
        //contentType
        contentType = getContentType(playableModel);
        historyPlayRecordExt.setContentType(contentType);
        //playedSecs
        historyPlayRecordExt.setPlayedSecs(playedSecs);
        //start_at
        historyPlayRecordExt.setStartedAt(firstProgressTime);
        // Duration holds the progress tick count since the last upload, not a time span.
        historyPlayRecordExt.setDuration(progressTicks);
        //end_at
        historyPlayRecordExt.setEndedAt(System.currentTimeMillis());

        // Track and radio records return early, with no upload and no tick reset, when their model
        // cannot be resolved.
        if (contentType == 1) {
            //track
            Track track = resolveTrack(playableModel);
            if (track == null) return;
            //album
            fillAlbum(historyPlayRecordExt, track.getAlbum());
            //保存Track
            Log.v("mmmmmmm", "track.getDataId():" + track.getDataId());
            fillTrack(historyPlayRecordExt, track);
            //缓存
            HistoryRecorder.getInstance().saveRecord(historyPlayRecordExt);
            notifyTrackListeners();
        } else if (contentType == 2) {
            //radio
            Schedule schedule = resolveSchedule(playableModel);
            if (schedule == null) return;
            fillRadio(historyPlayRecordExt, schedule);
            //缓存
            HistoryRecorder.getInstance().saveRecord(historyPlayRecordExt);
            notifyScheduleListeners();
        } else if (contentType == 3) {
            //liveId
            fillLive(historyPlayRecordExt, playableModel);
            //缓存
            HistoryRecorder.getInstance().saveLive();
        }
        // Every record that gets this far is uploaded, including live and unknown kinds, and the
        // tick count restarts only here.
        uploadRecord(historyPlayRecordExt);
        progressTicks = 0;
    }

    /**
     * Kinds are matched case-sensitively here, unlike getContentType; the record built here is
     * used only to fill and return the radio passed to HistoryRecorder.saveRadio.
     */
    private void saveRadioForMainPage() {
        PlayableModel playableModel = player.a(false);
        if (playableModel != null && ("radio".equals(playableModel.getKind())
                || "schedule".equals(playableModel.getKind()))) {
            IOTHistoryPlayRecordFull historyPlayRecord = new IOTHistoryPlayRecordFull();
            historyPlayRecord.setPlayedSecs(0);
            historyPlayRecord.setEndedAt(System.currentTimeMillis());
            Schedule schedule = resolveSchedule(playableModel);
            if (schedule == null) return;
            IOTRadio radio = fillRadio(historyPlayRecord, schedule);
            Log.i("PlayHistoryModule", "PlayHistoryModule,saveRadioForMainPageRadio: now save " + radio.getName());
            HistoryRecorder.getInstance().saveRadio(radio);
        } else {
            Log.i("PlayHistoryModule", "PlayHistoryModule,saveRadioForMainPageRadio: save failed because " + (playableModel == null ? "playmodel == null" : " playkind is" + playableModel.getKind()));
        }
    }

    /**
     * Gets a Track from the playable, converting schedules and radios through k; results with data
     * id 0 or no album are rejected, so fillAlbum always receives an album from this path.
     */
    private Track resolveTrack(PlayableModel playableModel) {
        Track track = null;
        if (playableModel instanceof Track) {
            track = (Track) playableModel;
        } else if (playableModel instanceof Schedule) {
            track = k.a((Schedule) playableModel);
        } else if (playableModel instanceof Radio) {
            track = k.a((Radio) playableModel, false);
        }
        if (track == null || track.getDataId() == 0 || track.getAlbum() == null) {
            return null;
        }
        return track;

    }

    /**
     * Gets a Schedule from the playable, converting tracks and radios through k; a missing
     * schedule or a radio id of 0 yields null after logging, and the log text names
     * saveRadioForMainPage whichever method called.
     */
    private Schedule resolveSchedule(PlayableModel playableModel) {
        Schedule schedule = null;
        if (playableModel instanceof Track) {
            schedule = k.b((Track) playableModel);
        } else if (playableModel instanceof Schedule) {
            schedule = (Schedule) playableModel;
        } else if (playableModel instanceof Radio) {
            schedule = k.a((Radio) playableModel);
        }
        if (schedule == null || schedule.getRadioId() == 0) {
            Log.i("PlayHistoryModule", "PlayHistoryModule,saveRadioForMainPageRadio: save failed becaues " + (schedule == null ? "schedule is null" : "schedule.getradioid == 0"));
            return null;
        }
        return schedule;
    }

    /**
     * Live details are filled only when the playable is a Track; other live models leave the
     * record without a live entry.
     */
    private void fillLive(IOTHistoryPlayRecordFull historyPlayRecordExt, PlayableModel playableModel) {
        if (playableModel instanceof Track) {
            Track track = (Track) playableModel;
            IOTLive live = new IOTLive();
            live.setLiveId(track.getDataId());
            live.setRoomId(track.getLiveRoomId());
            live.setName(track.getTrackTitle());
            live.setNickName(track.getTrackTags());
            historyPlayRecordExt.setLive(live);
        }
    }

    /**
     * Builds the track entry with one middle-size cover image; the album id is copied only when
     * the track has an album.
     */
    private void fillTrack(IOTHistoryPlayRecordFull historyPlayRecordExt, Track track) {
        IOTTrackFull IOTTrackFull = new IOTTrackFull();
        IOTTrackFull.setId(track.getDataId());
        IOTTrackFull.setTitle(track.getTrackTitle());
        IOTTrackFull.setKind(track.getKind());
        IOTTrackFull.setDuration(track.getDuration());
        IOTImage IOTImage = new IOTImage();
        IOTImage.setUrl(track.getCoverUrlMiddle());
        IOTTrackFull.setImage(IOTImage);
        if (track.getAlbum() != null) {
            IOTTrackFull.setAlbumId(track.getAlbum().getAlbumId());
        }
        IOTTrackFull.setRecSrc(track.getRecSrc());
        IOTTrackFull.setRecTrack(track.getRecTrack());
        IOTTrackFull.setPlaySource(track.getPlaySource());
        historyPlayRecordExt.setTrack(IOTTrackFull);
    }


    /**
     * Both radio cover URLs come from the related program's background picture; without a related
     * program the radio has no covers or playing program, and an empty program is still attached.
     * The radio is returned for saveRadioForMainPage.
     */
    private IOTRadio fillRadio(IOTHistoryPlayRecordFull historyPlayRecordExt, Schedule schedule) {
        IOTRadio radio = new IOTRadio();
        radio.setId(schedule.getRadioId());
        radio.setName(schedule.getRadioName());
        radio.setKind(schedule.getKind());
        radio.setPlayCount(schedule.getRadioPlayCount());
        if (schedule.getRelatedProgram() != null) {
            radio.setLargeCoverUrl(schedule.getRelatedProgram().getBackPicUrl());
            radio.setSmallCoverUrl(schedule.getRelatedProgram().getBackPicUrl());
            radio.setPlayingProgramId(schedule.getRelatedProgram().getProgramId());
            radio.setPlayingProgramName(schedule.getRelatedProgram().getProgramName());
        }

        //program
        IOTProgram Iotprogram = new IOTProgram();
        if (schedule.getRelatedProgram() != null) {
            Iotprogram.setId(schedule.getRelatedProgram().getProgramId());
            Iotprogram.setProgramName(schedule.getRelatedProgram().getProgramName());
            Iotprogram.setKind("schedule");
            Iotprogram.setUpdatedAt(schedule.getRelatedProgram().getUpdateAt());
            Iotprogram.setScheduleId(schedule.getDataId());
        }

        historyPlayRecordExt.setRadio(radio);
        historyPlayRecordExt.setProgram(Iotprogram);

        return radio;
    }

    private void fillAlbum(IOTHistoryPlayRecordFull historyPlayRecordExt, SubordinatedAlbum album) {
        if (album == null) return;
        IOTAlbumPay IOTAlbum = new IOTAlbumPay();
        IOTAlbum.setId(album.getAlbumId());
        IOTAlbum.setTitle(album.getAlbumTitle());
        IOTAlbum.setKind("album");
        IOTCover IOTCover = new IOTCover();
        IOTImage IOTImage = new IOTImage();
        IOTImage.setUrl(album.getCoverUrlMiddle());
        IOTCover.setLarge(IOTImage);
        // One image object serves as all three cover sizes.
        IOTCover.setMiddle(IOTImage);
        IOTCover.setSmall(IOTImage);
        IOTAlbum.setCover(IOTCover);
        historyPlayRecordExt.setAlbum(IOTAlbum);
    }

    private void uploadRecord(final IOTHistoryPlayRecordFull IOTHistoryPlayRecord) {
        // The single record is wrapped in a one-element list; success refreshes the track
        // listeners for any content type, while errors are only logged and the record is not
        // retried here.
        HistoryUploader.getInstance().saveRecords(new ArrayList<IOTHistoryPlayRecordFull>(1) {
                    {
                        add(IOTHistoryPlayRecord);
                    }
                },
                new DataCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        notifyTrackListeners();
                        Log.v("mmmmmmm", "success");
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        Log.v("mmmmmmm", "error:" + apiError.getMessage());
                    }
                });
    }

    /**
     * Forwards the API result to the caller's callback, which must be non-null because both paths
     * invoke it.
     */
    @Override
    public void syncRecord(IOTHistoryPlayRecordFull historyPlayRecordExt, final DataCallback<Void> callback) {
        HistoryApiHolder.get().syncRecord(historyPlayRecordExt, new DataCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(aVoid);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onError(apiError);
            }
        });
    }

    @Override
    public void fetchHistoryPage(final DataCallback<IOTPage<IOTHistoryPlayRecordFull>> callback) {
        HistoryApiHolder.get().fetchHistoryPage(callback);
    }

    @Override
    public int getHistoryCount() {
        return HistoryApiHolder.get().getHistoryCount();
    }

    /**
     * Duplicates are found with equals through contains, so a listener is registered at most once.
     */
    @Override
    public void addTrackListener(HistoryListener listener) {
        if (!trackListeners.contains(listener)) {
            trackListeners.add(listener);
        }
    }

    @Override
    public void fetchTrackHistory(final DataCallback<CommonTrackList<Track>> callback) {
        HistoryApiHolder.get().fetchTrackHistory(callback);
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    @Override
    public void removeTrackListener(HistoryListener listener) {
        if (trackListeners.contains(listener)) {
            trackListeners.remove(listener);
        }
    }

    @Override
    public void addScheduleListener(HistoryListener listener) {
        if (!scheduleListeners.contains(listener)) {
            scheduleListeners.add(listener);
        }
    }

    @Override
    public void removeScheduleListener(HistoryListener listener) {
        if (scheduleListeners.contains(listener)) {
            scheduleListeners.remove(listener);
        }
    }

    @Override
    public void saveRecord(IOTHistoryPlayRecordFull historyPlayRecordExt, DataCallback<Void> callback) {
        HistoryApiHolder.get().saveRecord(historyPlayRecordExt, callback);
    }

    @Override
    public void saveRecordList(List<IOTHistoryPlayRecordFull> records, DataCallback<Void> callback) {
        HistoryApiHolder.get().saveRecordList(records, callback);
    }
}
