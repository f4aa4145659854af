/*
 * Wraps the one-key login SDK's OneKeyLoginManager singleton in three static steps and turns its
 * numeric status codes into calls on the app's own callback interfaces. init must come first. It
 * initializes the SDK with the appId and appKey from the map and, only if that reports 1022,
 * pre-fetches phone info; success is reported only when that second step also returns 1022.
 * openLoginAuth then applies an optional theme, opens the authorization screen, and reports
 * whether the screen opened and, separately, the login result parsed with Gson. finishAuthActivity
 * closes that screen.
 */
package com.ximalaya.ting.android.quicklogin;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.google.gson.Gson;
import com.ximalaya.ting.android.quicklogin.model.OneKeyResponse;

import java.util.Map;

public class QuickLoginUtil {
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";

    /**
     * 移动、联通、电信运营商获取手机号初始化接口，需与
     * openLoginAuth(boolean, int, OpenLoginAuthListener, OneKeyLoginListener)
     * 一键登录预取号接口同时使用
     *
     * @param context          上下文
     * @param clientInfo       appid 和 appkey
     * @param initCallCallBack 初始化结果回调
     */
    public static void init(Context context, Map<String, String> clientInfo, IInitCallBack initCallCallBack) {
        // A null map makes init return quietly, so neither initOk nor initFail is ever called.
        if (clientInfo == null) {
            return;
        }
        OneKeyLoginManager.getInstance().init(context, clientInfo.get(APP_ID), clientInfo.get(APP_KEY), new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // Phone-info pre-fetch is chained inside the init callback, so it starts only
                // after a 1022 init result. Any other code goes straight to initFail with the
                // SDK's code and message.
                if (code == 1022) {
                    OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                        @Override
                        public void getPhoneInfoStatus(int code, String result) {
                            //预取号结果回调
                            if (code == 1022) {
                                if (initCallCallBack != null){
                                    initCallCallBack.initOk();
                                }
                            } else {
                                if (initCallCallBack != null){
                                    initCallCallBack.initFail(code, result);
                                }
                            }
                        }
                    });
                } else {
                    if (initCallCallBack != null){
                        initCallCallBack.initFail(code, result);
                    }
                }
            }
        });

    }


    /**
     * 拉起授权页面接口
     * openLoginAuth 授权登录拉起授权页面方法
     *
     * @param openLoginAuthStatusCallBack 授权结果回调
     */
    public static void openLoginAuth(IGetUiConfig uiConfig, IOpenLoginAuthStatusCallBack openLoginAuthStatusCallBack) {
        ShanYanUIConfig authThemeConfig = null;
        if (uiConfig != null) {
            // getUiConfig is read as an untyped value. A null provider or a value of another type
            // leaves the SDK's current theme in place.
            if (uiConfig.getUiConfig() instanceof ShanYanUIConfig) {
                authThemeConfig = ((ShanYanUIConfig) uiConfig.getUiConfig());
            }
        }
        if (authThemeConfig != null) {
            //设置授权界面样式
            OneKeyLoginManager.getInstance().setAuthThemeConfig(authThemeConfig);
        }

        OneKeyLoginManager.getInstance().openLoginAuth(false, 3,
                new OpenLoginAuthListener() {
                    @Override
                    public void getOpenLoginAuthStatus(int code, String result) {
                        //拉起授权页回调
                        if (openLoginAuthStatusCallBack != null){
                            // Both listeners treat only 1000 as success. The first reports whether
                            // the screen opened, and the second carries the login outcome.
                            if (code == 1000) {
                                openLoginAuthStatusCallBack.openSuccess();
                            } else {
                                openLoginAuthStatusCallBack.openFail(code, result);
                            }
                        }
                    }
                }, new OneKeyLoginListener() {
                    @Override
                    public void getOneKeyLoginStatus(int code, String result) {
                        //获取授权页参数
                        if (openLoginAuthStatusCallBack != null) {
                            if (code == 1000) {
                                // On 1000 the result string is deserialized into OneKeyResponse
                                // with a new Gson instance. When the callback is null, both
                                // results are dropped without parsing.
                                OneKeyResponse rsp =  new Gson().fromJson(result, OneKeyResponse.class);
                                openLoginAuthStatusCallBack.getRequestParamsSuccess(rsp);
                            } else {
                                openLoginAuthStatusCallBack.getRequestParamsFail(code, result);
                            }
                        }

                    }
                });
    }


    /**
     * 关闭授权页
     */
    public static void finishAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

}
