/*
 * Hosts one React Native bundle inside an Android view. loadRNBundle builds a fresh host, delegate
 * and root view or surface, then drives a bundle load whose progress is kept in loadState. Every
 * state change goes through setState, which posts a single MSG_NOTIFY_LOAD_STATE. handlerMessage
 * then updates the XMReactView UI and, at state 4, hands the bundle to the loader and starts the
 * app. Callbacks from the running app (onApplicationRunning, onBusinessFinished) and from errors
 * (onExceptionCaught) finish timing, schedule a timeout check and upload APM metrics. Lifecycle,
 * back and result events go to the bridgeless ReactHost or the legacy host, chosen on each call by
 * RNNewArchConfig.enableBridgelessArchitecture(), and onActivityDestroy tears it all down.
 */
package com.ximalaya.reactnative.newarch.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.facebook.hermes.intl.f;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.debug.DebugBundleManager;
import com.ximalaya.reactnative.newarch.constants.RNNewArchConfig;
import com.ximalaya.reactnative.widgets.BackPressedListener;
import com.ximalaya.reactnative.widgets.XMReactView;

import app.apm.ApmManager;
import app.apm.LayoutWatcher;
import rnregistry.RNContainerConfig;
import rnregistry.RemoteConfig;
import host.ActivityHost;
import lifecycle.LifecycleListener;
import metrics.AppLoadEvent;
import metrics.AppStartupEvent;
import metrics.ErrorEvent;
import metrics.RequestTimeEvent;
import loader.JSExceptionRelay;
import bundle.metrics.BundleLandedReport;
import bundle.metrics.BundleLoadTimer;
import com.ximalaya.reactnative.utils.Logger;
import util.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle calls made before loadRNBundle or after onActivityDestroy find reactDelegate null and
 * do nothing.
 */
