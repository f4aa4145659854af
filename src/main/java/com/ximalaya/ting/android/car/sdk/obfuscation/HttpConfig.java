package com.ximalaya.ting.android.car.sdk.obfuscation;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The HTTP client the SDK's request manager sends with; without one given, a default client.
 */
public class HttpConfig {
    public static HttpConfig instance;
    public final OkHttpClient okHttpClient;

    public HttpConfig(Builder builder) {
        this.okHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
    }

    public static class Builder {
        public final Context context;
        public OkHttpClient okHttpClient;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
