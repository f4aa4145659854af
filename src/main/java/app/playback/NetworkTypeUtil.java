/*
 * Classifies the active network and caches the result in networkType. detectNetworkType maps a
 * connected WIFI or MOBILE network to a type. scheduleRefresh retries detection through
 * DelayedTask while the cached type is null or invalid, and uses refreshing so that only one retry
 * is pending at a time.
 */
package app.playback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkTypeUtil {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public static volatile NetworkType networkType;

    /**
     * Returns null only for a null context. A lookup that throws, no active network or a
     * disconnected network all give NETWORKTYPE_INVALID.
     */
    public static NetworkType detectNetworkType(Context context, ConnectivityManager connectivityManager) {
        NetworkInfo info = null;
        if (context == null) {
            return null;
        }
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) SystemServices.get(context, "connectivity");
            }
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return NetworkType.NETWORKTYPE_INVALID;
        }
        if (!info.isConnected()) {
            return NetworkType.NETWORKTYPE_INVALID;
        }
        String name = info.getTypeName();
        if (name.equalsIgnoreCase("WIFI")) {
            return NetworkType.NETWORKTYPE_WIFI;
        }
        if (name.equalsIgnoreCase("MOBILE")) {
            int subtype;
            try {
                subtype = ((TelephonyManager) SystemServices.get(context, "phone")).getNetworkType();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup leaves subtype 0, which falls to the default and reports
                // NETWORKTYPE_WAP.
                subtype = 0;
            }
            // TelephonyManager.NETWORK_TYPE_* codes.
            switch (subtype) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return NetworkType.NETWORKTYPE_2G;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 15:
                    return NetworkType.NETWORKTYPE_3G;
                case 13:
                    return NetworkType.NETWORKTYPE_4G;
                // Only 13 maps to 4G; any code not listed, newer ones included, is reported as
                // WAP.
                default:
                    return NetworkType.NETWORKTYPE_WAP;
            }
        }
        return NetworkType.NETWORKTYPE_INVALID;
    }
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static volatile int retryCount = 0;
    /**
     * Each round raises retryCount and waits retryCount times 5 s: 5, 10, 15, 20 and 25 s, 75 s in
     * all. The sixth call resets the count, clears refreshing and stops.
     */
    public static void scheduleRefresh(Context context) {
        NetworkType current = networkType;
        if (current == null || current == NetworkType.NETWORKTYPE_INVALID) {
            AtomicBoolean atomicBoolean = refreshing;
            if (atomicBoolean.compareAndSet(false, true)) {
                int i = retryCount + 1;
                retryCount = i;
                if (i > 5) {
                    retryCount = 0;
                    atomicBoolean.set(false);
                    return;
                }
                BackgroundHandler.postDelayed(new DelayedTask(context, 2), retryCount * 5000L);
            }
        }
    }
}
