// Stand-in for the sign-in SDK's SMS code request (the SDK is not served): posts to the passport's sms/send.
package p3;

import com.ximalaya.ting.android.loginservice.LoginUrlConstants;

import org.json.JSONObject;

import java.util.Map;

import loginsdk.LoginSdkClient;
import q3.SmsCallback;

public class SmsRequestTask implements Runnable {
    private final SmsCallback<SmsResponse> callback;
    private final Map<String, String> params;
    private final LoginSdkClient client;

    public SmsRequestTask(SmsCallback<SmsResponse> callback, Map<String, String> params, LoginSdkClient client) {
        this.callback = callback;
        this.params = params;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            JSONObject json = LoginHelper.post(client, LoginUrlConstants.getInstanse().sendSms(), params);
            if (json.optInt("ret", -1) == 0) {
                callback.onSuccess(new SmsResponse(0, json.optString("msg")));
            } else {
                callback.onError(json.optInt("ret", -1), json.optString("msg"));
            }
        } catch (Exception e) {
            callback.onError(-1, e.getMessage());
        }
    }
}
