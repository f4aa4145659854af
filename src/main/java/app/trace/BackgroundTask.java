/*
 * Runs on the trace event handler after LifecycleCallback.onBackground posts it, and closes the
 * foreground session that onForeground opened by writing initTime. When uploads are allowed it
 * first dispatches message 8. It then records in lastValue whether the screen was on. Finally it
 * turns the time since initTime into event 10548 under service id background. fromScreenOff
 * chooses between an event built directly with isLockExposed and one from StatsLogger.createEvent.
 */
package app.trace;

import android.os.PowerManager;

import app.playback.StatsLogger;
import app.playback.SystemServices;
import app.playback.TimeUtil;
import app.util.Logger;

public final class BackgroundTask implements Runnable {
    public final LifecycleCallback host;
    public final boolean fromScreenOff;

    public BackgroundTask(LifecycleCallback lifecycleCallback, boolean fromScreenOff) {
        this.host = lifecycleCallback;
        this.fromScreenOff = fromScreenOff;
    }

    @Override
    public final void run() {
        LifecycleCallback lifecycleCallback = this.host;
        TraceManager2 traceManager = lifecycleCallback.trace;
        if (traceManager.canUpload()) {
            TraceManager2.EventHandlerHolder eventHandlerHolder = lifecycleCallback.trace.handler;
            if (eventHandlerHolder != null) {
                eventHandlerHolder.dispatch(eventHandlerHolder.handler.obtainMessage(8, 16, 0));
            }
        }
        PowerManager powerManager = (PowerManager) SystemServices.get(traceManager.context, "power");
        // Stays false when the power service is missing or isScreenOn throws, so both cases are
        // recorded as lockScreen.
        boolean isScreenOn = false;
        if (powerManager != null) {
            try {
                isScreenOn = powerManager.isScreenOn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isScreenOn) {
            traceManager.lastValue = "background";
        } else {
            traceManager.lastValue = "lockScreen";
        }
        long currentTime = TimeUtil.now();
        long oldValue = traceManager.initTime;
        // Clearing initTime means a second run without an onForeground in between measures from
        // zero, and the one-day bound below rejects that whenever now() exceeds a day.
        traceManager.initTime = 0L;
        long offset = currentTime - oldValue;
        // Only gaps above zero and below one day (86,400,000 ms) are reported, rounded up to whole
        // seconds: 1,500 ms gives ceil(1.5) = 2.
        if (offset > 0 && offset < 86400000) {
            long t = (long) Math.ceil(offset / 1000.0d);
            if (fromScreenOff) {
                TraceManager2.EventBuilder builder = new TraceManager2.EventBuilder();
                builder.metaId = 10548;
                builder.serviceId = "background";
                builder.putProperty("isLockExposed", "true");
                builder.putProperty("durationTime", "" + t);
                builder.send();
            } else {
                TraceManager2.EventBuilder builder = StatsLogger.createEvent(10548, "background");
                builder.putProperty("durationTime", "" + t);
                builder.send();
            }
        }
        Logger.debug("XMTraceApi", "应用进入后台------" + isScreenOn);
    }
}
