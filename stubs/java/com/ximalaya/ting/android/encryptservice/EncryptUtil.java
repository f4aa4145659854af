/* Stand-in for the encrypt service's Java side (its native library "encrypt" loads only on Android): only the members the code uses. */
package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

public final class EncryptUtil {
    /**
     * Whether the native library "encrypt" is loaded. The stand-in has no native part, so it counts
     * as loaded from the start and MmkvUtil.initialize loads nothing.
     */
    public static boolean b = true;

    /** The application context MmkvUtil.initialize hands it. */
    public Context a;

    /** The common encrypt key log uploads use; it lives in the native part, so the stand-in has none. */
    public String a() {
        return "";
    }

    /** The one instance (the car modules' entry). */
    public static EncryptUtil getInstance(Context context) {
        return a_2.a;
    }

    /** Keeps the application context; there is no native part to load. */
    public void init(Context context, Object callback) {
        a = context.getApplicationContext();
    }

    /** Holds the one instance. */
    public static final class a_2 {
        public static final EncryptUtil a = new EncryptUtil();
    }
}
