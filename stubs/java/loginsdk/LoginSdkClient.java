// Stand-in for the sign-in SDK's HTTP hook (the SDK is not served): the app hands it a client for its requests.
package loginsdk;

import android.content.Context;

import java.util.Map;

public interface LoginSdkClient {
    String get(String url, Map<String, String> params);

    String postByJson(String url, Map<String, String> params);

    Context getContext();
}
