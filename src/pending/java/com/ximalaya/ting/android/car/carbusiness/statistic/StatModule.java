/*
 * Collects statistics events into batches and moves them to local storage and the server on one
 * background thread. Callers post coded messages to a worker handler. handleStat adds each event
 * to the pending batch and hands the batch to StatStore once it holds ten events, while cached
 * payloads sit in preferences under timestamped keys listed in one key set. Uploads are asked for
 * when the network returns, on minutes that are multiples of five, when the app goes to the
 * background, and the first time an event arrives on a day with no upload mark. release queues a
 * last save of the pending batch.
 */
package com.ximalaya.ting.android.car.carbusiness.statistic;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.car.base.LazyHolder;
import com.ximalaya.ting.android.car.base.utils.BundleUtil;
import com.ximalaya.ting.android.car.base.utils.JsonUtils;
import com.ximalaya.ting.android.car.base.utils.PrefsUtils;
import com.ximalaya.ting.android.car.base.utils.AppContext;
import com.ximalaya.ting.android.car.base.network.NetWorkModule;
import com.ximalaya.ting.android.car.base.network.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class StatModule extends BaseModule {

    private static final String TAG = "StatModule";

    /*上报最大包内统计条数，超过阈值后持久化到本地*/
    private static final int MAX_STAT_NUM = 10;
    /**
     * Upper bound on live cached payload keys. Once more than this many remain, saveStatFile drops
     * every cached payload, not only the oldest.
     */
    private static final int MAX_FILE_CACHE_SIZE = 1000;

    /*等待上报的事件缓存*/
    private volatile StatBatch pendingStats;

    private static final LazyHolder<StatModule> instanceHolder = new LazyHolder<StatModule>() {
        @Override
        protected StatModule create() {
            return new StatModule();
        }
    };
    /**
     * The worker handler runs on its own looper thread, so every message that touches pendingStats
     * or the key set is handled one at a time, in the order it arrived.
     */
    private StatHandler workHandler;
    private NetWorkModule.NetworkStateListener networkListener;
    /**
     * Preference keys, in order: the pending batch JSON read back in init, the set naming cached
     * payloads, the per-payload key format (filled with the current time in milliseconds), and the
     * date of the last daily upload in yyyy-MM-dd form.
     */
    private static String shortcutDataKey = "xm_car_stat_shutcut_data";
    private static String dataKeysKey = "xm_car_stat_data_keys";
    private static String statDataKeyFormat = "ximalaya_ting_car_stat_data_%d";
    private static String uploadedTodayKey = "ximalaya_ting_car_has_uploaded_today";
    private BroadcastReceiver timeTickReceiver;

    private AppLifecycleWatcher lifecycleWatcher;

    private AppLifecycleWatcher.LifecycleListener lifecycleListener;

    /**
     * The handler thread starts in the constructor, so the worker exists as soon as the singleton
     * is created, before init runs.
     */
    private StatModule() {
        HandlerThread thread = new HandlerThread("stat_work_thread");
        thread.start();
        workHandler = new StatHandler(thread.getLooper());
    }

    public static StatModule getInstance() {
        return instanceHolder.get();
    }

    private void onReserved() {

    }

    /**
     * 从本地加载之前没有处理完的事件统计
     *
     * @param context
     */
    @Override
    public void init(Context context) {

        // Restores the batch saved under shortcutDataKey. The field may still be null here, and
        // handleStat and the flush paths check for that before use.
        pendingStats = (StatBatch) JsonUtils.fromJson(PrefsUtils.getString(shortcutDataKey), new TypeToken<StatBatch>() {
        }.getType());

        networkListener = new NetWorkModule.NetworkStateListener() {
            @Override
            public void onNetworkAvailable(NetworkUtil.NetworkResponse networkResponse) {
                // Message 4099 makes the worker run uploadCachedStats for the payloads saved while
                // the device was offline.
                workHandler.obtainMessage(4099, networkResponse).sendToTarget();
            }

            @Override
            public void onNetworkUnavailable() {

            }
        };

        NetWorkModule.getInstance().addListener(networkListener);

        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }

                // ACTION_TIME_TICK arrives once a minute, so with the five-minute check this asks
                // for an upload about every five minutes while the receiver is registered.
                if (Intent.ACTION_TIME_TICK.equalsIgnoreCase(action)) {
                    if (isFiveMinuteTick()) {
                        requestUpload();
                        Log.e(TAG, "到五分钟了  上传一次");
                    }
                }
            }
        };

        context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        lifecycleWatcher = new AppLifecycleWatcher();
        lifecycleWatcher.register((Application) getContext().getApplicationContext(),
                lifecycleListener = new AppLifecycleWatcher.LifecycleListener() {
                    @Override
                    public void onForeground() {

                    }

                    @Override
                    public void onBackground() {
                        requestUpload();
                        Log.e(TAG, "退到后台了  上传一次");
                    }
                });

    }

    private boolean isFiveMinuteTick() {
        Calendar calendar = Calendar.getInstance();
        // Uses the wall-clock minute. At 10:15, 15 % 5 == 0 and an upload is requested; at 10:17
        // the remainder is 2 and nothing happens.
        int min = calendar.getTime().getMinutes();
        return min % 5 == 0;
    }

    /**
     * 将统计事件加入到队列中
     *
     * @param event
     */
    public void enqueueStat(StatEvent event) {
        workHandler.obtainMessage(4097, event).sendToTarget();
    }

    private void handleStat(StatEvent event) {
        // The batch is created lazily because it is null after an empty restore and after each
        // persist.
        if (pendingStats == null) {
            pendingStats = new StatBatch();
        }

        if (AppContext.isDebug()) {
            Log.d(TAG, JsonUtils.toJson(event));
        }

        pendingStats.add(event);

        // For example, with nine events queued, the tenth makes the size 10 >= MAX_STAT_NUM, so
        // the batch is saved and dropped, and the next event starts a fresh batch.
        if (isBatchFull(pendingStats)) {
            persistBatch(pendingStats);
            pendingStats = null;
        } else {
            // requestUpload only queues message 4102, so the flush runs after this call returns.
            // The mark is written at once, so later events on the same day queue no more uploads.
            if (!isUploadedToday()) {

                Log.e(TAG, "今天没有上传过  上传一次");
                requestUpload();
                markUploadedToday();
            }
        }
    }

    private boolean isUploadedToday() {
        String date = PrefsUtils.getString(uploadedTodayKey);

        if (BundleUtil.isEmpty(date)) {
            return false;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = simpleDateFormat.format(new Date());

        try {
            // Parsing and re-formatting normalizes the stored value before it is compared with
            // today. A value that cannot be parsed counts as not uploaded.
            String formatDate = simpleDateFormat.format(simpleDateFormat.parse(date));
            if (TextUtils.equals(todayDate, formatDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return false;
    }

    private void markUploadedToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = simpleDateFormat.format(new Date());
        PrefsUtils.putString(uploadedTodayKey, todayDate);

        Log.e(TAG, "今天已经上传了 存下标记  今天是: " + todayDate);

    }

    /**
     * 处理程序（app）退出事件
     */
    private void handleAppExit() {
        if (pendingStats != null && !BundleUtil.isEmpty(pendingStats.getEvents())) {
            persistBatch(pendingStats);
            Log.e(TAG, String.format("StatModule handleAppExitEvent upload statEventList count : %s", pendingStats.getEvents().size()));
            pendingStats = null;
        }
    }

    private void uploadCachedStats() {
        Set<String> keys = PrefsUtils.getStringSet(dataKeysKey);
        if (BundleUtil.isEmpty(keys)) {
            return;
        }
        // Keys whose payload is already gone are skipped. The loop stops as soon as the device is
        // offline and leaves the rest for the next trigger.
        for (final String key : keys) {
            if (!PrefsUtils.contains(key)) {
                continue;
            }
            if (!NetworkUtil.isConnected()) {
                break;
            }
            // Each upload is posted back to the same worker, so it runs after the current message.
            // The payload is removed after the attempt even when it is empty, but its key stays in
            // the key set until saveStatFile prunes it.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    String data = PrefsUtils.getString(key);
                    if (BundleUtil.isNotEmpty(data)) {
                        StatStore.upload(data);
                    }
                    PrefsUtils.remove(new String[]{key});
                }
            });
        }
    }

    private void flushPendingStats() {
        // The pending batch is persisted first, so its events are stored before the cached
        // payloads are walked for upload.
        if (BundleUtil.isNotEmpty(pendingStats) && BundleUtil.isNotEmpty(pendingStats.getEvents())) {
            persistBatch(pendingStats);
            pendingStats = null;
        }

        uploadCachedStats();
    }

    private void saveStatFile(String statData) {
        String key = String.format(statDataKeyFormat, System.currentTimeMillis());
        PrefsUtils.putString(key, statData);
        Set<String> keys = PrefsUtils.getStringSet(dataKeysKey);

        //如果缓存的文件数大于1000，就清除无用数据
        if (keys == null) {
            keys = new HashSet<>();
        }
        // Rebuilds the key set from the keys whose payload still exists, which drops the ones
        // removed after upload.
        Set<String> liveKeys = new HashSet<>();
        for (String cachedKey : keys) {
            if (PrefsUtils.contains(cachedKey)) {
                liveKeys.add(cachedKey);
            }
        }
        keys = liveKeys;
        // For example, with 1001 live keys all 1001 payloads are removed and the set is emptied,
        // so afterward it holds only the new key.
        if (keys.size() > MAX_FILE_CACHE_SIZE) {
            String[] keyArray = new String[keys.size()];
            keys.toArray(keyArray);
            PrefsUtils.remove(keyArray);
            keys.clear();
        }
        keys.add(key);
        PrefsUtils.putStringSet(dataKeysKey, keys);
    }

    public void cacheStatFile(String statData) {
        // Message 4101 makes the worker write the payload, on the same thread as the other key-set
        // updates.
        workHandler.obtainMessage(4101, statData).sendToTarget();
    }

    private void requestUpload() {
        workHandler.obtainMessage(4102).sendToTarget();
    }

    private void requestExitUpload() {
        workHandler.obtainMessage(4098).sendToTarget();
    }

    private boolean isBatchFull(StatBatch batch) {
        return batch != null && batch.getEvents() != null && batch.getEvents().size() >= MAX_STAT_NUM;
    }

    private void persistBatch(StatBatch batch) {
        batch.setTime(System.currentTimeMillis());
        StatStore.save(batch);
    }

    public Handler getHandler() {
        return workHandler;
    }

    @Override
    public void release() {

        // The tick receiver and lifecycle watcher are unregistered before the exit message is
        // queued. handleAppExit then runs later on the worker thread.
        getContext().unregisterReceiver(timeTickReceiver);

        if (lifecycleWatcher != null)

        {
            lifecycleWatcher.unregister((Application) getContext().getApplicationContext());
        }
        requestExitUpload();
        NetWorkModule.getInstance().

                removeListener(networkListener);
    }

    private class StatHandler extends Handler {

        public StatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Message codes map to work: 4097 adds an event, 4098 saves on exit, 4099 uploads
            // cached payloads, 4101 stores a payload, and 4102 flushes and uploads.
            switch (msg.what) {
                case 4097:
                    handleStat((StatEvent) msg.obj);
                    break;
                case 4098:
                    handleAppExit();
                    break;
                case 4099:
                    uploadCachedStats();
                    break;
                case 4100:
                    onReserved();
                    break;
                case 4101:
                    saveStatFile((String) msg.obj);
                    break;
                case 4102:
                    flushPendingStats();
                    break;
            }

        }
    }

    ;
}
