package app.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Helpers shared by the trace code.
 */
public final class CommonUtil {
    public static String versionName;

    /**
     * The view an event was taken from, kept with the event while its config is matched.
     */
    public static class Placeholder {
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            logError(e);
            return false;
        }
    }

    public static boolean isScreenLocked(Activity activity) {
        if (activity == null) return false;
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static void logError(Throwable e) {
        Logger.error("XMTraceApi", String.valueOf(e));
    }

    public static void printException(Throwable e) {
        e.printStackTrace();
    }

    public static String replaceNewlines(String s) {
        return s == null ? null : s.replace("\r", " ").replace("\n", " ");
    }

    /**
     * Reads a map entry or a declared field (searching superclasses) of obj by name; null when
     * there is none or it cannot be read.
     */
    public static Object getFieldValue(Object obj, String name) {
        if (obj == null) return null;
        if (obj instanceof Map) return ((Map) obj).get(name);
        Class<?> c = obj.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
