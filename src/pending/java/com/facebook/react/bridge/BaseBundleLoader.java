/*
 * Loads a base JS bundle and then a business bundle into a JSBundleLoaderDelegate, and notifies a
 * listener once the business bundle is in. The framework calls loadScript with a delegate; a
 * delegate it has not seen fetches the base bundle from BundleManager, loads it, then tries the
 * business bundle. loadRNBundle may supply the business bundle before or after that, and
 * loadBundle loads it only once both the delegate and the base bundle are ready. destroy clears
 * the delegate, listener and loaded flag, so the next delegate triggers a full reload.
 */
package com.facebook.react.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.hermes.intl.f;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.compile.DeviceCompileManager;

import applog.Logger;

import rnregistry.RNContainerConfig;

import app.bundle.BundleManager;

public class BaseBundleLoader extends JSBundleLoader {
    /**
     * Chooses which script variant getScript returns for the base bundle.
     */
    private final boolean useHermesBaseBundle;
    private final boolean needLoadBaseBundle;
    private RNBaseBundle mBaseBundle;
    private JSBundleLoaderDelegate mInstance;
    /**
     * Volatile because setOnBusinessBundleLoadedListener and log lines read these flags alongside
     * the loading path.
     */
    private volatile boolean baseBundleLoaded;
    private volatile boolean bundleLoaded;
    private volatile IOnBusinessBundleLoadedListener mListener;
    private RNBundle mRNBundle;

    public BaseBundleLoader(boolean useHermesBaseBundle, boolean needLoadBaseBundle) {
        super();
        this.useHermesBaseBundle = useHermesBaseBundle;
        this.needLoadBaseBundle = needLoadBaseBundle;
    }

    private String loadBaseAndBusinessBundle() {
        mBaseBundle = BundleManager.SingletonHolder.INSTANCE.getBaseBundle();
        loadBaseBundle();
        return loadBundle();
    }

    private void loadBaseBundle() {
        Log.e("z_rn_load", "loadBaseAndBusinessBundle, needLoadBaseBundle: " + needLoadBaseBundle);
        // Skipping the base bundle still marks it loaded, so loadBundle's guard can pass.
        if (!needLoadBaseBundle) {
            baseBundleLoaded = true;
            return;
        }
        // With no base bundle the flag stays false, and loadBundle will not load the business
        // bundle for this delegate.
        if (mBaseBundle == null) {
            return;
        }
        loadScript(mInstance, "base.bundle", mBaseBundle.getScript(useHermesBaseBundle));
        baseBundleLoaded = true;
    }

    private synchronized String loadBundle() {
        // Either call order works: loadScript runs this after the base bundle is loaded, and
        // loadRNBundle runs it once a bundle is set; whichever call arrives second passes this
        // guard, and bundleLoaded blocks any later repeat.
        if (mRNBundle != null && mRNBundle.isVersionSupported() && mInstance != null && baseBundleLoaded && !bundleLoaded) {
            final String bundleName = mRNBundle.getBundleName();
            String entry = mRNBundle.getEntryPath();

            f.j("loadBundle_" + bundleName);
            String script = DeviceCompileManager.SingletonHolder.INSTANCE.getLocalBundlePath(mRNBundle, entry);

            // Debug override of the script path unless the value is "-1"
            if (!f.f("debug.tester.testpath").equals("-1")) {
                script = f.f("debug.tester.testpath");
                Logger.info("z_test BaseBundleLoader loadScript, entry changed: "+script +", ishermes: "+mRNBundle.isHermes());
            }

            Logger.debug("bundle: " + bundleName + ", needLoadBaseBundle: " + needLoadBaseBundle);
            if (TextUtils.isEmpty(script)) {
                return null;
            }
            // Set only once a non-empty script path exists, so an empty path leaves a later call
            // free to retry.
            bundleLoaded = true;

            String s = loadScript(mInstance, bundleName, script);
            mRNBundle.markLoaded();
            Log.d("z_rn_debug", "loadFinish s2 mListener:" + mListener);
            if (mListener != null) {
                mListener.bundleLoaded();
            }
            f.e();
            return s;
        }
        // Failure path: logs each guard condition so the one that blocked loading can be seen.
        String name2 =   mRNBundle != null ?  mRNBundle.getBundleName() : "null";
        String name =   mRNBundle != null ?  mRNBundle.getEntryPath() : "null";
        boolean ok = mRNBundle != null && mRNBundle.isVersionSupported();
        Logger.reset();
        Logger.warn("z_test BaseBundleLoader not support info, bundleName: "+name2+", entryPath: "+name +", isValidAndVersionSupport:"+ok+", mInstance: "+mInstance+", baseBundleLoaded: "+baseBundleLoaded+", bundleLoaded: "+bundleLoaded);
        return null;
    }

    public void destroy() {
        mInstance = null;
        mListener = null;
        bundleLoaded = false;
        Log.d("z_rn_debug", "loadFinish s3, destroy, mListener = null ");
    }

    public RNBaseBundle getBaseBundle() {
        return mBaseBundle;
    }

    public void loadRNBundle(RNBundle bundle) {
        mRNBundle = bundle;
        loadBundle();
    }

    @Override
    public String loadScript(final JSBundleLoaderDelegate instance) {
        Logger.info("BaseBundleLoader_fix loadScript_1, mInstance:"+instance+", oldInstance:"+mInstance);
        if (RNContainerConfig.debugEnabled) {
            Logger.info("BaseBundleLoader_fix loadScript_fromInstance " + Log.getStackTraceString(new Throwable()));
        }
        // A repeat call with the same delegate reloads nothing and just reports the bundle name.
        if (instance != mInstance) {
            mInstance = instance;
            return loadBaseAndBusinessBundle();
        }
        return mRNBundle != null ? mRNBundle.getBundleName() : null;
    }

    /**
     * Synchronized with loadBundle, so the listener is either called at once or stored before
     * loadBundle checks mListener, never missed between the two.
     */
    public synchronized void setOnBusinessBundleLoadedListener(IOnBusinessBundleLoadedListener listener) {
        Log.d("z_rn_debug", "loadFinish s1 setOnBusinessBundleLoadedListener, baseBundleLoaded:" + baseBundleLoaded + ", bundleLoaded:" + bundleLoaded);
        if (baseBundleLoaded && bundleLoaded) {
            listener.bundleLoaded();
        } else {
            mListener = listener;
        }
    }

    private synchronized static String loadScript(JSBundleLoaderDelegate instance, String bundleName,  String script) {
        if (TextUtils.isEmpty(script)) {
            return null;
        }
        f.j("loadScript" + bundleName);

        Logger.debug("z_rn_debug BaseBundleLoader loadScript: " + script);
        if (RNContainerConfig.debugEnabled) {
            Logger.info("z_rn_debug BaseBundleLoader loadScript: " + script + Log.getStackTraceString(new Throwable("")));
        }
        long start = System.currentTimeMillis();
        if (script.startsWith("assets://")) {
            Logger.info("loadScriptFromAssets"+script);
            instance.loadScriptFromAssets(RNContainerConfig.application.getAssets(), script, true);
        } else {
            Logger.info("loadScriptFromFile "+script);
            instance.loadScriptFromFile(script, script, true);
        }
        long cost = System.currentTimeMillis() - start;
        Logger.debug("z_rn_debug loadScript :" + bundleName + ", cost: " + cost);
        f.e();
        return bundleName;
    }

    public interface IOnBusinessBundleLoadedListener {
        void bundleLoaded();
    }
}
