/*
 * Builds and sends blocking OkHttp POST requests. A manager holds an optional HttpConfig, post
 * binds a builder to that manager, and execute reads the config only when it runs, so a setConfig
 * call made after post still applies.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's request manager: setConfig(config) sets the client, post(url) starts a POST to url whose
 * body is given as bytes (bytes(bytes)) or text (body), and execute() sends it.
 */
public class RequestManager {
    private HttpConfig config;

    public void setConfig(HttpConfig config) {
        this.config = config;
    }

    public PostBuilder post(String url) {
        return new PostBuilder(this, url);
    }

    public static class Holder {
        /**
         * The shared instance is created when Holder is first loaded.
         */
        public static final RequestManager INSTANCE = new RequestManager();
    }

    public static class PostBuilder {
        private final RequestManager manager;
        private final String url;
        private byte[] bytes;
        public String body;

        PostBuilder(RequestManager manager, String url) {
            this.manager = manager;
            this.url = url;
        }

        public PostBuilder bytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Response execute() throws IOException {
            // Bytes win over body when both are set. A null body is sent as an empty JSON string.
            RequestBody requestBody = bytes != null
                    ? RequestBody.create(MediaType.parse("application/octet-stream"), bytes)
                    : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
            // Without a set config, a new HttpConfig is built on every execute.
            HttpConfig config = manager.config != null ? manager.config : new HttpConfig(new HttpConfig.Builder(null));
            // The call blocks the calling thread, and the caller must close the returned Response.
            return config.okHttpClient.newCall(new Request.Builder().url(url).post(requestBody).build()).execute();
        }
    }
}
