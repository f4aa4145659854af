package lock;

import android.os.Handler;

/** Hands a runnable to a thread's handler. */
public final class InitLock {
    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }
}
