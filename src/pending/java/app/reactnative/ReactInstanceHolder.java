package app.reactnative;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.BaseBundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;

import loader.JSExceptionRelay;

import rnregistry.RNContainerConfig;

import logging.Logger;

/**
 * Holds a {@link ReactInstanceManager} together with its bundle loader and bundle.
 */
public final class ReactInstanceHolder {
    public ReactInstanceManager reactInstanceManager;

    public BaseBundleLoader baseBundleLoader;
    /**
     * the RN bundle being loaded
     */
    public RNBundle rnBundle;
    public JSExceptionRelay listenerHolder;
    public boolean fromCache;
    public String reason;

    /**
     * The bundle is stored on both the holder and its load result, so listenerHolder must already
     * be set. A null bundle clears both references without loading anything. The j and e calls
     * wrap the load as a pair.
     */
    public final void setRNBundle(RNBundle bundle) {
        this.rnBundle = bundle;
        this.listenerHolder.rnBundle = bundle;
        if(bundle != null){
            com.facebook.hermes.intl.f.j("mBundleLoader.loadRNBundle");
            this.baseBundleLoader.loadRNBundle(bundle);
            com.facebook.hermes.intl.f.e();
        }
    }

    public final void setFromCache(String reason,boolean fromCache) {
        this.fromCache = fromCache;
        this.reason = reason;
        // The stack trace is logged only when debug is on, to show which caller set the flag.
        if (RNContainerConfig.debug){
            Logger.debug("setFromCache: "+fromCache+" reason: " + reason + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Requires baseBundleLoader to be set, or this throws NullPointerException.
     */
    public void setOnBusinessBundleLoadedListener(BaseBundleLoader.IOnBusinessBundleLoadedListener listener) {
        baseBundleLoader.setOnBusinessBundleLoadedListener(listener);
    }

}
