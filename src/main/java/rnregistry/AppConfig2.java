package rnregistry;

import android.app.Application;
import android.content.Context;

/**
 * Settings of the React Native container, shared by its classes. RNManager.init sets the
 * application and context.
 */
public class AppConfig2 {
    public static volatile Application application;
    public static volatile Context context;
    public static String channel;
    public static boolean debug;
}
