package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's ReactInstanceManager. It starts no JS engine and loads no bundle: making
 * the context builds the registry of the packages' native modules (by JS name; a BaseReactPackage's
 * module is made on first lookup), as JS would find them.
 */
public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private volatile ReactApplicationContext mCurrentReactContext;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private Activity mCurrentActivity;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = new ArrayList<>(packages);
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
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        onHostResume(activity);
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
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void destroy() {
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostDestroy();
        }
        mCurrentReactContext = null;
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
