/*
 * Fetches a URL asynchronously and streams the result to a listener. The listener gets the status
 * and headers first, then body chunks, then completion; on failure it gets an error instead.
 */
package devtools.network;

import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class InspectorNetworkClient {
	public static OkHttpClient client = null;

	public static void fetchUrl(String url, InspectorNetworkRequestListener requestListener) {
		if (client == null) {
			// Built once and shared by later calls; a zero read timeout disables that limit, while
			// connect and write time out after 10 seconds.
			client =
					new okhttp3.OkHttpClient.Builder()
							.connectTimeout(10, TimeUnit.SECONDS)
							.writeTimeout(10, TimeUnit.SECONDS)
							.readTimeout(0, TimeUnit.MINUTES)
							.build();
		}

		Request request;

		try {
			request = new Request.Builder().url(url).build();
		} catch (IllegalArgumentException e) {
			// A malformed URL is reported synchronously through onError, and nothing is enqueued.
			requestListener.onError("Not a valid URL: " + url);
			return;
		}

		client
				.newCall(request)
				.enqueue(
						new Callback() {
							public void onFailure(Call call, IOException e) {
								// Failures of a canceled call are dropped without notifying the
								// listener.
								if (call.isCanceled()) {
									return;
								}
								requestListener.onError(e.getMessage());
							}

							public void onResponse(Call call, Response response) {
								Headers responseHeaders = response.headers();
								HashMap<String, String> headers = new HashMap<>();
								for (String name : responseHeaders.names()) {
									// For a header repeated under one name, get keeps only its
									// last value.
									headers.put(name, responseHeaders.get(name));
								}
								requestListener.onHeaders(response.code(), headers);

								try (ResponseBody body = response.body()) {
									if (body != null) {
										InputStream stream = body.byteStream();
										byte[] buffer = new byte[1024];
										int nread;
										try {
											while ((nread = stream.read(buffer)) != -1) {
												// Each read of up to 1024 bytes becomes one chunk,
												// decoded with the default charset.
												requestListener.onData(new String(buffer, 0, nread));
											}
										} finally {
											stream.close();
										}
									}

									requestListener.onCompletion();
								} catch (IOException exception) {
									requestListener.onError(exception.getMessage());
								}
							}
						});
	}
}
