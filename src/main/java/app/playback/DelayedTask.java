/*
 * One Runnable type serves three delayed jobs, chosen by taskType: completing a pending request
 * with null, ending a heartbeat check that got no reply, and re-detecting the network type.
 */
package app.playback;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * taskType decides how target is cast: 0 is PendingRequest, 1 is HeartBeatModule, anything else
 * is Context. A mismatched pair throws ClassCastException.
 */
public final class DelayedTask implements Runnable {
    public final int taskType;
    public final Object target;
    public DelayedTask(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ((PendingRequest) this.target).onComplete(null);
                return;
            case 1:
                // Heartbeat check timed out without a report.
                HeartBeatModule module = (HeartBeatModule) this.target;
                // A report that arrives first clears checking, so a late timeout finds it false
                // and posts nothing.
                if (module.running && module.checking.get()) {
                    module.checking.set(false);
                    EventBus.post(new HeartBeatResultNotifier(module, true, "Heart Check TimeOut!"));
                    DebugLog.error(module.tag, "HeartBeatModule Get TimeOut Error !", null);
                }
                return;
            default: {
                Context context = (Context) this.target;
                NetworkTypeUtil.networkType = NetworkTypeUtil.detectNetworkType(context,
                        (ConnectivityManager) SystemServices.get(context, "connectivity"));
                // refreshing must be cleared before scheduleRefresh, whose compareAndSet would
                // otherwise fail and end the retry chain while the type is still unknown.
                NetworkTypeUtil.refreshing.set(false);
                NetworkTypeUtil.scheduleRefresh(context);
                return;
            }
        }
    }
}
