/*
 * Runs a QR-code login against the server. getQRCodeRequest fetches the code image, saves the
 * returned qrcode_id in shared preferences under "QR_CODE_ID" and delivers the decoded Bitmap.
 * checkQRLoginSuccess or checkQRLoginSuccessOld then read that saved id and post it with the app
 * key, device id, nonce and timestamp to the authorize URL. The older path chains two asynchronous
 * posts: it reads a "code" from the authorize reply, then exchanges that code at the access-token
 * URL for a LoginResponse. The image request therefore has to succeed first for a check to carry
 * the current id.
 */
package com.ximalaya.ting.android.opensdk.login.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenBaseCall;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.httputil.IotError;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.login.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.login.model.BitmapResponse;
import com.ximalaya.ting.android.opensdk.login.model.LoginResponse;
import com.ximalaya.ting.android.opensdk.login.util.SignatureUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.aa;
import okhttp3.ac;

public class QrLoginRequest {

    /**
     * Parameter keys shared by the builders below; when a map is signed, the signature covers
     * every key put into it before "sig".
     */
    private static final String CLIENT_ID = "client_id";
    private static final String NONCE = "nonce";
    private static final String TIME_STAMP = "timestamp";
    private static final String DEVICE_ID = "device_id";
    private static final String SIG = "sig";


    /**
     * Builds the authorize parameters from the app key, the device id and the id saved by
     * getQRCodeRequest, plus a 9-character random nonce and the current time in milliseconds.
     * Unlike checkQRLoginSuccessOld, this method adds no "sig" entry before posting. Each call
     * yields a fresh nonce and timestamp.
     */
    public static void checkQRLoginSuccess(final Context context, final IDataCallBack<LoginResponse> dataCallBack) throws XimalayaException {
        Map<String, String> params = new HashMap<>();
        params.put(CLIENT_ID, CommonRequest.getInstanse().getAppKey());
        params.put("response_type", "code");
        params.put("qrcode_id", SharedPreferencesUtil.getInstance(context).getString("QR_CODE_ID"));
        params.put(DEVICE_ID, CommonRequest.getInstanse().getDeviceId());
        params.put("client_os_type", "2");
        params.put(NONCE, AccessTokenManager.getRandomString(9));
        params.put(TIME_STAMP, System.currentTimeMillis() + "");
        checkQRCodeLogin(UrlConstants.getQrAuthorizeUrl(), params, dataCallBack);
    }

    /**
     * Uses the same seven parameters as checkQRLoginSuccess, but signs them with the app secret
     * and adds "sig". It then takes the two-step code-then-token path in checkQRCodeLoginOld
     * instead of a single post.
     */
    public static void checkQRLoginSuccessOld(final Context context, final IDataCallBack<LoginResponse> dataCallBack) throws XimalayaException {
        Map<String, String> params = new HashMap<>();
        params.put(CLIENT_ID, CommonRequest.getInstanse().getAppKey());
        params.put("response_type", "code");
        params.put("qrcode_id", SharedPreferencesUtil.getInstance(context).getString("QR_CODE_ID"));
        params.put(DEVICE_ID, CommonRequest.getInstanse().getDeviceId());
        params.put("client_os_type", "2");
        params.put(NONCE, AccessTokenManager.getRandomString(9));
        params.put(TIME_STAMP, System.currentTimeMillis() + "");
        // The signature is computed before "sig" is put, so it covers exactly the seven entries
        // above; any parameter added after this line would not be part of it.
        String sig = SignatureUtil.generateQRCodeSignature(CommonRequest.getInstanse().getAppsecret(), params);
        params.put(SIG, sig);

        checkQRCodeLoginOld(UrlConstants.getQrAuthorizeUrl(), params, dataCallBack);
    }

