/*
 * Runs trace config downloads on one background thread. Each Task fetches its url through the
 * trace delegate and writes the body under TraceConfig.baseDir when that directory is set. It
 * parses non-RN configs into a ConfigDataModel and records a code in its DownloadResult. Whether
 * the task succeeds or fails, the result is posted to the trace handler as message 48. The report
 * methods send parameter maps through the config's delegate as a "download"/"traceConfig" log.
 */
package app.trace;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.CommonUtil;
import app.util.TraceNetUtil;

/**
 * Downloads trace config files one at a time, saves them under TraceConfig.baseDir and hands the
 * result to the trace thread as message 48.
 */
public final class ConfigExecutor {
    /**
     * One thread with an unbounded queue, so downloads run one at a time in the order they are
     * submitted.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Filled in by a Task and handed to the trace thread; the constructor fields name what to
     * fetch and where to save it.
     */
    public static final class DownloadResult {
        public final ConfigInfo.VersionInfo versionInfo;
        public final String url;
        public final String fileName;
        public final boolean isRn;
        /** 0 on success; 25 no content, 21 IO or parse failure. */
        public int code;
        /**
         * Set only when an exception occurs, with newlines flattened to spaces.
         */
        public String errMsg;
        public String value;
        /**
         * Stays null for RN configs, which are saved but not parsed.
         */
        public ConfigDataModel configModel;

        public DownloadResult(ConfigInfo.VersionInfo versionInfo, String url, String fileName, boolean isRn) {
            this.versionInfo = versionInfo;
            this.url = url;
            this.fileName = fileName;
            this.isRn = isRn;
        }
    }

    public static final class Task implements Runnable {
        /**
         * Must be set before the task runs; run reads it once.
         */
        public DownloadResult result;

        @Override
        public void run() {
            DownloadResult res = result;
            TraceManager2 manager = TraceManager2.InstanceHolder.instance;
            try {
                String body = TraceNetUtil.get(res.url, manager.traceConfig.delegate);
                // A null or empty body gives code 25 and writes no file.
                if (body == null || body.isEmpty()) {
                    res.code = 25;
                } else {
                    // Without a base dir the body is not saved but is still parsed.
                    if (TraceConfig.baseDir != null) {
                        FileOutputStream out = new FileOutputStream(new File(TraceConfig.baseDir, res.fileName));
                        try {
                            out.write(body.getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                    }
                    if (!res.isRn) {
                        res.configModel = new Gson().fromJson(body, ConfigDataModel.class);
                        // Gson can return null for an empty or null document, which is treated as
                        // no content.
                        if (res.configModel == null) res.code = 25;
                    }
                }
            } catch (Exception e) {
                CommonUtil.logError(e);
                // Network, file and JSON failures all map to code 21.
                res.code = 21;
                res.errMsg = CommonUtil.replaceNewlines(e.getMessage());
            }
            TraceManager2.EventHandlerHolder h = manager.handler;
            // If there is no handler yet, the result is dropped.
            if (h != null) h.dispatch(h.handler.obtainMessage(48, res));
        }
    }

    public static void reportError(TraceConfig config, Map params) {
        // Does nothing when there is no config or delegate.
        if (config != null && config.delegate != null) config.delegate.postLog("download", "traceConfig", params);
    }

    public static void reportDownloadResult(TraceConfig config, Map params) {
        reportError(config, params);
    }

    public static void reportFetchError(String errMsg, String kind) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("result", kind);
        // String concatenation turns a null message into "null", so the map always holds text.
        params.put("errMsg", "" + CommonUtil.replaceNewlines(errMsg));
        reportError(TraceManager2.InstanceHolder.instance.traceConfig, params);
    }
}
