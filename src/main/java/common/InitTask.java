/*
 * Runs on the trace thread to finish startup. It reads the saved config file in full, parses it as
 * JSON and hands the result to the manager's event handler as message 1. Any read or parse failure
 * is logged and replaced by an empty ConfigDataModel, so message 1 is sent whenever
 * manager.handler is set.
 */
package common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.trace.TraceConfig;
import app.trace.TraceManager2;
import app.util.CommonUtil;

/**
 * Finishes TraceManager2.init on the trace thread: loads the config saved by the last download
 * (if any) and sends message 1, which applies it and marks startup as finished.
 */
public final class InitTask implements Runnable {
    public final TraceManager2 manager;
    public final int what;

    public InitTask(TraceManager2 manager, int what) {
        this.manager = manager;
        this.what = what;
    }

    @Override
    public void run() {
        ConfigDataModel model = null;
        try {
            File file = new File(TraceConfig.baseDir, manager.traceConfig.getConfigFileName());
            if (file.exists()) {
                // The array is sized from the file length. The loop repeats because a single read
                // may return fewer bytes than asked for, and it stops when the array is full or
                // the stream ends.
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                try {
                    int off = 0;
                    while (off < bytes.length) {
                        int n = in.read(bytes, off, bytes.length - off);
                        // If the stream ends early, the unread tail of the array stays as zero
                        // bytes.
                        if (n < 0) break;
                        off += n;
                    }
                } finally {
                    in.close();
                }
                String json = new String(bytes, "UTF-8");
                // An empty file yields no model. Gson can also return null, for example for the
                // JSON literal null. The fallback below covers both cases.
                if (!TextUtils.isEmpty(json)) model = new Gson().fromJson(json, ConfigDataModel.class);
            }
        } catch (IOException | RuntimeException e) {
            CommonUtil.logError(e);
        }
        if (model == null) model = new ConfigDataModel();
        // Reading the handler once into a local makes the null check and the dispatch use the same
        // instance.
        TraceManager2.EventHandlerHolder h = manager.handler;
        if (h != null) h.dispatch(h.handler.obtainMessage(1, model));
    }
}
