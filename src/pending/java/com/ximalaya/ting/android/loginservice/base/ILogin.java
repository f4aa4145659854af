/*
 * Declares the login service contract: set it up with a context and a request-data provider, then
 * log in by password, by phone and token, or through a third-party SDK chosen by a strategy
 * factory. Weibo, QQ and WeChat accounts are bound through an AbBindStrategy, with the result
 * delivered to a data callback. Login outcomes come back through LoginCallBack, which reports the
 * start, a success with the login info, or a failure message.
 */
package com.ximalaya.ting.android.loginservice.base;

import android.app.Activity;
import android.content.Context;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.XmLoginInfo;
import com.ximalaya.ting.android.loginservice.bindstrategy.AbBindStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILogin {

    /**
     * Source-retention marker for the int login-type argument; it is dropped at compile time and
     * does not check the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoginStrategies {
    }

    /**
     * Login type codes; the values are not consecutive, so code keyed on them should not assume a
     * dense range.
     */
    int LOGIN_FLAG_XIMALAYA = 0;
    int LOGIN_FLAG_WEIBO = 1;
    int LOGIN_FLAG_QQ = 2;
    int LOGIN_FLAG_RENN = 3;
    int LOGIN_FLAG_WEIXIN = 4;
    int LOGIN_FLAG_PHONE = 6;
    int LOGIN_FLAG_XIAOMI = 11;
    int LOGIN_FLAG_MEIZU = 13;
    int LOGIN_FLAG_HUAWEI = 22;

    void init(Context context, IRequestData requestData);

    IRequestData getRquestData();

    /**
     * 密码登录
     */
    void loginWithPswd(Activity activity, String userName, String pwd, LoginCallBack callBack);

    /**
     * 快速登录
     *
     * @param phone    手机号
     * @param token    密码
     * @param callBack 回调，包含登录是否成功等
     */
    void loginQuick(Activity activity, String phone, String token, LoginCallBack callBack);

    /**
     * 第三方登录
     *
     * @param invokeLoginStrategy 登录方式
     * @param loginStrategyFactory 策略工厂
     * @param loginCallBack 登录回调
     */
    void loginWithThirdSdk(@LoginStrategies int invokeLoginStrategy,
                           IThirdLoginStrategyFactory loginStrategyFactory,
                           Activity activity,
                           LoginCallBack loginCallBack);

    void bindWeibo(Activity activity, AbBindStrategy bindStrategy,
                   IDataCallBackUseLogin<BaseResponse> dataCallBackUseLogin);

    void release();

    void bindQQ(Activity activity, AbBindStrategy bindStrategy, IDataCallBackUseLogin<BaseResponse> dataCallBackUseLogin);

    void bindWx(Activity activity, AbBindStrategy bindStrategy, IDataCallBackUseLogin<BaseResponse> dataCallBackUseLogin);


    interface LoginCallBack {
        void onLoginBegin();

        void onLoginSuccess(XmLoginInfo loginInfo);

        void onLoginFailed(LoginFailMsg failMsg);
    }
}
