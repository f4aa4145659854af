/* Stand-in for the Xuid device-id SDK (com.ximalaya.xuid, not served): keeps what init is given; report sends nothing. */
package com.ximalaya.xuid;

import android.content.Context;

public final class XuidSdk {
    private static Context context;
    private static InitOptions options;

    private XuidSdk() {
    }

    public static synchronized void init(Context appContext, InitOptions initOptions) {
        context = appContext;
        options = initOptions;
    }

    /** The real SDK reports the device to its server; the stand-in only checks init came first. */
    public static synchronized void report() {
        if (context == null || options == null) {
            throw new IllegalStateException("XuidSdk.init was not called");
        }
    }
}
