/*
 * Hosts one React Native screen. It takes a bundle name and launch parameters, borrows an engine
 * holder from the shared instance pool, and drives bundle loading through a numbered state. Once
 * the business bundle is in, it starts the JS application, and on destroy it hands the engine back
 * to the pool cache. Every state change and timeout goes through messageHandler, so listener
 * callbacks run from handlerMessage using whatever state is current when the message is handled.
 * startLoadRNBundle has to come first, because it fills in the APM events and the holder that
 * startReactApplication, onApplicationRunning and onBusinessFinished later update.
 */
package com.ximalaya.reactnative.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.facebook.hermes.intl.f;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.BaseBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.debug.DebugBundleManager;

import app.apm.ApmManager;
import app.apm.LayoutWatcher;
import app.diagnostics.ErrorReporter;
import host.ActivityHost;
import lifecycle.LifecycleListener;
import loading.BundleLoadNotifier;
import metrics.AppLoadEvent;
import metrics.AppStartupEvent;
import metrics.ErrorEvent;
import metrics.RequestTimeEvent;
import app.reactnative.ReactHolderCache;
import app.reactnative.ReactInstanceHolder;
import app.reactnative.ReactInstancePool;
import bundle.metrics.BundleLandedReport;
import bundle.metrics.BundleLoadTimer;
import util.Logger;
import util.MessageHandler;
import rnregistry.RNContainerConfig;
import rnregistry.RemoteConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root view that takes back-button, handler-message, bundle-load and lifecycle callbacks; the
 * owning screen forwards activity events to it and gets load results back through loadListener.
 */
