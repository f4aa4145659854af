/*
 * Processes tracking events on one background handler thread so callers are not blocked. A
 * singleton manager is set up by init with a context and a TraceConfig, then fetches remote
 * configuration. Events arriving as message 4 are buffered, up to 150, until a config model is
 * installed and startup is marked complete; setConfigModel then replays them. handleEvent matches
 * each event against the config model and builds an UploadEvent, and saveAndUpload hands it to the
 * config delegate's log storage; events that match no config go out with metaId 0. Config version
 * checks and downloads report back as messages 49 and 48, and their failures schedule retries with
 * growing delays through DelayedUpload.
 */
package app.trace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.PageInfo;
import com.ximalaya.ting.android.xmtrace.model.RNInfo;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicReference;

import common.InitTask;
import com.ximalaya.ting.android.xmtrace.db.DBOpenHelper;
import common.ServerClock;
import common.ThreadHub;
import common.TimeSyncCallback;
import app.util.CommonUtil;
import app.util.CurrentActivity;
import app.util.Logger;
import app.util.TraceNetUtil;

import ubt.UbtTracker;
import page.ExposureFilter;
import page.PageTracker;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Description 埋点逻辑处理核心类，运行在自己的线程中，不阻塞主线程
 */
public final class TraceManager2 {
    
    public static final int zeroId;
    /**
     * Server-clock time taken once when the class is initialised and copied into every UploadEvent
     * built in this class, so all events from one process run carry the same launch time.
     */
    public static final long launchTime;
    /**
     * Gate read by canUpload; init sets it from delegate.open() and, in the online environment
     * (serviceType 2), from the sampling result, so false here silently stops EventBuilder.send
     * from dispatching.
     */
    public boolean ready = true;
    /**
     * Only message 1 sets this to true; until then message 4 buffers events even when a config
     * model is already present, and dispatch skips its click pre-processing.
     */
    public boolean started = false; // 是否启动完成，完成之后才去处理其他事件， 避免阻塞
    /**
     * Wraps the Handler bound to the thread started in the constructor; the Looper runs its
     * messages one at a time, so the switch cases in handleMessage never overlap each other.
     */
    public final EventHandlerHolder handler;
    /**
     * Holder-class idiom: the manager, and with it the background thread, is created the first
     * time InstanceHolder.instance is read, and the class loader guarantees a single instance.
     */
    public abstract static class InstanceHolder {
        public static final TraceManager2 instance = new TraceManager2();
    }

    /**
     * Both fields alias the one instance held by InstanceHolder, so code may use either name.
     */
    public abstract static class Holder {
        public static final TraceManager2 INSTANCE = InstanceHolder.instance;
        public static final TraceManager2 instance = INSTANCE;
    }

    /**
     * Read by Event when it reports a property lookup failure.
     */
    public static int status;
    
    /**
     * Assigned in init; most methods dereference it without a null check and so must not run
     * before init, while canUpload and saveAndUpload test it first.
     */
    public TraceConfig traceConfig;
    /**
     * Remembers the last non-empty appKey; init copies it back into a config whose appKey is
     * empty, so a later init with a blank key reuses the previous one.
     */
    public String configKey;
    /**
     * handleEvent moves this forward to the current time when more than 10000 ms have passed and
     * config fetching has not started yet.
     */
    public long createTime = System.currentTimeMillis();
    /**
     * True when the app is debuggable, as reported by CommonUtil.isDebuggable in init.
     */
    public boolean samplingAllowed = false;
    // 记录页面展示的PV和停留时间用于页面退出事件的计算
    public final LinkedList<PageRecord> pageStack = new LinkedList<>();
    // 缓存配置就绪前收到的事件
    public CopyOnWriteArrayList<Event> pendingEvents;

    /**
     * Final and true, so the early return in uploadViewEvent is never taken.
     */
    public final boolean traceEnabled = true;
    // 配置模型
    public volatile ConfigDataModel configModel;
    // 配置拉取是否已经发起
    public volatile boolean configFetched = false;
    
    /**
     * Two int slots; a native version in message 49 sets slot 1 to 2, and slot 0 being 1 while no
     * config model exists lets that version download without the file and cid checks.
     */
    public final AtomicIntegerArray uploadState = new AtomicIntegerArray(2);
    /**
     * Set to true on each path out of init after the delegate is opened, including the paths where
     * tracking is turned off, so it marks that init has finished rather than that tracking is
     * active.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Cached exposure events keyed by the page object's string value; handleEvent removes the
     * entry for a page and uploads it when a matching non-show-page exposure arrives.
     */
    public final ConcurrentHashMap waitingExposures = new ConcurrentHashMap();
    /**
     * Shared Gson used by toJsonString; other methods here create their own instances.
     */
    public final Gson gson = new Gson();
    public String lastValue = null;
    /**
     * Server time recorded in init right after the startup event has been sent.
     */
    public long initTime = 0L;
    public Object lock;
    public Context context;
    /**
     * Set to true in init and passed to sendStartUp, so init sends launchType 6.
     */
    public boolean active = true;

    static {
        zeroId = 0;
        launchTime = ServerClock.now();
    }
    
    /**
     * Pairs a page name with a start time from SystemClock.elapsedRealtime; pageExit subtracts
     * that start from the current elapsed time to get the stay duration, so the value does not
     * change with wall-clock adjustments.
     */
    public static final class PageRecord {
        public final String pageName;
        public final long startTime;
        
        public PageRecord(String pageName, long startTime) {
            this.pageName = pageName;
            this.startTime = startTime;
        }
    }
    
    /**
     * Single retry state for configuration work: failures increment retryCount and successes reset
     * it to 0, and state chooses what a retry repeats, where 1 repeats the version-list fetch and
     * any other value re-downloads the current version.
     */
    public static final class DelayedUpload {
        public static final DelayedUpload INSTANCE = new DelayedUpload();
        public int state = 0;
        public int retryCount = 0;
        
