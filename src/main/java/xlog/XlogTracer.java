/*
 * Builds log entries and writes each one as a single text line to a shared appender. Each line
 * carries a header with the time, type, subtype and session start. An entry holds either raw JSON
 * content set through setContent or a field map filled by put and putAll, and toLogString renders
 * it as header, then that JSON, then a newline. report first replaces any line longer than
 * maxMsgSize with a small "ctrace"/"xlog_bigMsg" entry, then drops blocked types, then calls
 * addSequence, and appends only when config.appendEnabled is set. The static fields config,
 * blockedTypes, allowedKeys and sequence are shared by every caller.
 */
package xlog;

import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import logging.LogSettings;
import app.loader.LogConfig;
import com.ximalaya.ting.android.xmlog.manager.LogFileObserver;
import com.ximalaya.ting.android.xmlog.manager.XmLogManager;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.ICreateGlobalFactory;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogHelper;

public final class XlogTracer {

    public static LogFileObserver sink;

    public final static class LogEntry {
        public String type;
        public String subType;
        public String header;
        public String content;
        /**
         * Serialized as the body when content is null; putAll stores strings or boxed primitives
         * here, while put stores any value as given.
         */
        public HashMap fields;
        /**
         * Set by addSequence on every path, so a second report of the same entry keeps its first
         * seq.
         */
        public boolean sent;

        public LogEntry(String type, String subType, HashMap extraContent) {
            this.type = type;
            this.subType = subType;
            // Example header for type "play" and subtype "start": "time=<now
            // ms>&&type=play&&subType=start&&sId=<startTime>", later extended with optional "&&c="
            // and then "&&logStr=".
            this.header = "time=" + System.currentTimeMillis() + "&&type=" + type + "&&subType=" + subType;
            header = header + "&&sId=" + XlogTracer.startTime;
            ICreateGlobalFactory globalFactoryProvider = null;
            // Extra header values come only from the global factory of the library config; without
            // a config none are added.
            LogConfig libraryConfig = XmLogHelper.InstanceHolder.instance.config;
            if (libraryConfig != null) {
                globalFactoryProvider = libraryConfig.globalFactory;
            }
            Map<String, Object> expendContentMap = null;
            if (globalFactoryProvider != null) {
                expendContentMap = globalFactoryProvider.xlogHeadExpend(type, subType);
            }
            // The "c" part is added only when either map has entries. extraContent is merged last,
            // so it wins on shared keys: global {a:1} plus extra {a:2} gives c={"a":2}.
            if ((expendContentMap != null && expendContentMap.size() > 0)
                    || (extraContent != null && extraContent.size() > 0)) {
                HashMap<String, Object> headerMap = new HashMap(3);
                if (expendContentMap != null && expendContentMap.size() > 0) {
                    headerMap.putAll(expendContentMap);
                }
                if (extraContent != null && extraContent.size() > 0) {
                    headerMap.putAll(extraContent);
                }
                if (headerMap != null && headerMap.size() > 0) {
                    header = header + "&&c=" + new JSONObject(headerMap).toString();
                }
            }
            // Ends the header so the body can be appended directly after it.
            header = header + "&&logStr=";
            fields = new HashMap();
        }

        @Deprecated
        public final String formatLine() {
            String message;
            // When both are set, content wins over fields; the output is the same as toLogString.
            if (content != null) {
                message = header + this.content + "\n";
            } else {
                message = header + new JSONObject(fields).toString() + "\n";
            }
            return message;
        }

