/*
 * Holds the settings the trace subsystem reads at run time. Builder.build fills them from caller
 * values, the package version, device storage and the trace_config SharedPreferences. The builder
 * validates service type and mode, lets debuggable builds override the service type from
 * preferences, restores the last saved config version into remoteVersion and sets the global
 * Logger level. Service type then picks both the config file name and the preferences key for the
 * saved version: 2 selects the default pair, 3 the test pair and any other value the uat pair.
 */
package app.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

import java.util.concurrent.ConcurrentHashMap;

import XMC.Base.Interface.ToStringHelper;
import app.util.CommonUtil;
import app.util.Logger;

public final class TraceConfig {
    /**
     * Static and shared by every instance; build only overwrites it with non-null paths, so a
     * value from an earlier build survives when both external directories are unavailable.
     */
    public static String baseDir;
    public boolean initialized;
    public boolean enableLog;
    public String appKey;
    public String appVersion;
    public TraceDelegate delegate;
    public boolean enableTrace;
    /** Whether this device is in the sampling (delegate.inSampling), set by TraceManager2.init. */
    public boolean enabled;
    public int mode;
    public int serviceType;
    /**
     * Volatile so a version written on one thread is seen by tasks such as BundleDownloadTask,
     * which read its cid on another.
     */
    public volatile ConfigInfo.VersionInfo remoteVersion;
    public ConfigInfo.VersionInfo localVersion;
    public String channel;

    public final String getConfigFileName() {
        int i = this.serviceType;
        if (i != 2) {
            if (i != 3) {
                return "trace_uat.cfg";
            }
            return "trace_test.cfg";
        }
        return "trace.cfg";
    }

    /**
     * Prefers localVersion, falling back to remoteVersion when no local copy exists or when the
     * two are equal by VersionInfo.equals.
     */
    public final ConfigInfo.VersionInfo getCurrentVersion() {
        ConfigInfo.VersionInfo versionInfo = this.localVersion;
        return (versionInfo == null || versionInfo.equals(this.remoteVersion)) ? this.remoteVersion : this.localVersion;
    }

    public static final class Builder {
        public final Context context;
        public final TraceDelegate listener;
        public String appKey;
        public String channel;
        public boolean debug = false;
        /**
         * serviceType and mode default to 0, which build maps to 2 and 0.
         */
        public int serviceType;
        public int mode;

        public Builder(@NonNull Context context, @NonNull TraceDelegate listener) {
            this.context = context;
            this.listener = listener;
        }

