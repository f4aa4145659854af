/*
 * Bridges app foreground and background transitions to TraceManager2. onForeground stamps
 * initTime, which BackgroundTask later turns into a duration. onBackground hands that measuring
 * work to BackgroundTask on the trace handler thread. The class also drives TraceState.paused:
 * background sets it at once, while foreground clears it only after a 300 ms delayed message,
 * which a quick return to background cancels.
 */
package app.trace;

import android.os.Looper;
import android.os.Message;

import app.playback.AppStateListener;
import app.playback.TimeUtil;
import app.util.CommonUtil;
import app.util.CurrentActivity;
import app.util.Logger;

public final class LifecycleCallback implements AppStateListener {
    public final TraceManager2 trace;

    public LifecycleCallback(TraceManager2 traceManager) {
        this.trace = traceManager;
    }

    @Override
    public final void onForeground() {
        if (TraceState.paused) {
            if (TraceState.handler == null) {
                TraceState.handler = new ForegroundHandler(Looper.getMainLooper());
            }
            TraceState.handler.sendEmptyMessageDelayed(1, 300L);
        }

        final long currentTimeMillis = TimeUtil.now();
        TraceManager2 traceManager = this.trace;
        traceManager.initTime = currentTimeMillis;
        Logger.debug("XMTraceApi", "应用进入前台------");

        boolean firstStartUp = !traceManager.active;
        if (firstStartUp) {
            TraceManager2.sendStartUp(traceManager.active);
        }

        traceManager.active = false;
        traceManager.lastValue = null;

        if (traceManager.canUpload()) {
            final TraceManager2.EventHandlerHolder eventHandlerHolder = traceManager.handler;
            if (eventHandlerHolder != null) {
                Message obtainMessage = eventHandlerHolder.handler.obtainMessage(8, 9, 0);
                eventHandlerHolder.dispatch(obtainMessage);
            }
        }
    }

    @Override
    public final void onBackground() {
        TraceState.paused = true;
        if (TraceState.handler != null) {
            TraceState.handler.removeMessages(1);
        }
        boolean isScreenLocked = CommonUtil.isScreenLocked(CurrentActivity.getCurrentActivity());
        TraceManager2.EventHandlerHolder eventHandlerHolder = this.trace.handler;
        BackgroundTask backgroundTask = new BackgroundTask(this, isScreenLocked);
        // Posted rather than run inline, so the screen and duration checks happen on the handler's
        // thread; trace.handler must already be set or this throws NullPointerException.
        eventHandlerHolder.handler.post(backgroundTask);
    }
}
