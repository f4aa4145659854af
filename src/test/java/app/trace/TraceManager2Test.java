/*
 * Starts the shared TraceManager2 instance against a StandInServer opened once per class, with a
 * delegate that appends each saved trace payload to one static list. started() points TraceNetUtil
 * at that server, builds the config, calls init and startConfigFetch, then waits for the fetched
 * config; waitFor polls a condition while pumping the main looper. The tests check the applied
 * config, the DelayedUpload retry count, the Retry-After of a 503 answer, the JSON of built
 * events, and the background event carrying the foreground duration.
 */
package app.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;
import com.ximalaya.ting.android.xmtrace.traceexception.ServiceUnavailableException;
import com.ximalaya.ting.android.xmtrace.utils.NetUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.TraceNetUtil;
import okhttp3.OkHttpClient;
import standin.server.StandInServer;

/**
 * TraceManager2 as the app starts it: TraceConfig.Builder, init, startConfigFetch, against
 * the stand-in server (the trace-config endpoints); the delegate records what the manager saves.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceManager2Test {
    static StandInServer server;
    /**
     * A copy-on-write list, because saves may come from other threads while a test streams over
     * it; it is not cleared between tests, so each test looks for its own metaId or probe text
     * rather than counting entries.
     */
    static final List<String> saved = new CopyOnWriteArrayList<>();

    /**
     * Returns null for the HTTP client and the headers and true from inSampling and open; both
     * save paths keep only the data string.
     */
    static final class RecordingDelegate implements TraceDelegate {
        public OkHttpClient getHttpClient(String url) { return null; }
        public Map<String, String> getHeader() { return null; }
        public boolean inSampling() { return true; }
        public void postLog(String type, String subType, Map<String, Object> params) { }
        public void onClickTraceEvent(String type, String key, String data, UploadEvent uploadEvent) { }
        public void saveTraceData(String type, String key, String data) { saved.add(data); }
        public void saveTraceDataSync(String type, String key, String data) { saved.add(data); }
        public int getOneTimeUploadNum() { return 30; }
        public boolean open() { return true; }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test runs in a new Application, so the manager is initialised in each, as at each app
     * start; the config fetch starts once.
     */
    static TraceManager2 started() throws Exception {
        // The singleton outlives each test, so its fields carry over from earlier tests; only init
        // is redone with the current Application.
        TraceManager2 manager = TraceManager2.InstanceHolder.instance;
        // Set before init and the config fetch so the fetch reaches the class's server, even after
        // a test that pointed it elsewhere.
        TraceNetUtil.serverUrl = server.url();
        Context context = RuntimeEnvironment.getApplication();
        TraceConfig.Builder builder = new TraceConfig.Builder(context, new RecordingDelegate());
        builder.appKey = "test-device";
        builder.channel = "5005";
        builder.serviceType = 2;
        manager.init(context, builder.build());
        manager.startConfigFetch();
        waitFor(() -> manager.started && manager.configModel != null);
        return manager;
    }

    interface Cond {
        boolean ok() throws Exception;
    }

    static void waitFor(Cond cond) throws Exception {
        // The condition is checked before each pump: 200 rounds of 25 ms cap the wait near 5 s,
        // and the final assert evaluates it once more and prints the saved payloads on failure.
        for (int i = 0; i < 200 && !cond.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("saved " + saved, cond.ok());
    }

    @Test
    public void configIsFetchedFromServerAndApplied() throws Exception {
        TraceManager2 manager = started();
        waitFor(() -> manager.traceConfig.remoteVersion != null && manager.traceConfig.remoteVersion.cid == 1);
        assertTrue(manager.configModel.realTimeMetaIds.contains(10548));
        // The applied config also fills the static realTimeMetaIdMap of ConfigDataModel, not only
        // the instance's list.
        assertTrue(com.ximalaya.ting.android.xmtrace.model.ConfigDataModel.realTimeMetaIdMap.containsKey(10548));
    }

    @Test
    public void failedConfigFetchSchedulesRetryAndSuccessClearsIt() throws Exception {
        TraceManager2 manager = started();
        TraceManager2.DelayedUpload retry = TraceManager2.DelayedUpload.INSTANCE;
        // DelayedUpload is one shared instance, so the count is measured from its value at this
        // point: from 0, the failed fetch must make it 1.
        int before = retry.retryCount;
        // A loopback address on port 1, where the fetch is expected to fail and schedule a retry.
        TraceNetUtil.serverUrl = "http://127.0.0.1:1/";
        manager.fetchConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, manager.traceConfig.appVersion, null));
        waitFor(() -> retry.retryCount == before + 1);
        assertEquals(1, retry.state);
        TraceNetUtil.serverUrl = server.url();
        manager.fetchConfig(new ConfigInfo.OsInfo(ConfigInfo.TYPE_NATIVE, manager.traceConfig.appVersion, null));
        // A successful fetch resets the retry count to 0.
        waitFor(() -> retry.retryCount == 0);
    }

    @Test
    public void aConfigCheckAnswered503RaisesServiceUnavailableWithItsRetryAfter() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets 503 with Retry-After 30; a length of -1 tells the JDK server to send
        // no body.
        busy.createContext("/", x -> { x.getResponseHeaders().set("Retry-After", "30"); x.sendResponseHeaders(503, -1); x.close(); });
        busy.start();
        try {
            String url = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
            // NetUtil.checkConfigVersion is called directly, and the thrown exception's
            // getRetryAfter must carry the header's 30.
            assertEquals(30, assertThrows(ServiceUnavailableException.class, () -> NetUtil.checkConfigVersion(url, "{}", null)).getRetryAfter());
        } finally {
            busy.stop(0);
        }
    }

    @Test
    public void builtEventIsSavedAsJson() throws Exception {
        TraceManager2 manager = started();
        // The saved JSON shows that click sets the metaId, serviceId "click" and props.currModule,
        // while putProperty adds to props.
        new TraceManager2.EventBuilder().click(60710, "rankModule", null).putProperty("rankId", "12").send();
        waitFor(() -> saved.stream().anyMatch(s -> s.contains("\"metaId\":60710")));
        JSONObject json = new JSONObject(saved.stream().filter(s -> s.contains("\"metaId\":60710")).findFirst().get());
        assertEquals("click", json.getString("serviceId"));
        assertEquals("12", json.getJSONObject("props").getString("rankId"));
        assertEquals("rankModule", json.getJSONObject("props").getString("currModule"));
    }

    @Test
    public void eventWithoutMetaIdIsDropped() throws Exception {
        started();
        new TraceManager2.EventBuilder().setServiceId("click").putProperty("probe", "noMetaId").send();
        new TraceManager2.EventBuilder().setMetaId(60711).setServiceId("click").putProperty("probe", "ok").send();
        // Waiting for the later event assumes events are handled in send order, so the earlier one
        // would have been saved by now if it were kept.
        waitFor(() -> saved.stream().anyMatch(s -> s.contains("\"metaId\":60711")));
        assertTrue(saved.stream().noneMatch(s -> s.contains("noMetaId")));
    }

    @Test
    public void backgroundAfterForegroundSendsDurationEvent() throws Exception {
        TraceManager2 manager = started();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertTrue(manager.initTime > 0);
        manager.initTime = app.playback.TimeUtil.now() - 2001; // 2.001 s rounds up to 3, with room for a slow pause
        // Pause and stop send the app to the background; the manager then saves a metaId 10548
        // "background" event with the duration in whole seconds and resets initTime to 0.
        controller.pause().stop();
        waitFor(() -> saved.stream().anyMatch(s -> s.contains("\"metaId\":10548")));
        JSONObject json = new JSONObject(saved.stream().filter(s -> s.contains("\"metaId\":10548")).findFirst().get());
        assertEquals("background", json.getString("serviceId"));
        assertEquals("3", json.getJSONObject("props").getString("durationTime"));
        assertEquals(0L, manager.initTime);
    }
}
