package rnregistry;

import android.app.Application;
import android.content.Context;

import com.ximalaya.reactnative.utils.Logger;
import com.ximalaya.ting.common.device.DeviceIdManager;

import java.io.File;
import java.util.Map;

/**
 * Settings of the React Native container, shared by its classes. RNManager.init sets the
 * application and context.
 */
public class RNContainerConfig {
    public static volatile Application application;
    public static volatile Context context;
    public static String channel;
    public static boolean debug;
    public static boolean debugMode;
    public static ServerEnvironment environment = ServerEnvironment.ONLINE;
    /** The dir of the bundle config file; RNManager.init puts it in the app's files dir. */
    public static File configDir;
    public static boolean useCopyInsteadOfRename;
    public static boolean headerBlackListEnabled;
    public static Map<String, Object> extraRequestParams;
    public static RemoteConfig remoteConfig;
    public static boolean localCompileHermesEnabled;
    public static String playerPageId;
    public static Object extra;
    public static boolean debuggable;
    /** A failed load is loaded once more before the error shows. */
    public static boolean enableRetry;
    public static LoadErrorListener loadErrorListener;
    public static ReloadClickListener reloadListener;

    public static String getDeviceId() {
        return DeviceIdManager.INSTANCE.getDeviceId();
    }

    public static boolean isLocalCompileHermesEnable(String bundleName) {
        return localCompileHermesEnabled && bundleName != null;
    }

    /** Events of the bundle store go to the container's log. */
    public static void reportEvent(String event, Map params) {
        Logger.track("xmrn_event", event, params);
    }
}
