package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MmkvUtil's cross-process receiver for the "mmkv_*_<package>" actions. The store keeps no state
 * of other processes, so a received action changes nothing here.
 */
public final class MmkvBroadcastReceiver extends BroadcastReceiver {
    public static String packageName;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
