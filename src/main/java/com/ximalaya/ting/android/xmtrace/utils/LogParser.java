/*
 * Turns a trace log line back into readable text by replacing its logStr segment with the JSON of
 * the parsed event, and falls back to the raw line when there is no event or an exception occurs.
 */
package com.ximalaya.ting.android.xmtrace.utils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

public class LogParser {
    private static Gson gson;
    private static Gson gson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 转换为可读的字符串
     */
    public static String toString(TraceLog log) {
        if (log == null) {
            return null;
        }
        if (log.event == null) {
            return log.originLog;
        }
        try {
            String[] strArray = log.originLog.split("&&");
            // A line with no && separator gives null, not the raw text.
            if (strArray.length <= 1) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strArray.length; i++) {
                String s = strArray[i];
                if (s == null) {
                    continue;
                }
                String suffix = i < strArray.length - 1 ? "&&" : "";
                // Matching ignores case, but the written prefix is always logStr=; for example
                // a=1&&LOGSTR=x&&b=2 becomes a=1&&logStr={event JSON}&&b=2.
                if (s.toLowerCase().startsWith("logStr=".toLowerCase())) {
                    builder.append("logStr=");
                    s = gson().toJson(log.event);
                }
                builder.append(s).append(suffix);
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return log.originLog;
        }
    }


    public static class TraceLog {
        public UploadEvent event;
        public String originLog;
    }

}
