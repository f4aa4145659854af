/*
 * Runs periodic heartbeat checks over an IM connection. The constructor registers the module for
 * connection state, heartbeat reports and socket events. The first onConnected creates the check
 * task and the timeout task; until then every scheduling step skips, because those fields are
 * null. While checking is true, a matching report through onHeartBeatReport clears it, records
 * lastReportTime and schedules the next check intervalMs later. If the flag is still set when the
 * DelayedTask timeout runs, the timeout posts a failure instead. Connection state changes are
 * forwarded to HeartBeatHandler as messages.
 */
package app.playback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HeartBeatModule implements HeartBeatReportListener, StatusListener, SocketListener {
    public final String tag;
    public final HeartBeatHandler handler;
    public final ImEventBus connection;
    public volatile boolean running;
    public volatile boolean initialized;
    /**
     * Delay in ms between the last report and the next check. It defaults to 270000 (4.5 minutes),
     * and only a positive backInterval replaces it.
     */
    public int intervalMs;
    public boolean resetOnMsg;
    public HeartBeatCheckTask checkRunnable;
    public DelayedTask timeoutTask;
    public ImConnState connState;
    /**
     * True while a check awaits its report. The report path and the timeout each act only while it
     * is true, and each clears it.
     */
    public final AtomicBoolean checking;
    /**
     * Wall-clock ms of the last counted report. When resetOnMsg is set, every frame refreshes it;
     * otherwise only a type-2 frame that ends a check does.
     */
    public volatile long lastReportTime;

    public HeartBeatModule(SocketOptions socketOptions, ImEventBus connection, String tag) {
        this.intervalMs = 270000;
        this.initialized = false;
        this.running = false;
        this.checking = new AtomicBoolean(false);
        this.connState = ImConnState.IM_IDLE;
        this.resetOnMsg = true;
        this.tag = tag;
        this.handler = new HeartBeatHandler(this, Looper.getMainLooper());
        this.connection = connection;
        connection.addConnStateListener(this);
        // Checking contains before add keeps the module from being registered twice on one
        // connection, which would deliver each report twice.
        CopyOnWriteArrayList reportListeners = connection.heartBeatReportListeners;
        if (!reportListeners.contains(this)) {
            reportListeners.add(this);
        }
        CopyOnWriteArrayList socketListeners = connection.socketListeners;
        if (!socketListeners.contains(this)) {
            socketListeners.add(this);
        }
        if (socketOptions != null) {
            // frontInterval is only logged; only backInterval can change the check delay.
            int backInterval = socketOptions.backInterval;
            int frontInterval = socketOptions.frontInterval;
            boolean resetByMsg = socketOptions.resetByMsg;
            StringBuilder sb = new StringBuilder("Set HeartBeat Check Interval! backInterval=");
            sb.append(backInterval);
            sb.append(" frontInterval=");
            sb.append(frontInterval);
            sb.append(" resetByMsg=");
            sb.append(resetByMsg);
            DebugLog.info(tag, sb.toString());
            if (backInterval > 0) {
                this.intervalMs = backInterval;
            }
            this.resetOnMsg = resetByMsg;
            if (this.running) {
                // Reschedules relative to the last report. With intervalMs 270000 and 200000 ms
                // elapsed, the check is posted 70000 ms later; with 270000 ms or more elapsed, the
                // check starts at once.
                long sinceLastReport = System.currentTimeMillis() - this.lastReportTime;
                if (sinceLastReport >= this.intervalMs) {
                    startInstantCheck();
                    return;
                }
                if (this.running && !this.checking.get()) {
                    EventBus.removeCallbacks(this.checkRunnable);
                    HeartBeatCheckTask checkTask = this.checkRunnable;
                    long delayMs = this.intervalMs - sinceLastReport;
                    if (checkTask != null) {
                        BackgroundHandler.postDelayed(checkTask, delayMs);
                    }
                }
            }
        }
    }
    @Override
    public final void onConnected(Socket socket, InputStream inputStream, OutputStream outputStream) {
        // Runs only once, because the module also unregisters itself as a socket listener, so
        // later connects neither recreate the tasks nor reach it.
        if (this.initialized) {
            return;
        }
        String str = this.tag;
        DebugLog.write(str, LogTagUtil.addPrefix("im_init_", str), "Heartbeat Module Inited After IM Connect!", "INFO", null);
        // Both tasks hold this module, and creating them here is what lets the null checks in the
        // scheduling paths pass.
        this.timeoutTask = new DelayedTask(this, 1);
        this.checkRunnable = new HeartBeatCheckTask(this, 1);
        this.connection.removeSocketListener(this);
        this.initialized = true;
    }
    /**
     * Starts a check immediately, but only while running and with no check in progress. Before
     * onConnected the check task is null and nothing is posted.
     */
    public final void startInstantCheck() {
        DebugLog.info(this.tag, "Start Instant HeartBeat Check!isHeartBeatRunning=" + this.running + " isInChecking=" + this.checking.get());
        if (this.running && !this.checking.get()) {
            EventBus.removeCallbacks(this.checkRunnable);
            HeartBeatCheckTask checkTask = this.checkRunnable;
            if (checkTask != null) {
                // Creates the shared background HandlerThread lazily on first use, at priority 10
                // (Thread.MAX_PRIORITY); later calls reuse BackgroundHandler.handler.
                if (BackgroundHandler.handler == null) {
                    HandlerThread handlerThread = new HandlerThread("xmutil_thread_in_xmhelper");
                    handlerThread.setPriority(10);
                    handlerThread.start();
                    BackgroundHandler.handler = new Handler(handlerThread.getLooper());
                }
                Handler handler = BackgroundHandler.handler;
                if (handler != null) {
                    handler.post(checkTask);
                }
            }
        }
    }
    @Override
    public final void onConnStateChanged(ImConnState state, String str) {
        // A repeated state is ignored, so this method sends each message at most once per actual
        // transition.
        if (this.connState == state) {
            return;
        }
        HeartBeatHandler stateHandler = this.handler;
        if (stateHandler == null) {
            return;
        }
        String str2 = "HeartBeatModule onConnStateChanged! mConnState=" + this.connState + " state=" + state + " msg=" + str;
        DebugLog.info(this.tag, str2);
        ImConnState state2 = this.connState;
        // connState is updated before the switch, so each case compares the new state with the
        // saved previous one.
        this.connState = state;
        // Cases are ImConnState ordinals.
        switch (state.ordinal()) {
            // Ordinals 0 and 5 to 8 send 4099 only when leaving CONNECTED or TESTING; from any
            // other state the change is recorded but nothing is sent.
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                if (state2 != ImConnState.CONNECTED && state2 != ImConnState.TESTING) {
                    return;
                }
                stateHandler.sendEmptyMessage(4099);
                break;
            // Ordinal 4 sends 4098 only when it directly follows CONNECTED.
            case 4:
                if (state2 == ImConnState.CONNECTED) {
                    stateHandler.sendEmptyMessage(4098);
                    return;
                }
                return;
            // Ordinal 3 sends 4097 unless the previous state was TESTING.
            case 3:
                if (state2 != ImConnState.TESTING) {
                    stateHandler.sendEmptyMessage(4097);
                    return;
                }
                return;
            default:
                return;
        }
    }
    @Override
    public final void onHeartBeatReport(Frame frame) {
        // A report ends the running check when any message counts (resetOnMsg) or when the frame
        // is type 2.
        if (this.checking.get() && (this.resetOnMsg || frame.type == 2)) {
            this.lastReportTime = System.currentTimeMillis();
            DebugLog.info(this.tag, "HeartBeatModule End Check Report Result! mConnState=" + this.connState + " getCheckDelayTimeInMs=" + this.intervalMs);
            // Clearing the flag here means any timeout that still runs does nothing.
            this.checking.set(false);
            EventBus.removeCallbacks(this.timeoutTask);
            ImConnState state = this.connState;
            // The next check is queued only while CONNECTED or TESTING; in other states this path
            // queues none.
            if (state == ImConnState.CONNECTED || state == ImConnState.TESTING) {
                HeartBeatHandler stateHandler = this.handler;
                if (stateHandler != null) {
                    HeartBeatCheckTask checkTask = this.checkRunnable;
                    if (checkTask != null) {
                        BackgroundHandler.postDelayed(checkTask, this.intervalMs);
                    }
                }
            }
            // Posts a result with flag false and no message, where the timeout posts true with its
            // error text.
            EventBus.post(new HeartBeatResultNotifier(this, false, null));
        } else {
            if (this.resetOnMsg) {
                this.lastReportTime = System.currentTimeMillis();
            }
            // A type-1 frame arriving while running, with no check in progress and in CONNECTED or
            // TESTING, sends a heartbeat through the connection at once.
            if (frame.type == 1) {
                ImConnState state2 = this.connState;
                boolean z = state2 == ImConnState.CONNECTED || state2 == ImConnState.TESTING;
                if (!this.running || this.checking.get() || !z) {
                    return;
                }
                ImEventBus iMSocketConnection = this.connection;
                if (iMSocketConnection != null) {
                    iMSocketConnection.sendHeartBeat(true, new HeartbeatCallback(this, 4));
                }
            }
        }
    }
}