        /**
         * Derives the delay from retryCount: 0 or less gives 0 and nothing is posted, 1 gives 2
         * minutes, 2 gives 4, 3 gives 8, and 4 or more gives 20. Callers increment before calling,
         * so a first failure leaves retryCount at 1 and posts the retry 120000 ms later.
         */
        public final void scheduleRetry(int state) {
            this.state = state;
            TraceManager2 manager = InstanceHolder.instance;
            EventHandlerHolder h = manager.handler;
            if (h == null) return;
            
            long delayMs;
            if (retryCount <= 0) {
                delayMs = 0L;
            } else if (retryCount == 1) {
                delayMs = 2 * 60 * 1000;
            } else if (retryCount == 2) {
                delayMs = 4 * 60 * 1000;
            } else if (retryCount == 3) {
                delayMs = 8 * 60 * 1000;
            } else {
                delayMs = 20 * 60 * 1000;
            }
            if (delayMs == 0L) return;
            h.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TraceManager2 manager = InstanceHolder.instance;
                    // When offline the posted retry ends here, so no further retry is scheduled
                    // until another failure path runs.
                    if (!CommonUtil.isNetworkAvailable(manager.context)) return;
                    // State 1 repeats the native version check using the app version from the
                    // current config.
                    if (DelayedUpload.this.state == 1) {
                        manager.fetchConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, manager.traceConfig
                                .appVersion, null));
                    } else {
                        // Any other state runs the download of the current version again, which
                        // fails over to the backoff again if the network is gone or the version is
                        // null.
                        uploadVersionInfo(manager, manager.traceConfig.getCurrentVersion());
                    }
                }
            }, delayMs);
        }
    }
    
    /**
     * Bound to its manager instance; dispatch does some work on the caller's thread and then
     * queues the message, and handleMessage does the rest on the background thread.
     */
    public final class EventHandlerHolder {
        public final Handler handler;
        
        public EventHandlerHolder(Looper looper) {
            // Message codes used here: 51 flushes and empties the event database, 52 uploads a
            // waiting page exposure, 56 forgets tracker ids for a page, 1 and 2 install a config
            // model, 4 handles a raw event, 5 stores an upload event, 48 handles a config download
            // result, 49 handles a version check, and 54 updates the tracker's page list.
            handler = new Handler(looper) {
                @Override
                public final void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case 51: {
                            try {
                                // Exceptions are logged rather than thrown so that one bad message
                                // does not end the handler thread and drop every message after it.
                                clearEventDb(getOuter());
                            } catch (Exception e) {
                                CommonUtil.logError(e);
                            }
                            break;
                        }
                        case 52: { // EVENT_UPLOAD_WAITING_PAGE
                            Object obj = msg.obj;
                            if (obj instanceof Event) {
                                Event event = (Event) obj;
                                try {
                                    getOuter().uploadWaitingPage(event);
                                } catch (Exception e) {
                                    CommonUtil.logError(e);
                                }
                            }
                            break;
                        }
                        case 50: {
                            getOuter().getClass();
                            break;
                        }
                        case 56: {
                            Object delePage = msg.obj;
                            // Removes the page's set of ids from keyMap and each of those ids from
                            // idMap, so the tracker keeps no entries for a page that has gone
                            // away.
                            if (delePage instanceof String) {
                                UbtTracker tracker = UbtTracker.Holder.INSTANCE;
                                String page = (String) delePage;
                                if (page == null) break;
                                HashSet<Integer> tempSet = tracker.keyMap.remove(page);
                                if (tempSet != null) {
                                    for (Integer id : tempSet) {
                                        tracker.idMap.remove(id);
                                    }
                                }
                            }
                            break;
                        }
                        // The startup message: it installs the model when one is attached and is
                        // the only place that sets started; events replayed by setConfigModel are
                        // queued as new message 4s, so they run after started has become true.
                        case 1: {
                            Object o5 = msg.obj;
                            if (o5 instanceof ConfigDataModel) {
                                ConfigDataModel config = ((ConfigDataModel) o5).initLogicPages();
                                getOuter().setConfigModel(config);
                            }
                            getOuter().started = true;
                            break;
                        }
                        // A config update that swaps the model without changing started.
                        case 2: {
                            Object o6 = msg.obj;
                            if (o6 instanceof ConfigDataModel) {
                                ConfigDataModel config = ((ConfigDataModel) o6).initLogicPages();
                                getOuter().setConfigModel(config);
                            }
                            break;
                        }
                        case 4: {
                            Object o7 = msg.obj;
                            if (o7 instanceof Event) {
                                Event event = (Event) o7;
                                TraceManager2 manager = getOuter();
                                // Buffers while no model is installed or startup is unfinished;
                                // the lock is the manager, which handleEvent and setConfigModel
                                // also hold, and events past 150 buffered ones are dropped.
                                if (manager.configModel == null || !manager.started) {
                                    synchronized (manager) {
                                        if (manager.pendingEvents == null) manager.pendingEvents = new CopyOnWriteArrayList<>();
                                        if (manager.pendingEvents.size() < 150) manager.pendingEvents.add(event);
                                    }
                                    event.getEventType();
                                } else {
                                    try {
                                        manager.handleEvent(event);
                                    } catch (Exception e) {
                                        CommonUtil.logError(e);
                                    }
                                }
                            }
                            break;
                        }
                        case 5: {
                            Object o8 = msg.obj;
                            if (o8 instanceof UploadEvent) {
                                UploadEvent event = (UploadEvent) o8;
                                TraceManager2 manager = getOuter();
                                manager.saveAndUpload(event);
                            }
                            break;
                        }
                        // Result of one config file download; code 0 means success and isRn tells
                        // a per-bundle config from the native one.
                        case 48: {
                            Object resultObj = msg.obj;
                            if (!(resultObj instanceof ConfigExecutor.DownloadResult)) {
                                break;
                            }
                            ConfigExecutor.DownloadResult res2 = (ConfigExecutor.DownloadResult) resultObj;
                            if (res2.code == 0) {
                                // Native success: installs the parsed model, records the version
                                // as remoteVersion, and persists it as JSON in the trace_config
                                // preferences so it survives a restart.
                                if (!res2.isRn) {
                                    ConfigDataModel m2 = res2.configModel;
                                    if (m2 != null) {
                                        ConfigDataModel data = m2.initLogicPages();
                                        getOuter().setConfigModel(data);
                                        
                                        TraceConfig traceConfig = getOuter().traceConfig;
                                        ConfigInfo.VersionInfo versionInfo = res2.versionInfo;
                                        if (versionInfo == null) {
                                            traceConfig.getClass();
                                        } else {
                                            traceConfig.remoteVersion = versionInfo;
                                        }
                                        
                                        TraceManager2 manager = getOuter();
                                        TraceConfig tc = manager.traceConfig;
                                        Context appContext = manager.context;
                                        ConfigInfo.VersionInfo vi = res2.versionInfo;
                                        tc.getClass();
                                        if (appContext != null) {
                                            SharedPreferences.Editor editor = appContext.getSharedPreferences("trace_config", 0).edit();
                                            int st = tc.serviceType;
                                            // The key follows serviceType: 2 gives configVersion,
                                            // 3 gives configVersion_test, and any other value
                                            // gives configVersion_uat; with serviceType 3 the
                                            // version is written under configVersion_test.
                                            String key = st != 2 ? st != 3 ? "configVersion_uat" : "configVersion_test"
                                                    : "configVersion";
                                            editor.putString(key, new Gson().toJson(vi));
                                            editor.apply();
                                        }
                                    }
                                } else {
                                    // Bundle success: attaches the version to that bundle's RNInfo
                                    // and stores its JSON under the bundle name in a separate
                                    // preferences file; a failed write is ignored.
                                    RnConfigManager rnManager2 = RnConfigManager.Holder
                                            .INSTANCE;
                                    ConfigInfo.VersionInfo versionInfo = res2.versionInfo;
                                    rnManager2.getClass();
                                    if (versionInfo != null && versionInfo.getBundle() != null) {
                                        RNInfo config = (RNInfo) rnManager2.bundleInfos.get(versionInfo.getBundle());
                                        if (config != null) {
                                            config.setConfigVersion(versionInfo);
                                        }
                                        String bundle2 = versionInfo.getBundle();
                                        try {
                                            SharedPreferences.Editor editor = InstanceHolder.instance
                                                    .context.getSharedPreferences("rn_trace_config.cfg", 0)
                                                    .edit();
                                            editor.putString(bundle2, new Gson().toJson(versionInfo));
                                            editor.apply();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                // Either kind of success resets the backoff, so the next failure
                                // waits 2 minutes again.
                                DelayedUpload.INSTANCE.retryCount = 0;
                                break;
                            }
                            // Failure: the details go to the delegate as a download log, and only
                            // native failures count toward the backoff, scheduling a state 2 retry
                            // that re-downloads the current version.
                            HashMap eventMap = new HashMap();
                            TraceConfig config;
                            if (!res2.isRn) {
                                DelayedUpload.INSTANCE.retryCount++;
                                DelayedUpload.INSTANCE.scheduleRetry(2);
                                eventMap.put("os", "" + res2.versionInfo.getBundle());
                                eventMap.put("result", res2.code + "， isRn:" + res2.isRn);
                                ConfigInfo.VersionInfo versionInfo = res2.versionInfo;
                                if (!TextUtils.isEmpty(versionInfo.bundleVersion))
                                    eventMap.put("version", versionInfo.bundleVersion);
                                eventMap.put("errMsg", res2.errMsg);
                                eventMap.put("cid", res2.versionInfo.cid);
                                if (!TextUtils.isEmpty(res2.value)) eventMap.put("value", res2.value);
                                // Adds the cid of the version already in use, so the log shows the
                                // failed cid beside the local one.
                                eventMap.put("localCid", getOuter().traceConfig.remoteVersion.cid);
                                config = getOuter().traceConfig;
                            } else {
                                eventMap.put("os", "" + res2.versionInfo.getBundle());
                                eventMap.put("result", res2.code);
                                ConfigInfo.VersionInfo versionInfo = res2.versionInfo;
                                if (!TextUtils.isEmpty(versionInfo.bundleVersion))
                                    eventMap.put("version", versionInfo.bundleVersion);
                                eventMap.put("errMsg", res2.errMsg);
                                eventMap.put("cid", res2.versionInfo.cid);
                                if (!TextUtils.isEmpty(res2.value)) eventMap.put("value", res2.value);
                                config = getOuter().traceConfig;
                            }
                            config.delegate.postLog("download", "traceConfig", eventMap);
                            break;
                        }
                        // Version-check result packed as three objects: a success flag, the OsInfo
                        // that was asked for, and the VersionInfos; an array of any other length
                        // is ignored.
                        case 49: {
                            Object[] o = (Object[]) msg.obj;
                            if (o.length != 3) break;
                            boolean success = (Boolean) o[0];
                            ConfigInfo.OsInfo o2 = (ConfigInfo.OsInfo) o[1];
                            ConfigInfo.VersionInfos infos = null;
                            Object infosTemp;
                            if (success && (infosTemp = o[2]) != null) {
                                infos = (ConfigInfo.VersionInfos) infosTemp;
                            }
                            // A failed native check raises the backoff and schedules a state 1
                            // retry that repeats the check; failed bundle checks are not retried
                            // here.
                            if (!success) {
                                if (o2.type == ConfigInfo.TYPE_NATIVE) {
                                    DelayedUpload.INSTANCE.retryCount++;
                                    DelayedUpload.INSTANCE.scheduleRetry(1);
                                }
                            }
                            if (infos != null) {
                                List versions = infos.data;
                                // A result with no data list ends the message here, without
                                // resetting the backoff or touching the RN state.
                                if (versions == null) break;
                                DelayedUpload.INSTANCE.retryCount = 0;
                                for (Object obj2 : versions) {
                                    ConfigInfo.VersionInfo version = (ConfigInfo.VersionInfo) obj2;
                                    int type = version.type;
                                    // For the native version a download is skipped only when the
                                    // config file already exists and the entry has an empty
                                    // versionValue, or when its cid is not newer than
                                    // remoteVersion and it equals the current version. A cid that
                                    // is not newer but differs becomes localVersion first, and a
                                    // missing file or a larger cid downloads directly.
                                    if (type == ConfigInfo.TYPE_NATIVE) {
                                        getOuter().uploadState.set(1, 2);
                                        TraceManager2 manager = getOuter();
                                        synchronized (manager) {
                                            if (manager.uploadState.get(0) != 1 ||
                                                    manager.configModel != null) {
                                                ThreadPoolExecutor ignored = ConfigExecutor.executor;
                                                if (new File(TraceConfig.baseDir, InstanceHolder.instance
                                                        .traceConfig
                                                        .getConfigFileName()).exists()) {
                                                    if (TextUtils.isEmpty(version.versionValue)) {
                                                        continue;
                                                    }
                                                    if (version.cid <= manager.traceConfig.remoteVersion.cid) {
                                                        if (version.equals(manager.traceConfig.getCurrentVersion())) {
                                                            continue;
                                                        }
                                                        manager.traceConfig.localVersion = version;
                                                    }
                                                }
                                            }
                                        }
                                        TraceManager2.uploadVersionInfo(getOuter(), version);
                                    } else if (type == ConfigInfo.TYPE_RN) {
                                        RnConfigManager rnManager = RnConfigManager.Holder
                                                .INSTANCE;
                                        String bundle = version.getBundle();
                                        ConcurrentHashMap bundleInfos = rnManager.bundleInfos;
                                        if (bundleInfos != null) {
                                            RNInfo config = (RNInfo) bundleInfos.get(bundle);
                                            if (config != null && (!version.equals(config.getConfigVersion()) || (rnManager
                                                    .state.get(0) == 1 &&
                                                    rnManager.pending.get(bundle) == null))) {
                                                config.setConfigVersion(version);
                                                if (CommonUtil.isNetworkAvailable(InstanceHolder.instance.context) && !TextUtils.isEmpty(
                                                        config.getConfigVersion().versionValue)) {
                                                    ConfigExecutor.DownloadResult result = new ConfigExecutor.DownloadResult(config.getConfigVersion(),
                                                            config.getConfigVersion().versionValue,
                                                            config.getRnBundleName() + "_rn_config.cfg",
                                                            true);
                                                    ThreadPoolExecutor executor = ConfigExecutor.executor;
                                                    ConfigExecutor.Task task = new ConfigExecutor.Task();
                                                    task.result = result;
                                                    executor.execute(task);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Marks RN state slot 1 once a non-null version list has been
                                // processed.
                                RnConfigManager.Holder.INSTANCE.state.set(1, 1);
                            }
                            break;
                        }
                        // Keeps the tracker's page list in navigation order under the tracker's
                        // lock. A page not from a singleton that is already in the list truncates
                        // everything after its last occurrence and is not added again; with [A, B,
                        // C] and A arriving, B and C are removed and the list becomes [A].
                        case 54: {
                            List<String> tracked = UbtTracker.tracked;
                            UbtTracker tracker = UbtTracker.Holder.INSTANCE;
                            Object newPage = msg.obj;
                            synchronized (tracker) {
                                if (newPage != null && newPage instanceof PageInfo) {
                                    PageInfo data = (PageInfo) newPage;
                                    String page = data.pageName;
                                    boolean needJudgePre = !data.isFromSingleton;
                                    if (needJudgePre) {
                                        int index = -1;
                                        for (int i = tracker.pageList.size() - 1; i >= 0; i--) {
                                            if (tracker.pageList.get(i).pageName.equals(page)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index >= 0) {
                                            while (tracker.pageList.size() > index + 1) {
                                                PageInfo pageInfo = tracker.pageList.removeLast();
                                                // Virtual pages popped off the list also leave
                                                // pageMap.
                                                if (pageInfo != null && pageInfo.isVirtual) {
                                                    String usePage_name = pageInfo.pageName;
                                                    if (usePage_name != null) {
                                                        tracker.pageMap.remove(usePage_name);
                                                    }
                                                }
                                            }
                                            return;
                                        }
                                    }
                                    // A non-virtual page first pops trailing entries that are
                                    // neither virtual nor carry a currPage, recording their
                                    // classes in classSet; it stops at the first virtual or
                                    // currPage entry, and a virtual page skips this pruning and is
                                    // appended at once.
                                    while (tracker.pageList.size() != 0) {
                                        if (data.isVirtual) {
                                            break;
                                        } else {
                                            PageInfo last = tracker.pageList
                                                    .getLast();
                                            if (last.isVirtual ||
                                                    last.currPage != null) {
                                                break;
                                            } else {
                                                tracker.pageList.remove(last);
                                                Class<?> clazz = last.clazz;
                                                if (clazz != null) {
                                                    tracker.classSet.add(clazz);
                                                }
                                            }
                                        }
                                    }
                                    tracker.pageList.add(data);
                                }
                            }
                            break;
                        }
                    }
                }
            };
        }
        
        /**
         * Runs on the caller's thread before queueing: upload events with a nonzero metaId and no
         * ubtTraceId pass through trackUpload, and once the config is ready and startup is done,
         * click and dialogClick events are resolved against the config and passed to trackClick.
         */
        public void dispatch(@NonNull Message msg) {
            if (msg != null && msg.what == 5) {
                Object obj = msg.obj;
                if (obj instanceof UploadEvent) {
                    UploadEvent event = (UploadEvent) obj;
                    if (event.metaId != 0 && event.ubtTraceId == null) {
                        List<String> tracked = UbtTracker.tracked;
                        UbtTracker.Holder.INSTANCE.trackUpload(event);
                    }
                }
            }
            if (msg != null && msg.what == 4) {
                if (msg.obj instanceof Event && getOuter().configModel != null && getOuter().started) {
                    Event event = (Event) msg.obj;
                    // The service id is rewritten on the event object itself, so the later
                    // handleEvent on the background thread also sees click.
                    if ("clickButton".equals(event.getServiceId())) {
                        // clickButton类型要转化成click类型
                        event.setServiceId("click");
                    }
                    // 普通点击事件
                    if (event.getEventType() == 0 && ("click".equals(event.getServiceId()) || "dialogClick".equals(event.getServiceId()))) {
                        try {
                            event.findViewTraceConfigAndPackData(getOuter().configModel);
                            List<String> tracked = UbtTracker.tracked;
                            UbtTracker.Holder.INSTANCE.trackClick(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The message is queued in every case, so a click already resolved here is resolved
            // again in handleEvent.
            handler.sendMessage(msg);
        }
        
        private TraceManager2 getOuter() {
            return TraceManager2.this;
        }
    }

    /**
     * Starts the dedicated event thread at Thread.MAX_PRIORITY (10) and binds the handler to its
     * Looper; getLooper waits until the thread has prepared its Looper.
     */
    public TraceManager2() {
        // 初始化事件发送处理的handler
        HandlerThread handlerThread = new HandlerThread("xm_trace_event_thread");
        handlerThread.setPriority(10);
        handlerThread.start();
        handler = new EventHandlerHolder(handlerThread.getLooper());
    }

    /**
     * 发送启动事件
     * @param status true时launchType为6，否则为7
     */
    public static void sendStartUp(boolean status) {
        // Both branches build the same kind of builder and differ only in launchType, which
        // startUp maps to fromBack 0 for 6 and 1 for 7; isLockExposed is added only when the
        // screen is locked.
        boolean isLockExposed = CommonUtil.isScreenLocked(CurrentActivity.getCurrentActivity());
        EventBuilder builder;
        int launchType;
        if (status) {
            builder = new EventBuilder();
            launchType = 6;
        } else {
            builder = new EventBuilder();
            launchType = 7;
        }
        builder.startUp(launchType);
        builder.putProperty("ubtSdkVersion", "2.2.27");
        if (isLockExposed) {
            builder.putProperty("isLockExposed", "true");
        }
        builder.send();
    }
    
    /**
     * True when ready, a config exists, and either the environment is not online (serviceType
     * other than 2) or the device is in sampling; with serviceType 2 and enabled false nothing is
     * uploaded.
     */
    public boolean canUpload() {
        return ready && traceConfig != null && (traceConfig.serviceType != 2 || traceConfig.enabled);
    }
    
    /**
     * Runs on the handler thread, locked on the manager: it stamps the current remote cid, builds
     * an UploadEvent by event type, and at the end copies trace ids and source into it before
     * saving. Branches that return early skip that shared tail.
     */
    public synchronized void handleEvent(Event event) {
        if (!configFetched) {
            long now = System.currentTimeMillis();
            if (now - createTime > 10000) {
                createTime = now;
            }
        }
        // 统一填入cid信息
        event.setCid(traceConfig.remoteVersion.cid);
        UploadEvent uploadEvent = null;
        switch (event.getEventType()) {
            case 0: {
                event.findViewTraceConfigAndPackData(configModel);
                // When diagnostic tags are attached but no config matched, a find_null step with
                // the config version is logged before the unmatched path runs.
                if(event.logTag != null && event.trackEvent == null) {
                    HashMap eventMap = new HashMap();
                    for(Map.Entry entry : event.logTag.entrySet()) {
                        eventMap.put(entry.getKey(), entry.getValue());
                    }
                    eventMap.put("step", "find_null " + traceConfig.getCurrentVersion());
                    eventMap.put("viewId", event.getViewId());
                    eventMap.put("time", ""+ServerClock.now());
                    traceConfig.delegate.postLog("clickEvent", "click", eventMap);
                }
                ConfigModel.TrackEvent trackEvent = event.trackEvent;
                // An unmatched click is reported to the delegate with a null upload event and
                // stored as a metaId 0 view event; the return skips the shared tail.
                if(trackEvent == null) {
                    traceConfig.delegate.onClickTraceEvent(event.getViewId(), event.getPageId(), event.getPageTitle(), null);
                    uploadViewEvent(event);
                    return;
                }
                uploadEvent = new UploadEvent(trackEvent.name, event.getClientTime(),
                        trackEvent.dataId, trackEvent.metaId, event.getProperties(), false,
                        launchTime, event.greses, 0L, event.getCid());
                // exploreType is dropped from matched clicks, and the page that triggered the
                // click becomes currPage when it is known.
                uploadEvent.removeProps("exploreType");
                String triggerPage = event.getTriggerPage();
                if (!TextUtils.isEmpty(triggerPage)) {
                    uploadEvent.addProps("currPage", triggerPage);
                }

                if(event.logTag != null) {
                    HashMap eventMap = new HashMap();
                    for(Map.Entry entry : event.logTag.entrySet()) {
                        eventMap.put(entry.getKey(), entry.getValue());
                    }
                    eventMap.put("step", "realEvent");
                    eventMap.put("viewId", event.getViewId());
                    eventMap.put("time", ServerClock.now()+"");
                    traceConfig.delegate.postLog("clickEvent", "click", eventMap);
                }
                traceConfig.delegate.onClickTraceEvent(event.getViewId(), event.getPageId(), event.getPageTitle(), uploadEvent);
                break;
            }
            // Exposure events: for a non-show-page exposure a waiting exposure cached under the
            // same page key is uploaded first.
            case 1: {
                if (event.exposureEvent.isShowPage()) {
                    event.getDataProvider();
                } else {
                    String key = event.getPageObjStringValue();
                    Event cachedEvent = (Event) waitingExposures.remove(key);
                    if (cachedEvent != null) {
                        cachedEvent.getDataProvider();
                        uploadWaitingPage(cachedEvent);
                    }
                }
                // With no matching page config, non-common pages are stored as metaId 0 view
                // events and common pages are dropped.
                if (!event.findPageEventConfigAndParseValue(configModel)) {
                    if (!event.getIsCommonPage()) {
                        event.parsePageTraceData();
                        uploadViewEvent(event);
                    }
                    return;
                } else if (!event.isInvalid()) {
                    ConfigModel.ExposureEvent originExposureEvent = event.exposureEvent;
                    // Exposures marked as needing to wait build no upload event here, so nothing
                    // is stored for them in this call.
                    if (originExposureEvent != null && !originExposureEvent.isNeedWaiting()) {
                        if (event.exposureEvent.name == null) {
                            return;
                        }
                        List<ConfigModel.Attr> tempBean = event.exposureEvent.attrs;
                        if (tempBean == null || tempBean.size() <= 0) {
                            event.getDataProvider();
                        }

                        uploadEvent = new UploadEvent(event.exposureEvent.name, event.getClientTime(),
                                event.exposureEvent.dataId, event.exposureEvent.metaId, event.getProperties(),
                                false, launchTime, event.greses, 0L, event.getCid());

                        // Show-page exposures carry the current and previous pages from
                        // PageTracker when they are known.
                        if (event.exposureEvent.isShowPage()) {
                            String currPage = PageTracker.getCurrentPage();
                            if (!TextUtils.isEmpty(currPage)) {
                                uploadEvent.addProps("currPage", currPage);
                            }

                            String prevPage = PageTracker.getPreviousPage();
                            if (!TextUtils.isEmpty(prevPage)) {
                                uploadEvent.addProps("prevPage", prevPage);
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                // Scroll events are stored only when a track config was found, and ExposureFilter
                // may reject them by page key, which returns before the shared tail.
                event.findAndParseScrollEvent();
                ConfigModel.TrackEvent trackEvent = event.trackEvent;
                if (trackEvent != null) {
                    uploadEvent = new UploadEvent(trackEvent.name, event.getClientTime(),
                            trackEvent.dataId, trackEvent.metaId, event.getProperties(), false,
                            launchTime, event.greses, 0L, event.getCid());
                    if (!ExposureFilter.accept(event.getPageKey(), uploadEvent)) return;
                }
                break;
            }
            case 3: {
                // Dialog click events, stored only when the dialog config lookup sets trackEvent.
                event.findAndParseDialogTraceEvent(configModel);
                ConfigModel.TrackEvent trackEvent = event.trackEvent;
                if (trackEvent != null) {
                    uploadEvent = new UploadEvent(trackEvent.name, event.getClientTime(),
                            trackEvent.dataId, trackEvent.metaId, event.getProperties(), false,
                            launchTime, event.greses, 0L, event.getCid());
                }
                break;
            }
            case 4: {
                // Dialog exposures take their name and ids from the dialog exposure config instead
                // of trackEvent.
                event.findAndParseDialogViewEvent(configModel);
                ConfigModel.DialogExposure dialogExposure = event.dialogExposure;
                if (dialogExposure != null) {
                    uploadEvent = new UploadEvent(dialogExposure.name, event.getClientTime(),
                            dialogExposure.dataId, dialogExposure.metaId, event.getProperties(), false,
                            launchTime, event.greses, 0L, event.getCid());
                }
                break;
            }
            case 5: {
                // Built from the event's own trackEvent with null properties; propsM and the
                // previous trace id are copied, mt is fixed at 1000, and the result passes through
                // ExposureFilter like scroll events.
                uploadEvent = new UploadEvent(event.trackEvent.name, event.getClientTime(),
                        event.trackEvent.dataId, event.trackEvent.metaId,
                        null, false, launchTime, event.greses, 0L, event.getCid());
                uploadEvent.propsM = event.propsM;
                uploadEvent.ubtPrevTraceId = event.ubtPrevTraceId;
                uploadEvent.mt = 1000;
                if (!ExposureFilter.accept(event.getPageKey(), uploadEvent)) return;
                break;
            }
            case 6:
                // Type 6 always takes the metaId 0 path without any config lookup.
                uploadViewEvent(event);
                return;
            case 7:
                // Scroll-depth events are stored under the event's own serviceId, dataId and
                // metaId only when the parser says a threshold is worth reporting.
                boolean ifNeedUpload = event.findAndParseScrollDepthsEvent();
                if (ifNeedUpload) {
                    uploadEvent = new UploadEvent(event.getServiceId(), event.getClientTime(),
                            event.dataId, event.metaId, event.getProperties(), false,
                            launchTime, event.greses, 0L, event.getCid());
                }
                break;
            default:
                break;
        }
        // Shared tail for every branch that built an event: trace ids and source come from the raw
        // event.
        if (uploadEvent != null) {
            uploadEvent.ubtPrevTraceId = event.ubtPrevTraceId;
            uploadEvent.ubtTraceId = event.ubtTraceId;
            uploadEvent.setUbtSource(event.ubtSource);
            event.getWrapView();
            saveAndUpload(uploadEvent);
        }
    }
    
    /**
     * Drains the events table newest first in batches of up to 200, giving each row's JSON to the
     * delegate under vtTrack with its serviceId, then deletes that many newest rows and recurses
     * while a full batch was read. With 450 rows the passes move 200, 200 and 50, and the last
     * stops because 50 is below 200.
     */
    public void flushDbEvents(EventDbHolder db) {
        SQLiteDatabase database = (SQLiteDatabase) db.callback;
        int limit = 200;
        ArrayList<String> batch = new ArrayList<>(50);
        try {
            Cursor cursor = database.rawQuery("select * from events order by _id desc Limit 200", null);
            if (cursor.moveToFirst()) {
                do {
                    String jsonStr = cursor.getString(cursor.getColumnIndex("content"));
                    batch.add(jsonStr);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            CommonUtil.logError(e);
        }
        int size = batch.size();
        if (size <= 0) return;
        Gson gson = new Gson();
        for (String jsonStr : batch) {
            UploadEvent event = gson.fromJson(jsonStr, UploadEvent.class);
            traceConfig.delegate.saveTraceData("vtTrack", event.serviceId, jsonStr);
        }
        batch.clear();
        String sql = "delete from events order by _id desc limit " + size;
        int delete;
        try {
            delete = database.compileStatement(sql).executeUpdateDelete();
        } catch (Exception e) {
            CommonUtil.logError(e);
            return;
        }
        // Nothing deleted ends the recursion, even when the batch was full.
        if (delete <= 0) return;
        if (size >= limit) flushDbEvents(db);
    }
    
    /**
     * Creates the shared database handle once with double-checked locking. If opening fails,
     * nothing is published and the next call tries again.
     */
    public static void clearEventDb(TraceManager2 manager) {
        Context dbContext = manager.context;
        if (EventDbHolder.instance == null) {
            synchronized (EventDbHolder.class) {
                if (EventDbHolder.instance == null) {
                    EventDbHolder created = new EventDbHolder();
                    // The database file and schema version are fixed here, and the helper creates
                    // or upgrades the schema when the writable database is opened.
                    SQLiteOpenHelper helper = new DBOpenHelper(dbContext, "TraceDb.db", null, 2);
                    try {
                        created.callback = helper.getWritableDatabase();
                    } catch (SQLiteFullException e) {
                        CommonUtil.logError(e);
                    } catch (Exception e) {
                        CommonUtil.logError(e);
                    }
                    if (created.callback != null) EventDbHolder.instance = created;
                }
            }
        }
        EventDbHolder db = EventDbHolder.instance;
        if (db == null) return;
        // After the flush every remaining row is deleted under the database lock, and then the
        // clear_db_cache flag is set so that a later init with mode other than 0 does not queue
        // message 51 again.
        manager.flushDbEvents(db);
        synchronized (db) {
            ((SQLiteDatabase) db.callback).compileStatement("delete from events").executeUpdateDelete();
        }
        Context context = manager.context;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("trace_config", 0);
            pref.edit().putBoolean("clear_db_cache", true).apply();
        }
    }

    /**
     * Locked on the manager and reached from the handler thread and from handleEvent. The tracker
     * is told about the event by serviceId before serialization, so it sees the event even when
     * serialization fails and nothing is stored.
     */
    public synchronized void saveAndUpload(UploadEvent event) {
        if (event == null) return;
        if ("pageview".equals(event.serviceId)) {
            List<String> tracked = UbtTracker.tracked;
            UbtTracker.Holder.INSTANCE.trackPageView(event);
        } else if ("pageExit".equals(event.serviceId)) {
            List<String> tracked = UbtTracker.tracked;
            UbtTracker.Holder.INSTANCE.trackPageExit(event);
        } else {
            List<String> tracked = UbtTracker.tracked;
            UbtTracker.Holder.INSTANCE.trackEvent(event);
        }
        
        String json = toJsonString(event);
        // An empty serialization drops the event without any further log.
        if (TextUtils.isEmpty(json)) return;
        if (traceConfig != null && traceConfig.delegate != null) {
            // Events without a metaId are stored under noTrack, and matched ones under vtTrack.
            String prefix = event.metaId == 0 ? "noTrack" : "vtTrack";
            // 配置中存在对应的实时metaId时同步写入日志，其余异步写入
            if (event.metaId == 0 || !traceConfig.enableLog || !ConfigDataModel.realTimeMetaIdMap.containsKey(event.metaId)) {
                // 将数据写入xlog
                traceConfig.delegate.saveTraceData(prefix, event.serviceId, json);
            } else {
                traceConfig.delegate.saveTraceDataSync(prefix, event.serviceId, json);
            }
        } else {
            // Without a config or delegate the event is only logged as an error and is lost.
            Logger.error("XMTraceApi", "埋点配置未初始化，未能上报数据到xlog");
        }
    }

    // 未命中配置的事件以metaId为0上报
    public void uploadViewEvent(Event event) {
        if (!traceEnabled) return;
        String id;
        // The key is the view id, or the page id when there is no view id; an empty key or one
        // fixed activity class name drops the event.
        if (!TextUtils.isEmpty(event.getViewId())) {
            id = event.getViewId();
        } else {
            id = event.getPageId();
        }
        event.getWrapView();
        if (TextUtils.isEmpty(id) || TextUtils.equals(id, "com.ximalaya.ting.android.host.activity.WelComeActivity")) {
            return;
        }
        
        // dataId and metaId are 0 and the event's own seq is kept, unlike matched events, which
        // pass seq 0.
        UploadEvent uploadEvent = new UploadEvent(event.getServiceId(), event.getClientTime(),
                0, 0, event.getProperties(), false, launchTime,
                event.greses, event.getSeq(), event.getCid());
        uploadEvent.key = id;
        
        // Clicks and dialog clicks also carry the current page when PageTracker knows it.
        if (TextUtils.equals(event.getServiceId(), "click")
                || TextUtils.equals(event.getServiceId(), "dialogClick")) {
            String currPage = PageTracker.getCurrentPage();
            if (!TextUtils.isEmpty(currPage)) {
                uploadEvent.addProps("currPage", currPage);
            }
        }
        saveAndUpload(uploadEvent);
    }

    /**
     * Installs the model, then replays buffered events as new message 4s behind the current
     * message; if canUpload turns false midway it returns before clearing, so the buffer is kept.
     */
    public synchronized void setConfigModel(ConfigDataModel configModel) {
        this.configModel = configModel;
        if(pendingEvents == null || pendingEvents.size() <= 0) return;
        for(Event event : pendingEvents) {
            if(canUpload() && handler != null) {
                handler.dispatch(handler.handler.obtainMessage(4, event));
            } else {
                return;
            }
        }
        pendingEvents.clear();
    }

    /**
     * Tries serialization up to three times and returns the first non-empty result. Only when an
     * exception occurred and no JSON was produced is an error reported with the metaId, the
     * message with newlines replaced, and the local cid; an empty result without an exception is
     * returned as it is.
     */
    public String toJsonString(UploadEvent event) {
        String jsonVal = null;
        Exception error = null;
        for (int i = 3; i > 0; i--) {
            try {
                jsonVal = gson.toJson(event);
                if (!TextUtils.isEmpty(jsonVal)) return jsonVal;
            } catch (Exception e) {
                error = e;
                CommonUtil.logError(error);
            }
        }

        boolean trigger = !TextUtils.isEmpty(jsonVal) || error == null;
        if (!trigger) {
            HashMap eventMap = new HashMap();
            eventMap.put("result", "saveAndUploadData uploadEvent toJson fail metaid: " + event.metaId);
            eventMap.put("errMsg", "" + CommonUtil.replaceNewlines(error.getMessage()));
            eventMap.put("localCid", traceConfig.remoteVersion.cid);
            ConfigExecutor.reportError(traceConfig, eventMap);
        }
        return jsonVal;
    }

    @SuppressLint("StaticFieldLeak")
    public void fetchConfig(ConfigInfo.OsInfo... osInfo) {
        if (osInfo.length <= 0) {
            DelayedUpload.INSTANCE.retryCount++;
            return;
        } else {
            String version = traceConfig.appVersion;
            String deviceId = traceConfig.appKey;
            String tag = "http://uat.trace-config.example/mermaid/ts/v2/tracks/cdn/";
            int i = traceConfig.serviceType;
            String host;
            if (i == 2) {
                host = "http://trace-config.example/config/ts/v2/tracks/cdn/";
            } else if (i == 3) {
                host = "http://test.trace-config.example/mermaid/ts/v2/tracks/cdn/";
            } else {
                // 埋点staging环境
                host = tag;
            }
            String urlTag = host + traceConfig.channel + "/android?v=v2";
            List<ConfigInfo.OsInfo> list = Arrays.asList(osInfo);
            if (list != null && list.size() != 0) {
                new ConfigFetchTask(version, deviceId, urlTag, list).execute(list);
            }
        }
    }

    // 拉取配置
    public void startConfigFetch() {
        // 确保只拉一次
        if (!configFetched) {
            // 同步服务器时间
            AtomicBoolean syncStarted = ServerClock.syncStarted;
            // Server time is synced once per process: the shared flag is set before the request,
            // and the elapsed time at sending goes to TimeSyncCallback along with the response.
            if (!syncStarted.get()) {
                syncStarted.set(true);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
                Call call = builder.build()
                        .newCall(new Request.Builder().get().url(TraceNetUtil.toServer("http://trace-config.example/config/ts/v1/currTime"))
                        .build());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                call.enqueue(new TimeSyncCallback(elapsedRealtime));
            }
            // Asks for the native config version using the app version.
            fetchConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, traceConfig.appVersion, null));
            // 监听网络切换
            AppScope listener = new AppScope();
            CopyOnWriteArrayList listeners = AppScope.listeners;
            // The listener is added only when the list holds no equal one, so repeated calls do
            // not stack listeners if AppScope equality allows that.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        // Set even on repeated calls, and handleEvent stops moving createTime forward from this
        // point.
        configFetched = true;
    }

    /**
     * Order matters: the context and appKey are settled first; a delegate that will not open, or
     * an online environment outside sampling, ends init with initialized set and ready false.
     * Otherwise the startup event is sent, initial setup runs, the database flush is scheduled,
     * and initialized is set last.
     */
    public void init(@NonNull Context context, @NonNull TraceConfig config) {

        this.context = context;

        samplingAllowed = CommonUtil.isDebuggable(context);
        traceConfig = config;
        if(TextUtils.isEmpty(traceConfig.appKey)) {
            traceConfig.appKey = configKey;
        } else {
            configKey = traceConfig.appKey;
        }
        active = true;
        // open() decides whether tracking is on at all; when false nothing else is set up and
        // canUpload stays false.
        ready = traceConfig.delegate.open();
        if(!ready) {
            initialized.set(true); // 未开启埋点
            ready = false;
            return;
        }
        config.enabled = config.delegate.inSampling();
        // 线上环境且不在采样期间直接返回
        ready = config.serviceType != 2 || config.enabled;
        // 如果不是线上环境，一律采集
        if(!ready) {
            initialized.set(true);
            return;
        }
        Logger.debug("XMTraceApi", "init start");

        if(traceConfig != null) {
            traceConfig.delegate.getOneTimeUploadNum();
        }
        ThreadHub.init();

        // Sent while ready is true and before started is reset; the message 5 path does not check
        // started, so the startup event is not buffered.
        sendStartUp(active);
        initTime = ServerClock.now();

        LifecycleCallback errorLog = new LifecycleCallback(this);
        ThreadHub.lifecycle.listeners.add(errorLog);

        started = false;
        InitTask task = new InitTask(this, 2);
        // On the main thread the initial task is posted to the event thread to keep the caller
        // unblocked; on any other thread it runs inline before init returns.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            if(handler != null) {
                handler.handler.post(task);
            }
        } else {
            task.run();
        }

        if (context != null) {
            int screenWidth = 0;
            Resources resources = context.getResources();
            if (resources != null) {
                screenWidth = resources.getDisplayMetrics().widthPixels;
            }
        }
        
        ready = true;
        // Mode 0 resets the clear flag; any other mode queues one database flush (message 51)
        // unless the flag was set by an earlier clearEventDb.
        if(traceConfig.mode == 0) {
            if(context != null) context.getSharedPreferences("trace_config", 0).edit().putBoolean("clear_db_cache", false).apply();
        } else {
            if(context != null && context.getSharedPreferences("trace_config", 0).getBoolean("clear_db_cache", false)) {
            } else {
                handler.dispatch(handler.handler.obtainMessage(51));
            }
        }
        initialized.set(true);
        Logger.debug("XMTraceApi", "init finish");
        TraceConfig currentConfig = traceConfig;
        Context appContext = InstanceHolder.instance.context;
        if (appContext != null) {
            appContext.getSharedPreferences("trace_config", 0).getBoolean("EXPLORE_SWITCH_KEY", true);
        }
        currentConfig.getClass();

    }

    /**
     * Stores an exposure that was held back until its page data was ready; without a page config,
     * or when parsing leaves no event name, nothing is stored.
     */
    public void uploadWaitingPage(Event event) {
        ConfigModel.ExposureEvent exposureEvent = event.findPageConfig(configModel);
        if (exposureEvent != null) {
            event.parseWaitingPageEvent(exposureEvent);
            if (event.exposureEvent.name == null) {
                return;
            }
            if (event.getSeq() == 0) {
                event.setSeq(0L);
            }
            UploadEvent uploadEvent = new UploadEvent(event.exposureEvent.name, event.getClientTime(),
                    event.exposureEvent.dataId, event.exposureEvent.metaId, event.getProperties(), false,
                    launchTime, event.greses, event.getSeq(), event.getCid());

            // Page views for show pages carry the current and previous pages from PageTracker, as
            // in handleEvent.
            if (TextUtils.equals(event.getServiceId(), "pageview")) {
                if (event.exposureEvent.isShowPage()) {
                    String currPage = PageTracker.getCurrentPage();
                    if (!TextUtils.isEmpty(currPage)) {
                        uploadEvent.addProps("currPage", currPage);
                    }
                    String prevPage = PageTracker.getPreviousPage();
                    if (!TextUtils.isEmpty(prevPage)) {
                        uploadEvent.addProps("prevPage", prevPage);
                    }
                }
            }
            uploadEvent.setUbtTraceId(event.ubtTraceId, event.ubtPrevTraceId);
            uploadEvent.setUbtSource(event.ubtSource);
            saveAndUpload(uploadEvent);
        }
    }

    /**
     * Offline or a null version counts as a failure for the backoff but schedules no retry here;
     * otherwise BundleDownloadTask runs on the main thread, inline when already there and posted
     * through ThreadHub.mainHandler when not.
     */
    public static void uploadVersionInfo(TraceManager2 manager, ConfigInfo.VersionInfo info) {
        if (!CommonUtil.isNetworkAvailable(manager.context) || info == null) {
            DelayedUpload.INSTANCE.retryCount++;
            return;
        }
        Runnable appTask = new BundleDownloadTask(manager, info);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            appTask.run();
        } else {
            ThreadHub.mainHandler.post(appTask);
        }
    }

    // 构建并发送手动埋点事件
    /**
     * The builder under the names some callers use; setup is click's other name.
     */
    public static class Builder extends EventBuilder {
    }

    public static class Trace extends EventBuilder {
        public void setup(int metaId, @Nullable String currentPageStr, @Nullable Map sourceCurrent) {
            click(metaId, currentPageStr, sourceCurrent);
        }
    }

    /**
     * Fluent builder for manual events: callers set serviceId, metaId and properties, and send
     * fills in page fields, builds the UploadEvent and dispatches it as message 5. pageStartTimes
     * and lastPage are static, so every builder shares the page timing.
     */
    public static class EventBuilder {
        public boolean accurExport = false; // 立刻上传
        /**
         * Default 6 matters in send: a startUp event with launchType 6 is uploaded immediately.
         */
        public int launchType = 6;
        public final HashMap properties = new HashMap();
        /**
         * Default -1 fails the metaId check in send, so an event whose metaId was never set is not
         * sent.
         */
        public int metaId = -1;
        public String serviceId = null;
        public String pageKey;
        
        /**
         * A null key or value is ignored without any error.
         */
        public EventBuilder putProperty(@NonNull String key, String value) {
            if (key != null && value != null) properties.put(key, value);
            return this;
        }

        public EventBuilder put(@NonNull String key, String value) {
            return putProperty(key, value);
        }

        public EventBuilder setMetaId(int metaId) {
            this.metaId = metaId;
            return this;
        }

        public EventBuilder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }
        
        /**
         * Copies the caller's source map, then records currModule both in the properties and in
         * Event's static source module, which a later pageview reports as prevModule.
         */
        public EventBuilder click(int metaId, @Nullable String currentPageStr, @Nullable Map sourceCurrent) {
            serviceId = "click";
            this.metaId = metaId;
            if (sourceCurrent != null) properties.putAll(sourceCurrent);
            if (currentPageStr != null) {
                properties.put("currModule", currentPageStr);
                Event.setSrcModuleStr(currentPageStr);
            }
            return this;
        }

        /**
         * currPage is put before the source map is copied, so a currPage entry in sourceCurrent
         * wins over currentPageStr.
         */
        public EventBuilder pageView(int metaId, String currentPageStr, Map sourceCurrent) {
            serviceId = "pageview";
            this.metaId = metaId;
            pageKey = currentPageStr;
            properties.put("currPage", currentPageStr);
            if (sourceCurrent != null) properties.putAll(sourceCurrent);
            Event.setExternalCurrPage(pageKey);
            return this;
        }

        /**
         * metaId is fixed at 1050; launchType 6 adds fromBack 0, 7 adds fromBack 1, and other
         * values add nothing.
         */
        public void startUp(int launchType) {
            serviceId = "startUp";
            metaId = 1050;
            switch (this.launchType = launchType) {
                case 6:
                    properties.put("fromBack", "0");
                    break;
                case 7:
                    properties.put("fromBack", "1");
                    break;
                default:
                    break;
            }
        }
        
        /**
         * An empty serviceId or a metaId of 0 or less throws only in debuggable builds; in other
         * builds send returns having built and dispatched nothing.
         */
        public void send() {
            UploadEvent uploadEvent = null;
            if (TextUtils.isEmpty(serviceId)) {
                if (CommonUtil.isDebuggable(InstanceHolder.instance.context)) {
                    throw new NullPointerException("埋点创建失败 serviceId 不能为空！");
                }
            } else if (metaId <= 0) {
                if (CommonUtil.isDebuggable(InstanceHolder.instance.context)) {
                    throw new NullPointerException("埋点创建失败 metaId 不能是小于等于0 的数字！");
                }
            } else {
                // clickButton is sent as click, as in dispatch.
                if ("clickButton".equals(serviceId))
                    serviceId = "click";
                switch (serviceId) {
                    case "click": {
                        // A click without a currPage takes the page PageTracker reports, and its
                        // currModule is saved through Event.
                        String currPage = (String) properties.get("currPage");
                        if (TextUtils.isEmpty(currPage)) {
                            currPage = PageTracker.getCurrentPage();
                            properties.put("currPage", currPage);
                        }
                        Event.saveCurrModule((String) properties.get("currModule"));
                        break;
                    }

                    case "pageview": {
                        // Each page view pushes a PageRecord on the manager's pageStack, which
                        // pageExit pops from the same end.
                        properties.put("pageShowNum", "1");
                        String prePage = (String) properties.get("currPage");
                        InstanceHolder.instance.pageStack.add(new PageRecord(prePage, SystemClock.elapsedRealtime()));
                        AtomicReference current = PageTracker.currentState;
                        PageTracker.PageSnapshot state = (PageTracker.PageSnapshot) current.get();
                        // Because TextUtils.equals(null, null) is true, this reduces to: update
                        // unless the current snapshot already names this page. With snapshot A
                        // shown and page A nothing changes; with page B the old snapshot becomes
                        // lastState and a shown snapshot B becomes current.
                        if ((state == null || state.shown || !TextUtils.equals(state.pageName, prePage))
                                && (state == null || !state.shown || !TextUtils.equals(state.pageName, prePage)
                                || !TextUtils.equals(null, null))) {
                            PageTracker.lastState.set(state);
                            PageTracker.PageSnapshot next = new PageTracker.PageSnapshot();
                            next.pageName = prePage;
                            next.shown = true;
                            current.set(next);
                            // A snapshot equal to one already in the stack, by shown flag and
                            // name, truncates everything after it; otherwise it is appended. With
                            // [A, B, C] and B the stack becomes [A, B].
                            CopyOnWriteArrayList stateStack = PageTracker.stateStack;
                            if (!stateStack.isEmpty()) {
                                PageTracker.PageSnapshot top = (PageTracker.PageSnapshot) current.get();
                                int size = stateStack.size();
                                int index = 0;
                                while (true) {
                                    if (index >= size) {
                                        index = -1;
                                        break;
                                    }
                                    PageTracker.PageSnapshot item = (PageTracker.PageSnapshot) stateStack.get(index);
                                    if (top != null) {
                                        if (top.shown == item.shown && TextUtils.equals(top.pageName, item.pageName)
                                                && TextUtils.equals(null, null)) {
                                            break;
                                        }
                                    }
                                    index++;
                                }
                                if (index != -1) {
                                    // 回到已有页面时移除其后的记录
                                    for (int i = size - 1; i > index; i--) {
                                        stateStack.remove(i);
                                    }
                                } else {
                                    stateStack.add(current.get());
                                }
                            } else {
                                stateStack.add(current.get());
                            }
                        }
                        // prevPage starts from the static lastPage, which is also pushed into
                        // Event, and is then replaced by PageTracker's previous page when that is
                        // non-empty.
                        String prevPageName;
                        if (lastPage != null) {
                            Event.setExternalPrePageStr(lastPage.pageName);
                            prevPageName = lastPage.pageName;
                        } else {
                            prevPageName = "";
                        }
                        properties.put("prevPage", prevPageName);

                        String prevPageId = PageTracker.getPreviousPage();
                        if (!TextUtils.isEmpty(prevPageId)) {
                            properties.put("prevPage", prevPageId);
                        }

                        // lastPage reports the snapshot that was current before this view, or is
                        // left out when there was none.
                        PageTracker.PageSnapshot last = PageTracker.lastState.get();
                        String lastPageId = last != null ? last.pageName : null;
                        if (!TextUtils.isEmpty(lastPageId)) {
                            properties.put("lastPage", lastPageId);
                        }

                        String srcModule = Event.getSrcModuleStr();
                        if (srcModule != null) properties.put("prevModule", srcModule);
                        String finalPageKey = pageKey;
                        long nowRealTime = SystemClock.elapsedRealtime();
                        // The record is kept as lastPage for later pageview and pageExit calls
                        // and, when there is a page key, under that key in pageStartTimes.
                        PageRecord newRecord = new PageRecord(finalPageKey, nowRealTime);
                        // A page view without a page key (a tab change) is timed through lastPage only.
                        if (pageKey != null) pageStartTimes.put(pageKey, newRecord);
                        lastPage = newRecord;
                        break;
                    }

                    case "pageExit": {
                        // pageview appends to the tail of pageStack and pageExit takes from the
                        // tail.
                        PageRecord record = InstanceHolder.instance.pageStack.pollLast();
                        // Without an explicit page key the name comes from the popped record, then
                        // from lastPage, then from Event's current page, with an empty name when
                        // that lookup throws; a null name sends nothing.
                        if (TextUtils.isEmpty(pageKey)) {
                            String name;
                            if (record != null) {
                                name = record.pageName;
                            } else {
                                try {
                                    name = lastPage != null ? lastPage.pageName : Event.getCurrPageStr();
                                } catch (Throwable e) {
                                    CommonUtil.logError(e);
                                    name = "";
                                }
                            }
                            pageKey = name;
                        }
                        String pageName = pageKey;
                        if (pageName == null) {
                            return;
                        }
                        // The keyed start time is removed even when the popped record is used, so
                        // later exits for the same page cannot reuse it.
                        PageRecord pageRec = (PageRecord) pageStartTimes.remove(pageName);
                        PageRecord finalPage = record != null ? record : pageRec;
                        // A caller-supplied durationTime is kept. Otherwise the stay is rounded up
                        // to whole seconds: a page shown 1500 ms ago gives 1.5, which becomes 2.
                        // Without any record the duration is 0.
                        if (finalPage != null && !properties.containsKey("durationTime")) {
                            long startTime = finalPage.startTime;
                            long nowTime = SystemClock.elapsedRealtime();
                            nowTime -= startTime;
                            double seconds = nowTime / 1000.0d;
                            long duration = (long) Math.ceil(seconds);
                            properties.put("durationTime", "" + duration);
                        } else if (!properties.containsKey("durationTime")) {
                            properties.put("durationTime", "0");
                        }
                        String currPageValue = (String) properties.get("currPage");
                        if (TextUtils.isEmpty(currPageValue)) {
                            properties.put("currPage", pageKey);
                        }
                        break;
                    }

                    default:
                        break;
                }
                
                // Every event leaves with a currPage: lastPage's name, Event's current page, or an
                // empty string when that lookup throws.
                if (TextUtils.isEmpty((String) properties.get("currPage"))) {
                    String page = "";
                    try {
                        page = lastPage != null ? lastPage.pageName : Event.getCurrPageStr();
                    } catch (Throwable e) {
                        CommonUtil.logError(e);
                    }
                    properties.put("currPage", page);
                }
                TraceConfig traceConfig = InstanceHolder.instance.traceConfig;
                // cid is 0 when init has not yet supplied a config.
                int cid = traceConfig == null ? 0 : traceConfig.remoteVersion.cid;
                String sId = serviceId;
                long now = ServerClock.now();
                // Manual events use dataId 0, seq 0 and no greses, and are passed to trackUpload
                // whether or not they are dispatched afterwards.
                uploadEvent = new UploadEvent(sId, now, 0, metaId, properties, true, launchTime, null, 0L, cid);
                uploadEvent.propsM = null;
                uploadEvent.isUbtSource = false;
                uploadEvent.shouldClearPrevSource = false;
                List<String> tracked = UbtTracker.tracked;
                UbtTracker.Holder.INSTANCE.trackUpload(uploadEvent);
            }
            if (uploadEvent != null) {
                TraceManager2 outer = InstanceHolder.instance;
                // When the manager cannot upload the event is dropped without a log; the tracker
                // has already seen it.
                if (outer != null && outer.canUpload() && outer.handler != null) {
                    // Cold-start events (launchType 6) and builders with accurExport set are
                    // marked for immediate upload.
                    if ("startUp".equals(uploadEvent.serviceId) &&
                            launchType == 6)
                        uploadEvent.setUploadAtOnce(true);
                    if (accurExport)
                        uploadEvent.setUploadAtOnce(true);
                    EventHandlerHolder h = outer.handler;
                    h.dispatch(h.handler.obtainMessage(5, uploadEvent));
                }
            }
        }

        /**
         * Page key to the PageRecord of its last page view; pageview puts and pageExit removes, so
         * a page never exited keeps its entry.
         */
        public static final ConcurrentHashMap pageStartTimes = new ConcurrentHashMap();
        /**
         * Record of the most recent page view, shared by all builders and used as the fallback
         * page name in pageExit and send.
         */
        public static PageRecord lastPage = null;
    }
}
