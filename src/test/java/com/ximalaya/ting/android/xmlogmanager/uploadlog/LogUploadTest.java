package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ximalaya.ting.base.BaseApplication;
import com.ximalaya.ting.base.utils.MMKVUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.loader.LogConfig;
import app.trace.TraceManager2;
import com.ximalaya.ting.common.manager.trace.TraceManager;
import app.util.TraceNetUtil;
import okhttp3.OkHttpClient;
import standin.server.StandInServer;
import xlog.XlogTracer;
import xlog.XlogTracer;

/**
 * The log manager as the app sets it up (XmLogHelper.initialize with a LogConfig): a line written
 * through XlogTracer lands in the log file, and UploadWorker sends it to the stand-in log
 * collector; a failed upload keeps the file and holds the next attempt back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LogUploadTest {
    static StandInServer server;

    static final class AppFactory implements ICreateGlobalFactory {
        public boolean canUpload() { return true; }
        public String getCommEncryptKey() { return "k"; }
        public Global createGlobalFactory() { return new Global(); }
        public Map<String, Object> xlogHeadExpend(String type, String subType) { return null; }
        public OkHttpClient getOkHttpClient() { return null; }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void initLogManager() {
        // each test sets the log manager up afresh in its own app: one set up before (by a screen test
        // earlier in this JVM, or the last test) keeps that app's context and files directory, and its
        // upload thread may still be busy with that test's upload
        XmLogHelper.InstanceHolder.instance.config = null;
        XlogTracer.initialized.set(false);
        XmLogHelper helper = XmLogHelper.InstanceHolder.instance;
        LogConfig config = new LogConfig();
        config.appId = 5005;
        config.appVersion = "1.2.3";
        config.channel = "5005";
        config.deviceId = UUID.randomUUID().toString();
        config.env = XmLogHelper.Environment.ENVIRONMENT_ON_LINE;
        config.enabled = true;
        config.globalFactory = new AppFactory();
        helper.initialize(RuntimeEnvironment.getApplication(), config);
        // each test starts as if the last attempt were long past
        LogUploadHandler handler = (LogUploadHandler) helper.config.uploader;
        handler.lastUploadTime = 0;
        handler.continueFailTimes = 0;
        handler.delayTime = 0;
    }

    /** The log directory the manager opened (in the files directory of the app it started in), or its tmp_ sibling. */
    static File logDir(String prefix) {
        File dir = new File(XmLogHelper.InstanceHolder.instance.config.uploader.getFileDir());
        return new File(dir.getParentFile(), prefix + dir.getName());
    }

    static List<File> files(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(List.of(files));
    }

    static String read(List<File> files) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (File f : files) {
            try {
                sb.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            } catch (NoSuchFileException uploaded) {
                // deleted by the upload thread since the listing
            }
        }
        return sb.toString();
    }

    static void logLine(String text) {
        XlogTracer.LogEntry entry = XlogTracer.LogEntry.create("apm", "logUploadTest");
        entry.put(text, "msg");
        XlogTracer.report(entry);
    }

    static ListenableWorker.Result runWorker() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, null, null, null, null);
        return new UploadWorker(RuntimeEnvironment.getApplication(), params).doWork();
    }

    interface Cond {
        boolean ok() throws Exception;
    }

    /** The looper of the newest thread of that name: the log manager's thread set up for this test. */
    static Looper logThread(String name) {
        Looper newest = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals(name)
                    && (newest == null || looper.getThread().getId() > newest.getThread().getId())) {
                newest = looper;
            }
        }
        return newest;
    }

    static void waitFor(Cond cond) throws Exception {
        for (int i = 0; i < 600 && !cond.ok(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(cond.ok());
    }

    @Test
    public void logLineIsWrittenToFileAndUploadedByWorker() throws Exception {
        TraceNetUtil.serverUrl = server.url();
        logLine("uploaded-line");
        assertTrue(read(files(logDir(""))).contains("type=apm&&subType=logUploadTest"));

        assertEquals(ListenableWorker.Result.success(), runWorker());

        waitFor(() -> server.logUploads().stream().anyMatch(b -> b.contains("uploaded-line")));
        // the collector names the file back, so the handler deletes it
        waitFor(() -> !read(files(logDir("tmp_"))).contains("uploaded-line"));
    }

    @Test
    public void failedUploadKeepsFileAndHoldsNextAttemptBack() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            TraceNetUtil.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        LogUploadHandler handler = (LogUploadHandler) XmLogHelper.InstanceHolder.instance.config.uploader;
        logLine("kept-line");

        // The worker's pass asks the file move thread to flush and uploads the tmp directory as it
        // stands; the move thread then hands what it moved to the upload thread itself. Holding the
        // move thread until the worker's pass is over keeps the usual order (one attempt, of the moved
        // file) instead of a second attempt when the move wins the race.
        Looper move = logThread("xlog file move thread");
        Looper upload = logThread("XmLog_upload_thread");
        shadowOf(move).pause();
        try {
            runWorker();
            shadowOf(upload).idle();
        } finally {
            shadowOf(move).unPause();
        }
        shadowOf(move).idle();
        shadowOf(upload).idle();

        assertEquals(1, handler.continueFailTimes);
        assertTrue(read(files(logDir("tmp_"))).contains("kept-line"));
        // after one failure the next upload waits at least two minutes
        assertFalse(handler.canUpload());
    }

    /** The app's trace setup (TraceManager.init): a built trace event goes through the xlog file to the collector. */
    @Test
    public void traceEventReachesCollector() throws Exception {
        TraceNetUtil.serverUrl = server.url();
        LogConfig before = XmLogHelper.InstanceHolder.instance.config;
        MMKVUtils.initMMKV(RuntimeEnvironment.getApplication());
        TraceManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        // the log writer stays with the first initialisation (XlogTracer.initialized)
        XmLogHelper.InstanceHolder.instance.config.uploader = before.uploader;
        waitFor(() -> TraceManager2.InstanceHolder.instance.started);
        new TraceManager2.EventBuilder().click(60720, "traceModule", null).putProperty("probe", "trace-line").send();
        waitFor(() -> read(files(logDir(""))).contains("trace-line"));

        assertEquals(ListenableWorker.Result.success(), runWorker());

        waitFor(() -> server.logUploads().stream().anyMatch(b -> b.contains("trace-line")));
    }
}
