/*
 * React Native builds the context on a background thread, refuses a second
 * createReactContextInBackground and tells listeners on the UI thread. This stub does the context,
 * registry and script load on the calling thread, makes a new context on each call, and notifies
 * listeners at once.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for React Native's ReactInstanceManager. It starts no JS engine and loads no bundle: making
 * the context builds the registry of the packages' native modules (by JS name; a BaseReactPackage's
 * module is made on first lookup), as JS would find them. A bundle loader given to the builder is
 * handed this instance to load its script into: a script that cannot be read fails as in React
 * Native, and the failure goes to the exception handler. The one-letter members are the names the
 * release build's code uses (dev support j, back handler p, listeners s, and the lifecycle calls).
 */
public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private volatile ReactApplicationContext mCurrentReactContext;
    private final JSBundleLoader mBundleLoader;
    private final JSExceptionHandler mExceptionHandler;
    private final List<String> mLoadedScripts = new CopyOnWriteArrayList<>();
    public DefaultHardwareBackBtnHandler p;
    public final Set<ReactInstanceEventListener> s = new CopyOnWriteArraySet<>();
    public final DevSupportManager j = new DevSupportManager();
    private Activity mCurrentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages, JSBundleLoader bundleLoader,
                         JSExceptionHandler exceptionHandler) {
        mApplication = application;
        mPackages = new ArrayList<>(packages);
        mBundleLoader = bundleLoader;
        mExceptionHandler = exceptionHandler;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void createReactContextInBackground() {
        final ReactApplicationContext context = new ReactApplicationContext(mApplication);
        context.initializeWithInstance(new Registry(context));
        mCurrentReactContext = context;
        if (mCurrentActivity != null) {
            context.onHostResume(mCurrentActivity);
        }
        if (mBundleLoader != null) {
            try {
                mBundleLoader.loadScript(new ScriptLoader());
            } catch (RuntimeException e) {
                if (mExceptionHandler == null) {
                    throw e;
                }
                mExceptionHandler.handleException(e);
                return;
            }
        }
        for (ReactInstanceEventListener listener : s) {
            listener.onReactContextInitialized(context);
        }
    }

    /** The scripts the bundle loader handed this instance, in order. */
    public List<String> getLoadedScripts() {
        return new ArrayList<>(mLoadedScripts);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public ReactContext h() {
        return getCurrentReactContext();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        p = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void r(Activity activity) {
        onHostResume(activity);
    }

    public void q(Activity activity) {
        onHostPause(activity);
    }

    public void p(Activity activity) {
        onHostDestroy(activity);
    }

    public void o() {
        onBackPressed();
    }

    /** No module in the build listens for new intents. */
    public void s(Intent intent) {
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostDestroy();
        }
    }

    /** JS would handle the back press; with no JS running, the default handler gets it. */
    public void onBackPressed() {
        if (p != null) {
            p.invokeDefaultOnBackPressed();
        }
    }

    /**
     * React Native's destroy also tears down the context and invalidates its native modules. Here
     * only the context's host-destroy runs and the reference is dropped, so modules already made
     * get no invalidate call.
     */
    public void destroy() {
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostDestroy();
        }
        mCurrentReactContext = null;
    }

    /** Takes the script the bundle loader hands over; it must be readable, as the JS engine would read it. */
    private final class ScriptLoader implements JSBundleLoaderDelegate {
        @Override
        public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
            String name = assetURL.startsWith("assets://") ? assetURL.substring("assets://".length()) : assetURL;
            try (InputStream in = assetManager.open(name)) {
                mLoadedScripts.add(assetURL);
            } catch (IOException e) {
                throw new RuntimeException("Unable to load script. Make sure the asset " + assetURL + " exists", e);
            }
        }

        @Override
        public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
            if (!new File(fileName).canRead()) {
                throw new RuntimeException("Unable to load script. Could not open file " + fileName);
            }
            mLoadedScripts.add(fileName);
        }

        @Override
        public void setSourceURLs(String deviceURL, String remoteURL) {
        }
    }

    private final class Registry implements ReactContext.ModuleRegistry {
        private final ReactApplicationContext mContext;
        private final Map<String, ReactPackage> mOwners = new LinkedHashMap<>();
        private final Map<String, NativeModule> mModules = new LinkedHashMap<>();

        Registry(ReactApplicationContext context) {
            mContext = context;
            for (ReactPackage pkg : mPackages) {
                if (pkg instanceof BaseReactPackage) {
                    Map<String, ReactModuleInfo> infos =
                            ((BaseReactPackage) pkg).getReactModuleInfoProvider().getReactModuleInfos();
                    for (Map.Entry<String, ReactModuleInfo> e : infos.entrySet()) {
                        // React Native throws when a later package registers a name already taken
                        // without canOverrideExistingModule. Here the first owner is kept
                        // silently, and the same rule applies to the eager modules below.
                        if (!mOwners.containsKey(e.getKey()) || e.getValue().getCanOverrideExistingModule()) {
                            mOwners.put(e.getKey(), pkg);
                            mModules.remove(e.getKey());
                        }
                    }
                } else {
                    for (NativeModule module : pkg.createNativeModules(context)) {
                        if (!mOwners.containsKey(module.getName()) || module.canOverrideExistingModule()) {
                            mOwners.put(module.getName(), pkg);
                            mModules.put(module.getName(), module);
                        }
                    }
                }
            }
        }

        @Override
        public synchronized NativeModule getModule(String name) {
            NativeModule module = mModules.get(name);
            if (module == null) {
                ReactPackage owner = mOwners.get(name);
                if (owner instanceof BaseReactPackage) {
                    module = ((BaseReactPackage) owner).getModule(name, mContext);
                    if (module != null) {
                        module.initialize();
                        mModules.put(name, module);
                    }
                }
            }
            return module;
        }

        @Override
        public List<String> getModuleNames() {
            return new ArrayList<>(mOwners.keySet());
        }
    }
}
