/*
 * Hosts a React Native screen inside a FrameLayout, together with a loading/error tip view and the
 * state of the bundle load. loadRNBundle tears down any previous root view, normalises the launch
 * arguments, inserts a new XmReactRootView beneath the tip view and starts the load with this view
 * as the BundleStateListener. Load callbacks update loadState and fan out to registered listeners.
 * Tip-view changes are posted as messages to MessageHandler and applied in handlerMessage. On
 * failure the view may drop a device-compile cache entry, retry once through reload, and after
 * repeated failures delete the locally stored bundle. Activity lifecycle, back-press and result
 * calls are forwarded to the current root view, and each instance registers itself in
 * XMReactViewRegistry.
 */
package com.ximalaya.reactnative.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.ximalaya.reactnative.api.R;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.compile.DeviceCompileManager;
import com.ximalaya.reactnative.debug.DebugBundleManager;
import com.ximalaya.reactnative.newarch.react.XmReactRootView;


import util.FileUtils;
import com.ximalaya.reactnative.utils.Logger;
import util.MessageHandler;

import rnregistry.RNContainerConfig;
import rnregistry.BundleStateListener;
import rnregistry.LoadErrorListener;

import app.bundle.BundleManager;
import lifecycle.LifecycleListener;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class XMReactView extends FrameLayout implements BundleStateListener, Reloadable, MessageHandler.MessageCallback {

    /**
     * Overlay for loading and error states, either passed to the constructor or built by
     * initTipView; every use checks it for null, so an override of initTipView may return null.
     */
    protected LoadingTipView mTipView;
    /**
     * Current root view, replaced on every loadRNBundle; it stays null until the first load, which
     * is why most forwarding methods check it first.
     */
    private LifecycleListener mXMReactRootView;
    private BackPressedListener mOnBackPressedListener;
    /**
     * Messages sent here come back to handlerMessage through MessageCallback: what 1 shows
     * loading, 2 hides it, 3 shows an error.
     */
    private MessageHandler mHandler = new MessageHandler(this);
    private FrameLayout initDataView;
    /**
     * Launch arguments after preHandleBundle; kept with mActivity, mBundleName and
     * mOnBackPressedListener so reload can repeat the last loadRNBundle call exactly.
     */
    private Bundle mBundle;
    /**
     * Holds one of the STATE_* constants; handlerMessage uses STATE_ERROR to show an error only
     * once, and onActivityDestroy checks it when the user leaves.
     */
    private int loadState = STATE_NOT_START;
    /**
     * Weak, so holding the permission-aware activity here does not keep that activity alive after
     * it is destroyed.
     */
    private WeakReference<PermissionAwareActivity> permissionReference;
    /**
     * Set once the automatic retry has been spent and not cleared anywhere in this class, so each
     * view instance gets at most one automatic reload.
     */
    private boolean retriedAfterException;
    /**
     * -1 means unset; only a positive value is handed to the root view in loadRNBundle.
     */
    private long waitTime = -1;

    /**
     * Captured once in init and given to every new root view, so startup timing counts from view
     * creation even across reloads.
     */
    private long startTime;

    private Activity mActivity;
    public String mBundleName;
    /**
     * Counts onLoadBundleError calls since the last reset; compared with
     * ERROR_THRESHOLD_DELETE_LOCAL_BUNDLE in handleLoadBundleError.
     */
    private int errorCount;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {

    }

    public XMReactView(@NonNull Context context) {
        super(context);
        init();
    }

    public XMReactView(@NonNull Context context, LoadingTipView tipView) {
        super(context);
        init(tipView);
    }

    public XMReactView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XMReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XMReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Example: failures 1 to 4 only show the error. On the fifth, errorCount reaches 5, the local
     * bundle is deleted and the count returns to 0.
     */
    private static final int ERROR_THRESHOLD_DELETE_LOCAL_BUNDLE = 5;
    private static final int STATE_NOT_START = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCC = 2;
    private static final int STATE_ERROR = -1;

    private void init() {
        init(null);
    }

    /**
     * Steps in order: invalidate the compiled cache, maybe retry, otherwise post the failure
     * message, prune the bundle if over the threshold and notify listeners. When the retry path is
     * taken it returns early, so on that attempt no error is shown and no listener hears
     * onLoadBundleError.
     */
    private void handleLoadBundleError() {
        Logger.debug("z_rn onLoadBundleError >>>>>>  retriedAfterException? " + retriedAfterException + ", enableRetry?" + RNContainerConfig.enableRetry);
        RNBundle rnBundle = mXMReactRootView == null ? null : mXMReactRootView.getRNBundle();

        boolean isLocalHermesValid = rnBundle != null && rnBundle.isLocalHermesValid();
        Logger.debug("z_rn onLoadBundleError >>>>>>  isLocalHermesValid? " + isLocalHermesValid);
        // A valid local Hermes build may be what failed, so its cache entry (keyed by name plus
        // version) is removed to keep the next load from reusing it.
        if (isLocalHermesValid) {
            DeviceCompileManager compileManager = DeviceCompileManager.SingletonHolder.INSTANCE;
            String bundleName = rnBundle.getName();
            String version = rnBundle.version;
            if (!TextUtils.isEmpty(bundleName)) {
                compileManager.removeFromCache(bundleName, DeviceCompileManager.buildCacheKey(bundleName, version));
            }
        }


        // Retry only if the global config allows it and this instance has not retried yet; the
        // flag is set before reload so a second failure falls through to the error path.
        if (RNContainerConfig.enableRetry && !retriedAfterException) {
            retriedAfterException = true;
            Logger.debug("z_rn onLoadBundleError >>>>>>  retriedAfterException ");
            reload();
            return;
        }
        String msg;

        // Uses the localised default error text when a context exists, otherwise a fixed fallback
        // string.
        if (getContext() != null) {
            msg = getContext().getString(R.string.xm_rn_error_default);
        } else {
            msg = "请检查网络设置后重试";
        }

        Logger.debug("bugfix handleLoadBundleError >>> isEnableCorruptFileVerify: false");
        // Deletes both the registered local bundle and its file on disk once enough failures
        // accumulate, so the next load has to obtain the bundle again.
        if (errorCount >= ERROR_THRESHOLD_DELETE_LOCAL_BUNDLE) {
            if (rnBundle != null) {
                String bundleName = rnBundle.getName();
                String bundlePath = rnBundle.getPath();
                if (bundleName != null) {
                    BundleManager.InstanceHolder.INSTANCE.deleteLocalBundle(bundleName);
                }
                if (bundlePath != null) {
                    FileUtils.delete(new File(bundlePath));
                }
            }
            errorCount = 0;
        }
        Message msgError = mHandler.obtainMessage();
        // 3: load failed
        msgError.what = 3;
        Bundle data = new Bundle();
        data.putString("msg", msg);
        msgError.setData(data);
        // Drops any still-pending failure message so only this latest text is delivered.
        mHandler.removeMessages(3);
        mHandler.sendMessage(msgError);

        if (mLoadBundleListenerSet != null) {
            for (BundleStateListener listener : mLoadBundleListenerSet) {
                listener.onLoadBundleError();
            }
        }
    }

    /**
     * Guarantees a non-null bundle holding an "initData" sub-bundle with "packageName"; an
     * existing packageName is kept. Example: null input gives {initData: {packageName: <activity
     * package>}}.
     */
    private Bundle preHandleBundle(Activity activity, Bundle bundle) {
        bundle = bundle != null ? bundle : new Bundle();
        Bundle initData = !bundle.containsKey("initData")
                ? new Bundle()
                : bundle.getBundle("initData");
        initData = initData != null ? initData : new Bundle();
        if (!initData.containsKey("packageName")) {
            initData.putString("packageName", activity.getPackageName());
        }
        bundle.putBundle("initData", initData);
        return bundle;
    }

    /**
     * Detaches the previous root view and drives it through pause and destroy with the activity
     * from the previous load, before loadRNBundle creates a replacement.
     */
    private void removeReactRootView() {
        if (mXMReactRootView != null) {
            removeView(mXMReactRootView.getView());
            mXMReactRootView.onActivityPause(mActivity);
            mXMReactRootView.onActivityDestroy(mActivity);
        }
    }

    private void showInitDataView() {
        Application application = RNContainerConfig.application;
    }

    /**
     * The set ignores duplicate listeners. Failures are logged and swallowed, except in debug
     * mode, where they are rethrown.
     */
    public void addLoadBundleListener(BundleStateListener listener) {
        try {
            mLoadBundleListenerSet.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
            if (RNContainerConfig.debugMode){
                throw e;
            }
        }
    }

    public void firstRequestCostTime(long startLoadTime, long endLoadTime) {
        if (mXMReactRootView != null) {
            mXMReactRootView.reportFirstRequestCost(startLoadTime, endLoadTime);
        }
    }

    /**
     * Copy-on-write, so the notification loops can iterate while listeners are added or removed,
     * including from inside a callback.
     */
    private final Set<BundleStateListener> mLoadBundleListenerSet = new CopyOnWriteArraySet<>();

    /**
     * Bundle of the current root view; null before the first loadRNBundle.
     */
    public RNBundle getLoadedBundle() {
        if (mXMReactRootView != null) {
            return mXMReactRootView.getRNBundle();
        }
        return null;
    }

    @Nullable
    public String getLoadedBundleName() {
        RNBundle bundle = getLoadedBundle();
        if (bundle != null) {
            return bundle.getName();
        }
        return null;
    }

    @Nullable
    public String getLoadedBundleVersion() {
        RNBundle bundle = getLoadedBundle();
        if (bundle != null) {
            return bundle.version;
        }
        return null;
    }

    @Nullable
    public PermissionAwareActivity getPermissionAwareActivity() {
        // Null if never set, explicitly cleared, or if the activity has been garbage-collected.
        return permissionReference == null ? null : permissionReference.get();
    }

    @Nullable
    public ReactContext getReactApplicationContext() {
        if (mXMReactRootView == null) {
            return null;
        }
        return mXMReactRootView.getReactApplicationContext();
    }

    @Nullable
    public LifecycleListener getReactRootView() {
        return mXMReactRootView;
    }

    public LoadingTipView getTipView() {
        return mTipView;
    }

    @Override
    public void handlerMessage(Message message) {
        // 1: loading, 2: load finished, 3: load failed
        switch (message.what) {
            case 1:
                if (mTipView != null) {
                    mTipView.showLoading();
                }
                break;

            case 3:
                // The error is shown only on the transition into STATE_ERROR, so duplicate failure
                // messages do not show it twice; loadRNBundle sets STATE_LOADING, which re-arms
                // this for the next attempt.
                if (loadState != STATE_ERROR) {
                    loadState = STATE_ERROR;
                    Bundle data = message.getData();
                    String msg = data.getString("msg");
                    showErrorOnMainThread(msg);
                }
                showInitDataView();
                break;
            case 2:
                if (mTipView != null) {
                    mTipView.hideLoading();
                }
                showInitDataView();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the "finished" message to hide the tip view, then tells the root view the business
     * content is done.
     */
    public void hideLoading() {
        mHandler.sendEmptyMessage(2);
        mXMReactRootView.onBusinessFinished();
    }

    /**
     * Called from init during construction; the default tip view keeps a reference back to this
     * view.
     */
    public LoadingTipView initTipView() {
        DefaultTipView defaultTipView = new DefaultTipView(getContext());
        defaultTipView.reactView = this;
        return defaultTipView;
    }

    public void loadRNBundle(@NonNull Activity activity, String bundleName, BackPressedListener listener) {
        loadRNBundle(activity, bundleName, listener, null);
    }

    /**
     * Forwards destroy, unregisters from the registry and drops the activity and back listener. If
     * the page is left while still in the error state, the global listener is notified through
     * onLeaveLoadError.
     */
    public void onActivityDestroy(Activity activity) {
        if (mXMReactRootView != null) {
            mXMReactRootView.onActivityDestroy(activity);
        }
        XMReactViewRegistry.Holder.instance.views.remove(this);
        mActivity = null;
        mOnBackPressedListener = null;
        LoadErrorListener errorListener = RNContainerConfig.loadErrorListener;
        Logger.info("errorListener : onActivityDestroy " + loadState);
        if (loadState == STATE_ERROR && errorListener != null) {
            errorListener.onLeaveLoadError();
        }
    }

    public void onActivityPause(Activity activity) {
        if (mXMReactRootView != null) {
            mXMReactRootView.onActivityPause(activity);
        }
    }

    public void onActivityResult(Activity activity,
                                 int requestCode,
                                 int resultCode,
                                 Intent data) {
        if (mXMReactRootView != null) {
            mXMReactRootView.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onActivityResume(Activity activity) {
        if (mXMReactRootView != null) {
            mXMReactRootView.onActivityResume(activity);
        }
    }

    public void onApplicationRunning() {
        if (mXMReactRootView != null) {
            mXMReactRootView.onApplicationRunning();
        }
    }

    public boolean onBackPressed() {
        if (mXMReactRootView != null) {
            return mXMReactRootView.onBackPressed();
        }
        return false;
    }

    /**
     * Increments errorCount before handling, so the threshold check includes this failure.
     */
    @Override
    public final void onLoadBundleError() {
        Application application = RNContainerConfig.application;
        Logger.debug("bugfix z_rn onLoadBundleError >>>>>> isUploadFileIfLoadError: false");
        errorCount++;
        handleLoadBundleError();
    }

    /**
     * Only records success and notifies listeners; the tip view is hidden separately through
     * hideLoading, and errorCount is not reset here.
     */
    @Override
    public void onLoadBundleSucceed() {
        loadState = STATE_SUCC;
        if (mLoadBundleListenerSet != null) {
            for (BundleStateListener listener : mLoadBundleListenerSet) {
                listener.onLoadBundleSucceed();
            }
        }
    }

    /**
     * Each progress report posts a "loading" message again before passing the percentage to
     * listeners.
     */
    @Override
    public void onLoadingBundle(int percent) {
        loadState = STATE_LOADING;
        showLoading();

        if (mLoadBundleListenerSet != null) {
            for (BundleStateListener listener : mLoadBundleListenerSet) {
                listener.onLoadingBundle(percent);
            }
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (mXMReactRootView != null) {
            mXMReactRootView.onNewIntent(activity, intent);
        }
    }

    /**
     * Repeats the last loadRNBundle with the saved arguments; mBundle is already normalised, so
     * preHandleBundle keeps its initData unchanged.
     */
    @Override
    public void reload() {
        loadState = STATE_NOT_START;
        loadRNBundle(mActivity, mBundleName, mOnBackPressedListener, mBundle);
    }

    public void removeLoadBundleListener(BundleStateListener listener) {
        try {
            mLoadBundleListenerSet.remove(listener);
        } catch (Exception e) {
            e.printStackTrace();
            if (RNContainerConfig.debugMode){
                throw e;
            }
        }
    }

    /**
     * Same layout request as FrameLayout, plus a log line in debug mode.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();

        if (RNContainerConfig.debugMode) {
            Log.d("rn_utils", "XMReactView " + " requestLayout >>>");
        }
    }

    public void setJsModuleLoadingStartTime(long time) {
        if (mXMReactRootView != null) {
            mXMReactRootView.setJsModuleLoadingStartTime(time);
        }
    }

    /**
     * Takes effect only once loadRNBundle has created a root view; before that the call is logged
     * and dropped.
     */
    public void setMaxHeight(int maxHeight) {
        if (mXMReactRootView != null) {
            mXMReactRootView.setMaxHeight(maxHeight);
        } else {
            Log.d("rn_utils", "XMReactView " + " setMaxHeight failed, mXMReactRootView is null >>>");
        }
    }

    public void setPermissionAwareActivity(@Nullable PermissionAwareActivity activity) {
        if (activity == null) {
            permissionReference = null;
        } else {
            permissionReference = new WeakReference<>(activity);
        }
    }

    /**
     * Applied on the next loadRNBundle call; values of 0 or less are not passed on.
     */
    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Goes through the same "failed" message path as a load error, then appends the text to the
     * root view's log.
     */
    public void showError(String msg) {
        Message msgError = mHandler.obtainMessage();
        msgError.what = 3;
        Bundle data = new Bundle();
        data.putString("msg", msg);
        msgError.setData(data);

        mHandler.removeMessages(3);
        mHandler.sendMessage(msgError);

        mXMReactRootView.appendLog(msg);
    }

    /**
     * Invoked from handlerMessage; it shows the text on the tip view and reports it to the global
     * LoadErrorListener if one is configured.
     */
    public void showErrorOnMainThread(String msg) {
        if (mTipView != null) {
            mTipView.showError(msg);
        }
        Logger.info("errorListener : showError " + msg);
        LoadErrorListener errorListener = RNContainerConfig.loadErrorListener;
        if (errorListener != null) {
            errorListener.onLoadErrorShow(msg);
        }
    }

    public void showLoading() {
        mHandler.sendEmptyMessage(1);
    }

    /**
     * The tip view is added here first; loadRNBundle later inserts each root view at index 0,
     * which keeps the tip view drawn on top.
     */
    private void init(LoadingTipView tipView) {
        startTime = System.currentTimeMillis();
        Logger.debug("XMReactView_init, customTipView: " + tipView);
        mTipView = tipView;
        if (mTipView == null) {
            mTipView = initTipView();
        }

        if (mTipView != null && mTipView.getTipView() != null) {
            addView(mTipView.getTipView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Logger.debug("XMReactView_init, addView: " + mTipView);
        }

        // The value is just a placeholder; the registry keys are weak, so registering does not
        // keep the view alive.
        XMReactViewRegistry.Holder.instance.views.put(this, 0);
    }

    /**
     * Starts or restarts loading a bundle into this view; every call discards the previous root
     * view and creates a fresh one.
     */
    public void loadRNBundle(@NonNull Activity activity,
                             String bundleName,
                             BackPressedListener onBackPressedListener,
                             Bundle bundle) {
        // Old root view teardown uses the previous mActivity, so it has to run before the fields
        // are overwritten below.
        removeReactRootView();
        loadState = STATE_LOADING;
        if (mTipView != null) {
            mTipView.showLoading();
        }
        // Normalised before being saved, so reload reuses the same processed arguments.
        bundle = preHandleBundle(activity, bundle);
        mActivity = activity;
        mBundleName = bundleName;
        mOnBackPressedListener = onBackPressedListener;
        mBundle = bundle;
        DebugBundleManager.getInstance().setDebugBundleFromParams(bundle);
        // Registers again because onActivityDestroy removes the entry, and the view can be loaded
        // again after that.
        XMReactViewRegistry.Holder.instance.views.put(this, 0);

        mXMReactRootView = new XmReactRootView(activity);
        mXMReactRootView.setStartTime(startTime);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        if (mXMReactRootView instanceof View) {
            // Index 0 keeps the tip view above the root view
            addView((View) mXMReactRootView, 0, params);
        }

        // Only a positive value set through setWaitTime reaches the new root view; otherwise the
        // root view keeps its own default.
        if (waitTime > 0) {
            mXMReactRootView.setWaitTime(waitTime);
        }
        // Passes this view as the BundleStateListener, so progress, success and error arrive at
        // onLoadingBundle, onLoadBundleSucceed and onLoadBundleError.
        mXMReactRootView.loadRNBundle(activity, bundleName, this, onBackPressedListener, bundle);
    }
}
