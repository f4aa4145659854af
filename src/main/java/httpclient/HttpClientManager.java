package httpclient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client of the React Native container (config requests, bundle downloads). */
public class HttpClientManager {
    public OkHttpClient client;

    public static final class Holder {
        public static final HttpClientManager INSTANCE = new HttpClientManager();
    }

    private HttpClientManager() {
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    }
}