public class XMReactRootView
extends BaseReactRootView
implements DefaultHardwareBackBtnHandler, MessageHandler.MessageCallback, BundleLoadNotifier.BundleLoadListener, LifecycleListener {
    /**
     * Receives the back press that React hands back through invokeDefaultOnBackPressed; cleared in
     * onDestroy.
     */
    public BackPressedListener backPressListener;
    /**
     * Name requested by startLoadRNBundle; getBundleName falls back to it only while rnBundle is
     * unset.
     */
    public String bundleName;
    /**
     * Engine holder borrowed from ReactInstancePool. It is nulled when a timeout or error destroys
     * the engine and when onDestroy hands it to the cache, so every user checks it for null.
     */
    public ReactInstanceHolder reactInstanceHolder;
    /**
     * Screen-side receiver of loading, success and error callbacks; handlerMessage skips state
     * notifications while it is null.
     */
    public XMReactView loadListener;
    public BundleLoadTimer bundleLoadTimer;
    public BundleLandedReport bundleLandedReport;
    public RNBundle rnBundle;
    /**
     * Launch parameters kept from startLoadRNBundle until state 4, when they are handed to
     * BusinessBundleLoadedListener.
     */
    public Bundle initialProps;
    /**
     * Wall-clock millis at which startLoadRNBundle began; the base for
     * requestTimeEvent.totalDuration.
     */
    public long loadStartTime;
    /**
     * APM reports looked up per bundle in startLoadRNBundle. Any of the four may be null when
     * ApmManager has no report of that type, so each use is null-checked.
     */
    public volatile AppLoadEvent appLoadEvent;
    public volatile RequestTimeEvent requestTimeEvent;
    public volatile AppStartupEvent appStartupEvent;
    public volatile ErrorEvent errorEvent;
    /**
     * Set by onApplicationRunning; message 2 fails the load only while this is still false.
     */
    public boolean applicationRunning;
    /**
     * Timeout in milliseconds for both the runApplication check (message 2) and the
     * renderApplication check (message 5); 10000 by default.
     */
    public long waitTime;
    public MessageHandler messageHandler;
    /**
     * Load state: 0 idle, 1 to 4 loading stages, 5 finished, negative for failures.
     * getErrorMessage maps -1 to -6, and exceptions set -7.
     */
    public volatile int state;

    /**
     * Starts in state 0 with fresh timing trackers; messageHandler delivers handlerMessage
     * callbacks to this view.
     */
    public XMReactRootView(Context context) {
        super(context);
        this.waitTime = 10000L;
        this.messageHandler = new MessageHandler(this);
        this.state = 0;
        this.initTrackers();
    }

    public XMReactRootView(Context context, int i) {
        super(context);
    }

    /**
     * Stores the new state and queues message 1 so listeners hear of it in handlerMessage. A
     * still-pending message 1 is removed first, so a burst of changes, say 1 then 2 before the
     * queue runs, yields a single notification that reads the latest state, 2.
     */
    private void setState(int n) {
        if(RNContainerConfig.debug) {
            Log.d("z_rn_debug", "setState: " + n + Log.getStackTraceString(new Throwable()));
        }

        this.state = n;
        this.messageHandler.removeMessages(1);
        this.messageHandler.sendEmptyMessage(1);
    }

    /**
     * Static way for other code to move the state; it goes through setState, so the change is
     * always announced.
     */
    public static void setViewState(XMReactRootView reactRootView, int n) {
        reactRootView.setState(n);
    }

    // Keeps only values that can be handed to React as launch options.
    public static Bundle sanitizeBundle(Bundle bundle) {
        // Null in gives null out. The copy is filtered, not the argument, so the caller's bundle
        // keeps every entry. For example, {title: "a", count: 3, cb: some Parcelable} comes back
        // as {title: "a", count: 3}. Nested Bundle and List values are kept without checking what
        // they hold.
        if(bundle == null) {
            return null;
        }
        Bundle bundle2 = new Bundle(bundle);
        for(String string : bundle.keySet()) {
            Object object = bundle.get(string);
            if(!(object == null
                            || object.getClass().isArray()
                            || object instanceof String
                            || object instanceof Number
                            || object instanceof Boolean
                            || object instanceof Bundle
                            || object instanceof List)
            ) {
                bundle2.remove(string);
            }
        }
        return bundle2;
    }

    /**
     * Maps the failure states -1 to -6 to fixed messages for reports and logs; any other value,
     * including -7, gets the fallback text.
     */
    public static String getErrorMessage(int n) {
        switch (n) {
            case -1: {
                return "server连接失败";
            }
            case -2: {
                return "bundle配置不存在";
            }
            case -3: {
                return "config接口获取失败";
            }
            case -4: {
                return "bundle下载失败";
            }
            case -5: {
                return "bundle安装失败";
            }
            case -6: {
                return "入口文件丢失";
            }
        }
        return "未知错误";
    }

    /**
     * Called by BusinessBundleLoadedListener once the business bundle has loaded. Without a holder
     * it fails the load at once with startup status 3. Otherwise it arms the runApplication
     * timeout before launching, so a JS side that never calls onApplicationRunning within waitTime
     * is torn down by message 2.
     */
    @Override
    public final void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle launchOptions) {
        if (RNContainerConfig.debug) {
            Logger.log("---startReactApplication---" + moduleName + ", " + launchOptions);
        }
        f.j("startReactApplication");
        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
        if (reactInstanceHolder == null) {
            if (this.loadListener != null) {
                Logger.log("reactInstanceHolder is null");
                this.loadListener.onLoadBundleError();
            }
            if (this.appStartupEvent != null) {
                this.appStartupEvent.status = 3;
                this.appStartupEvent.errorMessage = "reactInstanceHolder is null";
                ApmManager.getInstance().uploadReport(this.appStartupEvent, this.getBundleVersion());
                LayoutWatcher.untrack(this);
            }
            f.e();
            return;
        }
        RNBundle rnBundle = reactInstanceHolder.rnBundle;
        if (rnBundle != null) {
            // Records the version the engine actually holds for the landed report.
            this.bundleLandedReport.bundleVersion = rnBundle.version;
        }
        // Clears timeouts left from an earlier start before arming a fresh one. With the default
        // waitTime of 10000, a start at time t fails at t + 10000 ms unless onApplicationRunning
        // cancels it first.
        this.messageHandler.removeMessages(2);
        this.messageHandler.removeMessages(5);
        this.messageHandler.sendEmptyMessageDelayed(2, this.waitTime);
        try {
            boolean debug = RNContainerConfig.debug;
            boolean testCrash = false;
            // Only in debug builds, and only with the remote test_crash setting on, the launch
            // uses the module name "fake" instead of the requested one.
            if (debug) {
                RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
                if (remoteConfig == null ? false : remoteConfig.isSettingOpen("debug.tester.test_crash", false)) {
                    testCrash = true;
                }
            }
            Logger.logDebug("test_crash: " + testCrash);
            // Launch options pass through sanitizeBundle, so only the value types it keeps reach
            // React.
            super.startReactApplication(reactInstanceManager, testCrash ? "fake" : moduleName, sanitizeBundle(launchOptions));
        } catch (Exception exception) {
            HashMap<String, String> map;
            if (rnBundle != null) {
                map = new HashMap<>();
                map.put("bundle", rnBundle.getBundleName());
                map.put("version", rnBundle.version);
            } else {
                map = null;
            }
            ErrorReporter.report("loadBundleException", exception, map);
            this.state = -7;
            BundleLandedReport bundleLandedReport = this.bundleLandedReport;
            bundleLandedReport.failed = true;
            bundleLandedReport.reportFailure(exception.getMessage());
            this.handleLoadError(exception);
        }
        f.e();
    }

    /**
     * Creates fresh timing and landed-report trackers; the constructor calls it so other methods
     * can use both without null checks.
     */
    public final void initTrackers() {
        this.bundleLoadTimer = new BundleLoadTimer();
        this.bundleLandedReport = new BundleLandedReport();
    }

    @Override
    public void setStartTime(long startTime) {
        BundleLoadTimer bundleLoadTimer = this.bundleLoadTimer;
        if(bundleLoadTimer.startTime < 0L) {
            bundleLoadTimer.startTime = startTime;
        }
    }

    @Override
    public void setJsModuleLoadingStartTime(long startTime) {
        if (this.appLoadEvent != null) {
            this.appLoadEvent.setJsModuleLoadingStartTime(startTime);
        }
        if (this.appStartupEvent != null) {
            this.appStartupEvent.jsModuleLoadingStartTime = startTime;
        }
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    @Override
    public String getBundleName() {
        return this.rnBundle == null ? this.bundleName : this.rnBundle.getBundleName();
    }

    @Override
    public RNBundle getRNBundle() {
        return this.rnBundle;
    }

    @Override
    public String getBundleVersion() {
        return this.rnBundle == null ? null : this.rnBundle.version;
    }

    @Override
    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public ReactContext getReactApplicationContext() {
        ReactInstanceManager reactInstanceManager = this.getReactInstanceManager();
        if(reactInstanceManager != null) {
            return reactInstanceManager.getCurrentReactContext();
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Entry point for showing a bundle; must be called on the main thread. It records the host
     * activity and sets up APM events from the launch parameters. It then obtains or checks the
     * engine holder, resumes the engine for this activity, and acts on the current state, so a
     * repeated call reports progress rather than starting a second load.
     */
    @Override
    @MainThread
    public final void startLoadRNBundle(@NonNull Activity activity, String string, XMReactView loadListener, BackPressedListener backPressListener, Bundle bundle) {
        f.j("startLoadRNBundle_" + string);
        Context context = this.getContext();
        // Lets an ActivityHost context point at the activity that owns this screen.
        if(context instanceof ActivityHost) {
            ((ActivityHost) context).setActivity(activity);
        }
        if(activity != null && activity.getApplication() != null) {
            RNContainerConfig.application = activity.getApplication();
        }
        this.bundleName = string;
        // An optional rn_apm_ext entry carries extra APM configuration for this bundle and is
        // applied before the reports are fetched.
        if(bundle != null && bundle.containsKey("rn_apm_ext")) {
            String string3 = bundle.getString("rn_apm_ext");

            ApmManager.applyConfig(string, string3);
        }
        this.appStartupEvent = (AppStartupEvent)ApmManager.getReport(string, "app_startup");
        this.appLoadEvent = (AppLoadEvent)ApmManager.getReport(string, "app_load");
        this.errorEvent = (ErrorEvent)ApmManager.getReport(string, "error");
        this.requestTimeEvent = (RequestTimeEvent)ApmManager.getReport(string, "app_request_time");
        // Time zero for this load: the load event, its first stage and the startup event all share
        // it, and the per-stage durations are reset.
        this.loadStartTime = System.currentTimeMillis();
        if (this.appLoadEvent != null) {
            AppLoadEvent appLoadEvent = this.appLoadEvent;
            appLoadEvent.stageStartTime = appLoadEvent.startTime = this.loadStartTime;
            appLoadEvent.prepareDuration = 0L;
            appLoadEvent.runDuration = 0L;
        }
        if (this.appStartupEvent != null) {
            this.appStartupEvent.startTime = this.loadStartTime;
        }
        // Launch parameters are copied into JSON for the reports, skipping initData and empty
        // keys; a key whose value JSON rejects is skipped. For example, {initPage: "home", source:
        // "push", initData: ...} becomes {"initPage":"home","source":"push"}.
        if (bundle != null) {
            Set<String> set = bundle.keySet();
            JSONObject jSONObject = new JSONObject();
            if (set != null && !set.isEmpty()) {
                for (String string3 : set) {
                    if ("initData".equals(string3) || TextUtils.isEmpty(string3)) continue;
                    Object object = bundle.get(string3);
                    try {
                        jSONObject.putOpt(string3, object);
                        continue;
                    }
                    catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                }
            }
            try {
                // initPage and source are copied onto every event that exists, so each report
                // carries them.
                if (jSONObject.has("initPage")) {
                    String string4 = jSONObject.optString("initPage");
                    if (this.appStartupEvent != null) {
                        this.appStartupEvent.initPage = string4;
                    }
                    if (this.appLoadEvent != null) {
                        this.appLoadEvent.initPage = string4;
                    }
                    if (this.errorEvent != null) {
                        this.errorEvent.initPage = string4;
                    }
                    if (this.requestTimeEvent != null) {
                        this.requestTimeEvent.initPage = string4;
                    }
                }
                if (jSONObject.has("source")) {
                    String string5 = jSONObject.optString("source");
                    if (this.appStartupEvent != null) {
                        this.appStartupEvent.source = string5;
                    }
                    if (this.appLoadEvent != null) {
                        this.appLoadEvent.source = string5;
                    }
                    if (this.errorEvent != null) {
                        this.errorEvent.source = string5;
                    }
                    if (this.requestTimeEvent != null) {
                        this.requestTimeEvent.source = string5;
                    }
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            // Only the startup and error events get the full parameter string.
            if (this.appStartupEvent != null) {
                this.appStartupEvent.params = jSONObject.toString();
            }
            if (this.errorEvent != null) {
                this.errorEvent.params = jSONObject.toString();
            }
        }
        this.loadListener = loadListener;
        this.backPressListener = backPressListener;
        this.bundleLandedReport.bundleName = string;
        // With no holder yet, one is taken from the pool for this bundle name. The view registers
        // itself through a weak reference so the notifier does not keep a destroyed view alive.
        // Any error the notifier captured before a listener existed is replayed now and then
        // cleared.
        if (this.reactInstanceHolder == null) {
            this.reactInstanceHolder = ReactInstancePool.Holder.INSTANCE.getReactInstance(string);
            BundleLoadNotifier loadNotifier = this.reactInstanceHolder.loadNotifier;
            loadNotifier.listenerRef = new WeakReference<>(this);
            Exception pendingError = loadNotifier.pendingError;
            if (pendingError != null) {
                this.handleLoadError(pendingError);
            }
            loadNotifier.pendingError = null;
        } else if (this.reactInstanceHolder.rnBundle != null) {
            String string6 = this.reactInstanceHolder.rnBundle.getBundleName();
            if (!string.equals(string6)) {
                Logger.log("the preloaded bundleName is: " + string6 + ", but the load bundleName is: " + string);
                loadListener.onLoadBundleError();
                f.e();
                return;
            }
            if (this.appLoadEvent != null) {
                this.appLoadEvent.fromCache = this.reactInstanceHolder.fromCache;
                this.appLoadEvent.reason = this.reactInstanceHolder.reason;
            }
            if (this.requestTimeEvent != null) {
                this.requestTimeEvent.fromCache = this.reactInstanceHolder.fromCache;
            }
        }
        ReactInstanceManager reactInstanceManager = this.reactInstanceHolder.reactInstanceManager;
        // onHostResume must run on the UI thread; making this view the default back handler routes
        // back presses that JS does not consume to invokeDefaultOnBackPressed.
        UiThreadUtil.assertOnUiThread();
        reactInstanceManager.mDefaultBackButtonImpl = this;
        reactInstanceManager.onHostResume(activity);
        // State 0 starts the load with BundleLoader, moving to state 1 first so a second call
        // falls into the progress branch. States 1 to 4 only repeat the current progress, 5
        // reports success, and any other state reports failure.
        switch (this.state) {
            case 0: {
                f.j("preloadRNBundle");
                if(RNContainerConfig.debug) {
                    Log.d("z_rn_debug", "preloadRNBundle: " + string + Log.getStackTraceString(new Throwable()));
                }

                this.setState(1);
                // Kept until state 4, when handlerMessage passes it to the business-bundle
                // listener.
                this.initialProps = bundle;
                long l = System.currentTimeMillis();
                new BundleLoader().load(string, new BundleLoadCallback(this, l));
                f.e();
                break;
            }
            case 1: 
            case 2: 
            case 3: 
            case 4: {
                loadListener.onLoadingBundle(this.state);
                break;
            }
            case 5: {
                loadListener.onLoadBundleSucceed();
                break;
            }
            default: {
                Logger.log("loadState: " + this.state);
                loadListener.onLoadBundleError();
            }
        }
        f.e();
    }

    @Override
    public final void onLoadProgress(long beginTs, long finishTs) {
        if (this.requestTimeEvent != null) {
            this.requestTimeEvent.duration = finishTs - beginTs;
            this.requestTimeEvent.totalDuration = finishTs - this.loadStartTime;
            ApmManager.getInstance().uploadReport(this.requestTimeEvent, this.getBundleVersion());
        }
    }

    @Override
    public final void handleLoadError(Exception errorEX) {
        this.state = -7;
        Message message = this.messageHandler.obtainMessage();
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }
        message.what = 3;
        message.obj = errorEX;
        this.messageHandler.sendMessage(message);
        if (errorEX != null && !TextUtils.isEmpty(this.getBundleName())) {
            if (this.errorEvent == null) {
                this.errorEvent = (ErrorEvent)ApmManager.getReport(this.getBundleName(), "error");
            }
            if (this.errorEvent != null) {
                this.errorEvent.stackTrace = Log.getStackTraceString(errorEX);
                this.errorEvent.bundleVersion = this.getBundleVersion();
                ApmManager.getInstance().uploadReport(this.errorEvent, this.getBundleVersion());
            }
        }
    }

    @Override
    public final void setErrorMessage(String string) {
        this.bundleLandedReport.reportFailure(string);
    }

    @Override
    public final void onApplicationRunning() {
        Logger.log("---onApplicationRunning---");
        this.applicationRunning = true;
        this.messageHandler.removeMessages(2);
        this.messageHandler.removeMessages(5);
        BundleLoadTimer bundleLoadTimer = this.bundleLoadTimer;
        bundleLoadTimer.applicationRunning = true;
        bundleLoadTimer.runningTime = System.currentTimeMillis();
        if (bundleLoadTimer.finishTime > 0L) {
            bundleLoadTimer.report();
        }
        if (this.appLoadEvent != null) {
            AppLoadEvent appLoadEvent = this.appLoadEvent;
            // runDuration is measured from the stage start, which startLoadRNBundle set to the
            // load start.
            appLoadEvent.runDuration = System.currentTimeMillis() - appLoadEvent.stageStartTime;
            f.e();
        }
        if (this.appStartupEvent != null) {
            AppStartupEvent appStartupEvent = this.appStartupEvent;
            appStartupEvent.runningTime = System.currentTimeMillis();
        }
        this.messageHandler.sendEmptyMessage(4);
        this.messageHandler.sendEmptyMessageDelayed(5, this.waitTime);
    }

    @Override
    public final boolean onBackPressed() {
        if (this.state < 5 && this.state > 0) {
            if (this.appStartupEvent != null) {
                this.appStartupEvent.status = 4;
                this.appStartupEvent.errorMessage = "user back pressed";
                LayoutWatcher.isTracked(this);
                LayoutWatcher.untrack(this);
                ApmManager.getInstance().uploadReport(this.appStartupEvent, this.getBundleVersion());
            }
        } else {
            LayoutWatcher.isTracked(this);
        }
        if (this.reactInstanceHolder != null && this.state == 5) {
            this.reactInstanceHolder.reactInstanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public final void onBusinessFinished() {
        Logger.log("---onBusinessFinished---");
        if (this.state < 0) {
            return;
        }
        this.setState(5);
        BundleLoadTimer bundleLoadTimer = this.bundleLoadTimer;
        bundleLoadTimer.finishTime = System.currentTimeMillis();
        if (bundleLoadTimer.applicationRunning) {
            bundleLoadTimer.report();
        }
        if (this.reactInstanceHolder == null) {
            return;
        }
        BundleLandedReport bundleLandedReport = this.bundleLandedReport;
        synchronized (bundleLandedReport) {
            bundleLandedReport.report(true);
        }
    }

    @Override
    public final void onActivityResult(Activity activity, int n, int n2, Intent intent) {
        // Passed on only when an engine and its current React context both exist; otherwise the
        // result is dropped.
        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
        if (reactInstanceHolder == null) {
            return;
        }
        ReactContext reactContext = reactInstanceHolder.reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.onActivityResult(activity, n, n2, intent);
        }
    }

    @Override
    public final void onNewIntent(Activity activity, Intent intent) {
        // Like onActivityResult, the intent reaches React only through an existing engine's
        // current context.
        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
        if (reactInstanceHolder == null) {
            return;
        }
        ReactContext reactContext = reactInstanceHolder.reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.onNewIntent(activity, intent);
        }
    }

    @Override
    public final void onResume(Activity activity) {
        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
        if (reactInstanceHolder != null) {
            ReactInstanceManager reactInstanceManager = reactInstanceHolder.reactInstanceManager;
            UiThreadUtil.assertOnUiThread();
            reactInstanceManager.mDefaultBackButtonImpl = this;
            reactInstanceManager.onHostResume(activity);
        }
    }

    @Override
    public final void onPause(Activity activity) {
        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
        if (reactInstanceHolder != null) {
            reactInstanceHolder.reactInstanceManager.onHostPause(activity);
        }
    }

    @Override
    public final void onDestroy(Activity activity) {
        Handler messageHandler = this.messageHandler;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        LayoutWatcher.untrack(this);
        DebugBundleManager.getInstance().setIsDebugBundleMode(false);
        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
        if (reactInstanceHolder != null) {
            reactInstanceHolder.reactInstanceManager.onHostDestroy(activity);
            ReactInstancePool reactInstancePool = ReactInstancePool.Holder.INSTANCE;
            ReactInstanceHolder currentHolder = this.reactInstanceHolder;
            ReactHolderCache cache = reactInstancePool.cache;
            // Cache edits happen under the cache's lock so the list is changed as one step.
            synchronized (cache) {
                if (currentHolder != null) {
                    try {
                        RNBundle currentBundle = currentHolder.rnBundle;
                        if (currentBundle != null) {
                            // Cached engines for the same bundle are replaced by the current one.
                            Iterator<ReactInstanceHolder> iterator = cache.holders.iterator();
                            while (iterator.hasNext()) {
                                ReactInstanceHolder cachedHolder = iterator.next();
                                RNBundle cachedBundle = cachedHolder.rnBundle;
                                if (currentBundle.getBundleName().equals(cachedBundle.getBundleName())
                                        && (currentBundle.isSameVersion(cachedBundle) || currentBundle.isNewerThan(cachedBundle))) {
                                    iterator.remove();
                                    ReactHolderCache.destroy(cachedHolder);
                                }
                            }
                            currentHolder.setCacheInfo("缓存池里的引擎", true);
                            cache.holders.add(0, currentHolder);
                        }
                    } catch (Throwable throwable) {
                        // Any failure while updating the cache destroys and removes every cached
                        // engine before rethrowing.
                        while (cache.holders.size() > 0) {
                            ReactHolderCache.destroy(cache.holders.removeLast());
                        }
                        throw throwable;
                    }
                }
            }
            this.unmountReactApplication();
        }
        // Clearing these makes late callbacks, such as BusinessBundleLoadedListener, find no
        // holder and stop.
        this.backPressListener = null;
        this.reactInstanceHolder = null;
        this.loadListener = null;
    }

    @Override
    public final void invokeDefaultOnBackPressed() {
        BackPressedListener backPressListener = this.backPressListener;
        if (backPressListener != null) {
            backPressListener.onReactBackPressed();
        }
    }

    @Override
    public final void handlerMessage(Message message) {
        switch (message.what) {
            case 1: {
                if (this.loadListener == null) {
                    break;
                }
                int state = this.state;
                // Loading stages are forwarded to the listener. At stage 4 the business bundle is
                // loaded into the engine. A listener that holds this view weakly, together with
                // the saved initialProps, then starts the application once that load completes.
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    if (RNContainerConfig.debug) {
                        Log.d("z_rn_debug", "notifyStateChanged: " + this.state + Log.getStackTraceString(new Throwable()));
                    }
                    this.loadListener.onLoadingBundle(this.state);
                    if (this.state == 4) {
                        f.j("startReactApplication");
                        RNBundle rnBundle = this.rnBundle;
                        Bundle initialProps = this.initialProps;
                        ReactInstanceHolder reactInstanceHolder = this.reactInstanceHolder;
                        if (reactInstanceHolder != null) {
                            reactInstanceHolder.loadBundle(rnBundle);
                            Logger.log("---ReactInstanceManager---" + this.reactInstanceHolder.reactInstanceManager);
                            ReactInstanceHolder currentHolder = this.reactInstanceHolder;
                            BusinessBundleLoadedListener loadedListener = new BusinessBundleLoadedListener();
                            loadedListener.viewRef = new WeakReference<>(this);
                            loadedListener.initialProps = initialProps;
                            currentHolder.setOnBusinessBundleLoadedListener(loadedListener);
                        }
                        f.e();
                    }
                } else if (state == 5) {
                    this.messageHandler.removeMessages(2);
                    this.messageHandler.removeMessages(5);
                    this.loadListener.onLoadBundleSucceed();
                } else {
                    this.messageHandler.removeMessages(2);
                    this.messageHandler.removeMessages(5);
                    BundleLandedReport bundleLandedReport = this.bundleLandedReport;
                    bundleLandedReport.failed = true;
                    bundleLandedReport.reportFailure(getErrorMessage(this.state));
                    Logger.log(getErrorMessage(this.state));
                    this.loadListener.onLoadBundleError();
                    if (this.appStartupEvent != null) {
                        this.appStartupEvent.status = 1;
                        this.appStartupEvent.errorMessage = getErrorMessage(this.state);
                        ApmManager.getInstance().uploadReport(this.appStartupEvent, this.getBundleVersion());
                        LayoutWatcher.untrack(this);
                    }
                }
                break;
            }
            case 2: {
                // runApplication timeout: all pending messages are dropped. If JS never reported
                // running, the engine is destroyed rather than cached, and the failure is reported
                // with startup status 2.
                Handler messageHandler = this.messageHandler;
                if (messageHandler != null) {
                    messageHandler.removeCallbacksAndMessages(null);
                }
                if (!this.applicationRunning) {
                    ReactHolderCache.destroy(this.reactInstanceHolder);
                    this.reactInstanceHolder = null;
                    BundleLandedReport bundleLandedReport = this.bundleLandedReport;
                    bundleLandedReport.failed = true;
                    bundleLandedReport.reportFailure("runApplication has not been called");
                    if (this.loadListener != null) {
                        Logger.log("runApplication has not been called");
                        this.loadListener.onLoadBundleError();
                    }
                    if (this.appStartupEvent != null) {
                        this.appStartupEvent.status = 2;
                        this.appStartupEvent.errorMessage = "runApplication has not been called";
                        ApmManager.getInstance().uploadReport(this.appStartupEvent, this.getBundleVersion());
                        LayoutWatcher.untrack(this);
                    }
                }
                break;
            }
            case 3: {
                // The engine is destroyed in every case, but the failure is reported only when the
                // message carries a Throwable, as handleLoadError's does when given an exception.
                // The startup event is uploaded only if its loadTime is positive.
                Handler messageHandler = this.messageHandler;
                if (messageHandler != null) {
                    messageHandler.removeCallbacksAndMessages(null);
                }
                ReactHolderCache.destroy(this.reactInstanceHolder);
                this.reactInstanceHolder = null;
                Object obj = message.obj;
                if (obj != null && obj instanceof Throwable) {
                    BundleLandedReport bundleLandedReport = this.bundleLandedReport;
                    bundleLandedReport.failed = true;
                    Throwable throwable = (Throwable) obj;
                    bundleLandedReport.reportFailure(Log.getStackTraceString(throwable));
                    if (this.loadListener != null) {
                        Logger.log(Log.getStackTraceString(throwable));
                        this.loadListener.onLoadBundleError();
                    }
                    if (this.appStartupEvent != null && this.appStartupEvent.loadTime > 0L) {
                        this.appStartupEvent.status = 3;
                        this.appStartupEvent.errorMessage = Log.getStackTraceString(throwable);
                        ApmManager.getInstance().uploadReport(this.appStartupEvent, this.getBundleVersion());
                    }
                    LayoutWatcher.untrack(this);
                }
                break;
            }
            case 4: {
                // Preloads another engine into the pool cache unless the remote
                // disable_preload_rn_instance setting is on.
                RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
                if (remoteConfig != null ? remoteConfig.isSettingOpen("disable_preload_rn_instance", false) : false) {
                    Logger.log("XMReactRootView#4 disable_preload_rn_instance is true");
                    return;
                }
                ReactInstancePool.Holder.INSTANCE.cache.preloadInstance();
                break;
            }
            case 5: {
                // renderApplication timeout: if state has not reached 5, the engine is destroyed
                // and the listener told of the failure; unlike message 2, no startup event is
                // uploaded.
                Handler messageHandler = this.messageHandler;
                if (messageHandler != null) {
                    messageHandler.removeCallbacksAndMessages(null);
                }
                if (this.state != 5) {
                    ReactHolderCache.destroy(this.reactInstanceHolder);
                    this.reactInstanceHolder = null;
                    BundleLandedReport bundleLandedReport = this.bundleLandedReport;
                    bundleLandedReport.failed = true;
                    bundleLandedReport.reportFailure("renderApplication has not been called");
                    if (this.loadListener != null) {
                        Logger.log("renderApplication has not been called");
                        this.loadListener.onLoadBundleError();
                    }
                }
                break;
            }
        }
    }

    /**
     * Links the holder's bundle-loaded callback back to the view. It holds the view weakly so a
     * destroyed view can be collected, and keeps the initial props to launch with.
     */
    public static final class BusinessBundleLoadedListener implements BaseBundleLoader.IOnBusinessBundleLoadedListener {
        public WeakReference<XMReactRootView> viewRef;
        public Bundle initialProps;

        @Override
        public final void bundleLoaded() {
            Log.d("z_rn_debug", "XMReactRootView bundleLoaded s1 ");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    Log.d("z_rn_debug", "XMReactRootView bundleLoaded s2 ");
                    BusinessBundleLoadedListener loadedListener = BusinessBundleLoadedListener.this;
                    XMReactRootView view = loadedListener.viewRef.get();
                    if (view == null) {
                        return;
                    }
                    ReactInstanceHolder reactInstanceHolder = view.reactInstanceHolder;
                    if (reactInstanceHolder == null) {
                        return;
                    }
                    RNBundle rnBundle = reactInstanceHolder.rnBundle;
                    String bundleName;
                    if (rnBundle == null) {
                        bundleName = null;
                    } else {
                        bundleName = rnBundle.getBundleName();
                    }
                    Log.d("z_rn_debug", "XMReactRootView bundleLoaded s3 ");
                    ReactInstanceManager reactInstanceManager = reactInstanceHolder.reactInstanceManager;
                    if (bundleName == null) {
                        Logger.log("instanceManager: " + reactInstanceManager + ", bundleName: " + bundleName);
                        view.loadListener.onLoadBundleError();
                        return;
                    }
                    Log.d("z_rn_debug", "XMReactRootView bundleLoaded s4 ");
                    view.startReactApplication(reactInstanceManager, bundleName, loadedListener.initialProps);
                }
            });
        }
    }

}