        /**
         * Null keys are skipped and null values become "". Any value that is not a String or boxed
         * primitive is stored as its toString text, so a List [1, 2] becomes the string "[1, 2]"
         * in the JSON.
         */
        public final void putAll(Map otherFields) {
            if (otherFields == null) {
                return;
            }
            Iterator iterator = otherFields.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getKey() != null) {
                    if (entry.getValue() == null) {
                        fields.put(entry.getKey(), "");
                    } else {
                        Object object = entry.getValue();
                        if (!(object instanceof Integer) &&
                                !(object instanceof String) &&
                                !(object instanceof Long) &&
                                !(object instanceof Float) &&
                                !(object instanceof Double) &&
                                !(object instanceof Boolean) &&
                                !(object instanceof Short) &&
                                !(object instanceof Byte) &&
                                !(object instanceof Character)) {
                            fields.put(entry.getKey(), entry.getValue().toString());
                        } else {
                            fields.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }

        /**
         * Takes the value first and the name second.
         */
        public final void put(Object fieldValue, String fieldName) {
            fields.put(fieldName, fieldValue);
        }

        /**
         * Accepts only text that starts with "{" or "[" and ends with the matching bracket,
         * optionally followed by one newline. "{\"a\":1}\n" is kept, "abc" is ignored, and the
         * earlier content then stays as it was.
         */
        public final void setContent(String content) {
            if (!TextUtils.isEmpty(content)) {
                if ((content.startsWith("{")
                        && (content.endsWith("}") || content.endsWith("}\n")))
                        || (content.startsWith("[") && (content.endsWith("]")
                        || content.endsWith("]\n")))) {
                    this.content = content;
                }
            }
        }

        /**
         * Returns null only when both content and fields are null.
         */
        public final String getJson() {
            String json = null;
            if (content != null) {
                json = content;
            } else if (fields != null) {
                json = new JSONObject(fields).toString();
            }
            return json;
        }

        public static String toLogString(LogEntry entry) {
            String message;
            if (entry.content != null) {
                message = entry.header + entry.content + "\n";
            } else {
                message = entry.header + new JSONObject(entry.fields).toString() + "\n";
            }
            return message;
        }

        public static LogEntry create(String type, String subType) {
            return new LogEntry(type, subType, null);
        }

        public LogEntry() {
        }
    }

    public abstract static class LogFilter {

        public static boolean matchesFilter(String type, String subType) {
            if (allowedKeys == null) {
                return false;
            }
            if (allowedKeys.contains(type + "/" + subType)) {
                return true;
            } else if (allowedKeys.contains(type + "/*")) {
                return true;
            } else if (allowedKeys.contains("*/" + subType)) {
                return true;
            }
            return false;
        }
    }

    public static LogSettings config;
    public static List<String> blockedTypes;
    public static List<String> allowedKeys;
    public static final long startTime = System.currentTimeMillis();
    public static final int maxMsgSize = 50 * 1024; // longer lines are reported as xlog_bigMsg instead
    public static boolean enabled = false;
    public static boolean sequenceEnabled = false;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static long sequence = 1; // get event sequence
    private static final String XLOG_MONITOR = "xlogMonitor";
    private static final String TRACK_ID_REALTIME_UPLOAD = "realtimeUpload";

    static {
        // Defaults enable both flags; report reads only appendEnabled.
        LogSettings settings = new LogSettings();
        settings.appendEnabled = true;
        settings.reportEnabled = true;
        config = settings;
    }

    public static void report(LogEntry entry) {
        String msg = LogEntry.toLogString(entry);
        String t = entry.type;
        String s = entry.subType;

        // The replacement entry is small, so the recursive call ends after one level. For example,
        // a 60000-char line exceeds 51200 and is reported as xlog_bigMsg with length "60000". This
        // check runs before the blocked-type check.
        if (msg != null && msg.length() > maxMsgSize) {
            LogEntry logEntry = LogEntry.create("ctrace", "xlog_bigMsg");
            logEntry.put(t, "type");
            logEntry.put(s, "subType");
            logEntry.put("" + msg.length(), "length");
            report(logEntry);
            return;
        }

        // Blocked entries return before addSequence, so they use no sequence numbers.
        if (XlogTracer.blockedTypes != null && XlogTracer.blockedTypes.contains(t)) {
            return;
        }

        addSequence(entry);//adds the sequence number and marks the entry as sent

        if (config.appendEnabled) {
            // Rendered again because addSequence may have changed content or fields.
            String line = LogEntry.toLogString(entry);
            XmLogManager.LogAppender appender = XmLogManager.appender;
            if (appender != null) {
                if (line == null) {
                    line = "";
                }

                // The appender receives the calling thread id, the line, the process id and the
                // main thread's id.
                int pid = android.os.Process.myPid();
                appender.log(Thread.currentThread().getId(), line, pid, Looper.getMainLooper().getThread().getId());
            }
        }
    }

    public static void addSequence(LogEntry entry) {
        try {
            if (entry.sent) {//had send, not resend for repeat
                return;
            }
            // Only these two types get a seq; other types still reach the finally block, which
            // marks them sent and dispatches them.
            if (!"vtTrack".equals(entry.type) && !"ubt_web".equals(entry.type)) {
                return;
            }
            if (!TextUtils.isEmpty(entry.content)) {
                try {
                    JSONObject jobject = new JSONObject(entry.content);
                    // The class lock keeps concurrent reports from sharing or skipping a number.
                    synchronized (XlogTracer.class) {
                        jobject.put("seq", XlogTracer.sequence++);
                    }
                    // Parsing and writing back the text keeps seq inside content, which takes
                    // priority over fields when rendered. If the content is a JSON array, the
                    // JSONObject parse throws and no seq is added.
                    entry.content = jobject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (entry.fields != null) {
                try {
                    synchronized (XlogTracer.class) {
                        entry.fields.put("seq", XlogTracer.sequence++);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Runs on every return path, including both early returns above.
            entry.sent = true;
            DebugTraceConfig.dispatch(entry);
        }
    }

    public static void reportError(LogEntry entry, String exception) {
        String realTimeUploadState = "4";
        if (TextUtils.isEmpty(realTimeUploadState)) {
            return;
        }

        // Nothing is reported when exception is null.
        if (exception != null) {

                int metaId = 0;
                final String content = entry.getJson();
                // The text search avoids a parse when "metaId" cannot be present. optInt gives 0
                // for a missing or non-numeric value, and a parse failure also leaves 0.
                if (content == null || !content.contains("metaId")) {
                    metaId = 0;
                } else {
                    try {
                        JSONObject json = new JSONObject(content);
                        metaId = json.optInt("metaId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                LogEntry e = LogEntry.create(XLOG_MONITOR, TRACK_ID_REALTIME_UPLOAD);
                e.put(realTimeUploadState, "state");
                e.put(entry.type, "type");
                e.put(entry.subType, "subType");
                e.put(metaId, "metaId");
                e.put(exception, "errorMsg");
                // Goes through report, so the size check and blockedTypes apply to this monitor
                // entry too.
                report(e);

        }
    }

}
