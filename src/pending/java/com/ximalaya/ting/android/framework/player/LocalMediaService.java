/*
 * Connects this app to the shared XmPlayerManager singleton and keeps play history in sync with
 * it. A start without the "startLocalService" extra registers the service as player status
 * listener and download-path provider, and registers a connectivity broadcast receiver; onDestroy
 * undoes both. On each sound switch, saveModel writes the new item to HistoryManager: tracks are
 * stored directly, and schedules are converted into Radio records. Bound clients reach the
 * instance through LocalBinder. Most status callbacks have empty bodies.
 */
package com.ximalaya.ting.android.framework.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.manager.HistoryManager;
import com.ximalaya.ting.android.framework.util.DataContentObserver;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmGetDownloadPlayPathCallback;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.ModelUtil;
import com.ximalaya.ting.android.opensdk.util.NetworkType;

public class LocalMediaService extends Service implements IXmPlayerStatusListener, IXmGetDownloadPlayPathCallback {

    /**
     * Builds an explicit intent aimed at this class; it is used by the no-class start and stop
     * helpers.
     */
    public static Intent getIntent(Context ctx) {
        Intent intent = new Intent(ctx, LocalMediaService.class);
        return intent;
    }

    /**
     * Lets callers start or stop a different service class, such as a subclass, through the same
     * helpers.
     */
    public static Intent getIntent(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        return intent;
    }

    /**
     * Binder for in-process clients, who cast it and call getService to get the running instance
     * directly.
     */
    public class LocalBinder extends Binder {
        public LocalMediaService getService() {
            return LocalMediaService.this;
        }
    }

    private IntentFilter intentFilter = new IntentFilter();
    private final IBinder mBinder = new LocalBinder();
    /**
     * Null until the first onStartCommand, so onDestroy checks it before unhooking.
     */
    public XmPlayerManager xmPlayerManager;
    /**
     * The model last passed to onSoundSwitch, assigned after it has been saved to history.
     */
    private PlayableModel mCurModel;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public static final void startLocalMediaService(Context appContext, Class<?> cls) {
        appContext.startService(getIntent(appContext, cls));
    }

    public static final void stopLocalMediaService(Context appContext, Class<?> cls) {
        appContext.stopService(getIntent(appContext, cls));
    }

    public static final void startLocalMediaService(Context appContext) {
        appContext.startService(getIntent(appContext));
    }

    public static final void stopLocalMediaService(Context appContext) {
        appContext.stopService(getIntent(appContext));
    }

    /**
     * START_STICKY makes the system restart the service after it is killed, passing a null intent;
     * that takes the else branch, so listeners are hooked up again.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        xmPlayerManager = XmPlayerManager.getInstance(getApplicationContext());
        if (xmPlayerManager != null) {
            // The "startLocalService" extra only initialises the player; otherwise hook up listeners
            if (intent != null && intent.hasExtra("startLocalService")) {
                xmPlayerManager.init();
            } else {
                xmPlayerManager.addPlayerStatusListener(this);
                xmPlayerManager.setDownloadPlayPathCallback(this);
                if (intentFilter != null) {
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    registerReceiver(mBroadcastReceiver, intentFilter);
                }
            }
        }

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (xmPlayerManager != null) {
            xmPlayerManager.removePlayerStatusListener(this);
            xmPlayerManager.setDownloadPlayPathCallback(null);
        }
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // for example when the only start carried the init extra. Catching it keeps onDestroy from
        // crashing.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNetWorkChange(NetworkType.NetWorkType newNetWorkType) {

    }

    public void onPlayStart() {

    }

    public void onPlayPause() {

    }

    public void onPlayStop() {

    }

    public void onSoundPlayComplete() {

    }

    public void onSoundPrepared() {

    }

    public void onBufferingStart() {

    }

    public void onBufferingStop() {

    }

    public void onBufferProgress(int position) {

    }

    private int mLastDuration;
    /**
     * Keeps only the duration from the latest progress report; currPos is dropped.
     */
    public void onPlayProgress(int currPos, int duration) {
        mLastDuration = duration;
    }

    private static final int COMPLETE_OFFSET = 5000;

    public boolean onError(XmPlayerException exception) {
        return true;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * Each broadcast that matches the filter reads the current network type and passes it to
     * onNetWorkChange, whose body is empty.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            onNetWorkChange(NetworkType.getNetWorkType(LocalMediaService.this));
        }
    };

    /**
     * Returns the current Downloader's save path for the track. When no Downloader instance
     * exists, it returns an empty string rather than null.
     */
    @Override
    public String getDownloadPlayPath(Track track) throws RemoteException {
        Downloader downloader = Downloader.getCurrentInstance();
        if (downloader != null) {
            return downloader.getDownloadSavePath(track);
        }

        return "";
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        // Only the incoming model is recorded; lastModel is ignored.
        saveModel(curModel);
        mCurModel = curModel;
    }

    private void saveModel(PlayableModel playableModel) {
        // A null model, or a kind other than track or schedule, writes nothing. Kinds are compared
        // case-insensitively.
        if (playableModel != null) {
            if ("track".equalsIgnoreCase(playableModel.getKind())) {
                HistoryManager.getInstance(getApplicationContext()).putSound((Track) playableModel);
                // Notifies observers of the URI that DataContentObserver maps to type 2, so they
                // can reload the history list.
                getContentResolver().notifyChange(DataContentObserver.getUriByType(2), null);
            } else if ("schedule".equalsIgnoreCase(playableModel.getKind())) {
                // Schedule items arrive as Track objects and are converted before their fields are
                // copied. The lines below call getRelatedProgram on every copy, so they need it to
                // be non-null.
                Schedule schedule = ModelUtil.trackToSchedule((Track) playableModel);

                Radio radio = new Radio();
                radio.setDataId(schedule.getRadioId());
                radio.setKind("schedule");
                radio.setRadioName(schedule.getRadioName());
                radio.setProgramName(schedule.getRelatedProgram().getProgramName());
                radio.setScheduleID(schedule.getDataId());
                radio.setCoverUrlSmall(schedule.getRelatedProgram().getBackPicUrl());
                radio.setCoverUrlLarge(schedule.getRelatedProgram().getBackPicUrl());
                // Stamps the record with the current wall-clock time in milliseconds.
                radio.setUpdateAt(System.currentTimeMillis());
                radio.setRate24AacUrl(schedule.getRelatedProgram().getRate24AacUrl());
                radio.setRate24TsUrl(schedule.getRelatedProgram().getRate24TsUrl());
                radio.setRate64AacUrl(schedule.getRelatedProgram().getRate64AacUrl());
                radio.setRate64TsUrl(schedule.getRelatedProgram().getRate64TsUrl());
                radio.setRadioPlayCount(schedule.getRadioPlayCount());
                HistoryManager.getInstance(getApplicationContext()).putRadio(radio);
            }
        }
    }
}
