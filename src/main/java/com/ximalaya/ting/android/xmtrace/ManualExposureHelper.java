/*
 * Tracks whether the app is in the background, using a static flag. onBackground sets the flag at
 * once. onForeground clears it only after a 300 ms delay on the main looper, which lets a quick
 * return to the background keep the flag set.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManualExposureHelper {

    private static Map<String, Object> sUbtViewStateMap = new ConcurrentHashMap<>();
    private static Gson cacheGson = new GsonBuilder().create();

    private static Map<String, Map<String, Boolean>> sPageTracesMap_3 = new ConcurrentHashMap<>();
    private static Map<String, Map<String, Boolean>> sPageTracesMap_4 = new ConcurrentHashMap<>();

    private static int ubtExposePercent = 100;

    private static boolean isBackground = false;
    private static Handler handler;


    private static Field mLastScrollStateFiled = null;

    public static void onBackground(Intent intent) {
        isBackground = true;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public static void onForeground(Intent intent) {
        // Calling foreground twice without a background call in between schedules nothing the
        // second time.
        if (!isBackground) {
            return;
        }
        // The handler is created lazily. If onBackground runs before any foreground call, the
        // handler is null and there is nothing to cancel.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        isBackground = false;
                    }
                }
            };
        }
        // Message 1 is the only one handled. onBackground removes it, so going back to the
        // background within 300 ms keeps isBackground true.
        handler.sendEmptyMessageDelayed(1, 300);
    }

}
