package com.facebook.react.bridge;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for React Native's ReactApplicationContext: a ReactContext on the application context. */
public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private volatile Bundle mAppData;

    /** Data the container keeps with this context (the root view puts the bundle's name and version). */
    public Bundle getAppData() {
        return mAppData;
    }

    public void setAppData(Bundle appData) {
        mAppData = appData;
    }
}
