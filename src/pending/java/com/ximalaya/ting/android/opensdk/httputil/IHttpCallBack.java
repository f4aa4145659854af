/*
 * Callback pair for an HTTP request: an ApiError on failure, otherwise the raw response.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import com.ximalaya.ting.android.car.base.ApiError;

import h.c0;

public interface IHttpCallBack {
	public void onFailure(ApiError error);
	public void onResponse(c0 response);
}
