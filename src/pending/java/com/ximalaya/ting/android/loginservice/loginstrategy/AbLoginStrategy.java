/*
 * Base for third-party login: login checks the activity, stores the caller's callback and input,
 * then has the subclass fetch the platform's credential through getAuthCode. The subclass reports
 * through loginSuccess or loginFail, each of which forwards to the stored callback once and then
 * clears it.
 */
package com.ximalaya.ting.android.loginservice.loginstrategy;

import android.app.Activity;

import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.base.ILoginStrategy;
import com.ximalaya.ting.android.loginservice.base.LoginFailMsg;

public abstract class AbLoginStrategy implements ILoginStrategy {

    private AuthCodeCallBack authCodeCallBack;
    /**
     * Kept for subclasses to read while getAuthCode runs; unlike the callback, it is not cleared
     * after a result.
     */
    protected XmLoginInfo.InputLoginInfo inputLoginInfo;

    /**
     * 功能描述:登录每个第三方的开始方法
     */
    @Override
    public void login(Activity activity, XmLoginInfo.InputLoginInfo inputLoginInfo, AuthCodeCallBack authCodeCallBack) {
        // A missing or finishing activity fails with code 3, but only when there is a callback to
        // hear it.
        if ((activity == null || activity.isFinishing()) && authCodeCallBack != null) {
            authCodeCallBack.onFail(new LoginFailMsg(3, "activity不能为空"));
            return;
        }
        // Both fields are set before getAuthCode, so a subclass can use the input and report a
        // result immediately.
        this.authCodeCallBack = authCodeCallBack;
        this.inputLoginInfo = inputLoginInfo;
        getAuthCode(activity);
    }

    /**
     * 功能描述:获取每个qq/微信等第三方登录的登陆凭证的方法
     */
    protected abstract void getAuthCode(Activity activity);


    /**
     * 功能描述:获取到登录凭证成功后回调
     */
    @Override
    public void loginSuccess(XmLoginInfo loginInfo) {
        if (authCodeCallBack != null) {
            authCodeCallBack.onSuccess(loginInfo);
        }
        this.authCodeCallBack = null;
    }

    /**
     * 功能描述:获取到登录凭证错误的
     */
    @Override
    public void loginFail(LoginFailMsg failMsg) {
        if (authCodeCallBack != null) {
            authCodeCallBack.onFail(failMsg);
        }
        this.authCodeCallBack = null;
    }

}
