package app.sync;

import android.content.Context;
import android.content.Intent;

/**
 * Work MmkvUtil hands to its IO executor once its sync receiver is set up; type 1 announces this
 * process to the other processes of the package that share the store.
 */
public final class ContextRunnable implements Runnable {
    private final Context context;
    private final int type;

    public ContextRunnable(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            String packageName = context.getPackageName();
            context.sendBroadcast(new Intent("mmkv_introduction_" + packageName).setPackage(packageName));
        }
    }
}
