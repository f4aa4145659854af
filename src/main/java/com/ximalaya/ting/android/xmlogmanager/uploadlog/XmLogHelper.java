/*
 * Sets up logging for the app. initialize turns a LogConfig into a LogSettings object, opens the
 * native Xlog appender, starts a LogFileObserver on the log directory and, in debuggable builds,
 * registers a broadcast receiver for debug trace events. The appender and observer setup runs once
 * per process, guarded by the XlogTracer.initialized flag. Every call still replaces config and
 * pushes the upload environment. The environment step writes to InstanceHolder.instance's config,
 * so it reaches the shared instance whichever instance is called.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import XMC.Base.Interface.ToStringHelper;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.LogFileObserver;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.XmLogManager;
import com.ximalaya.ting.android.xmlog.manager.Xlog;
import com.ximalaya.ting.base.utils.ProcessUtils;

import xlog.DebugTraceConfig;
import xlog.DebugTraceReceiver;

import app.loader.LogConfig;
import app.loader.LogPathConfig;

import logging.LogSettings;

import app.playback.LogTagUtil;

import xlog.XlogTracer;

public final class XmLogHelper {

    /**
     * Replaced on every initialize call. The path lookup below reads it when called rather than
     * when built, so a later config with another globalFactory changes which Global it returns.
     */
    public LogConfig config;

    public @interface Environment {
        /**
         * 正常环境
         */
        int ENVIRONMENT_ON_LINE = 1;
        /**
         * 测试环境
         */
        int ENVIRONMENT_TEST = 4;
        /**
         * Uat
         */
        int ENVIRONMENT_UAT = 6;
        /**
         * 开发环境
         */
        int ENVIRONMENT_DEBUG = 100;
    }

    public final void initialize(@NonNull Context context,
                                 @NonNull LogConfig config) {

        this.config = config;

        // An Activity or Service context is swapped for the application context before it is
        // handed to the uploader, path config, file observer and receiver registration below.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        LogSettings settings = new LogSettings();
        settings.listener = config.listener;
        // A default LogUploadHandler is built only when the caller supplied none, and it is
        // written back into config so later calls reuse the same uploader.
        if (config.uploader == null) {
            config.uploader = new LogUploadHandler(context, config.globalFactory);
        }
        settings.uploader = config.uploader;
        settings.appendEnabled = config.enabled;

        settings.pathConfig = new LogPathConfig(context, new PathConfigAware() {
            @Override
            public Global getGlobal() {
                ICreateGlobalFactory provider = XmLogHelper.this.config.globalFactory;
                if (provider != null) {
                    return provider.createGlobalFactory();
                } else {
                    return null;
                }
            }
        });
        // The version prefix keeps the leading all-digit dot segments of appVersion. For
        // 9.2.33-beta the segments 9 and 2 are kept, and 33-beta stops the loop.
        String namespace = config.appVersion;
        if (TextUtils.isEmpty(namespace)) {
            namespace = "";
        }

        String[] namespaces = namespace.split("\\.");

        boolean allNumberLetter = true;
        StringBuilder builder = null;
        for (String name : namespaces) {
            for (int index = 0; index < name.length(); ++index) {
                if (!Character.isDigit(name.charAt(index))) {
                    //遇到不是纯数字的段就停止，只保留前面的数字段。
                    allNumberLetter = false;
                    break;
                }
            }
            if (!allNumberLetter) {
                break;
            } else {
                if (builder == null) {
                    builder = ToStringHelper.builderOf(name);
                } else {
                    builder.append(".").append(name);
                }
            }
        }
        // builder is only created when a leading digit segment is found; otherwise the prefix
        // is empty.
        final String prefix = builder == null ? "" : builder.toString();

        settings.prefixes = new PrefixesAware() {
            @Override
            public String[] getPrefixes() {
                return new String[]{prefix};
            }
        };
        settings.filter = this.config.filter;
        settings.traceCallback = this.config.logCallback;

        //只初始化一次
        boolean alreadyInitialized;
        // The check and the set happen under one lock, so only one caller across threads sees the
        // flag false and goes on to open the appender. Later calls skip to the environment step.
        synchronized (XlogTracer.class) {
            alreadyInitialized = XlogTracer.initialized.get();
            if (!alreadyInitialized) {
                XlogTracer.initialized.set(true);
            }
        }
        if (!alreadyInitialized) {
            XlogTracer.config = settings;
            String processName = Util.getProcessName(context);
            LogPathConfig pathConfig = settings.pathConfig;
            String cachePath;
            String logPath;
            // Custom paths are used only when both cachePath and logPath are non-empty. Otherwise
            // both directories sit under the app's files directory with the process name appended,
            // so each process writes its own files.
            if (pathConfig != null && !TextUtils.isEmpty(pathConfig.cachePath)
                    && !TextUtils.isEmpty(settings.pathConfig.logPath)) {
                LogPathConfig customPathConfig = settings.pathConfig;
                cachePath = customPathConfig.cachePath;
                logPath = customPathConfig.logPath;
            } else {
                cachePath = context.getFilesDir().getPath() + "/xlog_" + processName;
                logPath = context.getFilesDir().getPath() + "/xloggo/xlog_" + processName;
            }
            String namePrefix = LogTagUtil.addPrefix("xmlog_", processName);
            try {
                System.loadLibrary("xmmarsxlog");
            } catch (UnsatisfiedLinkError e) {
                // Not loadable on the JVM: the Xlog stand-in writes the files.
            }
            Xlog.logPath = logPath;
            Xlog.appenderOpen(0, 0, cachePath, logPath, namePrefix, 0, null);
            Xlog.setConsoleLogOpen(false);
            XmLogManager.appender = new Xlog();
            Xlog.onAppenderOpened();

            // The observer watches logPath and is built with the same uploader as the settings. It
            // is published to XlogTracer and XmLogger before watching starts.
            LogFileObserver watcher = new LogFileObserver(context, logPath,
                    new com.ximalaya.ting.android.xmlog.manager.XmLogConfig.Builder().setUploadHandler(settings.uploader).build());
            XlogTracer.sink = watcher;
            XmLogger.logFileObserver = watcher;
            watcher.startWatching();
            if (XlogTracer.sink != null) {
                // The flush and move run on the watcher's thread after 15000 ms (15 s).
                watcher.asyncFlush(15000L);
            }

            //仅在可调试包中注册调试埋点广播
            try {
                boolean debuggable;
                try {
                    // Any failure reading the application flags counts as a non-debuggable build,
                    // so the debug receiver is not registered.
                    debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                } catch (Exception e) {
                    debuggable = false;
                }
                if (debuggable && settings.traceCallback != null) {
                    DebugTraceConfig.context = context.getApplicationContext();
                    DebugTraceConfig.traceCallback = settings.traceCallback;
                    // Boolean.TRUE.equals also treats a null result from isMainProcess as false.
                    // The receiver is registered only in the main process, and only while no
                    // instance exists yet.
                    if ((DebugTraceConfig.enabled = Boolean.TRUE.equals(ProcessUtils.INSTANCE.isMainProcess()))
                            && DebugTraceReceiver.instance == null) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("DEBUG_TRACE_EVENT_ACTION");
                        filter.addAction("DEBUG_TRACE_TOGGLE_ACTION");
                        DebugTraceReceiver receiver = new DebugTraceReceiver();
                        receiver.lastEventTime = 0L;
                        DebugTraceReceiver.instance = receiver;
                        // From SDK level 34 on, registration goes through ContextCompat instead of calling
                        // registerReceiver directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
                        } else {
                            context.registerReceiver(receiver, filter);
                        }
                    }
                }
            } finally {
                // Runs even if registration throws. It clears the callback from the settings now
                // held in XlogTracer.config, leaving it in DebugTraceConfig only when the branch
                // above stored it.
                settings.traceCallback = null;
            }
        }

        // Runs on every call, not only the first. When config.env differs from
        // UploadFailStrategy.environment, both that static and the shared instance's config take
        // the new value; e.g. env 4 against a stored 1 updates both to 4.
        int env = this.config.env;
        if (env != UploadFailStrategy.environment) {
            LogConfig logConfig = InstanceHolder.instance.config;
            if (logConfig != null) {
                logConfig.env = env;
            }
            UploadFailStrategy.environment = env;
        }

    }

    /**
     * The JVM creates instance once, when InstanceHolder is first accessed. Being abstract keeps
     * the holder itself from being instantiated.
     */
    public static abstract class InstanceHolder {
        public static final XmLogHelper instance = new XmLogHelper();
    }
}
