/*
 * An AspectJ aspect class that holds static state. This includes the screen size in pixels filled
 * in by initScreenValue, a seek bar with start and stop values, and a debounce cache.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.model.Event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class PluginAgent {

    private static List<Event> nonInitCacheEventes = new ArrayList<>();
    private static long seq = 0;
    public static int screenWidth;
    public static int screenHeight;
    static WeakReference<SeekBar> wSeekBar = null;
    static Integer seekBarStartValue = null;
    static Integer seekBarStopValue = null;

    /**
     * Keeps at most 10 entries, evicting the least recently used.
     */
    private static LruCache<String, Object> debounces = new LruCache<>(10);
    private static long latestTime = 0;

    public static long getSeq() {
        // Returns the constant 0 on every call.
        return 0L;
    }

    public static void initScreenValue(Context context) {
        // A null context or resources leaves width and height as they were, which is 0 before the
        // first successful call.
        if (null != context) {
            Resources resources = context.getResources();
            if (null != resources) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;


            }
        }
    }
}
