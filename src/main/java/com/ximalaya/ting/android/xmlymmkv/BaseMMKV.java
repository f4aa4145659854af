/*
 * Opens the multi-process MMKV store xm_log_mmkv under files/mmkv and reads or writes the integer
 * xlog_env in it. The constructor throws InitializationException when the store cannot be opened.
 * It then records the store file's path with FileSizeMonitor's tracker and routes each registered
 * callback once the file reaches the size limit. saveEnv also queues an MmkvEnvSaver task when the
 * EnvSync watcher filters on xlog_env.
 */
package com.ximalaya.ting.android.xmlymmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.playback.MmkvEnvSaver;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.storage.MmkvConfig;

import app.playback.AppExecutors;
import app.playback.EnvSync;
import app.playback.EnvWatcher;
import app.playback.FileSizeMonitor;
import app.playback.InitializationException;
import app.playback.KeyFilter;
import app.playback.ListenerRegistry;
import app.playback.SignalRouter;
import app.playback.TimeUtil;

import app.playback.ExecutorTask;

public class BaseMMKV {
    private MMKV mmkv;
    public String errorMessage = null;
    public int retryCount = 0;

    static {
        new HashMap<>();
    }

    public BaseMMKV(Context context, MmkvConfig baseMMKVBuilder) {
        String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(rootDir, null);
        MMKV openMmkv = openMmkv();
        this.mmkv = openMmkv;
        // A null store means openMmkv ran out of attempts. The recorded error message, if any,
        // becomes the exception text.
        if (openMmkv == null) {
            String message = this.errorMessage;
            if (message != null) {
                throw new InitializationException(message);
            }
            throw new InitializationException("BaseMMKV：Something Wrong make mmkv can't be initialize.");
        }
        openMmkv.toString();
        int state = TimeUtil.DEFAULT_INT;
        CopyOnWriteArrayList listeners = ListenerRegistry.listeners;
        FileSizeMonitor.Tracker tracker = FileSizeMonitor.instance.tracker;
        if (rootDir != null) {
            File file = new File(rootDir, "xm_log_mmkv");
            if (file.exists()) {
                long length = file.length();
                ((CopyOnWriteArrayList) tracker.b_3).add(file.getAbsolutePath());
                // 文件达到 300MB 时通知
                if (314572800 <= length) {
                    CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) tracker.a;
                    if (callbacks != null) {
                        for (Object callback : callbacks) {
                            SignalRouter.route(callback);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries at most three opens per instance, counted in retryCount: a failure recurses, and the
     * fourth call returns null. errorMessage is written after the recursive call returns, so with
     * three failures the first attempt's message is the one left.
     */
    public final MMKV openMmkv() {
        int count = this.retryCount + 1;
        this.retryCount = count;
        if (count > 3) {
            return null;
        }
        try {
            return MMKV.mmkvWithID("xm_log_mmkv", MMKV.MULTI_PROCESS_MODE, null);
        } catch (Exception e) {
            e.printStackTrace();
            MMKV openMmkv = openMmkv();
            this.errorMessage = "Error Type: " + e.getClass() + ", Message: " + e.getMessage();
            return openMmkv;
        }
    }

    public final void saveEnv(int env) {
        MMKV mmkv = this.mmkv;
        if (mmkv == null) {
            int state = TimeUtil.DEFAULT_INT;
        } else {
            mmkv.encode("xlog_env", env);
            EnvWatcher watcher = EnvSync.watcher;
            // The saver is created once per watcher and then reused. The key check limits the
            // background save to watchers filtering on xlog_env.
            if (((KeyFilter) watcher.filter).keys.contains("xlog_env")) {
                KeyFilter filter = (KeyFilter) watcher.filter;
                if (filter.keys.contains("xlog_env")) {
                    if (watcher.saver == null) {
                        watcher.saver = new MmkvEnvSaver(filter);
                    }
                    MmkvEnvSaver saver = (MmkvEnvSaver) watcher.saver;
                    ExecutorTask task = new ExecutorTask(saver, 3);
                    AppExecutors.io.execute(task);
                }
            }
        }
    }

    public final int getEnv() {
        MMKV mmkv = this.mmkv;
        if (mmkv == null) {
            int state = TimeUtil.DEFAULT_INT;
            // -1 marks an unopened store, while 0 is the default for a missing key, so callers can
            // tell the two apart.
            return -1;
        }
        return mmkv.decodeInt("xlog_env", 0);
    }
}
