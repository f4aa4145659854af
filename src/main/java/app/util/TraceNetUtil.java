package app.util;

import java.io.IOException;
import java.util.Map;

import app.trace.TraceDelegate;
import exceptions.HttpStatusException;
import exceptions.RetryAfterException;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP for the trace code, with the client and headers the delegate gives. Every request goes to
 * the server at {@link #serverUrl} (setting "trace.server", default this machine), keeping the
 * path and query of the url the code names.
 */
public final class TraceNetUtil {
    public static String serverUrl = System.getProperty("trace.server", "http://127.0.0.1:8089/");
    public static final OkHttpClient defaultClient = new OkHttpClient();

    public static HttpUrl toServer(String url) {
        HttpUrl named = HttpUrl.get(url);
        HttpUrl server = HttpUrl.get(serverUrl);
        return named.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static String postJson(String url, String json, TraceDelegate delegate)
            throws IOException, RetryAfterException, HttpStatusException {
        RequestBody body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        return execute(new Request.Builder().url(toServer(url)).post(body), url, delegate);
    }

    public static String get(String url, TraceDelegate delegate) throws IOException, RetryAfterException, HttpStatusException {
        return execute(new Request.Builder().url(toServer(url)).get(), url, delegate);
    }

    private static String execute(Request.Builder builder, String url, TraceDelegate delegate)
            throws IOException, RetryAfterException, HttpStatusException {
        OkHttpClient client = delegate != null ? delegate.getHttpClient(url) : null;
        if (client == null) client = defaultClient;
        Map<String, String> headers = delegate != null ? delegate.getHeader() : null;
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            String text = response.body() != null ? response.body().string() : null;
            // 503 with Retry-After asks to come back later; other failures are server errors.
            if (response.code() == 503) throw new RetryAfterException(text, response.header("Retry-After"));
            if (!response.isSuccessful()) throw new HttpStatusException(response.code() + " " + text);
            return text;
        }
    }
}