    /**
     * Returns a signed map suitable as the argument to getQRCode. It has no qrcode_id entry, since
     * that id only exists after the image reply. A new nonce and timestamp, and so a new
     * signature, are produced on every call.
     */
    public static Map<String, String> getQRCodeParams() throws XimalayaException {
        Map<String, String> params = new HashMap<>();
        params.put(CLIENT_ID, CommonRequest.getInstanse().getAppKey());
        params.put("client_os_type", "2");
        params.put(DEVICE_ID, CommonRequest.getInstanse().getDeviceId());
        params.put(NONCE, AccessTokenManager.getRandomString(9));
        params.put(TIME_STAMP, System.currentTimeMillis() + "");
        String sig = SignatureUtil.generateQRCodeSignature(CommonRequest.getInstanse().getAppsecret(), params);
        params.put(SIG, sig);
        return params;
    }

    /**
     * Posts through CommonRequest with a parser that turns the whole reply text into a
     * LoginResponse with Gson. Delivering the success or the error to dataCallBack is left to
     * basePostRequest.
     */
    private static void checkQRCodeLogin(String url, Map<String, String> params, IDataCallBack<LoginResponse> dataCallBack) {
        CommonRequest.basePostRequest(url, params, dataCallBack, new CommonRequest.IRequestCallBack<LoginResponse>() {
            @Override
            public LoginResponse success(String response) throws Exception {
                return new Gson().fromJson(response, LoginResponse.class);
            }
        });
    }

