package xlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Debug trace switch: "DEBUG_TRACE_TOGGLE_ACTION" turns the debug trace on or off,
 * "DEBUG_TRACE_EVENT_ACTION" records when the last debug event came.
 */
public class DebugTraceReceiver extends BroadcastReceiver {
    public static DebugTraceReceiver instance;
    public long lastEventTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("DEBUG_TRACE_TOGGLE_ACTION".equals(intent.getAction())) {
            DebugTraceConfig.enabled = !DebugTraceConfig.enabled;
        } else if ("DEBUG_TRACE_EVENT_ACTION".equals(intent.getAction())) {
            lastEventTime = System.currentTimeMillis();
        }
    }
}
