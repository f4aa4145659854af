/*
 * Static logging facade. Callers build a record with Builder, then either call log, which writes
 * it through Log.d when file writing is enabled, or call syncLog, which hands it to the config's
 * upload handler when real-time upload is allowed and otherwise falls back to the file path. Both
 * paths share several checks: a single-log debug echo, a size cap that replaces an oversize record
 * with a ctrace/xlog_bigMsg report, type blocklists set through Control, and a seq stamp for some
 * types. init must run first to install the config and open Xlog. All state is static and
 * process-wide.
 */
package com.ximalaya.ting.android.xmlog;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.action.ILogLibLoader;
import com.ximalaya.ting.android.xmlog.debug.LogDebugger;
import com.ximalaya.ting.android.xmlog.manager.Log;
import com.ximalaya.ting.android.xmlog.manager.LogFileObserver;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.Xlog;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 日志提交类。 优先调用init接口进行初始化, 创建XmLogger.Builder, 通过调用XmLogger.log 进行上传
 */
public class XmLogger {

    final public static class Control {

        /**
         * Exact match on type alone; a null list blocks nothing.
         */
        public static boolean isCloseType(String type) {
            return closeWriteTypes != null && closeWriteTypes.contains(type);
        }

        public static boolean isEnableAsyncLog() {
            return config.isWritFileEnable();
        }

        public static boolean isEnableSyncLog() {
            return config.isSyncEnable();
        }

        public static boolean isNotSend() {
            return notSend;
        }

        public static boolean isSingleLogDebug() {
            if (config != null) {
                return config.isSingleLogDebug();
            }
            return false;
        }

        public static boolean isSyncCloseLogType(String type, String subType) {
            if (closeSyncLogUploadTypes == null) {
                return false;
            }
            if (closeSyncLogUploadTypes.contains(type + "/" + subType)) {
                return true;
            }
            if (closeSyncLogUploadTypes.contains(type + "/*")) {
                return true;
            }
            if (closeSyncLogUploadTypes.contains("*/" + subType)) {
                return true;
            }
            return false;
        }

        public static void setCloseWriteTypes(List<String> types) {
            closeWriteTypes = types;
        }

        public static void setNotSend(boolean notSend) {
            XmLogger.notSend = notSend;
        }

        public static void setSyncCloseTypes(List<String> types) {
            closeSyncLogUploadTypes = types;
        }

        public static void setSyncLogNotSend(boolean notSend) {
            syncLogNotSend = notSend;
        }