public class XmReactRootView extends FrameLayout implements DefaultHardwareBackBtnHandler,
        MessageHandler.MessageCallback, JSExceptionRelay.ExceptionListener, LifecycleListener {

    /**
     * Load states: 1 to 3 are loading phases shown by the XMReactView, 4 means the bundle is ready
     * and the app should be started, and 5 means onBusinessFinished has arrived. 0 means no load
     * has begun, and a negative value is an error.
     */
    public static final int RN_LOADING = 1;
    public static final int RN_LOADING_COMMON = 2;
    public static final int RN_LOADING_COMMON_POSTED = 3;
    public static final int RN_LOADING_STARTED_SUCCESS = 4;
    public static final int RN_LOADING_CACHED_SUCCESS = 5;

    /**
     * Message codes for messageHandler. setState coalesces MSG_NOTIFY_LOAD_STATE,
     * MSG_FRAMEWORK_ERROR carries the exception in obj, and MSG_CHECK_LOAD_SUCCESS_STATE is the
     * timeout posted waitTime ms after onApplicationRunning.
     */
    private static final int MSG_NOTIFY_LOAD_STATE = 1;
    private static final int MSG_FRAMEWORK_LOAD_TIME = 2;
    private static final int MSG_FRAMEWORK_ERROR = 3;
    private static final int MSG_PRELOAD_DEFAULT_REFRESH = 4;
    private static final int MSG_CHECK_LOAD_SUCCESS_STATE = 5;
    public XMReactView reactView;
    public String bundleName;
    public RNBundle bundle;
    /**
     * Delay in ms before the MSG_CHECK_LOAD_SUCCESS_STATE timeout. 10 * 1000L is 10,000 ms unless
     * setWaitTime changes it before onApplicationRunning runs.
     */
    public long waitTime = 10 * 1000L;
    /**
     * Queues the MSG_ codes that handlerMessage acts on. Clearing it cancels every pending
     * notification and timeout at once.
     */
    public final MessageHandler messageHandler = new MessageHandler(this);
    public BackPressedListener reactBackPressListener;
    /**
     * Set by onApplicationRunning and never cleared here. MSG_FRAMEWORK_LOAD_TIME reports a
     * failure only while it is still false.
     */
    public boolean applicationRunning;
    /**
     * Stamped by loadRNBundle. reportFirstRequestCost measures totalCost from it.
     */
    public long loadStartTime;
    /**
     * Starts at 0. Only setState and onExceptionCaught (-7) write it, and onActivityDestroy does
     * not reset it, so a later loadRNBundle sees the earlier outcome.
     */
    public volatile int loadState = 0;

    /**
     * Rebuilt by each loadRNBundle and nulled by onActivityDestroy. The lifecycle forwarders
     * return early while it is null.
     */
    public XmReactActivityDelegate reactDelegate = null;

    /**
     * startupTiming is finished by whichever of onBusinessFinished and onApplicationRunning runs
     * second. instanceHolder collects failure text and is locked around report(true).
     */
    public final BundleLoadTimer startupTiming = new BundleLoadTimer();
    public final BundleLandedReport instanceHolder = new BundleLandedReport();

    /**
     * Fetched from ApmManager per bundle name in loadRNBundle. Any of them may be null, so every
     * use checks first.
     */
    public volatile AppStartupEvent startupMetric;
    public volatile AppLoadEvent loadMetric;
    public volatile ErrorEvent errorMetric; //错误指标
    public volatile RequestTimeEvent requestTimeMetric; // 请求首个jsbundle的耗时

    public XmReactRootView(@NonNull Context context) {
        super(context);
    }

    /**
     * Static entry to the private setState for code that only holds a view reference.
     */
    public static void updateState(XmReactRootView view, int state) {
        view.setState(state);
    }

    /**
     * Removing any queued MSG_NOTIFY_LOAD_STATE before sending a new one collapses rapid changes
     * into one notification. handlerMessage reads loadState when it runs. For example, setState(1)
     * then setState(2) before the queue drains gives a single notification that sees state 2.
     */
    private void setState(int state) {
        Logger.i("setState: " + state +  ",bundleName=" + bundleName);
        if (RNContainerConfig.debuggable) {
            Log.d("z_rn_debug", "setState: " + state + Log.getStackTraceString(new Throwable()));
        }
        loadState = state;
        messageHandler.removeMessages(MSG_NOTIFY_LOAD_STATE);
        messageHandler.sendEmptyMessage(MSG_NOTIFY_LOAD_STATE);
    }

    @Override
    public final void onBusinessFinished() {
        Logger.log("---onBusinessFinished---");
        // Any negative loadState means an error, so a late finish signal does not mark the load as
        // state 5.
        if (loadState < 0) {
            return;
        }
        setState(RN_LOADING_CACHED_SUCCESS);
        // Records this half of startup. If onApplicationRunning has already run, finish() is
        // called here; otherwise that method calls it.
        startupTiming.runLoopTime = System.currentTimeMillis();
        if (startupTiming.applicationRunning) {
            startupTiming.finish();
        }
        // The landed report is sent only while a delegate is attached, that is, between
        // loadRNBundle and onActivityDestroy.
        if(reactDelegate == null) return;
        synchronized (instanceHolder) {
            instanceHolder.report(true);
        }
    }

    @Override
    public final void onApplicationRunning() {
        Logger.log("---onApplicationRunning---");
        applicationRunning = true;
        // Cancels timeouts from an earlier run before the check is rescheduled below. This gives
        // onBusinessFinished waitTime ms to arrive.
        messageHandler.removeMessages(MSG_FRAMEWORK_LOAD_TIME);
        messageHandler.removeMessages(MSG_CHECK_LOAD_SUCCESS_STATE);
        startupTiming.applicationRunning = true;
        startupTiming.frameworkRunLoopTime = System.currentTimeMillis();
        if (startupTiming.runLoopTime > 0L) {
            startupTiming.finish();
        }
        if (loadMetric != null) {
            // Measured from the load start that loadRNBundle stored. For example, a start at 1,000
            // and this call at 3,500 gives 2,500 ms.
            loadMetric.elapsedTime = System.currentTimeMillis() - loadMetric.measureStartTime;
            f.e();
        }
        if (this.startupMetric != null) {
            this.startupMetric.runLoopTime = System.currentTimeMillis();
        }
        messageHandler.sendEmptyMessage(MSG_PRELOAD_DEFAULT_REFRESH);
        messageHandler.sendEmptyMessageDelayed(MSG_CHECK_LOAD_SUCCESS_STATE, waitTime);
    }

    @Override
    public final void onNewIntent(Activity activity, Intent intent) {
        Logger.d("onNewIntent " + this.reactDelegate);
        // The bridgeless path always forwards to reactHost. The legacy path forwards only when the
        // host already has an instance.
        if (this.reactDelegate == null) {
            return;
        }
        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            this.reactDelegate.reactHost.onNewIntent(intent);
            return;
        }
        ReactNativeHost reactInstanceHost = this.reactDelegate.legacyHost;
        if (reactInstanceHost.hasInstance()) {
            reactInstanceHost.getReactInstanceManager().s(intent);
        }
    }

    @Override
    public final void onActivityResume(Activity activity) {
        Logger.d("onActivityResume " + this.reactDelegate);
        XmReactActivityDelegate delegate = this.reactDelegate;
        if (delegate == null) {
            return;
        }
        delegate.onHostResume();
    }

    @Override
    public final void onActivityDestroy(Activity activity) {
        // Drops every queued message first, so pending timeouts and state notifications never run
        // against the torn-down view.
        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
        }
        LayoutWatcher.untrack(this);

        // Debug bundle mode is turned off whether or not a delegate exists.
        DebugBundleManager.getInstance().setIsDebugBundleMode(false);
        XmReactActivityDelegate delegate = this.reactDelegate;
        if (delegate != null) {
            // The surface is stopped, or the root view unmounted, and its field nulled before the
            // host itself is destroyed.
            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                if (delegate.reactSurface != null) {
                    delegate.reactSurface.stop();
                    delegate.reactSurface = null;
                }
            } else if (delegate.reactRootView != null) {
                delegate.reactRootView.unmountReactApplication();
                delegate.reactRootView = null;
            }
            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                delegate.reactHost.onHostDestroy(delegate.activity);
            } else {
                ReactNativeHost reactInstanceHost = delegate.legacyHost;
                if (reactInstanceHost.hasInstance()) {
                    reactInstanceHost.getReactInstanceManager().p(delegate.activity);
                    reactInstanceHost.getReactInstanceManager().destroy();
                }
            }
            // The legacy host's instance manager is destroyed above, the bridgeless host here.
            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                if (delegate.reactHost != null) {
                    delegate.reactHost.destroy("onHostDestroy", new RuntimeException("onHostDestroy"), new BooleanToNullFunction());
                }
            }
            BusinessBundleLoader bundleLoader = delegate.bundleLoader;
            // Clearing the listener keeps a late bundle load from calling back into this view.
            if (bundleLoader != null) {
                bundleLoader.listener = null;
                Logger.d("XmJSBundleLoader destroy");
            }
        }
        // With reactDelegate null, every lifecycle forwarder and the React path of onBackPressed
        // do nothing until the next loadRNBundle.
        this.reactDelegate = null;
        reactBackPressListener = null;
        reactView = null;
    }


    @Override
    public final void onActivityPause(Activity activity) {
        Logger.d("onActivityPause " + this.reactDelegate);
        XmReactActivityDelegate reactDelegate = this.reactDelegate;
        if (reactDelegate == null) {
            return;
        }
        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            reactDelegate.reactHost.onHostPause(reactDelegate.activity);
            return;
        }
        ReactNativeHost reactInstanceHost = reactDelegate.legacyHost;
        if (reactInstanceHost.hasInstance()) {
            reactInstanceHost.getReactInstanceManager().q(reactDelegate.activity);
        }
    }

    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Logger.d("onActivityResult " + this.reactDelegate);
        XmReactActivityDelegate reactDelegate = this.reactDelegate;
        if (reactDelegate == null) {
            return;
        }
        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            reactDelegate.reactHost.onActivityResult(reactDelegate.activity, requestCode, resultCode, intent);
            return;
        }
        ReactNativeHost reactInstanceHost = reactDelegate.legacyHost;
        if (reactInstanceHost.hasInstance()) {
            ReactContext currentReactContext = reactInstanceHost.getReactInstanceManager().h();
            if (currentReactContext != null) {
                currentReactContext.onActivityResult(reactDelegate.activity, requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public final void reportFirstRequestCost(long start, long middle) {
        // requestCost covers only the request, and totalCost runs from the load start. For
        // example, with loadStartTime 1,000, start 1,200 and middle 1,500, these are 300 and 500
        // ms.
        long diff = middle - start;
        Logger.d("firstRequestCostTime start=" + start + ",diff=" + diff);
        if (this.requestTimeMetric != null) {
            this.requestTimeMetric.requestCost = diff;
            this.requestTimeMetric.totalCost = middle - loadStartTime;
            ApmManager.getInstance().uploadReport(this.requestTimeMetric, getBundleVersion());
        }
    }

    @Override
    public final void onExceptionCaught(Exception e) {
        Logger.e("rn_new_log", "onExceptionCaught ", e);
        // Set directly without a notify message, so the error UI comes from MSG_FRAMEWORK_ERROR.
        // The negative value also makes onBusinessFinished ignore later calls.
        loadState = -7;

        // The message is obtained before the queue is cleared, so it is not affected. Clearing
        // drops every pending timeout and state notification, so only the error gets handled.
        Message message = messageHandler.obtainMessage();
        messageHandler.removeCallbacksAndMessages(null);
        message.what = MSG_FRAMEWORK_ERROR;
        message.obj = e;
        messageHandler.sendMessage(message);

        // The error metric upload needs both an exception and a bundle name. errorMetric is looked
        // up again here if loadRNBundle found none.
        if (e == null || TextUtils.isEmpty(getBundleName())) {
            return;
        }
        // 异常上报错误指标
        if (errorMetric == null) {
            errorMetric = (ErrorEvent) ApmManager.getReport(getBundleName(), "error");
        }
        if (errorMetric != null) {
            errorMetric.stackTrace = Log.getStackTraceString(e);
            errorMetric.bundleVersion = getBundleVersion();
            ApmManager.getInstance().uploadReport(errorMetric, getBundleVersion());
        }
    }

    public String getBundleName() {
        // Once bundle is set, its own name wins over the name passed to loadRNBundle or
        // setBundleName.
        return bundle == null ? this.bundleName : bundle.getName();
    }

    public String getBundleVersion() {
        // Null until bundle is set, and uploads made before then carry no version.
        return bundle == null ? null : this.bundle.version;
    }

    @Override
    public RNBundle getRNBundle() {
        return this.bundle;
    }


    @Override
    public ReactContext getReactApplicationContext() {
        // Returns null when no delegate is attached or, on the bridgeless path, when reactHost is
        // null.
        ReactContext context = null;
        XmReactActivityDelegate reactDelegate = this.reactDelegate;
        if (reactDelegate != null ) {
            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                if (reactDelegate.reactHost != null) {
                    ReactHost reactHost = reactDelegate.reactHost;
                    context = reactHost.getCurrentReactContext();
                }
            } else {
                XmReactNativeHost reactNativeHost =  reactDelegate.legacyHost;
                context = reactNativeHost.getReactInstanceManager().h();
            }
        }
        return context;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    @MainThread
    public final void loadRNBundle(@NonNull Activity activity, String bundleName, XMReactView view, BackPressedListener backPressedListener, Bundle bundle) {

        // Each call builds new hosts and a new delegate and replaces reactDelegate. What happens
        // to the bundle afterwards depends on the loadState left by earlier calls.
        f.j("startLoadRNBundle_" + bundleName);
        Logger.d("startLoadRNBundle_" + bundleName);
        Context context = getContext();
        // A hosting context that is an ActivityHost is told which activity now shows this view.
        if (context instanceof ActivityHost) {
            ((ActivityHost) context).attachActivity(activity);
        }

        // Stored before XmReactNativeHost and the default ReactHost are built from
        // RNContainerConfig.application below.
        if (activity != null && activity.getApplication() != null) {
            RNContainerConfig.application = activity.getApplication();
        }
        this.bundleName = bundleName;
        // rn_apm_ext, when present, configures APM for this bundle before the reports are fetched
        // below.
        if (bundle != null && bundle.containsKey("rn_apm_ext")) {
            ApmManager.applyConfig(this.bundleName, bundle.getString("rn_apm_ext"));
        }

        this.startupMetric = (AppStartupEvent) ApmManager.getReport(this.bundleName, "app_startup");
        this.loadMetric = (AppLoadEvent) ApmManager.getReport(this.bundleName, "app_load");
        this.errorMetric = (ErrorEvent) ApmManager.getReport(this.bundleName, "error");
        this.requestTimeMetric = (RequestTimeEvent) ApmManager.getReport(this.bundleName, "app_request_time");

        this.loadStartTime = System.currentTimeMillis();
        if (this.loadMetric != null) {
            // The measure start and the start share the load start time, and loadTime and
            // elapsedTime are zeroed for this load.
            this.loadMetric.measureStartTime = this.loadMetric.startTime = this.loadStartTime;
            this.loadMetric.loadTime = 0L;
            this.loadMetric.elapsedTime = 0L;
        }
        if (this.startupMetric != null) {
            this.startupMetric.startTime = this.loadStartTime;
        }

        // All extras except initData and empty keys are copied into a JSON object. putOpt skips
        // null values, and a value JSONObject rejects is logged and skipped.
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            JSONObject json = new JSONObject();
            if (keySet != null && !keySet.isEmpty()) {
                for (String key : keySet) {
                    if (!"initData".equals(key) && !TextUtils.isEmpty(key)) {
                        Object value = bundle.get(key);
                        try {
                            json.putOpt(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            try {
                // initPage and source, when present, are copied into every metric that exists. The
                // whole extras JSON goes only to the startup and error metrics as extraParams.
                if (json.has("initPage")) {
                    String initPage = json.optString("initPage");
                    if (this.startupMetric != null) {
                        this.startupMetric.initPage = initPage;
                    }
                    if (this.loadMetric != null) {
                        this.loadMetric.initPage = initPage;
                    }
                    if (this.errorMetric != null) {
                        this.errorMetric.initPage = initPage;
                    }
                    if (this.requestTimeMetric != null) {
                        this.requestTimeMetric.initPage = initPage;
                    }
                }
                if (json.has("source")) {
                    String source = json.optString("source");
                    if (this.startupMetric != null) {
                        this.startupMetric.source = source;
                    }
                    if (this.loadMetric != null) {
                        this.loadMetric.source = source;
                    }
                    if (this.errorMetric != null) {
                        this.errorMetric.source = source;
                    }
                    if (this.requestTimeMetric != null) {
                        this.requestTimeMetric.source = source;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.startupMetric != null) {
                this.startupMetric.extraParams = json.toString();
            }
            if (this.errorMetric != null) {
                this.errorMetric.extraParams = json.toString();
            }
        }

        reactView = view;
        reactBackPressListener = backPressedListener;
        instanceHolder.bundleName = bundleName;
        long start = System.currentTimeMillis();
        // The same relay and loader objects are given to both hosts, so whichever architecture
        // runs reports exceptions and bundle loads through them.
        BundleLoadedListenerImpl listener = new BundleLoadedListenerImpl();
        JSExceptionRelay exceptionHandler = new JSExceptionRelay();
        XmReactNativeHost nativeHost = new XmReactNativeHost(RNContainerConfig.application);
        nativeHost.exceptionHandler = exceptionHandler;
        nativeHost.bundleNamePrefix = bundleName;
        BusinessBundleLoader bundleLoader = new BusinessBundleLoader();
        bundleLoader.setOnBusinessBundleLoadedListener(listener);
        nativeHost.bundleLoader = bundleLoader;
        // The ReactHost is built on both paths from the legacy host's packages, bundle asset,
        // bundle file and Hermes setting.
        ReactHost reactHost = XmDefaultReactHost.getDefaultReactHost(
                RNContainerConfig.application, nativeHost.getPackages(),
                "index",
                nativeHost.getBundleAssetName(), nativeHost.getJSBundleFile(),
                nativeHost.isHermesEnabled(),
                RNNewArchConfig.getUseDeveloperSupport(),
                Collections.emptyList(), exceptionHandler, null, bundleLoader);
        XmReactActivityDelegate delegate;
        // The constructor chosen here decides which host field the delegate fills, and every later
        // branch on enableBridgelessArchitecture reads that same field.
        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            delegate = new XmReactActivityDelegate(activity, reactHost, bundle);
            delegate.activity2 = null;
            delegate.reactNativeHost = null;
            delegate.rootView = null;
            delegate.bundleLoader = null;
            Logger.d("---XmReactActivityDelegate---");
            delegate.activity2 = activity;
        } else {
            delegate = new XmReactActivityDelegate(activity, nativeHost,  bundle,
                    RNNewArchConfig.enableFabricRenderer());
            delegate.activity2 = null;
            delegate.rootView = null;
            delegate.bundleLoader = null;
            delegate.reactNativeHost = nativeHost;
            Logger.d("---XmReactActivityDelegate---");
            delegate.activity2 = activity;
        }
        // Both paths link the delegate back to this view and to the bundle loader.
        delegate.rootView = this;
        delegate.bundleLoader = bundleLoader;

        this.reactDelegate = delegate;
        // The relay now reaches this view through a weak reference. An exception it stored earlier
        // is replayed once through onExceptionCaught and then cleared.
        exceptionHandler.viewRef = new WeakReference<>(this);
        Exception exception = exceptionHandler.exception;
        if (exception != null) {
            onExceptionCaught(exception);
        }
        exceptionHandler.exception = null;
        Logger.d("createXmReactActivityDelegate cost=" + (System.currentTimeMillis() - start));

        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            // The surface or root view is only created here, not started. Startup waits for state
            // 4 in handlerMessage.
            if (delegate.reactSurface == null) {
                delegate.reactSurface = delegate.reactHost.createSurface(delegate.activity2, bundleName, delegate.launchOptions);
            }
        } else if (delegate.reactRootView == null) {
            ReactRootView newRootView = new ReactRootView(delegate.activity);
            newRootView.setIsFabric(delegate.fabricEnabled);
            delegate.reactRootView = newRootView;
        }
        Logger.d("XmReactActivityDelegate loadApp cost=" + (System.currentTimeMillis() - start));

        ReactRootView rootView = null;
        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            if (delegate.reactSurface != null) {
                rootView = (ReactRootView) delegate.reactSurface.getView();
            }
        } else {
            rootView = delegate.reactRootView;
        }
        // Index 0 keeps the React view under any other children.
        addView(rootView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Resumes the new host at once instead of waiting for the next onActivityResume.
        delegate.onHostResume();
        Logger.d("XmReactActivityDelegate onHostResume cost=" + (System.currentTimeMillis() - start));

        // Only the first load starts a bundle download. Once the bundle has started, the new host
        // is started with it again, as on the first load. Any other state is replayed to the new
        // reactView so its loading or error UI matches.
        if (loadState == 0) {
            f.j("preloadRNBundle");
            Logger.i("preloadRNBundle state=" + loadState + ",bundleName=" + bundleName);
            if (RNContainerConfig.debuggable) {
                Log.d("z_rn_debug", "preloadRNBundle: " + bundleName + Log.getStackTraceString(new Throwable()));
            }
            // Moving to state 1 posts the notification that shows the loading UI.
            // BundleLoadCallback is given this view and the load start time.
            setState(RN_LOADING);
            long loadBundleStart = System.currentTimeMillis();
            new BundleLoader().load(bundleName, new BundleLoadCallback(this, loadBundleStart));
            f.e();
        } else if (loadState == RN_LOADING || loadState == RN_LOADING_COMMON || loadState == RN_LOADING_COMMON_POSTED) {
            // No notification is posted here. The earlier load's own later setState calls drive
            // the new delegate.
            reactView.onLoadingBundle(loadState);
        } else if (loadState == RN_LOADING_STARTED_SUCCESS || loadState == RN_LOADING_CACHED_SUCCESS) {
            // States 4 and 5 both restart as 4, so handlerMessage starts the app on the new
            // delegate, and a later onBusinessFinished moves it to 5 again.
            setState(RN_LOADING_STARTED_SUCCESS);
        } else {
            // error
            Logger.log("loadState: " + loadState);
            reactView.onLoadBundleError();
        }

        f.e();
    }

    /**
     * Error states -1 to -6 map to fixed messages. Any other value, such as -7 from
     * onExceptionCaught or a positive state, gets the default text.
     */
    public static String getErrorMessage(int overrideErrorState) {
        String message="";
        switch (overrideErrorState) {
            case -1:
                message = "server连接失败";
                break;
            case -2:
                message = "bundle配置不存在";
                break;
            case -3:
                message = "config接口获取失败";
                break;
            case -4:
                message = "bundle下载失败";
                break;
            case -5:
                message = "bundle安装失败";
                break;
            case -6:
                message = "入口文件丢失";
                break;
            default:
                message = "未知错误";
        }
        return message;
    }

    // 处理 state 改变通知
    @Override
    public final void handlerMessage(Message message) {
        Logger.d( "handlerMessage what=" + message.what+",loadState="+loadState);
        switch (message.what) {
            case MSG_NOTIFY_LOAD_STATE:
                // Nothing is shown or started until loadRNBundle has set reactView.
                if (reactView == null) return;
                // States 1 to 4 update the loading UI, and state 4 also starts the app.
                if (loadState == RN_LOADING || loadState == RN_LOADING_COMMON || loadState == RN_LOADING_COMMON_POSTED || loadState == RN_LOADING_STARTED_SUCCESS) {
                    if (RNContainerConfig.debuggable) {
                        Log.d("z_rn_debug", "notifyStateChanged: " + loadState + Log.getStackTraceString(new Throwable()));
                    }
                    reactView.onLoadingBundle(loadState);
                    if (loadState == RN_LOADING_STARTED_SUCCESS) {
                        f.j("startReactApplication " + bundle);
                        RNBundle rnBundle = bundle;
                        Logger.d( "___startReactApplication___");
                        XmReactActivityDelegate delegate = reactDelegate;
                        if (delegate != null) {
                            String moduleName = bundleName;
                            BusinessBundleLoader bundleLoader = delegate.bundleLoader;
                            if (bundleLoader != null) {
                                // The bundle is handed to the loader and loadBundle runs before
                                // the surface or root view is started.
                                bundleLoader.rnBundle = rnBundle;
                                bundleLoader.loadBundle();
                            }
                            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                                // Created here if still absent, then started. The legacy path
                                // starts with the legacy host's instance manager and launchOptions
                                // as initial props.
                                if (delegate.reactSurface == null) {
                                    delegate.reactSurface = delegate.reactHost.createSurface(delegate.activity2, moduleName, delegate.launchOptions);
                                }
                                delegate.reactSurface.start();
                            } else {
                                if (delegate.reactRootView == null) {
                                    ReactRootView newRootView = new ReactRootView(delegate.activity);
                                    newRootView.setIsFabric(delegate.fabricEnabled);
                                    delegate.reactRootView = newRootView;
                                }
                                delegate.reactRootView.startReactApplication(delegate.legacyHost.getReactInstanceManager(), moduleName, delegate.launchOptions);
                            }
                        }
                        f.e();
                    }
                } else if (loadState == RN_LOADING_CACHED_SUCCESS) {
                    // bundle加载成功
                    messageHandler.removeMessages(MSG_FRAMEWORK_LOAD_TIME);
                    messageHandler.removeMessages(MSG_CHECK_LOAD_SUCCESS_STATE);
                    reactView.onLoadBundleSucceed();
                } else {
                    // Any other state, 0 or a negative error code, cancels the timeouts and
                    // reports failure with getErrorMessage(loadState). For example, -4 reports its
                    // message from that switch and uploads startup status 1.
                    messageHandler.removeMessages(MSG_FRAMEWORK_LOAD_TIME);
                    messageHandler.removeMessages(MSG_CHECK_LOAD_SUCCESS_STATE);
                    instanceHolder.errorFramework = true;
                    instanceHolder.reportFailure(getErrorMessage(loadState));
                    Logger.log(getErrorMessage(loadState));
                    reactView.onLoadBundleError();
                    // 上报错误指标
                    if (this.startupMetric != null) {
                        this.startupMetric.status = 1;
                        this.startupMetric.errorMessage = getErrorMessage(loadState);
                        ApmManager.getInstance().uploadReport(this.startupMetric, getBundleVersion());
                        LayoutWatcher.untrack(this);
                    }
                }
                return;
            case MSG_FRAMEWORK_LOAD_TIME:
                // All pending messages are dropped first. Status 2 is reported only if
                // onApplicationRunning never ran.
                messageHandler.removeCallbacksAndMessages(null);
                if (!this.applicationRunning) {
                    Logger.d( "resetInstanceHolder__");
                    instanceHolder.errorFramework = true;
                    instanceHolder.reportFailure("runApplication has not been called");
                    if (reactView != null) {
                        Logger.log("runApplication has not been called");
                        reactView.onLoadBundleError();
                    }
                    if (this.startupMetric != null) {
                        this.startupMetric.status = 2;
                        this.startupMetric.errorMessage = "runApplication has not been called";
                        ApmManager.getInstance().uploadReport(this.startupMetric, getBundleVersion());
                        LayoutWatcher.untrack(this);
                    }
                }
                return;
            case MSG_FRAMEWORK_ERROR:
                // Posted only by onExceptionCaught, with the exception in obj. A missing or
                // non-Throwable obj is ignored after the queue is cleared.
                messageHandler.removeCallbacksAndMessages(null);
                Logger.d( "resetInstanceHolder__");
                Object object = message.obj;
                if (object == null || !(object instanceof Throwable)) {
                    return;
                }
                instanceHolder.errorFramework = true;
                Throwable throwable = (Throwable) object;
                instanceHolder.reportFailure(Log.getStackTraceString(throwable));
                if (reactView != null) {
                    Logger.log(Log.getStackTraceString(throwable));
                    reactView.onLoadBundleError();
                }
                // The startup metric is uploaded with status 3 only once its loadTime is positive.
                // Untracking happens regardless.
                if (this.startupMetric != null && this.startupMetric.loadTime > 0) {
                    this.startupMetric.status = 3;
                    this.startupMetric.errorMessage = Log.getStackTraceString(throwable);
                    ApmManager.getInstance().uploadReport(this.startupMetric, getBundleVersion());
                }
                LayoutWatcher.untrack(this);
                return;
            case MSG_PRELOAD_DEFAULT_REFRESH:
                // 预加载reactInstance
                RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
                // The setting defaults to false, and a missing remoteConfig counts as not
                // disabled.
                boolean disablePreloadRNInstance = remoteConfig != null && remoteConfig.isSettingOpen("disable_preload_rn_instance", false);
                if (disablePreloadRNInstance) {
                    Logger.log("XMReactRootView#4 disable_preload_rn_instance is true");
                    return;
                }
                // Nothing to preload: this view builds its host in loadRNBundle, and the instance pool of
                // the old architecture (ReactInstancePool) is not built.
                return;
            case MSG_CHECK_LOAD_SUCCESS_STATE:
                // Reached waitTime ms after onApplicationRunning, unless a later
                // onApplicationRunning, state 5 or an error removes it first. Failure is reported
                // only when loadState is still not 5.
                messageHandler.removeCallbacksAndMessages(null);
                if (this.loadState != RN_LOADING_CACHED_SUCCESS) {
                    Logger.d("resetInstanceHolder__");
                    instanceHolder.errorFramework = true;
                    instanceHolder.reportFailure("renderApplication has not been called");
                    if (reactView != null) {
                        Logger.log("renderApplication has not been called");
                        reactView.onLoadBundleError();
                    }
                }
                return;
            default:
        }

    }


    @Override
    public final void appendLog(String message) {
        // Each message is added as failure text to the landed report.
        instanceHolder.reportFailure(message);
    }

    @Override
    public final void invokeDefaultOnBackPressed() {
        // Called when React leaves back handling to native. It passes the event to the listener
        // given to loadRNBundle, if there is one.
        if (reactBackPressListener != null) {
            reactBackPressListener.onReactBackPressed();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // During loading (states 1 to 4), back counts as an abandoned startup: status 4 is
        // uploaded and tracking stops. For example, loadState 2 uploads and then returns false.
        if (loadState < RN_LOADING_CACHED_SUCCESS && loadState > 0) {
            if (startupMetric != null) {
                startupMetric.status = 4;
                startupMetric.errorMessage = "user back pressed";
                LayoutWatcher.onBackPressed(this);
                LayoutWatcher.untrack(this);
                ApmManager.getInstance().uploadReport(startupMetric, getBundleVersion());
            }
        } else {
            LayoutWatcher.onBackPressed(this);
        }
        // Back is forwarded to React and consumed (true) only for a fully loaded app (state 5)
        // with a delegate. Otherwise false leaves back handling to the caller.
        if (this.reactDelegate != null && loadState == RN_LOADING_CACHED_SUCCESS) {
            XmReactActivityDelegate reactDelegate = this.reactDelegate;
            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                reactDelegate.reactHost.onBackPressed();
            } else {
                ReactNativeHost reactInstanceHost = reactDelegate.legacyHost;
                if (reactInstanceHost.hasInstance()) {
                    reactInstanceHost.getReactInstanceManager().o();
                }
            }
            return true;
        }
        return false;
    }

    public void setBundleName(String bundleName) {
        // Only updates the fallback name. getBundleName still prefers the bundle's own name once
        // bundle is set.
        this.bundleName = bundleName;
    }

    @Override
    public void setJsModuleLoadingStartTime(long time) {
        // Copies the time into whichever of the load and startup metrics exist.
        Logger.d( "setJsModuleLoadingStartTime " + time);
        if (loadMetric != null) {
            loadMetric.setJsModuleLoadingStartTime(time);
        }
        if (startupMetric != null) {
            startupMetric.jsModuleLoadingStartTime = time;
        }
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Does nothing until a delegate and its view exist. The bridgeless path resizes the
        // surface's view.
        Logger.d( "setMaxHeight " + maxHeight);
        XmReactActivityDelegate delegate = this.reactDelegate;
        if (delegate != null) {
            ReactRootView view = null;
            if (RNNewArchConfig.enableBridgelessArchitecture()) {
                if (delegate.reactSurface != null) {
                    view = (ReactRootView) delegate.reactSurface.getView();
                }
            } else {
                view = delegate.reactRootView;
            }
            if (view != null) {
                view.setMaxHeight(maxHeight);
                Logger.d( "setMaxHeight success " + maxHeight);
            }
        }
    }

    /**
     * 设置开始时间
     */
    @Override
    public void setStartTime(long startTime) {
        // Keeps the current value unless it is negative, so once a non-negative time is stored,
        // later calls are ignored.
        if (startupTiming.startTime < 0) {
            startupTiming.startTime = startTime;
        }
    }

    @Override
    public void setWaitTime(long millis) {
        // Affects only timeouts scheduled by later onApplicationRunning calls. One already posted
        // keeps its delay.
        waitTime = millis;
    }

}
