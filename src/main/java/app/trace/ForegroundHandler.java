/*
 * Main-thread handler whose message 1 clears TraceState.paused; LifecycleCallback posts that
 * message 300 ms after returning to foreground and cancels it on background.
 */
package app.trace;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public final class ForegroundHandler extends Handler {
    public ForegroundHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            TraceState.paused = false;
        }
    }
}
