/*
 * Reports the result of an asynchronous load: a typed value on success, or an error code and a
 * debug message.
 */
package com.ximalaya.ting.android.template.provider;

public interface IDataCallback<T> {
    /**
     * 加载成功
     */
    void onSuccess(T data);

    /**
     * 加载失败
     */
    void onError(int code, String debugMessage);
}
