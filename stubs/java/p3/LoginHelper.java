// Stand-in for the sign-in SDK's login helper (the SDK is not served): SMS login through the passport's sms/verify and quick login.
package p3;

import android.app.Activity;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.LoginUrlConstants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import loginsdk.ConfigUploadTask;
import loginsdk.LoginSdkClient;
import q3.LoginFailure;

public class LoginHelper {
    public static class Holder {
        public static final LoginHelper instance = new LoginHelper();
    }

    /** The app's HTTP client, handed to the SDK at start. */
    public LoginSdkClient getClient() {
        return ConfigUploadTask.LoginSdkHolder.sdkHolder.client;
    }

    public void loginBySms(Activity activity, String mobile, String code, LoginListener listener) {
        LoginSdkClient client = getClient();
        listener.onLoginBegin();
        TaskRunner.execute(client, () -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", code);
                JSONObject verified = post(client, LoginUrlConstants.getInstanse().verifySms(), params);
                if (verified.optInt("ret", -1) != 0) {
                    listener.onLoginFailed(new LoginFailure(verified.optInt("ret", -1), verified.optString("msg")));
                    return;
                }
                params.remove("code");
                params.put("smsKey", verified.optString("smsKey"));
                JSONObject login = post(client, LoginUrlConstants.getInstanse().quickLogin(), params);
                if (login.optInt("ret", -1) != 0) {
                    listener.onLoginFailed(new LoginFailure(login.optInt("ret", -1), login.optString("msg")));
                    return;
                }
                listener.onXMLoginSuccess(new Gson().fromJson(login.toString(), LoginInfoModelNew.class), new ErrorDetail());
            } catch (Exception e) {
                listener.onLoginFailed(new LoginFailure(-1, String.valueOf(e.getMessage())));
            }
        });
    }

    static JSONObject post(LoginSdkClient client, String url, Map<String, String> params) throws Exception {
        String body = client.postByJson(url, params);
        return new JSONObject(body == null ? "{}" : body);
    }
}