        public final TraceConfig build() {
            Context context = this.context;
            String appKey = this.appKey;
            String channel = this.channel;
            boolean debug = this.debug;
            TraceDelegate listener = this.listener;
            int serviceType = this.serviceType;
            int mode = this.mode;

            // These defaults are overwritten below once the caller's values have been validated.
            TraceConfig config = new TraceConfig();
            config.mode = 0;
            config.serviceType = 2;
            new ConcurrentHashMap<>();
            config.enableTrace = true;
            config.enableLog = true;
            // Base directory preference: external cache dir, then external files dir, then
            // internal files dir.
            if (context.getExternalCacheDir() == null) {
                if (context.getExternalFilesDir("") != null) {
                    baseDir = context.getExternalFilesDir("").getAbsolutePath();
                }
            } else {
                baseDir = context.getExternalCacheDir().getAbsolutePath();
            }
            if (baseDir == null) {
                baseDir = context.getFilesDir().getAbsolutePath();
            }
            // The package version is looked up only once and cached in CommonUtil.versionName; a
            // lookup failure stores the empty string, which skips the trimming below.
            if (TextUtils.isEmpty(CommonUtil.versionName)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            CommonUtil.versionName = packageInfo.versionName;
                        }
                    }
                } catch (Exception e) {
                    CommonUtil.printException(e);
                    CommonUtil.versionName = "";
                }
            }
            String version = CommonUtil.versionName;
            if (!TextUtils.isEmpty(version)) {
                String[] split = version.split("\\.");
                // with more than three parts, keep only the purely numeric ones
                if (split != null && split.length > 3) {
                    StringBuilder strB = null;
                    for (int i = 0; i < split.length; i++) {
                        String part = split[i];
                        if (!TextUtils.isEmpty(part)) {
                            int pos = 0;
                            while (true) {
                                if (pos >= part.length()) {
                                    if (strB == null) {
                                        strB = ToStringHelper.builderOf(part);
                                    } else {
                                        strB.append(".");
                                        strB.append(part);
                                    }
                                    break;
                                }
                                System.out.println(part.charAt(pos));
                                if (!Character.isDigit(part.charAt(pos))) {
                                    break;
                                }
                                pos++;
                            }
                        }
                    }
                    if (strB != null) {
                        version = strB.toString();
                    }
                }
            }
            config.appVersion = version;
            // Only 1, 2 and 3 are accepted; anything else, including the builder default 0,
            // becomes 2.
            if (serviceType == 1 || serviceType == 2 || serviceType == 3) {
                config.serviceType = serviceType;
            } else {
                config.serviceType = 2;
            }

            config.channel = channel;
            config.appKey = appKey;
            config.delegate = listener;

            // Mode accepts only 0 or 1; any other value becomes 0.
            if (mode == 0 || mode == 1) {
                config.mode = mode;
            } else {
                config.mode = 0;
            }

            // only debuggable builds take the service type from preferences
            boolean debuggable;
            try {
                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; any failure reading it treats the app
                // as not debuggable.
                debuggable = (context.getApplicationInfo().flags & 2) != 0;
            } catch (Exception e2) {
                debuggable = false;
            }
            if (debuggable) {
                SharedPreferences spStat = context.getSharedPreferences("trace_config", 0);
                int serviceTypeSet = spStat.getInt("serviceType", 0);
                // A missing or invalid stored value is replaced by the current service type, so
                // later debuggable launches find a valid one; a valid stored value overrides the
                // builder's choice.
                if (serviceTypeSet != 1 && serviceTypeSet != 2 && serviceTypeSet != 3) {
                    int serviceTypeCurrent = config.serviceType;
                    SharedPreferences.Editor editor = context.getSharedPreferences("trace_config", 0).edit();
                    editor.putInt("serviceType", serviceTypeCurrent);
                    editor.apply();
                } else {
                    int serviceTypeCurrent = serviceTypeSet;
                    if (serviceTypeCurrent != config.serviceType) {
                        config.serviceType = serviceTypeCurrent;
                    }
                }
            }

            SharedPreferences prefs = context.getSharedPreferences("trace_config", 0);
            String key;
            int serviceTypeCurrent = config.serviceType;
            // Key choice mirrors getConfigFileName: 2 uses configVersion, 3 configVersion_test,
            // and anything else configVersion_uat.
            if (serviceTypeCurrent == 2) {
                key = "configVersion";
            } else if (serviceTypeCurrent != 3) {
                key = "configVersion_uat";
            } else {
                key = "configVersion_test";
            }
            final String savedCfgVersion = prefs.getString(key, null);
            ConfigInfo.VersionInfo versionInfo = new ConfigInfo.VersionInfo();
            // A value wrapped in braces is parsed as a JSON VersionInfo, and a parse failure keeps
            // the empty instance. Any other string is taken as a bare versionValue with cid 0. No
            // saved value leaves the empty instance.
            if (savedCfgVersion != null) {
                if (savedCfgVersion.endsWith("}") && savedCfgVersion.startsWith("{")) {
                    try {
                        versionInfo = new Gson().fromJson(savedCfgVersion, ConfigInfo.VersionInfo.class);
                    } catch (Exception e1) {
                    }
                } else {
                    versionInfo.versionValue = savedCfgVersion;
                    versionInfo.cid = 0;
                }
            }

            config.remoteVersion = versionInfo;

            if (debug) {
                // Debug logs at VERBOSE; otherwise the threshold is Integer.MAX_VALUE, above every
                // android.util.Log priority.
                Logger.logLevel = Log.VERBOSE;
            } else {
                Logger.logLevel = Integer.MAX_VALUE;
            }

            return config;
        }
    }
}
