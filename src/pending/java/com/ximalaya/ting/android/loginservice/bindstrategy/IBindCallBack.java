/*
 * Callback contract for third-party binding: one method receives the parameters the bind request
 * needs, and the other receives a failure. Error codes 1 to 9 identify the cause of a failure, and
 * ERROR_MAPS holds a user-facing message for each of them.
 */
package com.ximalaya.ting.android.loginservice.bindstrategy;

import java.util.HashMap;
import java.util.Map;

public interface IBindCallBack {

    // activity为空
    int BIND_ERROR_NO_ACTIVITY = 1;
    //未安装微信
    int BIND_ERROR_NO_INSTALL_WX = 8;
    //微信版本过低
    int BIND_ERROR_WX_VERSION_LOW = 9;

    int BIND_ERROR_GET_QQ_INFO_ERROR = 2;

    int BIND_ERROR_PARSE_QQ_INFO_ERROR = 3;

    int BIND_ERROR_AUTHORIZATION_ERROR = 4;

    int BIND_ERROR_AUTHORIZATION_CANCLE = 5;

    int BIND_ERROR_START_QQ_FAIL = 6;
    //获取微博信息失败
    int BIND_ERROR_GET_WEIBO_INFO_FAIL = 7;


    /**
     * Built with an anonymous HashMap subclass whose initializer fills in every code above; the
     * map is one shared static instance and stays modifiable.
     */
    Map<Integer, String> ERROR_MAPS = new HashMap<Integer, String>() {
        {
            put(BIND_ERROR_NO_ACTIVITY, "activity不能为空");
            put(BIND_ERROR_GET_QQ_INFO_ERROR, "获取QQ信息失败，请稍候再试！");
            put(BIND_ERROR_PARSE_QQ_INFO_ERROR, "解析QQ信息失败，请稍候再试！");
            put(BIND_ERROR_AUTHORIZATION_ERROR, "授权失败");
            put(BIND_ERROR_AUTHORIZATION_CANCLE, "取消授权");
            put(BIND_ERROR_START_QQ_FAIL, "启动QQ失败");
            put(BIND_ERROR_GET_WEIBO_INFO_FAIL, "获取微博信息失败");
            put(BIND_ERROR_NO_INSTALL_WX, "请安装微信");
            put(BIND_ERROR_WX_VERSION_LOW, "微信版本过低");
        }
    };

    /**
     * 功能描述: 回调返回绑定需要的信息
     *
     * @param params 封装后绑定QQ/微博需要的参数
     */
    void onBindInfoCallBack(Map<String, String> params);

    /**
     * 功能描述:绑定错误回调
     */
    void onBindError(BindFailMsg bindFailMsg);
}
