/*
 * Base for binding a third-party account: bind checks the activity, keeps the caller's callback,
 * and asks the subclass for platform credentials through getBindKey. The subclass then reports to
 * this object's own callback methods, which forward the result once and drop the stored callback.
 */
package com.ximalaya.ting.android.loginservice.bindstrategy;

import android.app.Activity;

import java.util.Map;

/**
 * 绑定策略抽象类
 */
public abstract class AbBindStrategy implements IBindCallBack {

    private IBindCallBack mBindCallBack;

    /**
     * 功能描述:绑定某个第三方
     */
    public void bind(Activity activity, IBindCallBack bindCallBack) {
        // A null or finishing activity ends the bind with the no-activity error, but only when
        // there is a callback to receive it.
        if ((activity == null || activity.isFinishing()) && bindCallBack != null) {
            bindCallBack.onBindError(BindFailMsg.createBindFailMsgByCode(BIND_ERROR_NO_ACTIVITY));
            return;
        }
        // Stored before getBindKey runs, because a subclass may report its result before
        // getBindKey returns.
        this.mBindCallBack = bindCallBack;
        getBindKey(activity, bindCallBack);
    }

    /**
     * 功能描述:需要子类实现，获取绑定凭证，比如qq：token和openid
     * @param bindCallBack 回調
     */
    public abstract void getBindKey(Activity activity, IBindCallBack bindCallBack);

    /**
     * 功能描述:返回qq、微博等的绑定key
     */
    @Override
    public void onBindInfoCallBack(Map<String, String> infos) {
        if (mBindCallBack != null) {
            mBindCallBack.onBindInfoCallBack(infos);
        }
        // Cleared so that a late or repeated report from the subclass reaches the caller at most
        // once.
        this.mBindCallBack = null;
    }

    /**
     * 功能描述: 绑定错误回调
     */
    @Override
    public void onBindError(BindFailMsg bindFailMsg) {
        if (mBindCallBack != null) {
            mBindCallBack.onBindError(bindFailMsg);
        }
        this.mBindCallBack = null;
    }

}
