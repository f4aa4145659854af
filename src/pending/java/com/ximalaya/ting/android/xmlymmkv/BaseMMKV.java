package com.ximalaya.ting.android.xmlymmkv;

import android.content.Context;

import com.facebook.soloader.p_2;
import com.tencent.mmkv.MMKV;

import envsync.MmkvEnvSaver;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.loader.AppBridge;

import mmkvconfig.BaseMMKVBuilder;

import playback.BackgroundExecutor;
import playback.EnvSync;
import playback.EnvWatcher;
import playback.FileSizeMonitor;
import playback.InitializationException;
import playback.KeyFilter;
import playback.ListenerRegistry;
import playback.SignalRouter;
import app.playback.TimeUtil;

import tasks.ExecutorTask;

/**
 * Wraps the MMKV store "xm_log_mmkv" kept under files/mmkv. The environment value is stored there
 * under "xlog_env".
 */
public class BaseMMKV {
    private MMKV mmkv;
    public String errorMessage = null;
    public int retryCount = 0;

    static {
        new HashMap<>();
    }

    /**
     * Throws InitializationException when no store could be opened. The message comes from the
     * recorded failure if there is one, and is generic otherwise.
     */
    public BaseMMKV(Context context, BaseMMKVBuilder baseMMKVBuilder) {
        String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(rootDir, new AppBridge(context, 3));
        MMKV openMmkv = openMmkv();
        this.mmkv = openMmkv;
        if (openMmkv == null) {
            String message = this.errorMessage;
            if (message != null) {
                throw new InitializationException(message);
            }
            throw new InitializationException("BaseMMKV：Something Wrong make mmkv can't be initialize.");
        }
        openMmkv.toString();
        int state = TimeUtil.state;
        CopyOnWriteArrayList listeners = ListenerRegistry.listeners;
        p_2 tracker = FileSizeMonitor.instance.tracker;
        if (rootDir != null) {
            File file = new File(rootDir, "xm_log_mmkv");
            if (file.exists()) {
                // An existing file is always registered with the tracker, whatever its size.
                // 314572800 = 300 × 1024 × 1024 bytes.
                long length = file.length();
                ((CopyOnWriteArrayList) tracker.b_3).add(file.getAbsolutePath());
                // 文件达到 300MB 时通知
                if (314572800 <= length) {
                    CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) tracker.a;
                    if (callbacks != null) {
                        for (Object callback : callbacks) {
                            SignalRouter.dispatch(callback);
                        }
                    }
                }
            }
        }
    }

    /**
     * retryCount is never reset, so at most three open attempts happen per instance and the fourth
     * call returns null. On failure it recurses first and records the error afterwards. As the
     * recursion unwinds, errorMessage ends up describing the first failure.
     */
    public final MMKV openMmkv() {
        int count = this.retryCount + 1;
        this.retryCount = count;
        MMKV mmkv = null;
        if (count > 3) {
            return null;
        }
        try {
            mmkv = MMKV.mmkvWithID("xm_log_mmkv", 2, null);
            return mmkv;
        } catch (Exception e) {
            e.printStackTrace();
            MMKV openMmkv = openMmkv();
            this.errorMessage = "Error Type: " + e.getClass() + ", Message: " + e.getMessage();
            return openMmkv;
        }
    }

    /**
     * Does nothing when no store is open. After writing, a save task runs on the background
     * executor only if the watcher's filter lists "xlog_env". The saver is created once and then
     * reused.
     */
    public final void saveEnv(int env) {
        MMKV mmkv = this.mmkv;
        if (mmkv == null) {
            int state = TimeUtil.state;
        } else {
            mmkv.encode("xlog_env", env);
            EnvWatcher watcher = EnvSync.watcher;
            if (((KeyFilter) watcher.filter).keys.contains("xlog_env")) {
                KeyFilter filter = (KeyFilter) watcher.filter;
                if (filter.keys.contains("xlog_env")) {
                    if (watcher.saver == null) {
                        watcher.saver = new MmkvEnvSaver((Object) filter);
                    }
                    MmkvEnvSaver saver = (MmkvEnvSaver) watcher.saver;
                    ExecutorTask task = new ExecutorTask(saver, 3);
                    BackgroundExecutor.executor.execute(task);
                }
            }
        }
    }

    /**
     * Returns -1 when no store is open, and 0 when "xlog_env" was never written.
     */
    public final int getEnv() {
        MMKV mmkv = this.mmkv;
        if (mmkv == null) {
            int state = TimeUtil.state;
            return -1;
        }
        return mmkv.decodeInt("xlog_env", 0);
    }
}
