/*
 * Central singleton that turns UI, page, dialog and manual tracking events into serialized
 * UploadEvent records and hands them to the param provider for storage or upload. init(Context,
 * TraceConfig) checks the config-center switch and sampling, then init(Context) loads the bundled
 * configuration, hooks app lifecycle callbacks and may schedule a migration of old database rows.
 * checkTrace() starts a remote version check; the results (message 49) can trigger a config
 * download (message 48), and either path replaces configDataModel. Events sent as message 4 wait
 * in a small cache until a configuration is present, then findConfigureForEvent matches them and
 * saveAndUploadData stores the JSON. PollManager retries failed checks or downloads with growing
 * delays, and the Trace builder lets callers send manual events as message 5.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.car.sdk.obfuscation.TimeCheckCallback;
import com.ximalaya.ting.android.car.sdk.obfuscation.ActivityMonitor;
import com.ximalaya.ting.android.car.sdk.obfuscation.AppLifecycleCallback;
import com.ximalaya.ting.android.car.sdk.obfuscation.TimeUtils;
import com.ximalaya.ting.android.car.sdk.obfuscation.AppConstants;
import com.ximalaya.ting.android.car.sdk.obfuscation.TraceFactory;
import com.ximalaya.ting.android.car.sdk.obfuscation.NetworkListeners;
import com.ximalaya.ting.android.car.sdk.obfuscation.ScreenUtils;
import com.ximalaya.ting.android.xmtrace.config.CacheDataHelper;
import com.ximalaya.ting.android.xmtrace.config.TraceCacheHelper;
import com.ximalaya.ting.android.xmtrace.db.DBConnector;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;
import com.ximalaya.ting.android.xmtrace.ubt.NewUbtTraceManager;
import com.ximalaya.ting.android.xmtrace.utils.AppUtils;
import com.ximalaya.ting.android.xmtrace.utils.LogParser;
import com.ximalaya.ting.android.xmtrace.utils.NetUtil;
import com.ximalaya.ting.android.xmtrace.utils.UtilFuns;
import com.ximalaya.ting.android.xmtrace.utils.XMLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 埋点管理接口入口 单例
 */
public class XMTraceApi {
    /**
     * Set once when the class loads; every UploadEvent built in this class carries it, so all
     * events from one process share the same session value.
     */
    private static long sessionId = TimeUtils.currentTime();
    /**
     * Assigned only in init(Context, TraceConfig); getContext() returns null before that call.
     */
    private Context context;

    /**
     * 是否打开数据采集开关 true：采集  false：不采集
     */
    private boolean autoTrace = true;
    /**
     * Assigned in init(Context, TraceConfig). Many methods here dereference it without a null
     * check, so they may only run after that init.
     */
    private TraceConfig traceConfig;

    /**
     * Created in the constructor on a dedicated HandlerThread; every message branch in
     * EventHandler.handleMessage and the poll runnables run one at a time on that thread.
     */
    private EventHandler handler;

    /**
     * Volatile because preSendMessage reads it on the caller's thread while setConfigDataModel
     * writes it on the event thread.
     */
    private volatile ConfigDataModel configDataModel;

    /**
     * Only read here, in syncDebugEvent, and always with a null check first.
     */
    private Handler debugHandler;

    /**
     * 是否已加载本地配置文件
     */
    private boolean parseLocalConfigFinish = false;

    /**
     * Created lazily by initUploadThreadPool under the lock of object, and used only for debug
     * uploads.
     */
    private ThreadPoolExecutor upLoadThreadPool;

    /**
     * Holder class: the constructor, which starts the event thread, runs the first time
     * getInstance() touches this field.
     */
    public static class InnerClass {
        public static XMTraceApi instance = new XMTraceApi();
    }

    public static XMTraceApi getInstance() {
        return InnerClass.instance;
    }

    /**
     * 线程同步标签数组，记录config和localConfig的处理结果
     * 注意该标签仅标记数据正常读取，没有考虑数据是否有效
     */
    private AtomicIntegerArray syncLabelForConfigAndLocal = new AtomicIntegerArray(2);

    /**
     * 开启控制台打点记录
     */
    private boolean debug = false;

    /**
     * 开启控制台打点记录时上传开关
     */
    private boolean uploadDebug;

    /**
     * 是否在dev环境下debug的时候
     */
    private boolean devDebug;

    /**
     * 服务端校验打点是否存在
     */
    private boolean autoCheckTrace = false;

    /**
     * Lock used only by initUploadThreadPool for its double-checked creation of the pool.
     */
    private final Object object = new Object();

    /**
     * Events that arrived before any configuration was ready. addToWaitCache caps it at 150
     * entries and setConfigDataModel replays and clears it.
     */
    private CopyOnWriteArrayList<Event> cacheEventConfigNotReady;

    /**
     * Kept here so that a later init with a TraceConfig lacking a token receives the token seen in
     * an earlier init.
     */
    private String deviceToken;

    /**
     * Set true at the end of every init path, including the early returns taken when the switch is
     * off or the device falls outside the sampling range.
     */
    private AtomicBoolean initFinish = new AtomicBoolean(false);

    /**
     * True until the first onForeground callback; initActivityCallback sends the cold start trace,
     * and later foregrounds send warm starts.
     */
    private boolean isColdBoot = true;

    private boolean isUseBlurMatch = true;

    private boolean isUploadNoTrack = true;
    /**
     * Throttle for the warning in isCheckedVersion: at most one toast per 10 seconds.
     */
    private long lastCheckVersionTime = System.currentTimeMillis();
    private boolean isApkInDebug = false;

    /**
     * A pageview appends a PageShowInfo and a pageExit removes the last one, so durations pair
     * each exit with the most recent unclosed pageview.
     */
    private LinkedList<PageShowInfo> pageStack = new LinkedList<>();
    // 将pv,exposure,trace 合并上传
    private boolean isUploadCombineExposure = true;
    private boolean mTraceExposureSwitchOpen = true;

