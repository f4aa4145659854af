/*
 * OkHttp callback for one config request. It reads the whole body as text and hands the response
 * and body to target, or hands over the I/O error on failure. target must be set before either
 * callback runs.
 */
package net.jalvovia;

import java.io.IOException;

import http.HttpResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rn.config.RNConfigManager;

/** Hands the answer to a config request to its manager: the response with its body, or the failure. */
public class HttpCallbackAdapter implements Callback {
    public final int requestType;
    public RNConfigManager target;

    public HttpCallbackAdapter(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        target.onRefreshFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = null;
        // try-with-resources closes the body once it is read, even if reading throws. A read
        // failure goes to onRefreshFailed and nothing else is reported.
        try (ResponseBody responseBody = response.body()) {
            body = responseBody == null ? null : responseBody.string();
        } catch (IOException e) {
            target.onRefreshFailed(e);
            return;
        }
        // The response is passed after its body has been closed, so only its status and headers
        // are still usable.
        target.onRefreshResponse(new HttpResult(response, body));
    }
}
