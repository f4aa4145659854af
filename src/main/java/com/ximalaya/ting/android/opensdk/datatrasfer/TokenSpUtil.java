/*
 * Lazily creates one shared wrapper around the private "xm_token_config" preferences file, with
 * typed string, int and long reads and writes, key removal and clearing. Every write goes through
 * apply, which writes synchronously on the calling thread. Absent keys read as an empty string, 0
 * or 0L, so only contains tells a stored default from a missing key.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared Preference Util
 */
public class TokenSpUtil {

    private static TokenSpUtil sInstance;
    private static byte[] sLock = new byte[0];
    private static final int PREFERENCE_MODE = Context.MODE_PRIVATE;
    private SharedPreferences mPreferences;
    private final Context mAppCtx;

    private TokenSpUtil(Context context) {
        // Keeps the application context so the singleton does not hold on to a passed-in Activity.
        mAppCtx = context.getApplicationContext();
        init();
    }

    /**
     * Double-checked locking: the inner re-check stops two threads from each building an instance.
     * Later callers' contexts are ignored.
     */
    public static TokenSpUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new TokenSpUtil(context);
                }
            }
        }
        return sInstance;
    }

    private void init() {
        mPreferences = mAppCtx.getSharedPreferences("xm_token_config", PREFERENCE_MODE);
    }

    @SuppressLint("ApplySharedPref")
    private void apply(SharedPreferences.Editor editor) {
        // Despite the method name, this commits and blocks until the write is stored.
        editor.commit();
    }

    public void saveString(String key, String val) {
        apply(mPreferences.edit().putString(key, val));
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void saveInt(String key, int val) {
        apply(mPreferences.edit().putInt(key, val));
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void saveLong(String key, long val) {
        apply(mPreferences.edit().putLong(key, val));
    }

    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }

    public void removeByKey(String key) {
        apply(mPreferences.edit().remove(key));
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public void clear() {
        apply(mPreferences.edit().clear());
    }
}
