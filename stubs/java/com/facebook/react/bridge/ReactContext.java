package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.common.LifecycleState;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for React Native's ReactContext. No JS runs: the native modules are looked up by name
 * in the registry the instance manager gives it, and calls to a JavaScriptModule (for example an
 * event sent to RCTDeviceEventEmitter) are kept in {@link #getJSCalls()}, in the order sent.
 */
public class ReactContext extends ContextWrapper {
    /** Looks a native module up by its JS name. */
    public interface ModuleRegistry {
        NativeModule getModule(String name);

        List<String> getModuleNames();
    }

    /** One call made to a JavaScriptModule: module interface, method and arguments. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return module + "." + method + java.util.Arrays.toString(args);
        }
    }

    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final List<JSCall> mJSCalls = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> mJSModules = new LinkedHashMap<>();
    private LifecycleState mLifecycleState = LifecycleState.BEFORE_CREATE;
    private WeakReference<Activity> mCurrentActivity;
    private ModuleRegistry mModuleRegistry;

    public ReactContext(Context base) {
        super(base);
    }

    /** Called by the instance manager once the modules are known. */
    public void initializeWithInstance(ModuleRegistry registry) {
        mModuleRegistry = registry;
    }

    public boolean hasActiveCatalystInstance() {
        return mModuleRegistry != null;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            final String moduleName = jsInterface.getSimpleName();
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        mJSCalls.add(new JSCall(moduleName, method.getName(), args));
                        return null;
                    });
            mJSModules.put(jsInterface, module);
        }
        return (T) module;
    }

    /** The calls made to JS modules so far (what JS would have received). */
    public List<JSCall> getJSCalls() {
        return new ArrayList<>(mJSCalls);
    }

    public NativeModule getNativeModule(String moduleName) {
        return mModuleRegistry == null ? null : mModuleRegistry.getModule(moduleName);
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        if (mModuleRegistry == null) {
            return null;
        }
        for (String name : mModuleRegistry.getModuleNames()) {
            NativeModule module = mModuleRegistry.getModule(name);
            if (nativeModuleInterface.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
        if (mLifecycleState == LifecycleState.RESUMED) {
            listener.onHostResume();
        }
    }

    public void onHostResume(Activity activity) {
        mLifecycleState = LifecycleState.RESUMED;
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener l : mLifecycleEventListeners) {
            l.onHostResume();
        }
    }

    public void onHostPause() {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        for (LifecycleEventListener l : mLifecycleEventListeners) {
            l.onHostPause();
        }
    }

    public void onHostDestroy() {
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        for (LifecycleEventListener l : mLifecycleEventListeners) {
            l.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    /** Activity results go to the modules' activity listeners; none in the build registers one. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /** No separate native-modules queue here: the runnable runs on the UI thread. */
    public boolean runOnUiQueueThread(Runnable runnable) {
        if (UiThreadUtil.isOnUiThread()) {
            runnable.run();
            return true;
        }
        UiThreadUtil.runOnUiThread(runnable);
        return true;
    }

}