        /**
         * Entries use "&" instead of "/". "play&start", "*&start" or "play&*" each match type
         * "play" with subType "start", while "*&*" matches nothing because it equals none of the
         * three candidates.
         */
        private static boolean checkSingleDebug(String type, String subType) {
            if (debugTypeAndSubTypes == null) {
                return false;
            }

            String typeAndSubType = type + "&" + subType;
            String anyTypeAndSubType = "*&" + subType;
            String typeAndAnySubType = type + "&*";

            Iterator iterator = debugTypeAndSubTypes.iterator();
            while (iterator.hasNext()) {
                String entry = (String) iterator.next();
                if (typeAndSubType.equals(entry) || anyTypeAndSubType.equals(entry) || typeAndAnySubType.equals(entry)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Holds one record: a prebuilt head string ending in "logStr=", plus either a raw JSON string
     * (contentStr) or a key/value map serialized when the record is built. contentStr wins
     * whenever it is set.
     */
    public static class Builder {

        /**
         * Set by the first setSeq pass, so a builder routed through both the sync and async paths
         * is stamped and sent to LogDebugger only once.
         */
        private boolean isSetSeq;
        private String head;
        private Map<String, Object> content;
        String type;
        String subType;
        private String contentStr;

        /**
         * Used only by parseAllLog, where the head is already assembled and the content is kept
         * verbatim. The map stays null, so contentStr carries the payload.
         */
        private Builder(String typeStr, String subTypeStr, String headS, String conStr) {
            type = typeStr;
            subType = subTypeStr;
            head = headS;
            contentStr = conStr;
        }

        private Builder(String type, String subType, Map<String, String> head) {
            this.type = type;
            this.subType = subType;

            StringBuilder sb = new StringBuilder();
            // Example head for type "play", subType "start" and head {"uid":"1"}:
            // "time=<ms>&&type=play&&subType=start&&sId=<session>&&c={"uid":"1"}&&logStr=".
            sb.append("time").append("=").append(System.currentTimeMillis());
            sb.append("&&").append("type").append("=").append(type);
            sb.append("&&").append("subType").append("=").append(subType);
            sb.append("&&").append("sId").append("=").append(sessionId);

            Map<String, Object> extra = null;
            if (config.getExpendInquiry() != null) {
                extra = config.getExpendInquiry().logHeadExpend(type, subType);
            }
            // Fields from the config's expand hook go in first and the caller's head second, so on
            // a shared key the caller's value wins. The c= segment is left out when both maps are
            // empty.
            if ((extra != null && extra.size() > 0) || (head != null && head.size() > 0)) {
                Map<String, Object> realData = new HashMap<String, Object>(3);
                if (extra != null && extra.size() > 0) {
                    realData.putAll(extra);
                }
                if (head != null && head.size() > 0) {
                    realData.putAll(head);
                }
                if (realData.size() > 0) {
                    JSONObject object = new JSONObject(realData);
                    sb.append("&&").append("c").append("=").append(object.toString());
                }
            }
            sb.append("&&").append("logStr").append("=");
            this.head = sb.toString();
            content = new HashMap<String, Object>();

        }

        public static Builder buildLog(String type, String subType) {
            return new Builder(type, subType, null);
        }

        public static Builder buildLog(String type, String subType, Map<String, String> head) {
            return new Builder(type, subType, head);
        }

        /**
         * Rebuilds a Builder from an already formatted line by splitting it on "&&". Segments are
         * sorted into the content (after logStr=), the extra JSON fields (c=) and the plain head
         * fields. A head is then reassembled in the same layout the map constructor produces.
         */
        private static Builder parseAllLog(String str) {
            try {
                String[] strs = str.split("&&");
                if (strs.length <= 1) {
                    return null;
                }
                StringBuilder sb = new StringBuilder(16);
                String type = null;
                String subType = null;
                String content = null;
                boolean haveId = false;
                Map<String, Object> head = null;
                for (int i = 0; i < strs.length; i++) {
                    String s = strs[i];
                    if (s == null) {
                        continue;
                    }
                    String headType = "logStr=";
                    // The logStr= prefix is matched case-insensitively, while c=, type= and
                    // subType= are matched case-sensitively.
                    if (s.toLowerCase().startsWith(headType.toLowerCase())) {
                        content = s.substring(headType.length());
                        continue;
                    } else if (s.startsWith("c=")) {
                        String json = s.substring(2);
                        JSONObject object = new JSONObject(json);
                        head = new HashMap<String, Object>(4);
                        Iterator<String> iterator = object.keys();
                        while (iterator != null && iterator.hasNext()) {
                            String key = iterator.next();
                            Object temp = object.get(key);
                            if (temp == null) {
                                temp = "";
                            }
                            head.put(key, temp);
                        }
                    } else {
                        // Every other segment is copied back in order, and only the first type=
                        // and subType= are kept. A c= segment is held back so it can be merged and
                        // re-emitted just before logStr=.
                        sb.append(s).append("&&");
                        if (s.startsWith("type=") && type == null) {
                            type = s.substring("type=".length());
                        } else if (s.startsWith("subType=") && subType == null) {
                            subType = s.substring("subType=".length());
                        } else if (s.startsWith("sId=")) {
                            haveId = true;
                        }
                    }
                }
                // Input lacking type, subType or a logStr= segment is rejected with null. A line
                // without sId= gets the current session id appended.
                if (type == null || subType == null || content == null) {
                    return null;
                }

                if (!haveId) {
                    sb.append("sId=").append(sessionId).append("&&");
                }
                Map<String, Object> realData = new HashMap<String, Object>();
                if (config.getExpendInquiry() != null) {
                    Map<String, Object> temp = config.getExpendInquiry().logHeadExpend(type, subType);
                    if (temp != null && temp.size() > 0) {
                        realData.putAll(temp);
                    }
                }
                if (head != null && head.size() > 0) {
                    realData.putAll(head);
                }
                if (realData.size() > 0) {
                    sb.append("c=");
                    JSONObject object = new JSONObject(realData);
                    sb.append(object.toString()).append("&&");
                }
                sb.append("logStr=");
                return new Builder(type, subType, sb.toString(), content);

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        private void putObj(String key, Object o) {
            if (key == null) {
                return;
            }
            content.put(key, o);
        }

        /**
         * The trailing newline makes each record one line in the log file. asyncLog calls this
         * twice because setSeq may change the content between the calls.
         */
        private String build() {
            if (contentStr != null) {
                return head + contentStr + "\n";
            }
            JSONObject object = new JSONObject(content);
            return head + object.toString() + "\n";
        }

        /**
         * 过期方法，改为{@link #build()}
         */
        @Deprecated
        public String buildLogStr() {
            if (contentStr != null) {
                return head + contentStr + "\n";
            }
            JSONObject object = new JSONObject(content);
            return head + object.toString() + "\n";
        }

        /**
         * 获取要提供给debug使用的Log
         */
        public String getDebugLog() {
            // Looks for the c= segment in the head and adds its JSON under key "c" to a parsed
            // copy of the content object. If there is no c= segment, or the content is not a JSON
            // object, the plain content is returned.
            String logContent = getLogContent();
            try {
                if (!TextUtils.isEmpty(logContent) && !TextUtils.isEmpty(head)) {
                    String[] strArray = head.split("&&");
                    for (String s : strArray) {
                        if (s.startsWith("c=")) {
                            JSONObject logObject = new JSONObject(logContent);
                            logObject.put("c", new JSONObject(s.replace("c=", "")));
                            return logObject.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return logContent;
        }

        public String getLogContent() {
            if (contentStr != null) {
                return contentStr;
            }
            if (content != null) {
                return new JSONObject(content).toString();
            }
            return null;
        }

        public String getSubType() {
            return subType;
        }

        public String getType() {
            return type;
        }

        /**
         * 判断是否已经set过seq
         */
        public boolean isSetSeq() {
            return isSetSeq;
        }

        public Builder putInt(String key, int v) {
            putObj(key, v);
            return this;
        }

        /**
         * 支持Map里添加对象类型，如果是基础类型以及String，则直接添加进去，否则会使用toString进行添加
         */
        public Builder putObject(Map<String, Object> map) {
            // Boxed primitives, Character and String values are stored as they are. A null value
            // becomes "", and any other object is stored as its toString text, so a nested map
            // becomes a string rather than nested JSON. Entries with a null key are skipped.
            if (map == null) {
                return this;
            } else {
                // 直接做复制
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    if (e.getKey() == null) {
                        continue;
                    }
                    if (e.getValue() == null) {
                        content.put(e.getKey(), "");
                        continue;
                    }
                    Object value = e.getValue();
                    if (value instanceof Integer || value instanceof String
                            || value instanceof Long || value instanceof Float
                            || value instanceof Double || value instanceof Boolean
                            || value instanceof Short || value instanceof Byte
                            || value instanceof Character) {
                        content.put(e.getKey(), e.getValue());
                    } else {
                        content.put(e.getKey(), e.getValue().toString());
                    }
                }
            }
            return this;
        }

        public Builder putString(String key, String value) {
            putObj(key, value);
            return this;
        }

        /**
         * 仅接受JSON对象或JSON数组格式的内容，否则忽略
         */
        public Builder setContent(String content) {
            if (TextUtils.isEmpty(content)) {
                return this;
            }
            // Example: "{\"a\":1}" is accepted, while "hello" is ignored. An ignored string leaves
            // the map content in use, which serializes to "{}" if nothing was put.
            if (content.startsWith("{") && (content.endsWith("}") || content.endsWith("}\n"))) {
                contentStr = content;
            } else if (content.startsWith("[") && (content.endsWith("]") || content.endsWith("]\n"))) {
                contentStr = content;
            }
            return this;
        }

    }

    /**
     * 单次debug日志格式为type&subType或（*&subType）或(type&*)
     */
    private static ArrayList<String> debugTypeAndSubTypes;

    /**
     * init replaces this default, so config is already set when Control or Builder read it before
     * init.
     */
    private static XmLogConfig config = new XmLogConfig.Builder().build();
    /**
     * Captured once when the class loads, so every record from this process carries the same sId.
     */
    private static long sessionId = System.currentTimeMillis();
    /**
     * 51200 characters, measured on the whole built line including the head.
     */
    private static int MAX_LOG_LENGTH = 50 * 1024;

    private static List<String> closeWriteTypes;
    private static boolean notSend = false;

    private static List<String> closeSyncLogUploadTypes;
    private static boolean syncLogNotSend = false;

    /**
     * Set by the first init that passes the null checks and never cleared here, so later init
     * calls return at once.
     */
    private static AtomicBoolean initing = new AtomicBoolean(false);

    public static LogFileObserver logFileObserver;
    /**
     * Next value handed out by getSeq; the first one is 1.
     */
    private static long seq = 1;

    private static void asyncFlush() {
        // Does nothing before init has created the observer.
        if (logFileObserver != null) {
            logFileObserver.asyncFlush(15000);
        }
    }

    private static void asyncLog(XmLogger.Builder builder) {
        if (builder == null) {
            return;
        }

        String type = builder.type;
        String subType = builder.subType;
        String log = builder.build();

        // The debug echo runs before the size and type checks, so even records that are later
        // dropped can be echoed.
        checkAndDebug(type, subType, log);
        // Example: a 60000-character line is not written. Instead a ctrace/xlog_bigMsg record with
        // length "60000" goes through log, and that small record passes the cap.
        if (log != null && log.length() > MAX_LOG_LENGTH) {
            log(XmLogger.Builder.buildLog("ctrace", "xlog_bigMsg").putString("type", type)
                    .putString("subType", subType).putString("length", "" + log.length()));
            return;
        }
        if (Control.isCloseType(type)) {
            return;
        }
        setSeq(builder);
        // The line is rebuilt here rather than reusing log, because setSeq may have added a seq
        // field after the first build.
        if (config.isWritFileEnable()) {
            Log.d("", builder.build());
        }
    }

    private static void checkAndDebug(String type, String subType, String log) {
        // Echo happens only when single-log debug is on and an upload handler exists. In that case
        // a null or empty filter list echoes every record, while a non-empty list echoes only
        // matching ones.
        if (!(config.isSingleLogDebug() && config.getUploadHandler() != null)) {
            return;
        }
        if (!Control.checkSingleDebug(type, subType)) {
            if (debugTypeAndSubTypes != null && debugTypeAndSubTypes.size() != 0) {
                return;
            }
        }
        android.util.Log.d("XMLOG", log);
        config.getUploadHandler().onDebugLog(type, subType, log);
    }

    /**
     * 写内存到文件
     */
    public static void flush(boolean sync) {
        Log.appenderFlush(sync);
    }

    /**
     * 获取日志配置信息
     */
    public static XmLogConfig getConfig() {
        return config;
    }

    /**
     * 获取现在唯一的seq值
     */
    public static long getSeq() {
        // Post-increment under the class lock: the first caller gets 1 and the next gets 2, with
        // no duplicates across threads.
        synchronized (XmLogger.class) {
            return seq++;
        }
    }

    private static void inSyncLog(String type, String subType, Builder builder) {
        String log = builder.build();
        checkAndDebug(type, subType, log);
        if (log != null && log.length() > MAX_LOG_LENGTH) {
            log(Builder.buildLog("ctrace", "xlog_bigMsg").putString("type", type)
                    .putString("subType", subType).putString("length", "" + log.length()));
            return;
        }
        // Blocked types are dropped on this path too, but they are reported with state "4" through
        // monitorRealtimeUpload.
        if (Control.isCloseType(type)) {
            monitorRealtimeUpload(builder, "4", "in black list");
            return;
        }
        if (config.isSyncEnable()) {
            if (config.getUploadHandler() != null) {
                // Direct upload needs sync enabled, a handler, canUploadSync, the global sync
                // switch not set and the type not sync-blocked. Only then is the record stamped
                // and handed to uploadSyncLog.
                if (config.canUploadSync()) {
                    if (!syncLogNotSend && !Control.isSyncCloseLogType(type, subType)) {
                        setSeq(builder);
                        config.getUploadHandler().uploadSyncLog(builder);
                        return;
                    }
                }
                // Reached when direct upload is not possible. The fallback log(builder) reruns the
                // size and type checks in asyncLog, and setSeq skips builders that are already
                // stamped.
                boolean writeFileEnable = config.isWritFileEnable();
                if (Control.isSyncCloseLogType(type, subType)) {
                    monitorRealtimeUpload(builder, "4",
                            "in black list config.isWritFileEnable: " + writeFileEnable);
                }
                if (writeFileEnable) {
                    log(builder);
                }
            } else {
                if (config.isWritFileEnable()) {
                    log(builder);
                }
            }
        } else {
            if (config.isWritFileEnable()) {
                log(builder);
            }
        }
    }

    /**
     * 日志的初始化操作
     */
    public static void init(Context context, XmLogConfig config) {
        init(context, config, null);
    }

    public static void init(Context context, XmLogConfig config, ILogLibLoader loader) {
        // A null context or config leaves the logger uninitialised and leaves initing unset, so a
        // later call can still succeed.
        if (context == null || config == null) {
            return;
        }
        // Check and set happen under the class lock, so only the first caller goes on to open the
        // log files.
        synchronized (XmLogger.class) {
            if (initing.get()) {
                return;
            } else {
                initing.set(true);
            }
        }
        XmLogger.config = config;
        String xlogPath;
        String xlogGoPath;
        String processName = Util.getProcessName(context);
        // If there is no handler or either of its directories is empty, both paths default under
        // the app files directory with the process name. For process "app" that gives
        // ".../xlog_app" and ".../xloggo/xlog_app".
        if (config.getUploadHandler() == null || TextUtils.isEmpty(config.getUploadHandler().getCacheDir())
                || TextUtils.isEmpty(config.getUploadHandler().getFileDir())) {
            xlogPath = context.getFilesDir().getPath() + "/xlog_" + processName;
            xlogGoPath = context.getFilesDir().getPath() + "/xloggo/xlog_" + processName;
        } else {
            xlogPath = config.getUploadHandler().getCacheDir();
            xlogGoPath = config.getUploadHandler().getFileDir();
        }
        // The public key is passed only when encryption is enabled; otherwise null is passed.
        Xlog.open(true, 0, 0, xlogPath, xlogGoPath, "xmlog_" + processName,
                config.isEncryptEnable() ? config.getPubKey() : null, loader);
        Xlog.setConsoleLogOpen(false);
        Log.setLogImp(new Xlog());
        Xlog.checkLogDir();
        // The observer watches the xlogGoPath directory chosen above, and it is what asyncFlush
        // and manualFlushFile later call into.
        logFileObserver = new LogFileObserver(context, xlogGoPath, config);
        logFileObserver.startWatching();
        asyncFlush();
        LogDebugger.init(context, config);
    }

    public static void log(Builder builder) {
        if (builder == null) {
            return;
        }
        asyncLog(builder);
    }

    /**
     * 输入解析失败或type、subType或logStr为null时不记录
     *
     * @param logStr (const char*)&&type=(const char*)&&tag=(const char*)&&{"", ""}
     *               (const char*)&&type=(const char*)&&tag=(const char*)&&logStr={"",""}
     */
    @Deprecated
    public static void log(String logStr) {
        if (logStr == null) {
            return;
        }

        // A line that fails to parse is dropped silently.
        Builder builder = Builder.parseAllLog(logStr);
        if (builder != null) {
            log(builder);
        }
    }

    /**
     * 需要保证类型、子类型非空才会有效
     */
    public static void log(String type, String subType, String content) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
            return;
        }
        log(type, subType, null, content);
    }

    public static void log(String type, String subType, Map<String, String> head, String content) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
            return;
        }
        // If content is not JSON-shaped, setContent ignores it and the record is logged with an
        // empty map, so logStr={}.
        Builder xMLoggerBuilder = Builder.buildLog(type, subType, head).setContent(content);
        asyncLog(xMLoggerBuilder);
    }

    /**
     * 手动写文件操作，谨慎使用
     */
    public static void manualFlushFile() {
        if (logFileObserver != null) {
            // Same call as the flush made after init, but with 0 instead of 15000.
            logFileObserver.asyncFlush(0);
        }
    }

    /**
     * 实时日志相关监控上报
     *
     * @param builder 上传的日志
     * @param module  监控状态
     * @param message 监控信息
     */
    private static void monitorRealtimeUpload(Builder builder, String module, String message) {
        if (builder == null || TextUtils.isEmpty(module) || message == null) {
            return;
        }
        String logContent = builder.getLogContent();
        int metaId = 0;
        // metaId is read only when the content text contains "metaId". optInt gives 0 when the
        // value is absent or not numeric, and content that does not parse as a JSON object also
        // leaves 0.
        if (logContent != null && logContent.contains("metaId")) {
            try {
                JSONObject jsonObject = new JSONObject(logContent);
                metaId = jsonObject.optInt("metaId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The report goes through the async path, so it is itself subject to the size cap and the
        // write blocklist.
        XmLogger.log(Builder.buildLog("xlogMonitor", "realtimeUpload")
                .putString("state", module)
                .putString("type", builder.getType())
                .putString("subType", builder.getSubType())
                .putInt("metaId", metaId)
                .putString("errorMsg", message));
    }

    private static void setSeq(Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            if (builder.isSetSeq()) {
                return;
            }
            // Only vtTrack and ubt_web records receive a seq field; other types are just marked
            // and reported in finally.
            if ("vtTrack".equals(builder.getType()) || "ubt_web".equals(builder.getType())) {
                // 设置seq
                if (!TextUtils.isEmpty(builder.contentStr)) {
                    try {
                        // The content string must be a JSON object. An array fails to parse and is
                        // printed, and the record goes on without a seq.
                        JSONObject jsonObject = new JSONObject(builder.contentStr);
                        jsonObject.put("seq", getSeq());
                        builder.contentStr = jsonObject.toString();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (builder.content == null) {
                        return;
                    }
                    try {
                        builder.content.put("seq", getSeq());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // finally also runs after the early returns above, so every builder reaching this
            // point is marked and passed to LogDebugger.onLog, whatever its type or outcome.
            builder.isSetSeq = true;
            LogDebugger.onLog(builder);
        }
    }

    public static void syncLog(XmLogger.Builder builder) {
        if (builder == null) {
            return;
        }
        // Takes the sync path, which may still end in the async file path.
        inSyncLog(builder.getType(), builder.getSubType(), builder);
    }
}
