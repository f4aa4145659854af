/*
 * Wraps a native audio equalisation library behind a lazily created singleton. The static block
 * tries once to load the library and records the outcome in loadSoIsSuccess. When loading fails,
 * processBytes hands its input back unchanged, so callers never have to check for the library
 * themselves. While the library is present, the instance owns a native handle: it is created on
 * construction or on first use, used by every processBytes call, and freed by the static release,
 * which also drops the singleton so the next getInstance starts afresh.
 */
package com.ximalaya.ting.android.player.soundbalance;

/***
 * 做均衡调整
 */

public class SoundBalance {
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile SoundBalance mSoundBalance = null;
    public static boolean loadSoIsSuccess = false;

    static {
        // Any Throwable is caught, including a missing-library link error, so the class still
        // loads and falls back to pass-through mode.
        try {
            System.loadLibrary("soundbalance");
            loadSoIsSuccess = true;
        } catch (Throwable e) {
            e.printStackTrace();
            loadSoIsSuccess = false;
        }
    }

    private SoundBalance() {
        if (loadSoIsSuccess) {
            // The native init returns an opaque handle; 0 means no native state exists yet.
            soundBalanceInC = init();
        }
    }

    public static SoundBalance getInstance() {
        if (mSoundBalance == null) {
            synchronized (SoundBalance.class) {
                if (mSoundBalance == null) {
                    mSoundBalance = new SoundBalance();
                }
            }
        }
        return mSoundBalance;
    }

    /**
     * Takes the class lock and then the instance lock, so no processBytes call on that instance
     * can run while its handle is being freed and zeroed.
     */
    public synchronized static void release() {
        if (loadSoIsSuccess && mSoundBalance != null) {
            SoundBalance instance = mSoundBalance;
            synchronized (instance) {
                instance.release(instance.soundBalanceInC);
                instance.soundBalanceInC = 0;
            }
            // Clearing the singleton makes the next getInstance build a new instance with a fresh
            // native handle.
            mSoundBalance = null;
        }
    }

    private long soundBalanceInC = 0;

    public synchronized byte[] processBytes(byte[] bytes) {
        if (!loadSoIsSuccess) {
            return bytes;
        }
        // Recreates the handle lazily, for example on an instance whose handle was zeroed by
        // release.
        if (soundBalanceInC == 0) {
            soundBalanceInC = init();
        }
        // The null check comes after init, so a null buffer still allocates the handle and then
        // returns null.
        if (bytes == null) {
            return null;
        }
        int length = bytes.length;
        byte[] bytesRet = processBytes(soundBalanceInC, bytes, length);
        // A null native result means no processed output, so the caller gets its original bytes
        // back.
        if (bytesRet == null) {
            return bytes;
        } else {
            return bytesRet;
        }
    }

    public final native long init();

    public final native byte[] processBytes(long soundBalanceInC, byte[] data, int length);

    public final native void release(long soundBalanceInC);
}
