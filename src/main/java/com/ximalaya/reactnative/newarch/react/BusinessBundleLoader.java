/*
 * Loads a business bundle script into a React Native JS runtime once the runtime delegate has been
 * supplied. A call to loadScript(delegate) with a new delegate stores it, fetches the base bundle
 * from BundleManager, sets the base-loaded flag and then calls loadBundle. loadBundle checks that
 * the bundle is valid, that the delegate and base flag are set and that nothing has loaded yet. It
 * then resolves the entry path, which a debug property can override, and hands it to the static
 * loadScript, which picks asset or file loading by the path prefix. The volatile flags are also
 * read by setOnBusinessBundleLoadedListener.
 */
package com.ximalaya.reactnative.newarch.react;

import android.text.TextUtils;
import android.util.Log;

import app.bundle.BundleManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.compile.DeviceCompileManager;

import com.ximalaya.reactnative.utils.Logger;
import rnregistry.RNContainerConfig;

/**
 * 业务Bundle通过该Loader进行动态加载
 */
public final class BusinessBundleLoader extends JSBundleLoader {
    /**
     * 业务Bundle加载事件监听
     */
    public interface OnBusinessBundleLoadedListener {
    }

    /**
     * Kept only while loading has not finished; if both flags are already set when a listener is
     * supplied, it is not stored.
     */
    public volatile OnBusinessBundleLoadedListener listener;
    /**
     * Set to true before the script is loaded, so any later loadBundle call returns null,
     * including after a load that threw.
     */
    public volatile boolean bundleLoaded;
    public volatile boolean baseBundleLoaded;
    /**
     * Delegate from the last loadScript(delegate) call; passing a different delegate starts a
     * fresh load.
     */
    public JSBundleLoaderDelegate mInstance;
    public RNBundle rnBundle;
    public RNBaseBundle baseBundle;

    /**
     * 加载业务bundle，忽略底包加载
     */
    public final synchronized String loadBundle() {

        // Returns null and logs the reason when any precondition fails, including a repeat call
        // after a successful load.
        if (rnBundle == null || !rnBundle.isValidAndVersionSupport()
                || mInstance == null || !baseBundleLoaded || bundleLoaded) {
            String bundleName = rnBundle != null ? rnBundle.getBundleName() : "null";
            String entryPath = rnBundle != null ? rnBundle.getEntryPath() : "null";
            boolean isValidAndVersionSupport = rnBundle != null && rnBundle.isValidAndVersionSupport();
            Logger.flush();
            Logger.error("z_test BaseBundleLoader not support info, bundleName: " + bundleName
                    + ", entryPath: " + entryPath
                    + ", isValidAndVersionSupport:" + isValidAndVersionSupport
                    + ", mInstance: " + mInstance
                    + ", baseBundleLoaded: " + baseBundleLoaded
                    + ", bundleLoaded: " + bundleLoaded);
            return null;
        }

        String bundleId = rnBundle.getBundleName();
        String bundlePath = rnBundle.getEntryPath();
        String finalModuleName = bundleId;
        com.facebook.hermes.intl.f
                .j("loadBundle_" + bundleId);
        String localPath = DeviceCompileManager.SingletonHolder.INSTANCE
                .getLocalBundlePath(rnBundle, bundlePath);
        String testPath = com.facebook.hermes.intl.f.f("debug.dev.testpath");
        String tmpPath = localPath;
        // Any value other than -1 for the debug.dev.testpath property replaces the locally
        // resolved entry path.
        if (!testPath.equals("-1")) {
            tmpPath = com.facebook.hermes.intl.f.f("debug.dev.testpath");
            Logger.verbose(
                    "z_test BaseBundleLoader loadScript, entry changed: "
                            + tmpPath + ", ishermes: "
                            + this.rnBundle.isHermes());
        }
        boolean needLoadBaseBundle = false;
        String loadBundleRet = null;
        Logger.debug("bundle: " + finalModuleName + ","
                + " needLoadBaseBundle: " + needLoadBaseBundle);
        // An empty path returns null before bundleLoaded is set, so a later call can still try
        // again.
        if (TextUtils.isEmpty(tmpPath)) {
            return null;
        }
        bundleLoaded = true;
        // Returns the module name passed in; the static method returns null only for an empty
        // entry, which was ruled out above.
        loadBundleRet = loadScript(mInstance, finalModuleName, tmpPath);
        rnBundle.onLoaded();
        Log.d("z_rn_debug", "loadFinish s2 mListener:" + listener);
        if (listener != null) {
            Logger.info("___bundleLoaded___");
        }
        com.facebook.hermes.intl.f.e();
        return loadBundleRet;
    }

    @Override
    public final String loadScript(JSBundleLoaderDelegate delegate) {
        Logger.trace("___loadScript___ instance=" + delegate + ",old=" + mInstance + ",rnBundle=" + rnBundle);
        // A repeat call with the same delegate does not reload and returns the bundle name, or the
        // string null when there is no bundle.
        if (delegate != mInstance) {
            mInstance = delegate;

            baseBundle = BundleManager.InstanceHolder.INSTANCE.getBaseBundle();
            Logger.info("loadBaseBundle needLoadBaseBundle=false,baseBundleLoaded=" + baseBundleLoaded + ",baseBundle=" + baseBundle);
            // The flag is set here without loading anything, so the base-bundle check in
            // loadBundle passes on the first delegate.
            baseBundleLoaded = true;

            // 然后加载bundle
            return loadBundle();
        }
        return rnBundle != null ? rnBundle.getBundleName() : "null";
    }

    public synchronized void setOnBusinessBundleLoadedListener(OnBusinessBundleLoadedListener listener) {
        Log.d("z_rn_debug", "loadFinish s1 setOnBusinessBundleLoadedListener, baseBundleLoaded:" + baseBundleLoaded + ", bundleLoaded:" + bundleLoaded);
        // When both flags are already set, the listener is dropped and only a log line is written.
        if (baseBundleLoaded && bundleLoaded) {
            Logger.info("___bundleLoaded___");
        } else {
            this.listener = listener;
        }
    }

    /**
     * Static and synchronized on the class, so loads from all instances run one at a time.
     */
    public static synchronized String loadScript(JSBundleLoaderDelegate instance, String bundleName, String entry) {
        if (TextUtils.isEmpty(entry)){
            return null;
        }
        Logger.trace("___loadScript___ instance=" + instance + ",bundleName=" + bundleName+ ",entry="+entry);
        com.facebook.hermes.intl.f.j("loadScript" + bundleName);
        Logger.debug("z_rn_debug BaseBundleLoader loadScript: " + entry);
        if (RNContainerConfig.debug) {
            Logger.verbose(
                    "z_rn_debug BaseBundleLoader loadScript: "
                            + entry
                            + Log.getStackTraceString(new Throwable("")));
        }

        long start = System.currentTimeMillis();
        if (entry.startsWith("assets://")) {
            Logger.verbose("loadScriptFromAssets"+entry);
            instance.loadScriptFromAssets(RNContainerConfig.context.getAssets(), entry, true);
        } else {
            Logger.verbose("loadScriptFromFile "+entry);
            instance.loadScriptFromFile(entry, entry, true);
        }
        Logger.debug(
                "z_rn_debug loadScript "
                        + ":"
                        + bundleName
                        + ", cost: "
                        + (System.currentTimeMillis() - start));
        com.facebook.hermes.intl.f.e();
        return bundleName;
    }

}
