/*
 * Every log level and both appender calls reduce to one synchronized write, which drops the tag,
 * type and extra values and reopens the day's file for each line. Nothing is written until open
 * has set the directory, and the flush and console switch do nothing.
 */
package com.ximalaya.ting.android.xmlog.manager;

import com.ximalaya.ting.android.xmlog.action.ILogLibLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the native log file writer (its library cannot load on the JVM): each line is
 * appended as plain text to "<logDir>/<namePrefix>_<yyyyMMdd>.xlog" in the log directory given to
 * open; no buffering, compression or encryption.
 */
public class Xlog implements Log.LogImp, XmLogManager.LogAppender {

    public static String logPath;
    private static String logDir;
    private static String namePrefix;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey, ILogLibLoader loader) {
        Xlog.logDir = logDir;
        Xlog.logPath = logDir;
        Xlog.namePrefix = namePrefix;
        new File(logDir).mkdirs();
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        open(true, level, mode, cacheDir, logDir, namePrefix, pubKey, null);
    }

    public static void onAppenderOpened() {
        checkLogDir();
    }

    public static void setConsoleLogOpen(boolean open) {
    }

    /**
     * Makes sure the log directory exists again (it may have been removed while files moved).
     */
    public static void checkLogDir() {
        if (logDir != null) {
            new File(logDir).mkdirs();
        }
    }

    private static synchronized void write(String msg) {
        if (logDir == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(logDir, namePrefix + "_" + day + ".xlog");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(msg);
            if (!msg.endsWith("\n")) {
                writer.write("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logD(String tag, String msg) {
        write(msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write(msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write(msg);
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }

    @Override
    public void log(long value, String message, int type, long extra) {
        write(message);
    }

    @Override
    public void logDetailed(String message, int type, long value, long extra, String detail) {
        write(message);
    }
}
