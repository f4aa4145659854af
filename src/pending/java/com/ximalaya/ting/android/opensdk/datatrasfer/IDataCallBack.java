/*
 * Callback for a data request: onSuccess gets the typed result, onError gets an IotError.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.httputil.IotError;

/**
 * Desc:    数据请求的回调
 * Package: com.ximalaya.ting.android.opensdk.datatrasfer
 */
public interface IDataCallBack<T> {

    void onSuccess(T object);

    void onError(IotError error);
}
