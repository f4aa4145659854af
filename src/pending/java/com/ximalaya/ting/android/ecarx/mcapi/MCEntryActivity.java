/*
 * Receives auth result intents and passes them to the API handler, which calls onResp back on this
 * activity. A success code passes the returned code to AuthTokenHandler. A cancel increments a
 * stored counter and marks the last auth as user-cancelled, while any other code marks it as not
 * cancelled; both failure paths show a toast and post a failed AuthResultEvent. The activity
 * finishes after every response.
 */
package com.ximalaya.ting.android.ecarx.mcapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ecarx.opensdk.base.BaseReq;
import com.ecarx.opensdk.base.BaseResp;
import com.ecarx.opensdk.oauth.IMCApiEventHandler;
import com.ecarx.opensdk.oauth.SendAuth;
import com.ximalaya.ting.android.car.base.util.PreferenceUtil;
import com.ximalaya.ting.android.car.base.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MCEntryActivity extends Activity implements IMCApiEventHandler {
    private static final String TAG = "MCEntryActivity";

    /**
     * The handler reads the current intent and calls onReq or onResp on this activity.
     */
    private void dispatchIntent() {
        IntentAuthHandler.getApi()
                .handleIntent(getIntent(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because dispatchIntent reads getIntent(); without it the launching
        // intent would be handled again.
        setIntent(intent);
        dispatchIntent();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.w(TAG, "onResp: errorCode = " + baseResp.errCode);
        switch (baseResp.errCode) {
            // The success branch assumes the response is a SendAuth.Resp; any other type throws
            // ClassCastException here.
            case 0:
                String token = ((SendAuth.Resp) (Object) baseResp).code;
                Log.w(TAG, "onResp: token = " + token);
                AuthTokenHandler.handleCode(token);
                break;
            case -2:
                // Counts cancellations across launches; for example, a stored 2 becomes 3.
                int cancelCount = PreferenceUtil.getInt("USER_CANCEL_GID_AUTH");
                cancelCount++;
                Log.w(TAG, "取消授权");
                ToastUtils.showToast("取消授权", Integer.valueOf(1));
                PreferenceUtil.putInt("USER_CANCEL_GID_AUTH", cancelCount);
                PreferenceUtil.putBoolean("LAST_AUTH_IS_USER_CANCEL", true);
                EventBus.getDefault().post(new AuthResultEvent(false));
                break;
            default:
                Log.w(TAG, "授权失败");
                ToastUtils.showToast("授权失败");
                PreferenceUtil.putBoolean("LAST_AUTH_IS_USER_CANCEL", false);
                EventBus.getDefault().post(new AuthResultEvent(false));
                break;
        }
        finish();
    }
}
