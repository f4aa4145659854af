/*
 * Builds tagged loggers through forTag(tag).build(), each sending lines to the shared static
 * printer. The static initializer picks one process-wide instance: AndroidXLogger when
 * android.os.Build can be loaded, the plain XLogger otherwise. The two differ in the handlers they
 * return, where print writes (logcat under "XLog" or standard output) and how they warn about a
 * repeated init. The static fields initialized, config and printer are shared by all loggers and
 * are not set in this class.
 */
package logging;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import bundleformat.BundleHandler;
import intentformat.IntentHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import printer.DefaultLogPrinter;
import printer.LogPrinter;

public class XLogger {
    public static final XLogger instance;
    public static boolean initialized;
    public static LogConfig config;
    public static LogPrinter printer;

    /**
     * A logger for the tag; lines go to the printer set at init (logcat before that).
     */
    public static Builder forTag(String tag) {
        return new Builder(tag);
    }

    public static final class Builder {
        public final String tag;

        public Builder(String tag) {
            this.tag = tag;
        }

        public Logger build() {
            return new Logger(tag);
        }
    }

    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void log(int level, String msg, Throwable tr) {
            // With no throwable the message is printed alone; otherwise the stack trace follows it
            // after the platform line separator.
            String text = tr == null ? msg : msg + LineSeparators.lineSeparator + android.util.Log.getStackTraceString(tr);
            // The printer is read on every call, so one assigned later also serves loggers built
            // before it, and a fresh DefaultLogPrinter is created on each call while none is set.
            LogPrinter p = printer != null ? printer : new DefaultLogPrinter();
            p.println(level, tag, text);
        }
    }
    
    public static final class AndroidXLogger extends XLogger {
        /**
         * Maps the Android Bundle and Intent classes to their formatters; the map is wrapped as
         * unmodifiable, so callers cannot add entries.
         */
        public static final Map<Class<?>, Object> handlers;
        
        static {
            Map<Class<?>, Object> map = new HashMap<>();
            map.put(Bundle.class, new BundleHandler());
            map.put(Intent.class, new IntentHandler());
            handlers = Collections.unmodifiableMap(map);
        }
        
        @Override
        public final Map<Class<?>, Object> getHandlers() {
            return handlers;
        }
        
        @Override
        public final void print(String str) {
            Log.e("XLog", str);
        }
        
        @Override
        public final String lineSeparator() {
            return System.lineSeparator();
        }
        
        @Override
        public final void warnAlreadyInitialized() {
            Log.w("XLog", "XLog is already initialized, do not initialize again");
        }
    }
    
    public Map<Class<?>, Object> getHandlers() {
        return Collections.emptyMap();
    }
    
    public void print(String str) {
        System.out.println(str);
    }
    
    @SuppressLint({"NewApi"})
    public String lineSeparator() {
        return System.lineSeparator();
    }
    
    public void warnAlreadyInitialized() {
        System.out.println("XLog is already initialized, do not initialize again");
    }
    
    static {
        // Use the Android logger when Android classes are available.
        XLogger xl;
        try {
            // Class.forName throws ClassNotFoundException when android.os.Build is absent, so the
            // catch branch selects the standard-output logger.
            Class.forName("android.os.Build");
            xl = new AndroidXLogger();
        } catch (ClassNotFoundException unused) {
            xl = new XLogger();
        }
        instance = xl;
    }
}