    /**
     * Runs its body only until hasCheck is set; later calls do nothing. The time request is sent
     * only when TimeUtils.checkingFlag is not already set, while the version check and listener
     * registration happen on every first call.
     */
    public void checkTrace() {
        if (!hasCheck) {
            if (!TimeUtils.checkingFlag.get()) {
                // The flag is raised before enqueueing, so another caller arriving meanwhile skips
                // sending a second request.
                TimeUtils.checkingFlag.set(true);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
                Request request = new Request.Builder()
                        .get()
                        .url("http://timeserver.example/config/ts/v1/currTime")
                        .build();
                OkHttpClient okHttpClient = builder.build();
                // Captured just before the asynchronous call so that TimeCheckCallback receives
                // the elapsed-realtime value of the moment the request left.
                long currLocalTime = SystemClock.elapsedRealtime();
                okHttpClient.newCall(request).enqueue(new TimeCheckCallback(currLocalTime));
            }
            // Only the native entry is checked here, using the app version from traceConfig; case
            // 49 of handleMessage processes version-check results as a three-element array.
            ConfigInfo.OsInfo mainOs = new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, traceConfig.getAppVersion(), null);
            checkConfigVersion(mainOs);
            registerNetChangeListener();
        }
        // Set after the branch as well, so it is true after the first call whether or not the
        // block ran.
        hasCheck = true;
    }

    /**
     * Volatile because isCheckedVersion reads it on the event thread while checkTrace writes it on
     * the caller's thread.
     */
    private volatile boolean hasCheck = false;

    private long lastCheckTime = 0L;

    /**
     * Adds a listener object to the shared NetworkListeners list after a contains check.
     */
    private void registerNetChangeListener() {
        Object listener = new Object() {
        };
        if (!NetworkListeners.listeners.contains(listener)) {
            NetworkListeners.listeners.add(listener);
        }
    }

    /**
     * 记录当前页面，判断是否需要继续轮询
     */
    private ConcurrentMap<String, Event> waitingDataPageEvent = new ConcurrentHashMap<>();

    /**
     * 除去初始化的是否开启打点采集
     *
     * @return true：开启采集    false：不开启采集
     */
    public boolean isAutoTrace() {
        // True when the switch is on, a config exists and the device is inside the sampling range;
        // debug mode forces true even when all three fail.
        boolean b = autoTrace && traceConfig != null && traceConfig.inSamplingRange();
        return b || debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }

    public boolean isUploadDebug() {
        return uploadDebug;
    }

    public boolean isApkInDebug() {
        return isApkInDebug;
    }

    public Context getContext() {
        return context;
    }

    public EventHandler getHandler() {
        return handler;
    }

    /**
     * Starts the event thread at maximum priority before the handler is built, because
     * EventHandler needs the thread's looper; no code here stops the thread.
     */
    private XMTraceApi() {

        HandlerThread thread = new HandlerThread("xm_trace_event_thread");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        handler = new EventHandler(thread.getLooper());
    }

    /**
     * Synchronized with setConfigDataModel so that replay and append don't interleave. Once 150
     * events are held, further ones are dropped without notice, e.g. the 151st event before config
     * load is lost.
     */
    private synchronized void addToWaitCache(Event event) {
        if (cacheEventConfigNotReady == null) {
            cacheEventConfigNotReady = new CopyOnWriteArrayList<>();
        }
        if (cacheEventConfigNotReady.size() < 150) {
            cacheEventConfigNotReady.add(event);
        }
    }

    private void checkAndUpload(final boolean updateTime, final int counts) {
    }

    /**
     * An empty or null list counts as a failure for the PollManager backoff and returns; otherwise
     * it forwards the app version, device token, check URL and the entries to ConfigFileManager.
     */
    private void checkConfigVersion(ConfigInfo.OsInfo... osInfo) {
        if (osInfo == null || osInfo.length <= 0) {
            PollManager.getInstance().addFailCount();
            return;
        }
        ConfigFileManager.checkConfigVersion(traceConfig.getAppVersion(), traceConfig.getDeviceToken(),
                traceConfig.getCheckVersionUrl(), Arrays.asList(osInfo));
    }

    /**
     * 校验配置中心开关
     */
    private boolean checkConfigureCenterSwitch() {
        // When this returns false, init(Context, TraceConfig) switches tracing off and returns
        // early.
        return traceConfig.getParamProvider().open();
    }

    /**
     * Re-saves rows from the legacy database through the param provider, then deletes every row
     * and records "clear_db_cache". If anything throws first, the flag stays unset and the next
     * init schedules message 51 again.
     */
    private void clearDbCacheWhenUpByXlog() throws Exception {

        DBConnector dbConnector = DBConnector.getInstance(context);
        getAndDeleteData(dbConnector);
        dbConnector.DeleteAllRows();
        TraceConfig.putBoolean(context, "clear_db_cache", true);
    }

    /**
     * Decides whether to download, checking in order: local read done (index 0 equals 1) but no
     * model; downloaded file missing; empty versionValue returns false; higher server cid;
     * different version. Example: server cid 12 against local 10 returns true without calling
     * setNewVersion. Only the last true case records the new version.
     */
    private synchronized boolean checkIfHasNewConfig(final ConfigInfo.VersionInfo versionInfo) {
        if (syncLabelForConfigAndLocal.get(0) == 1 && configDataModel == null) {
            return true;
        }
        if (!ConfigFileManager.isDownConfigFileExists()) {
            return true;
        }

        if (versionInfo == null || TextUtils.isEmpty(versionInfo.versionValue)) {
            return false;
        } else {
            if (versionInfo.cid > traceConfig.getConfigCid()) {
                return true;
            }
            if (!versionInfo.equals(traceConfig.getConfigVersion())) {
                traceConfig.setNewVersion(versionInfo);
                return true;
            }
            return false;
        }
    }

    /**
     * Without network or version info the attempt only raises the fail count. The work runs on the
     * UI thread; versionValue serves as the download address, and an empty one is reported as
     * "download url is null" rather than downloaded.
     */
    private void downloadConfigFile(final ConfigInfo.VersionInfo versionInfo) {
        if (!UtilFuns.isNetworkAvailable(context) || versionInfo == null) {
            PollManager.getInstance().addFailCount();
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String value = versionInfo.versionValue;
                if (TextUtils.isEmpty(value)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("os", versionInfo.getBundle() + "");
                    params.put("result", "");
                    if (!TextUtils.isEmpty(versionInfo.bundleVersion)) {
                        params.put("version", versionInfo.bundleVersion);
                    }
                    params.put("errMsg", "download url is null");
                    params.put("cid", versionInfo.cid);
                    params.put("localCid", traceConfig.getConfigCid());
                    ConfigFileManager.postLog(getTraceConfig(), params);
                } else {
                    // The bundle is forced to "mainApp" before download, so the result is treated
                    // as the native configuration.
                    versionInfo.setBundle("mainApp");
                    ConfigFileManager.DownloadInfo downloadInfo = new ConfigFileManager.DownloadInfo(versionInfo, value, traceConfig.getConfigFileName(), false);
                    ConfigFileManager.downloadConfig(downloadInfo);
                }
            }
        });
    }

    /**
     * Thin wrapper over an Android Handler whose sendMessage first runs preSendMessage on the
     * caller's thread, then queues the message for the event thread.
     */
    public class EventHandler {

        private Handler mHandler;

        public EventHandler(Looper looper) {
            mHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    EventHandler.this.handleMessage(msg);
                }
            };
        }

        /**
         * 在 sendMessage 之前先做处理
         */
        private void preSendMessage(Message message) {
            if (message == null) {
                return;
            }
            if (message.what == 5 && message.obj instanceof UploadEvent) {
                UploadEvent uploadEvent = (UploadEvent) message.obj;
                // Only upload events that have a metaId but no ubt trace id yet are checked; the
                // early return skips the other branches.
                if (uploadEvent.metaId != 0 && uploadEvent.ubtTraceId == null) {
                    NewUbtTraceManager.getInstance().checkTraceConfig(uploadEvent);
                }
                return;
            } else if (message.what == 4 && message.obj instanceof Event) {
                Event event = (Event) message.obj;
                // Clicks are matched early only when a configuration is already loaded; otherwise
                // they go through unchanged and handleEvent caches them.
                if (configDataModel != null && parseLocalConfigFinish) {

                    // Normalizes the "clickButton" service id to "click", as makeUploadEvent does
                    // for manual traces.
                    if ("clickButton".equals(event.getServiceId())) {
                        event.setServiceId("click");
                    }
                    // Type 0 click and dialogClick events are matched here and again in
                    // findConfigureForEvent case 0. Exceptions are printed and swallowed, so
                    // sending never fails because of matching.
                    if (event.getEventType() == 0 &&
                            ("click".equals(event.getServiceId()) || "dialogClick".equals(event.getServiceId()))) {
                        try {
                            event.findViewTraceConfigAndPackData(configDataModel);
                            NewUbtTraceManager.getInstance().checkTraceConfig(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            } else if (message.what == 55) {
                if (message.obj instanceof LogParser.TraceLog) {
                    LogParser.TraceLog traceLog = (LogParser.TraceLog) message.obj;
                    // Log entries without an event or with metaId 0 are queued without the early
                    // check.
                    if (traceLog.event != null && traceLog.event.metaId != 0) {
                        NewUbtTraceManager.getInstance().checkTraceConfig(traceLog.event);
                    }
                }
            }

        }

        /**
         * Runs on the event thread and dispatches on msg.what. Branches that see an unexpected obj
         * type return early, which has the same effect as break.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 49: { // 配置版本检查完成
                    // Expected layout: [0] request success flag, [1] the OsInfo that was checked,
                    // [2] VersionInfos or null. Arrays of any other length are ignored.
                    Object[] objects = (Object[]) msg.obj;
                    if (objects.length == 3) {
                        boolean requestSuccess = (boolean) objects[0];
                        ConfigInfo.OsInfo osInfo = (ConfigInfo.OsInfo) objects[1];
                        ConfigInfo.VersionInfos versionInfos = null;
                        if (requestSuccess && objects[2] != null) {
                            versionInfos = (ConfigInfo.VersionInfos) objects[2];
                        }
                        // Only failures for the native entry raise the fail count and restart the
                        // check-version poll, so other entry types never drive the backoff.
                        if (!requestSuccess) {
                            if (osInfo.type == ConfigInfo.TYPE_NATIVE) {
                                PollManager.getInstance().addFailCount();
                                PollManager.getInstance().startPoll(PollManager.POLL_TYPE_CHECK_VERSION);
                            }
                        }
                        if (versionInfos != null && versionInfos.data != null) {
                            // Any non-null data list resets the fail count before entries are
                            // processed.
                            PollManager.getInstance().stopPoll();
                            for (ConfigInfo.VersionInfo versionInfo : versionInfos.data) {
                                if (versionInfo.type == ConfigInfo.TYPE_NATIVE) {
                                    // Marks that a remote native version entry was received.
                                    syncLabelForConfigAndLocal.set(1, 2);
                                    boolean hasNew = checkIfHasNewConfig(versionInfo);
                                    if (hasNew) {
                                        downloadConfigFile(versionInfo);
                                    }
                                } else if (versionInfo.type == ConfigInfo.TYPE_RN) {
                                    RnManager.getInstance().updateConfigVersion(versionInfo.getBundle(), versionInfo);
                                }
                            }
                            // Called after the loop, so RnManager is told the check finished only
                            // after every entry was handed over.
                            RnManager.getInstance().setCheckFinish();
                        }
                    }
                }
                break;
                case 1: // 本地配置加载完成
                    // The bundled model gets its logic pages initialized before being set, and
                    // setting it replays cached events. Any other obj still marks the local parse
                    // as done, but handleEvent keeps caching until some model is set.
                    if (msg.obj instanceof ConfigDataModel) {
                        ConfigDataModel local = ((ConfigDataModel) msg.obj).initLogicPages();
                        setConfigDataModel(local);
                        parseLocalConfigFinish = true;
                    } else {
                        parseLocalConfigFinish = true;
                    }
                    break;
                case 48: // 配置文件下载完成
                    if (msg.obj instanceof ConfigFileManager.DownloadInfo) {
                        ConfigFileManager.DownloadInfo downloadInfo = (ConfigFileManager.DownloadInfo) msg.obj;
                        if (downloadInfo.errorCode == 0) {
                            if (!downloadInfo.isRn) {
                                // On a native success the model is set first, which replays cached
                                // events, then the version is set in memory and saved, so the next
                                // checkIfHasNewConfig compares against it.
                                if (downloadInfo.configDataModel != null) {
                                    ConfigDataModel configDataModel = downloadInfo.configDataModel.initLogicPages();
                                    setConfigDataModel(configDataModel);
                                    traceConfig.setConfigVersion(downloadInfo.versionInfo);
                                    traceConfig.saveConfigVersion(getContext(), downloadInfo.versionInfo);
                                }
                            } else {
                                RnManager.getInstance().saveConfigVersion(downloadInfo.versionInfo);
                            }
                            // Any successful download, native or RN, resets the fail count.
                            PollManager.getInstance().stopPoll();
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            // A native failure raises the fail count and schedules a download
                            // retry; an RN failure is only logged, with no localCid and no retry.
                            if (!downloadInfo.isRn) {
                                PollManager.getInstance().addFailCount();
                                PollManager.getInstance().startPoll(PollManager.POLL_TYPE_DOWNLOAD_CONFIG);
                                params.put("os", downloadInfo.versionInfo.getBundle() + "");
                                // The isRn flag is appended to the result text for native
                                // failures, e.g. error code 3 becomes "3， isRn:false".
                                params.put("result", downloadInfo.errorCode + "， isRn:" + downloadInfo.isRn);
                                if (!TextUtils.isEmpty(downloadInfo.versionInfo.bundleVersion)) {
                                    params.put("version", downloadInfo.versionInfo.bundleVersion);
                                }
                                params.put("errMsg", downloadInfo.errMsg);
                                params.put("cid", downloadInfo.versionInfo.cid);
                                if (!TextUtils.isEmpty(downloadInfo.url)) {
                                    params.put("value", downloadInfo.url);
                                }
                                params.put("localCid", traceConfig.getConfigCid());
                            } else {
                                params.put("os", downloadInfo.versionInfo.getBundle() + "");
                                params.put("result", downloadInfo.errorCode);
                                if (!TextUtils.isEmpty(downloadInfo.versionInfo.bundleVersion)) {
                                    params.put("version", downloadInfo.versionInfo.bundleVersion);
                                }
                                params.put("errMsg", downloadInfo.errMsg);
                                params.put("cid", downloadInfo.versionInfo.cid);
                                if (!TextUtils.isEmpty(downloadInfo.url)) {
                                    params.put("value", downloadInfo.url);
                                }
                            }
                            traceConfig.getParamProvider().postLog("download", "traceConfig", params);
                        }
                    }
                    break;
                case 4: { // 添加事件
                    if (!(msg.obj instanceof Event)) {
                        return;
                    }
                    Event event = (Event) msg.obj;
                    // Matching and saving happen in handleEvent, which caches the event when no
                    // configuration is ready.
                    handleEvent(event);
                    break;
                }
                case 5: { // 上报数据
                    if (!(msg.obj instanceof UploadEvent)) {
                        return;
                    }
                    UploadEvent uploadEvent = (UploadEvent) msg.obj;
                    // Manual Trace events arrive here already built and skip configuration
                    // matching.
                    saveAndUploadData(uploadEvent);
                }
                break;
                case 2: { // 更换配置
                    if (!(msg.obj instanceof ConfigDataModel)) {
                        return;
                    }
                    // Replaces the configuration after initializing its logic pages; cached events
                    // are replayed by setConfigDataModel.
                    setConfigDataModel(((ConfigDataModel) msg.obj).initLogicPages());
                }
                break;
                case 54: // 页面变化
                    NewUbtTraceManager.getInstance().setPageInfo(msg.obj);
                    break;
                case 55:
                    if (msg.obj instanceof LogParser.TraceLog) {
                        LogParser.TraceLog traceLog = (LogParser.TraceLog) msg.obj;
                        if (traceLog.event != null) {
                            // The ubt source is recorded before the parsed log text is saved
                            // through the param provider.
                            NewUbtTraceManager.getInstance().setUbtSource(traceLog.event);
                        }
                        if (traceConfig != null) {
                            // 保存打点解析结果
                            traceConfig.getParamProvider().saveTraceData(LogParser.toString(traceLog));
                        }
                    }
                    break;
                case 51: // 清理数据库缓存
                    try {
                        // Exceptions are only printed; the "clear_db_cache" flag stays unset so a
                        // later init retries.
                        clearDbCacheWhenUpByXlog();
                    } catch (Exception e) {
                        UtilFuns.printStackTrace(e);
                    }
                    break;
                case 50: {
                    checkAndUpload(false, 0);
                }
                break;
                case 52: { // 处理等待数据的页面事件
                    if (!(msg.obj instanceof Event)) return;
                    Event event = (Event) msg.obj;
                    try {
                        // Handles a page event whose page data arrived during polling; a failure
                        // affects only this event.
                        handleWaitingPageEvent(event);
                    } catch (Exception e) {
                        UtilFuns.printStackTrace(e);
                    }
                }
                break;
                case 56:
                    if (msg.obj instanceof String) {
                        NewUbtTraceManager.getInstance().removePageCache((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }

        public final Message obtainMessage(int what) {
            return mHandler.obtainMessage(what);
        }

        public final Message obtainMessage(int what, int arg1, int arg2) {
            return mHandler.obtainMessage(what, arg1, arg2);
        }

        public final Message obtainMessage(int what, Object obj) {
            return mHandler.obtainMessage(what, obj);
        }

        public final boolean post(Runnable r) {
            return mHandler.post(r);
        }

        public final boolean postDelayed(Runnable r, long delayMillis) {
            return mHandler.postDelayed(r, delayMillis);
        }

        /**
         * All sends from this class go through here, so preSendMessage runs for each of them,
         * including replayed cached events.
         */
        public final boolean sendMessage(Message msg) {
            preSendMessage(msg);
            return mHandler.sendMessage(msg);
        }
    }

    /**
     * Synchronized; stamps the config cid, then builds at most one UploadEvent based on the event
     * type. Branches that return early skip the shared tail, which copies ubt ids and source and
     * saves the event. Called only after handleEvent confirmed a configuration is present.
     */
    private synchronized void findConfigureForEvent(Event event) throws Exception {
        // Only shows a debug-build warning if checkTrace() has not run; matching continues anyway.
        isCheckedVersion();
        event.setCid(traceConfig.getConfigCid());
        UploadEvent uploadEvent = null;
        switch (event.getEventType()) {
            case 3:
                event.findAndParseDialogTraceEvent(configDataModel);
                if (event.trackEvent != null) {
                    uploadEvent = new UploadEvent(event.trackEvent.name,
                            event.getClientTime(), event.trackEvent.dataId,
                            event.trackEvent.metaId, event.getProperties(),
                            false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid());
                }
                break;
            case 4:
                event.findAndParseDialogViewEvent(configDataModel);
                if (event.dialogExposure != null) {
                    uploadEvent = new UploadEvent(event.dialogExposure.name,
                            event.getClientTime(), event.dialogExposure.dataId,
                            event.dialogExposure.metaId, event.getProperties(),
                            false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid());
                }
                break;
            case 0:
                event.findViewTraceConfigAndPackData(configDataModel);
                // A diagnostic log tagged "find_null" with the config version is posted when the
                // event carries a logTag but no track config matched.
                if (event.logTag != null && event.trackEvent == null) {
                    Map<String, Object> params = new HashMap<>();
                    for (Map.Entry<String, Object> entry : event.logTag.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    params.put("step", "find_null " + traceConfig.getConfigVersion());
                    params.put("viewId", event.getViewId());
                    params.put("time", "" + TimeUtils.currentTime());
                    traceConfig.getParamProvider().postLog("clickEvent", "click", params);
                }
                // An unmatched click is reported to the provider with a null upload event and
                // stored as a no-track record, then returns before the shared tail.
                if (event.trackEvent == null) {
                    traceConfig.getParamProvider().onClickTraceEvent(event.getViewId(), event.getPageId(), event.getPageTitle(), null);
                    saveAndUploadNoTrack(event);
                    return;
                }
                uploadEvent = new UploadEvent(event.trackEvent.name,
                        event.getClientTime(), event.trackEvent.dataId,
                        event.trackEvent.metaId, event.getProperties(),
                        false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid());
                // 点击控件埋点时将 exploreType 字段去除，其它正常发送
                uploadEvent.removeProps("exploreType");
                // A non-empty trigger page overwrites currPage in the props.
                String triggerPage = event.getTriggerPage();
                if (!TextUtils.isEmpty(triggerPage)) {
                    uploadEvent.addProps("currPage", triggerPage);
                }
                if (event.logTag != null) {
                    Map<String, Object> params = new HashMap<>();
                    for (Map.Entry<String, Object> entry : event.logTag.entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    params.put("step", "realEvent");
                    params.put("viewId", event.getViewId());
                    params.put("time", "" + TimeUtils.currentTime());
                    traceConfig.getParamProvider().postLog("clickEvent", "click", params);
                }
                // The provider is notified with the built upload event before it is saved in the
                // shared tail.
                traceConfig.getParamProvider().onClickTraceEvent(event.getViewId(), event.getPageId(), event.getPageTitle(), uploadEvent);
                break;
            case 1:
                // For a page-show event with a data provider and no appended data, the data is
                // fetched now; null data parks the event in waitingDataPageEvent and starts a
                // 3-second poll.
                if (event.exposureEvent.isShowPage()) {
                    AutoTraceHelper.IDataProvider dataProvider = event.getDataProvider();
                    if (dataProvider != null) {
                        if (event.getPageAppendData() == null) {
                            if (event.exposureEvent.isShowPage()) {
                                Object data = dataProvider.getData();
                                if (data != null) {
                                    event.setPageAppendData(data);
                                } else {
                                    // 页面数据未就绪，加入等待并开启轮询
                                    putPageEventForWaitingData(event);
                                    startPoll();
                                }
                            }
                        }
                    }
                } else {
                    // 处理该页面之前等待数据的事件
                    Event e = remove(event.getPageObjStringValue());
                    if (e != null) {
                        AutoTraceHelper.IDataProvider wDataProvider = e.getDataProvider();
                        if (wDataProvider != null) {
                            Object wData = e.getPageAppendData();
                            if (wData == null) {
                                wData = wDataProvider.getData();
                                if (wData != null) {
                                    e.setPageAppendData(wData);
                                }
                            }
                        }
                        handleWaitingPageEvent(e);
                    }
                }
                // When a page config matches, the event is dropped if invalid, if its exposure
                // config is missing or still needs waiting, or if the exposure has no name.
                if (event.findPageEventConfigAndParseValue(configDataModel)) {
                    if (event.isInvalid()) {
                        return;
                    }
                    if (event.exposureEvent == null || event.exposureEvent.isNeedWaiting()) {
                        return;
                    }
                    if (event.exposureEvent.name == null) {
                        return;
                    }
                    if ((event.exposureEvent.attrs == null || event.exposureEvent.attrs.size() <= 0)) {
                        // 没有需要等待的属性，不再等待页面数据
                        if (event.getDataProvider() != null) {
                            // With no attributes left to wait for, any parked event for the same
                            // page object is discarded.
                            remove(event.getPageObjStringValue());
                        }
                    }
                    uploadEvent = new UploadEvent(event.exposureEvent.name,
                            event.getClientTime(), event.exposureEvent.dataId,
                            event.exposureEvent.metaId, event.getProperties(),
                            false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid());
                    // Only page-show exposures receive currPage and prevPage from CacheDataHelper,
                    // and only when non-empty.
                    if (event.exposureEvent.isShowPage()) {
                        String currPage = CacheDataHelper.getCurrPage();
                        if (!TextUtils.isEmpty(currPage)) {
                            uploadEvent.addProps("currPage", currPage);
                        }
                        String prePage = CacheDataHelper.getPrevPage();
                        if (!TextUtils.isEmpty(prePage)) {
                            uploadEvent.addProps("prevPage", prePage);
                        }
                    }
                } else {
                    // Pages without a matching config are stored as no-track records unless
                    // flagged as common pages.
                    if (!event.getIsCommonPage()) {
                        event.parsePageTraceData();
                        saveAndUploadNoTrack(event);
                    }
                }

                break;
            case 2:
                event.findAndParseScrollEvent();
                if (event.trackEvent != null) {
                    uploadEvent = new UploadEvent(event.trackEvent.name,
                            event.getClientTime(), event.trackEvent.dataId,
                            event.trackEvent.metaId, event.getProperties(),
                            false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid());
                    // When TraceCacheHelper.addViewTraceInfo returns false for the page key, the
                    // event is dropped without saving.
                    if (!TraceCacheHelper.addViewTraceInfo(event.getPageKey(), uploadEvent)) {
                        return;
                    }
                }
                break;
            case 7:
                // Scroll-depth events use the event's own service id, dataId and metaId rather
                // than a matched track config.
                if (event.findAndParseScrollDepthsEvent()) {
                    uploadEvent = new UploadEvent(event.getServiceId(),
                            event.getClientTime(), event.dataId, event.metaId,
                            event.getProperties(), false, sessionId, event.greses,
                            PluginAgent.getSeq(), event.getCid());
                }
                break;
            case 6:
                // Type 6 events are stored only as no-track records and skip the shared tail.
                saveAndUploadNoTrack(event);
                return;
            case 5:

                // Type 5 events carry their track config already; the props are null and propsM,
                // the previous ubt trace id and an mt of 1000 are copied instead, behind the same
                // addViewTraceInfo gate.
                UploadEvent uploadEvent1 = new UploadEvent(event.trackEvent.name,
                        event.getClientTime(), event.trackEvent.dataId,
                        event.trackEvent.metaId, null,
                        false, sessionId, event.greses, PluginAgent.getSeq(), event.getCid());
                uploadEvent1.propsM = event.propsM;
                uploadEvent1.ubtPrevTraceId = event.ubtPrevTraceId;
                uploadEvent1.mt = 1000;
                if (!TraceCacheHelper.addViewTraceInfo(event.getPageKey(), uploadEvent1)) {
                    return;
                }
                uploadEvent = uploadEvent1;
                break;
            default:
                break;
        }
        if (uploadEvent != null) {
            // The ubt ids and source are copied for every built event, overwriting the prev trace
            // id already set in case 5 with the same value.
            uploadEvent.ubtPrevTraceId = event.ubtPrevTraceId;
            uploadEvent.ubtTraceId = event.ubtTraceId;
            uploadEvent.setUbtSource(event.ubtSource);
            event.getWrapView();
            saveAndUploadData(uploadEvent);
        }
    }

    private void putPageEventForWaitingData(Event event) {
        if (event == null) {
            return;
        }
        // Keyed by page object string, so a later event for the same page replaces the earlier
        // one.
        waitingDataPageEvent.put(event.getPageObjStringValue(), event);
    }

    /**
     * Returns the removed event, or null if none was waiting for that key.
     */
    public Event remove(String pageObjStringValue) {
        return waitingDataPageEvent.remove(pageObjStringValue);
    }

    /**
     * 处理等待页面数据的事件
     */
    private void handleWaitingEvent() {
        if (waitingDataPageEvent.size() == 0) {
            return;
        }
        for (Map.Entry<String, Event> entry : waitingDataPageEvent.entrySet()) {
            Event event = entry.getValue();
            AutoTraceHelper.IDataProvider dataProvider = event.getDataProvider();
            if (dataProvider != null) {
                Object data = dataProvider.getData();
                // 仍然没有数据
                if (data == null) {
                    continue;
                }
                event.setPageAppendData(data);
            }
            sendWaitingEvent(event);
            // 处理完毕，删除
            remove(entry.getKey());
        }
    }

    private void sendWaitingEvent(Event event) {
        // With no handler the event stays in neither queue, because the caller removes it right
        // after this returns.
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(52, event));
    }

    /**
     * Reschedules itself every 3 seconds until the map is empty. Each call starts its own chain,
     * so two parked pages can leave two chains running until both are served.
     */
    private void startPoll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleWaitingEvent();
                if (!waitingDataPageEvent.isEmpty()) {
                    startPoll();
                }
            }
        }, 3000);
    }

    /**
     * Uses event.getSeq() so a sequence number set when the event was first seen is kept; 0 means
     * none yet and one is taken now. currPage and prevPage are added only for pageview events that
     * show a page.
     */
    private void handleWaitingPageEvent(Event event) throws Exception {
        ConfigModel.ExposureEvent exposureEvent = event.findPageConfig(configDataModel);
        if (exposureEvent != null) {
            event.parseWaitingPageEvent(exposureEvent);
            if (event.exposureEvent.name != null) {
                if (event.getSeq() == 0) {
                    event.setSeq(PluginAgent.getSeq());
                }
                UploadEvent uploadEvent = new UploadEvent(event.exposureEvent.name,
                        event.getClientTime(), event.exposureEvent.dataId,
                        event.exposureEvent.metaId, event.getProperties(),
                        false, sessionId, event.greses, event.getSeq(), event.getCid());
                if (TextUtils.equals(event.getServiceId(), "pageview") && event.exposureEvent.isShowPage()) {
                    String currPage = CacheDataHelper.getCurrPage();
                    if (!TextUtils.isEmpty(currPage)) {
                        uploadEvent.addProps("currPage", currPage);
                    }
                    String prePage = CacheDataHelper.getPrevPage();
                    if (!TextUtils.isEmpty(prePage)) {
                        uploadEvent.addProps("prevPage", prePage);
                    }
                }
                uploadEvent.setUbtTraceId(event.ubtTraceId, event.ubtPrevTraceId);
                uploadEvent.setUbtSource(event.ubtSource);
                saveAndUploadData(uploadEvent);
            }
        }
    }

    /**
     * Events arriving before both the model and the bundled-file parse are ready are cached for
     * replay; otherwise matching exceptions are printed and the event is lost.
     */
    private void handleEvent(Event event) {
        if (configDataModel == null || !parseLocalConfigFinish) {
            addToWaitCache(event);
            event.getEventType();
        } else {
            try {
                findConfigureForEvent(event);
            } catch (Exception e) {
                UtilFuns.printStackTrace(e);
            }
        }
    }

    /**
     * Builds a record with dataId and metaId 0, which saveAndUploadData routes to "noTrack". The
     * key is viewId, else pageId; events with no key or with the fixed activity name as key are
     * skipped.
     */
    private void saveAndUploadNoTrack(Event event) {
        if (!getIsUploadNoTrack()) {
            return;
        }
        String key = "";
        if (!TextUtils.isEmpty(event.getViewId())) {
            key = event.getViewId();
        } else if (!TextUtils.isEmpty(event.getPageId())) {
            key = event.getPageId();
        }
        event.getWrapView();
        // 过滤掉 WelComeActivity 的事件
        if (TextUtils.isEmpty(key) || TextUtils.equals(key, "com.ximalaya.ting.android.host.activity.WelComeActivity")) {
            return;
        }
        UploadEvent uploadEvent = new UploadEvent(
                event.getServiceId(), event.getClientTime(), 0,
                0, event.getProperties(), false, sessionId, event.greses, event.getSeq(), event.getCid());
        // key 使用 viewId 或 pageId
        uploadEvent.key = key;
        // Only click and dialogClick records get the cached currPage, and only when it is
        // non-empty.
        if (TextUtils.equals(event.getServiceId(), "click") || TextUtils.equals(event.getServiceId(), "dialogClick")) {
            String currPage = CacheDataHelper.getCurrPage();
            if (!TextUtils.isEmpty(currPage)) {
                uploadEvent.addProps("currPage", currPage);
            }
        }
        saveAndUploadData(uploadEvent);
    }

    /**
     * Synchronized so that ubt bookkeeping and saving happen one event at a time. pageview and
     * pageExit update page state in NewUbtTraceManager, others set the ubt source; the event is
     * then serialized and stored by metaId.
     */
    private synchronized void saveAndUploadData(UploadEvent uploadEvent) {
        if (uploadEvent == null) {
            return;
        }
        if ("pageview".equals(uploadEvent.serviceId)) {
            NewUbtTraceManager.getInstance().onPageView(uploadEvent);
        } else if ("pageExit".equals(uploadEvent.serviceId)) {
            NewUbtTraceManager.getInstance().onPageExit(uploadEvent);
        } else {
            NewUbtTraceManager.getInstance().setUbtSource(uploadEvent);
        }

        String json = toJson(uploadEvent);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Serialization runs before this check, so a missing provider drops an already serialized
        // record with only a log line.
        if (traceConfig == null || traceConfig.getParamProvider() == null) {
            XMLog.e("XMTraceApi", "埋点配置未初始化，未能上报数据到xlog");
            return;
        }
        // metaId 为 0 的是无效事件
        if (uploadEvent.metaId == 0) {
            traceConfig.getParamProvider().saveTraceData("noTrack", uploadEvent.serviceId, json);
        } else {
            // 实时上报开启且 metaId 在实时上报表中时同步保存
            if (traceConfig.isDataUploadRealtime() && ConfigDataModel.realTimeMetaIdMap.containsKey(uploadEvent.metaId)) {
                traceConfig.getParamProvider().saveTraceDataSync("vtTrack", uploadEvent.serviceId, json);
            } else {
                traceConfig.getParamProvider().saveTraceData("vtTrack", uploadEvent.serviceId, json);
            }
        }
    }

    /**
     * 最多尝试三次序列化，失败时上报错误日志
     */
    private String toJson(UploadEvent uploadEvent) {
        String json = null;
        Throwable error = null;
        for (int i = 3; i > 0; i--) {
            try {
                json = gson.toJson(uploadEvent);
                if (!TextUtils.isEmpty(json)) {
                    return json;
                }
            } catch (Exception e) {
                error = e;
                UtilFuns.printStackTrace(error);
            }
        }
        if (TextUtils.isEmpty(json) && error != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("result", "saveAndUploadData uploadEvent toJson fail metaid: " + uploadEvent.metaId);
            params.put("errMsg", "" + UtilFuns.wipeOutLineBreak(error.getMessage()));
            params.put("localCid", traceConfig.getConfigCid());
            ConfigFileManager.postLog(getTraceConfig(), params);
        }
        return json;
    }

    /**
     * Synchronized with addToWaitCache. Each cached event is resent as message 4; if tracing is
     * off or the handler is missing mid-loop, the method returns without clearing, so the
     * remaining events stay cached. A null model is accepted and keeps handleEvent caching.
     */
    public synchronized void setConfigDataModel(ConfigDataModel configDataModel) {

        this.configDataModel = configDataModel;
        if (cacheEventConfigNotReady != null && cacheEventConfigNotReady.size() > 0) {
            for (Event dataEvent : cacheEventConfigNotReady) {
                if (isAutoTrace() && handler != null) {
                    handler.sendMessage(handler.obtainMessage(4, dataEvent));
                } else {
                    return;
                }
            }
            cacheEventConfigNotReady.clear();
        }
    }

    public void setDebug(boolean debug) {
        // Turning debug on while tracing is inactive runs init(context) first, which needs
        // traceConfig to have been set by an earlier init.
        if (debug && !isAutoTrace()) {
            init(context);
        }
        this.debug = debug;
    }

    public void setUploadDebug(boolean uploadDebug) {
        // The preference is written only on change, but enabling also downloads the debug config
        // on every call.
        if (this.uploadDebug != uploadDebug) {
            this.uploadDebug = uploadDebug;
            TraceConfig.putBoolean(context, "upload_debug", uploadDebug);
        }
        if (uploadDebug) {
            ConfigFileManager.downloadDebugConfig(traceConfig.getDownloadDebugConfigUrl());
        }
    }

    public interface RnConfigFetchCallback {

    }

    public RnConfigFetchCallback getConfigFetchCallback() {
        return null;
    }

    /**
     * In debug mode the raw message goes to debugHandler as what 3; in upload-debug mode it is
     * parsed back into an UploadEvent and uploaded only when its metaId is non-zero.
     */
    public void syncDebugEvent(String msg) {
        if (debug) {
            if (debugHandler != null) {
                debugHandler.sendMessage(debugHandler.obtainMessage(3, msg));
            }
        }
        if (uploadDebug) {
            UploadEvent uploadEvent;
            uploadEvent = new Gson().fromJson(msg, UploadEvent.class);
            if (uploadEvent.metaId != 0) {
                uploadTraceDataForDebug(uploadEvent);
            }
        }
    }

    /**
     * Retry scheduler shared by version checks and config downloads. pollType is a single field
     * read when a scheduled runnable runs, so a later startPoll changes which action an earlier
     * pending runnable performs.
     */
    public static class PollManager {
        private static final int POLL_TYPE_CHECK_VERSION = 1;
        private static final int POLL_TYPE_DOWNLOAD_CONFIG = 2;
        private int pollType = 0;
        private int failCount = 0;
        static PollManager instance = new PollManager();

        /**
         * Backoff by failCount: 0 or less gives 0 (no poll), 1 gives 2 minutes, 2 gives 4, 3 gives
         * 8, and 4 or more gives 20 minutes.
         */
        private long computeDelayTime() {
            long delay = 0;
            if (failCount <= 0) {
                delay = 0;
            } else if (failCount == 1) {
                delay = 60 * 2 * 1000;
            } else if (failCount == 2) {
                delay = 4 * 60 * 1000;
            } else if (failCount == 3) {
                delay = 8 * 60 * 1000;
            } else {
                delay = 20 * 60 * 1000;
            }
            return delay;
        }

        public static PollManager getInstance() {
            return instance;
        }

        public void addFailCount() {
            failCount++;
        }

        public void clearFailCount() {
            failCount = 0;
        }

        /**
         * A zero delay means no failure was recorded, so nothing is scheduled. The runnable runs
         * on the event thread and skips the retry when the device is offline, without scheduling
         * another one.
         */
        public void startPoll(int pollType) {
            this.pollType = pollType;
            EventHandler handler = XMTraceApi.getInstance().getHandler();
            if (handler == null) {
                return;
            }
            long delay = computeDelayTime();
            if (delay == 0) {
                return;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!UtilFuns.isNetworkAvailable(XMTraceApi.getInstance().getContext())) {
                        return;
                    }
                    if (PollManager.this.pollType == POLL_TYPE_CHECK_VERSION) {
                        ConfigInfo.OsInfo mainOs = new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, XMTraceApi.getInstance().getTraceConfig().getAppVersion(), null);
                        XMTraceApi.getInstance().checkConfigVersion(mainOs);
                    } else {
                        XMTraceApi.getInstance().downloadConfigFile(XMTraceApi.getInstance().getTraceConfig().getConfigVersion());
                    }
                }
            }, delay);
        }

        /**
         * Only resets the fail count; runnables already scheduled still run when their delay ends.
         */
        public void stopPoll() {
            clearFailCount();
        }
    }

    private void uploadTraceDataForDebug(UploadEvent uploadEvent) {
        initUploadThreadPool();
        // Each debug event is uploaded on the pool thread so network work stays off the event
        // thread.
        upLoadThreadPool.execute(new UploadDebugDataTask(uploadEvent));
    }

    public class UploadDebugDataTask implements Runnable {

        UploadEvent event;

        public UploadDebugDataTask(UploadEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            try {
                // Upload IO errors are printed and the event is not retried.
                NetUtil.uploadDebugData(traceConfig.getDebugUrl(), new Gson().toJson(event), traceConfig.getParamProvider());
            } catch (IOException e) {
                UtilFuns.printStackTrace(e);
            }
        }
    }

    /**
     * Core size 0, maximum 1 and an unbounded queue make tasks run one after another on at most
     * one thread, which ends as soon as the queue is idle.
     */
    private void initUploadThreadPool() {
        if (upLoadThreadPool == null) {
            synchronized (object) {
                if (upLoadThreadPool == null) {
                    upLoadThreadPool = new ThreadPoolExecutor(
                            0,
                            1,
                            0L,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "上传埋点数据线程");
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * Never blocks matching; in debug builds it shows a toast at most once per 10 seconds while
     * checkTrace() has not run.
     */
    private void isCheckedVersion() {
        if (!hasCheck) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCheckVersionTime > 10000) {
                lastCheckVersionTime = currentTime;
                if (isApkInDebug()) {
                    AppUtils.toastMsg(context, "SDK还没调用配置文件检测更新，请检查checkTrace()方法是否已调用");
                }
            }
        }
    }

    /**
     * Requires traceConfig to be set. Order: upload batch size, lifecycle hooks with the cold
     * start trace, bundled config load, screen values, then the database migration decision. The
     * context argument is used for screen values and preferences but is not stored.
     */
    public void init(Context context) {
        XMLog.d("XMTraceApi", "init start");
        initConfigCenterUploadNumParams(traceConfig);

        initActivityCallback();

        loadLocalConfig();
        PluginAgent.initScreenValue(context);
        autoTrace = true;
        // With database storage, migration is queued as message 51 until "clear_db_cache" is set;
        // with API upload the flag is reset, so switching back later migrates again.
        if (!traceConfig.uploadByApi()) {
            hasCleanDbCache = TraceConfig.getBoolean(context, "clear_db_cache", false);
            if (!hasCleanDbCache) {
                handler.sendMessage(handler.obtainMessage(51));
            }
        } else {
            TraceConfig.putBoolean(context, "clear_db_cache", false);
        }
        initFinish.set(true);
        XMLog.d("XMTraceApi", "init finish");
    }

    /**
     * Stores context and config, then applies the config-center switch and sampling; either one
     * can end init early with tracing off. Only when both pass does the full init run.
     */
    public void init(Context context, TraceConfig traceConfig) {
        this.context = context;
        isApkInDebug = UtilFuns.isApkInDebug(context);
        this.traceConfig = traceConfig;
        // A token missing from the new config is filled from an earlier one, otherwise the
        // config's token is remembered.
        if (TextUtils.isEmpty(traceConfig.getDeviceToken())) {
            traceConfig.setDeviceToken(deviceToken);
        } else {
            deviceToken = traceConfig.getDeviceToken();
        }
        isColdBoot = true;
        NewUbtTraceManager.getInstance().setUbtSourceWhiteList(traceConfig.getUbtSourceWhiteList());
        autoTrace = checkConfigureCenterSwitch();
        if (!autoTrace) {
            initFinish.set(true);
            autoTrace = false;
            return;
        }
        traceConfig.setInSampling(traceConfig.getParamProvider().inSampling());
        if (!traceConfig.inSamplingRange()) {
            autoTrace = false;
            initFinish.set(true);
            return;
        }
        init(context);
        // Runs only after the full init, so the explore switch is applied once tracing is active.
        this.traceConfig.setNewExploreSwitch(AppUtils.getExploreSwitch(), false);
    }

    /**
     * Called from the main thread it posts the read to the event thread; from any other thread it
     * reads inline on the caller. The flag is cleared first so handleEvent caches events during
     * the read.
     */
    private void loadLocalConfig() {
        parseLocalConfigFinish = false;
        Runnable copy = new Runnable() {
            @Override
            public void run() {
                ConfigDataModel localConfig = ConfigFileManager.readLocalConfigFile(traceConfig, context);
                // Incremented after every read attempt, whether the file was found or not.
                syncLabelForConfigAndLocal.addAndGet(0, 1);
                if (localConfig != null) {
                    localConfig.initLogicPages();
                }
                // A null result is still passed on, which replays nothing while the cache waits
                // for a later model.
                setConfigDataModel(localConfig);
                parseLocalConfigFinish = true;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (getHandler() != null) {
                getHandler().post(copy);
            }
        } else {
            copy.run();
        }

    }

    private boolean hasCleanDbCache = false;

    private long lastDatabaseId = -1;

    /**
     * Moves rows in batches of 200, re-saving each as "vtTrack" and deleting the batch. Example:
     * 450 rows run as 200, 200, then 50, and recursion stops on the short batch. A failed delete
     * ends the recursion.
     */
    private void getAndDeleteData(DBConnector dbConnector) {
        List<String> list = dbConnector.queryAllValues(200);
        int i = list.size();
        if (i <= 0) {
            return;
        }
        Gson gson = new Gson();
        UploadEvent uploadEvent;
        for (String jsonStr : list) {
            uploadEvent = gson.fromJson(jsonStr, UploadEvent.class);
            traceConfig.getParamProvider().saveTraceData("vtTrack", uploadEvent.serviceId, jsonStr);
        }
        list.clear();
        if (!dbConnector.deleteLatestValue(i)) {
            // 删失败了，就不递归了
            return;
        }
        if (i >= 200) {
            getAndDeleteData(dbConnector);
        }
    }

    public Gson gson() {
        return gson;
    }

    private Gson gson = new Gson();

    /**
     * Values below 30 are ignored, e.g. 20 leaves the configured upload number unchanged.
     */
    private void initConfigCenterUploadNumParams(TraceConfig config) {
        if (config == null) {
            return;
        }
        int num = config.getParamProvider().getOneTimeUploadNum();
        if (num >= 30) {
            config.setUploadNumber(num);
        }
    }

    /**
     * Set on each foreground and reset to 0 after each background duration is computed.
     */
    private long appEnterForeGroundTime = 0;

    /**
     * 初始化生命周期
     */
    private void initActivityCallback() {
        ActivityMonitor.init();
        if (traceConfig == null || !traceConfig.isNoColdBootStartUpTrace()) {
            startUpTrace(isColdBoot);
        }

        appEnterForeGroundTime = TimeUtils.currentTime();

        AppLifecycleCallback lifecycleCallback = new AppLifecycleCallback() {
            @Override
            public void onBackground(Intent intent) {
                ManualExposureHelper.onBackground(intent);
                // Checked on the callback thread before posting, so the top activity is read at
                // the moment of the background event.
                boolean isLockScreenPage = UtilFuns.isLockScreenPage(AppUtils.getTopActivity());
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAutoTrace() && getHandler() != null) {
                            getHandler().sendMessage(handler.obtainMessage(8, 16, 0));
                        }
                        // A screen that is still on is labelled "background", a screen that is off
                        // "lockScreen"; getBackgroundLable exposes this until the next foreground
                        // clears it.
                        boolean on = onScreen();
                        String pageName = "";
                        if (on) {
                            pageName = "background";
                        } else {
                            pageName = "lockScreen";
                        }
                        backgroundLable = pageName;
                        long durationSeconds = 0;

                        // Example: 90,500 ms in foreground becomes 90.5, rounded up to 91 seconds.
                        // A second background without a foreground in between computes from 0,
                        // exceeds 24 hours and sends nothing.
                        long time = TimeUtils.currentTime() - appEnterForeGroundTime;
                        appEnterForeGroundTime = 0;
                        if (time > 0 && time < 24 * 60 * 60 * 1000) {
                            double d = time / 1000.0;
                            durationSeconds = (long) Math.ceil(d);
                            if (isLockScreenPage) {
                                new Trace().setMetaId(10548).setServiceId("background")
                                        .put("isLockExposed", "true").put("durationTime", durationSeconds + "").createTrace();
                            } else {

                                TraceFactory.create(10548, "background").put("durationTime", durationSeconds + "").createTrace();
                            }
                        }

                        XMLog.d("XMTraceApi", "应用进入后台------" + on);
                    }
                });

            }

            @Override
            public void onForeground(Intent intent) {
                ManualExposureHelper.onForeground(intent);
                appEnterForeGroundTime = TimeUtils.currentTime();

                XMLog.d("XMTraceApi", "应用进入前台------");
                // The first foreground after init skips the start trace because
                // initActivityCallback already sent the cold one; later foregrounds send warm
                // starts.
                if (!isColdBoot) {
                    startUpTrace(isColdBoot);
                }
                isColdBoot = false;
                backgroundLable = null;
                if (isAutoTrace() && getHandler() != null) {
                    getHandler().sendMessage(handler.obtainMessage(8, 9, 0));
                }
            }
        };
        ActivityMonitor.callbackHolder.callbacks.add(lifecycleCallback);

    }

    private boolean onScreen() {

        return ScreenUtils.isScreenOn(context);
    }

    private String backgroundLable = null;

    public String getBackgroundLable() {
        return backgroundLable;
    }

    /**
     * time holds SystemClock.elapsedRealtime() at pageview, so durations are unaffected by
     * wall-clock changes.
     */
    public static class PageShowInfo {
        public String pageName;
        public long time;

        public PageShowInfo(String pageName, long time) {
            this.pageName = pageName;
            this.time = time;
        }
    }

    /**
     * Fluent builder: each setter changes this instance and returns it; createTrace builds the
     * UploadEvent and queues it as message 5. showInfos and prePage are static and shared by every
     * Trace instance.
     */
    public static class Trace implements ITrace {
        private int metaId;
        private String serviceId;
        private Map<String, String> manualTraceProps;
        private boolean immediatelyUpload = false;
        private int appStartType = 6;
        private List<ConfigModel.GRes> gres;
        private String currPageName;
        private List<UploadEvent.PropsM> propsM;
        private boolean isUbtSource;
        private boolean shouldClearPrevSource;
        private static ConcurrentMap<String, PageShowInfo> showInfos = new ConcurrentHashMap<>();
        private static PageShowInfo prePage;

        public Trace() {
            // metaId -1 fails the check in makeUploadEvent until a real id is set.
            this(-1, null);
        }

        public Trace(int metaId, String serviceId) {
            this.metaId = metaId;
            this.serviceId = serviceId;
            manualTraceProps = new HashMap<>();
        }

        /**
         * The ITrace-returning overloads delegate to the numbered variants that return Trace.
         */
        public ITrace pageView(int metaId, String pageId) {
            return pageView_2(metaId, pageId);

        }

        public Trace pageView_2(int metaId, String pageId) {
            return pageView_3(metaId, pageId, null);
        }

        public ITrace pageView(int metaId, String pageId, Map props) {
            return pageView_3(metaId, pageId, props);
        }

        /**
         * Stores the page as currPage and in Event's external current page; props passed in can
         * overwrite currPage because they are added after it.
         */
        public Trace pageView_3(int metaId, String pageId, Map<String, String> props) {
            this.serviceId = "pageview";
            this.metaId = metaId;
            this.currPageName = pageId;
            manualTraceProps.put("currPage", pageId);
            if (props != null) {
                manualTraceProps.putAll(props);
            }
            Event.setExternalCurrPage(pageId);
            return this;
        }

        public ITrace srcModule(String module) {
            return srcModule_2(module);
        }

        public Trace srcModule_2(String module) {
            if (module != null) {
                manualTraceProps.put("currModule", module);
            }
            return this;
        }

        public ITrace click(int metaId) {
            return click_2(metaId);
        }

        public Trace click_2(int metaId) {
            return click_4(metaId, null, null);
        }

        public ITrace click(int metaId, String currModule) {
            return click_3(metaId, currModule);
        }

        public Trace click_3(int metaId, String currModule) {
            return click_4(metaId, currModule, null);
        }

        public ITrace click(int metaId, String currModule, Map props) {
            return click_4(metaId, currModule, props);
        }

        /**
         * currModule overrides a currModule in props and is also saved as Event's source module
         * string.
         */
        public Trace click_4(int metaId, String currModule, Map<String, String> props) {
            this.serviceId = "click";
            this.metaId = metaId;
            if (props != null) {
                manualTraceProps.putAll(props);
            }
            if (currModule != null) {
                manualTraceProps.put("currModule", currModule);
                Event.setSrcModuleStr(currModule);
            }

            return this;
        }

        public Trace setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Trace setMetaId(int metaId) {
            this.metaId = metaId;
            return this;
        }

        public ITrace slipPage(int metaId) {
            return slipPage_2(metaId);
        }

        public Trace slipPage_2(int metaId) {
            return slipPage_3(metaId, null);
        }

        public ITrace slipPage(int metaId, Map props) {
            return slipPage_3(metaId, props);
        }

        public Trace slipPage_3(int metaId, Map<String, String> props) {
            this.serviceId = "slipPage";
            this.metaId = metaId;
            if (props != null) {
                manualTraceProps.putAll(props);
            }
            return this;
        }


        /**
         * Uses a fixed metaId; type 6 marks fromBack "0", type 7 marks "1", other types add
         * nothing.
         */
        public Trace appStart(int type) {
            this.serviceId = "startUp";
            this.metaId = 1050;
            this.appStartType = type;
            if (type == 6) {
                manualTraceProps.put("fromBack", "0");
            } else if (type == 7) {
                manualTraceProps.put("fromBack", "1");
            }
            return this;
        }

        public Trace immediatelyUpload() {
            this.immediatelyUpload = true;
            return this;
        }

        public static String getSrcModule() {
            return Event.getSrcModuleStr();
        }

        /**
         * 上报事件 注意 {@link #serviceId} 字段必须需要值，否则则忽略该事件
         */
        public void createTrace() {
            UploadEvent uploadEvent = makeUploadEvent();
            sendTrace(uploadEvent);
        }

        /**
         * Dropped unless tracing is active; a cold startUp or an immediatelyUpload request marks
         * the event for immediate upload before it is queued.
         */
        public void sendTrace(UploadEvent uploadEvent) {
            if (uploadEvent == null) {
                return;
            }
            if (XMTraceApi.getInstance() != null && XMTraceApi.getInstance().isAutoTrace() && XMTraceApi.getInstance().getHandler() != null) {
                if (TextUtils.equals("startUp", uploadEvent.serviceId) && appStartType == 6) {
                    uploadEvent.setUploadAtOnce(true);
                }
                if (immediatelyUpload) {
                    uploadEvent.setUploadAtOnce(true);
                }
                XMTraceApi.getInstance().getHandler().sendMessage(XMTraceApi.getInstance().getHandler().
                        obtainMessage(5, uploadEvent));
            }
        }

        /**
         * A missing serviceId or a metaId of 0 or less throws in debug builds and returns null
         * otherwise. The switch fills page props, so the order of setters before this call
         * matters.
         */
        public UploadEvent makeUploadEvent() {
            if (TextUtils.isEmpty(serviceId)) {
                if (UtilFuns.isApkInDebug(XMTraceApi.getInstance().getContext())) {
                    throw new NullPointerException("埋点创建失败 serviceId 不能为空！");
                } else {
                    return null;
                }
            }
            if (metaId <= 0) {
                if (UtilFuns.isApkInDebug(XMTraceApi.getInstance().getContext())) {
                    throw new NullPointerException("埋点创建失败 metaId 不能是小于等于0 的数字！");
                } else {
                    return null;
                }
            }
            if ("clickButton".equals(serviceId)) {
                serviceId = "click";
            }
            switch (serviceId) {
                case "pageExit": {
                    PageShowInfo pageShowInfo = null;

                    // pollLast takes the tail of the list, which is the latest pageview still
                    // recorded.
                    pageShowInfo = XMTraceApi.getInstance().pageStack.pollLast();
                    // Without an explicit page, the popped stack entry's name is used, else the
                    // last pageview or Event's current page.
                    if (TextUtils.isEmpty(currPageName)) {
                        currPageName = pageShowInfo != null ? pageShowInfo.pageName : getCurrPageForTrace();
                    }
                    if (currPageName == null) {
                        return null;
                    }
                    // The stack entry is preferred; the showInfos entry for the same name is
                    // removed either way.
                    PageShowInfo pageShowInfo1 = showInfos.remove(currPageName);
                    pageShowInfo = pageShowInfo == null ? pageShowInfo1 : pageShowInfo;
                    // Example: shown at elapsed time 10,000 ms and exited at 12,300 ms gives 2.3,
                    // rounded up to 3 seconds. A caller-supplied durationTime is kept; without any
                    // show info 0 is used.
                    if (pageShowInfo != null && manualTraceProps.containsKey("durationTime") == false) {
                        long time = SystemClock.elapsedRealtime() - pageShowInfo.time;
                        double d = time / 1000.0;
                        long durationTime = (long) Math.ceil(d);

                        manualTraceProps.put("durationTime", durationTime + "");
                    } else if (manualTraceProps.containsKey("durationTime") == false) {
                        manualTraceProps.put("durationTime", 0 + "");
                    }
                    if (TextUtils.isEmpty(manualTraceProps.get("currPage"))) {
                        manualTraceProps.put("currPage", currPageName);
                    }
                }
                break;
                case "pageview":
                    // Each pageview is pushed onto pageStack and becomes CacheDataHelper's current
                    // page; prevPage first takes the last manual pageview, then a non-empty cached
                    // previous page replaces it.
                    manualTraceProps.put("pageShowNum", "1");
                    String currPage = manualTraceProps.get("currPage");
                    // 页面信息入栈
                    XMTraceApi.getInstance().pageStack.add(new PageShowInfo(currPage, SystemClock.elapsedRealtime()));
                    CacheDataHelper.setCurrPage(currPage);
                    manualTraceProps.put("prevPage", getPrePage());
                    String prevPage = CacheDataHelper.getPrevPage();
                    if (!TextUtils.isEmpty(prevPage)) {
                        manualTraceProps.put("prevPage", prevPage);
                    }
                    String lastPage = CacheDataHelper.getLastPage();
                    if (!TextUtils.isEmpty(lastPage)) {
                        manualTraceProps.put("lastPage", lastPage);
                    }

                    String prevModule = getSrcModule();
                    if (prevModule != null) {
                        manualTraceProps.put("prevModule", prevModule);
                    }
                    if (currPageName == null) {
                        currPageName = currPage;
                    }
                    // Recorded under the page name so a later pageExit can compute its duration,
                    // and kept as prePage for fallbacks.
                    PageShowInfo pageShowInfo = new PageShowInfo(currPageName, SystemClock.elapsedRealtime());
                    Trace.showInfos.put(currPageName, pageShowInfo);
                    prePage = pageShowInfo;
                    break;
                case "click":
                    // 没有传入 currPage 时使用本地缓存的 currPage
                    if (TextUtils.isEmpty(manualTraceProps.get("currPage"))) {
                        String currPageStr = CacheDataHelper.getCurrPage();
                        manualTraceProps.put("currPage", currPageStr);
                    }
                    Event.saveCurrModule(manualTraceProps.get("currModule"));
                    break;
            }
            // Final fallback for every service id, so the record always gets a currPage key,
            // possibly empty.
            if (TextUtils.isEmpty(manualTraceProps.get("currPage"))) {
                manualTraceProps.put("currPage", getCurrPageForTrace());
            }

            int configCid = 0;
            TraceConfig traceConfig = XMTraceApi.getInstance().getTraceConfig();
            if (traceConfig != null) {
                configCid = traceConfig.getConfigCid();
            }
            // Marked as manual with dataId 0; the cid is 0 when no TraceConfig exists yet.
            UploadEvent uploadEvent = new UploadEvent(this.serviceId, TimeUtils.currentTime(),
                    0, this.metaId, manualTraceProps, true, sessionId, gres, PluginAgent.getSeq(), configCid);

            uploadEvent.propsM = this.propsM;
            uploadEvent.isUbtSource = this.isUbtSource;
            uploadEvent.shouldClearPrevSource = shouldClearPrevSource;
            // Checked here on the caller's thread, before sendTrace queues the event.
            NewUbtTraceManager.getInstance().checkTraceConfig(uploadEvent);
            return uploadEvent;
        }

        public Trace put(String key, String value) {
            // Null keys or values are ignored rather than stored.
            if (key != null && value != null) {
                manualTraceProps.put(key, value);
            }
            return this;
        }

        /**
         * Prefers the last manual pageview's name; any throwable yields an empty string.
         */
        private String getCurrPageForTrace() {
            try {
                if (prePage != null) {
                    return prePage.pageName;
                }
                return Event.getCurrPageStr();
            } catch (Throwable e) {
                UtilFuns.printStackTrace(e);
                return "";
            }

        }

        /**
         * Also publishes the name to Event as the external previous page; returns an empty string
         * when no pageview has been recorded.
         */
        private String getPrePage() {
            if (prePage != null) {
                Event.setExternalPrePageStr(prePage.pageName);
                return prePage.pageName;
            }
            return "";
        }
    }

    public boolean getIsUploadNoTrack() {
        return isUploadNoTrack;
    }

    /**
     * 上报统计出错的日志到服务端
     *
     * @param values
     */
    public void upErrorLog(Map<String, Object> values) {
        // Skipped before init because traceConfig is still null.
        if (traceConfig != null) {
            traceConfig.getParamProvider().postLog("trace", "paramErr", values);
        }
    }



    /**
     * Type 6 marks a cold start and type 7 a warm start; both add the SDK version prop and flag a
     * lock-screen top activity.
     */
    public void startUpTrace(boolean isColdBoot) {
        int res = 6;
        boolean isLockActivity = UtilFuns.isLockScreenPage(AppUtils.getTopActivity());
        if (isColdBoot) {
            res = 6;
            Trace trace = new Trace();
            trace = trace.appStart(res);
            trace.put("ubtSdkVersion", "2.2.27");
            if (isLockActivity) {
                trace.put("isLockExposed", "true");
            }
            trace.createTrace();
        } else {
            res = 7;
            Trace trace = new Trace();
            trace = trace.appStart(res);
            trace.put("ubtSdkVersion", "2.2.27");
            if (isLockActivity) {
                trace.put("isLockExposed", "true");
            }
            trace.createTrace();

        }
        int sv = AppConstants.value;
    }
}