    /**
     * Chains two asynchronous calls. The reply to the first post yields the authorization code, a
     * second signed post trades that code for a token, and the token reply is parsed into a
     * LoginResponse. Results and errors from the callbacks go through CommonRequest.delivery.
     */
    private static void checkQRCodeLoginOld(final String url, final Map<String, String> params, final IDataCallBack<LoginResponse> dataCallBack) {
        //先把第一步发送登录授权码请求,获取到code返回
        //用code再去换取token，登陆成功

        aa request = null;
        try {
            aa.a requestBuilder = BaseBuilder.urlPost(url, params, CommonRequest.getInstanse().getAppsecret(), true);
            request = requestBuilder.a("Content-Type", "application/x-www-form-urlencoded").b();
        } catch (XimalayaException e) {
            // A build failure here is reported directly on the calling thread, not through
            // CommonRequest.delivery, and returns before any request is sent.
            if (dataCallBack != null) {
                dataCallBack.onError(new IotError(e.getErrorCode(), e.getMessage()));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        AccessTokenBaseCall.doAsync(request, new IHttpCallBack() {
            @Override
            public void onResponse(ac response) {
                try {
                    // The code is read from the first reply under the name "code". An exception
                    // thrown here, or anywhere outside the inner try, ends in the outer catch at
                    // the bottom, which only prints it.
                    String responseString = response.a().a().c("code");
                    final Map<String, String> getTokenParams = new HashMap<>();
                    aa request = null;
                    try {
                        // The token request carries the client secret, the device id and
                        // grant_type authorization_code together with the code just received.
                        getTokenParams.put("client_id", CommonRequest.getInstanse().getAppKey());
                        getTokenParams.put("client_secret", CommonRequest.getInstanse().getAppsecret());
                        getTokenParams.put("device_id", CommonRequest.getInstanse().getDeviceId());
                        getTokenParams.put("grant_type", "authorization_code");//授权方式
                        getTokenParams.put("code", responseString);//授权码
                        getTokenParams.put("redirect_uri", "http://www.baidu.com");

                        // Signed with the app secret the same way as the first request, and posted
                        // form-encoded.
                        aa.a requestBuilder = BaseBuilder.urlPost(UrlConstants.getAccessTokenUrl(), getTokenParams, CommonRequest.getInstanse().getAppsecret(), true);
                        request = requestBuilder.a("Content-Type", "application/x-www-form-urlencoded").b();
                    } catch (XimalayaException e) {
                        if (dataCallBack != null) {
                            CommonRequest.delivery.postError(new IotError(e.getErrorCode(), e.getMessage()), dataCallBack);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dataCallBack != null) {
                            CommonRequest.delivery.postError(new IotError(-1, e.getMessage()), dataCallBack);
                        }
                        return;
                    }

                    AccessTokenBaseCall.doAsync(request, new IHttpCallBack() {
                        @Override
                        public void onResponse(ac response) {
                            String responseString = null;
                            try {
                                // Failing to read the token body is reported as code -1 and stops
                                // before parsing.
                                responseString = new BaseResponse(response).getResponseBodyToString();
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (dataCallBack != null) {
                                    CommonRequest.delivery.postError(new IotError(-1, e.getMessage()), dataCallBack);
                                }
                                return;
                            }

                            Gson gson = new Gson();
                            // The token reply is parsed with the same LoginResponse model as the
                            // single-post path.
                            LoginResponse tokenResponse = gson.fromJson(responseString, LoginResponse.class);
                            if (dataCallBack != null) {
                                CommonRequest.delivery.postSuccess(dataCallBack, tokenResponse);
                            }
                        }

                        @Override
                        public void onFailure(IotError error) {
                            // Transport failures of the token call are forwarded to the caller
                            // unchanged.
                            CommonRequest.delivery.postError(error, dataCallBack);
                        }
                    }, getTokenParams, CommonRequest.getInstanse().getAppsecret(), UrlConstants.getAccessTokenUrl());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IotError error) {
                // A failure of the first post ends the chain, and no token request is made.
                CommonRequest.delivery.postError(error, dataCallBack);
            }
        }, params, CommonRequest.getInstanse().getAppsecret(), url);
    }

    /**
     * 获取二维码
     */
    public static void getQRCode(final Context context, Map<String, String> map, final IDataCallBack<BitmapResponse> callback) {
        // Binds the fixed QR-code URL. The map is typically the one produced by getQRCodeParams.
        getQRCodeRequest(context, UrlConstants.getQrCodeUrl(), map, callback);
    }

    /**
     * 获取图片并保存qrcode_id
     */
    public static void getQRCodeRequest(final Context context, final String url, Map<String, String> params, final IDataCallBack<BitmapResponse> callback) {
        // Final so that the anonymous callback can log the request in onFailure.
        final aa finalRequest;
        try {
            // Only XimalayaException is caught while building. This path calls callback without a
            // null check, so the callback must be non-null when building fails.
            aa.a requestBuilder = BaseBuilder.urlGetQR(url, params, CommonRequest.getInstanse().getAppsecret());
            finalRequest = requestBuilder.a("Content-Type", "application/x-www-form-urlencoded").b();
        } catch (XimalayaException e) {
            callback.onError(new IotError(e.getErrorCode(), e.getMessage()));
            return;
        }

        AccessTokenBaseCall.doAsync(finalRequest, new IHttpCallBack() {
            @Override
            public void onResponse(ac response) {
                try {
                    //获取到qrcode_id的值
                    String qrcodeId = response.b("qrcode_id");
                    //保存qrcode_id
                    SharedPreferencesUtil.getInstance(context).saveString("QR_CODE_ID", qrcodeId);

                    InputStream ins = response.h().d();
                    // BitmapFactory.decodeStream returns null when the bytes are not a decodable
                    // image, so the delivered BitmapResponse may wrap null.
                    Bitmap bitmap = BitmapFactory.decodeStream(ins);
                    CommonRequest.delivery.postSuccess(callback, new BitmapResponse(bitmap));

                } catch (Exception e) {
                    // Any failure while saving the id, reading the body or posting the result is
                    // reported as code -1.
                    e.printStackTrace();
                    if (callback != null) {
                        CommonRequest.delivery.postError(new IotError(-1, e.getMessage()), callback);
                    }
                }
            }

            @Override
            public void onFailure(IotError error) {
                // Logs the request and the error message before forwarding the failure to the
                // caller.
                Log.i(SignatureUtil.class.getCanonicalName(), "------------");
                Log.i(SignatureUtil.class.getCanonicalName(), "request: " + finalRequest);
                Log.i(SignatureUtil.class.getCanonicalName(), "errorMessage: " + error.getMessage());
                Log.i(SignatureUtil.class.getCanonicalName(), "------------");

                if (callback != null) {
                    CommonRequest.delivery.postError(error, callback);
                }
            }
        }, params, CommonRequest.getInstanse().getAppsecret(), url);
    }
}
