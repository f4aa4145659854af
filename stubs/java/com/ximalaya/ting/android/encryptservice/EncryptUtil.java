/* Stand-in for the encrypt service's Java side (its native library "encrypt" loads only on Android): only the members the code uses. */
package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

public final class EncryptUtil {
    /** Set once System.loadLibrary("encrypt") has run in this process. */
    public static boolean b;

    /** The application context the native calls use. */
    public Context a;

    /** Holds the one instance. */
    public static final class a_2 {
        public static final EncryptUtil a = new EncryptUtil();
    }
}
