/*
 * Renews the OAuth access token from the stored refresh token and reports an expired login.
 * registerTokenStateListener installs a callback on CommonRequest whose sync and async hooks check
 * for a non-empty refresh token and then call refreshTokenSync or refreshTokenAsync. Both build
 * the same GET request from CommonRequest and UserSession values, and both pass the reply to
 * parseResponse, which saves new tokens into UserSession. Error code 212, seen either as a call
 * failure or in an error body, triggers the static expiry listener. The listener and redirect URI
 * are static, so every caller shares them.
 */
package com.ximalaya.ting.android.opensdk.login.request;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.car.base.ApiError;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.DataError;
import com.ximalaya.ting.android.opensdk.datatrasfer.UserSession;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.opensdk.httputil.RequestException;
import com.ximalaya.ting.android.opensdk.httputil.RequestFactory;
import com.ximalaya.ting.android.opensdk.httputil.ResponseWrapper;

import h.a0;
import h.c0;

import java.io.IOException;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenRequest {

	private static RefreshTokenRequest instance;

	private static LoginExipreListener loginExpireListener;
	private static String redirectUri;

	/**
	 * Lazily creates the single instance; the second null check inside the class lock keeps two
	 * threads from each creating one.
	 */
	public static RefreshTokenRequest getInstance() {
		if (instance == null) {
			synchronized (RefreshTokenRequest.class) {
				if (instance == null) {
					instance = new RefreshTokenRequest();
				}
			}
		}
		return instance;
	}

	public interface LoginExipreListener {
		void loginExpire();
	}

	/**
	 * Returns as soon as the request is queued; the outcome reaches UserSession or the expiry
	 * listener only through the callback, and parseResponse's boolean result is dropped here.
	 */
	private void refreshTokenAsync() throws RequestException {
        Log.w("RefreshTokenRequest", "refresh_new:" + CommonRequest.getInstance().getDeviceId());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "refresh_token");
        // Reads the refresh token through getTokenInfo(), while the sync path calls
        // getRefreshToken() directly.
        params.put("refresh_token", UserSession.getInstance().getTokenInfo().getRefreshToken());
        params.put("client_id", CommonRequest.getInstance().getClientId());
        params.put("device_id", CommonRequest.getInstance().getDeviceId());
        params.put("client_os_type", "2");
        params.put("pack_id", CommonRequest.getInstance().getPackId());
        params.put("uid", UserSession.getInstance().getUid());
        params.put("redirect_uri", getRedirectUri());
        params.put("client_secret", CommonRequest.getInstance().getClientSecret());
        a0 request = RequestFactory.buildGetRequest("https://api.example/oauth2/refresh_token?", params).a();

        // 发送异步请求
        BaseCall.getInstance().doAsync(request, new IHttpCallBack() {
            @Override
            public void onFailure(ApiError error) {
                Log.d("RefreshTokenRequest", "refreshToken, request failed, errorCode = "+ error.getErrorCode());
                Log.d("RefreshTokenRequest", "refreshToken, request failed, error message = "+ error.getErrorMessage());
                // Only error code 212 notifies the expiry listener; every other failure is just
                // logged.
                if (error.getErrorCode() == 212) {
                    if (loginExpireListener != null) {
                        loginExpireListener.loginExpire();
                    }
                }
            }

            @Override
            public void onResponse(c0 response) {
                try {
                    parseResponse(response);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns false without sending anything when no refresh token is stored, and turns any
     * exception from sending or parsing into false, so the caller sees only the success flag.
     */
    private boolean refreshTokenSync() throws RequestException {
        boolean success;
        Log.w("RefreshTokenRequest", "refresh_sync_new:" + CommonRequest.getInstance().getDeviceId());
        String refreshToken = UserSession.getInstance().getRefreshToken();
        if (refreshToken == null) {
            return false;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        params.put("client_id", CommonRequest.getInstance().getClientId());
        params.put("device_id", CommonRequest.getInstance().getDeviceId());
        params.put("client_os_type", "2");
        params.put("pack_id", CommonRequest.getInstance().getPackId());
        params.put("uid", UserSession.getInstance().getUid());
        params.put("redirect_uri", getRedirectUri());
        params.put("client_secret", CommonRequest.getInstance().getClientSecret());
        a0 request = RequestFactory.buildGetRequest("https://api.example/oauth2/refresh_token?", params).a();

        // 发送同步请求
        try {
            success = parseResponse(BaseCall.getInstance().doSync(request));
        } catch (Exception e) {
            e.printStackTrace();

            success = false;
        }
        return success;
    }

    /**
     * Lets other code raise the same expiry notification; it does nothing when no listener is set.
     */
    public void notifyLoginExpire() {
		if (loginExpireListener != null) {
			loginExpireListener.loginExpire();
		}
	}

	/**
	 * Until this runs, CommonRequest has no hooks from this class for refreshing an expired token.
	 */
	public void registerTokenStateListener() {

		CommonRequest.getInstance().setTokenStateChange(new CommonRequest.ITokenStateChange() {

			@Override
			public void tokenLosted() {
                Log.e("RefreshTokenRequest", "tokenLosted");
			}

			/**
			 * token过期，同步接口
			 */
			@Override
			public boolean getTokenByRefreshSync() {
				Log.w("RefreshTokenRequest", "getTokenByRefreshSync");
				String refreshToken = UserSession.getInstance().getRefreshToken();
				// Unlike refreshTokenSync's null check, this also skips an empty token, so no
				// request is made with an empty refresh_token.
				if (!TextUtils.isEmpty(refreshToken)) {
					try {
						return refreshTokenSync();
					} catch (RequestException e) {
						e.printStackTrace();
					}
				}
				return false;
			}

			/**
			 * token过期，异步接口
			 */
			@Override
			public boolean getTokenByRefreshAsync() {
				Log.w("RefreshTokenRequest", "getTokenByRefreshAsync");
				String refreshToken = UserSession.getInstance().getRefreshToken();
				if (!TextUtils.isEmpty(refreshToken)) {
					try {
						refreshTokenAsync();
						// True means only that the request was dispatched, not that the token was
						// refreshed; a RequestException while building it gives false.
						return true;
					} catch (RequestException e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
	}

	public void setLoginExpireListener(LoginExipreListener listener) {
		// The field is static, so a later call replaces the listener for all users; passing null
		// turns notifications off.
		loginExpireListener = listener;
	}

	/**
	 * Success needs both a status equal to HTTP_OK and a non-empty access_token; the other fields
	 * fall back to optString's "" and optLong's 0 when missing and are still saved.
	 */
	private boolean parseResponse(c0 response) throws IOException {

        ResponseWrapper wrapper = new ResponseWrapper(response);
        DataError error;

        if (response.d() == HttpsURLConnection.HTTP_OK) {
            try {
                final String responseBodyStr = response.a().e();
                JSONObject responseBody = new JSONObject(responseBodyStr);

                String accessToken = responseBody.optString("access_token");
                Log.e("RefreshTokenRequest", "parseResponse: accessToken empty = "+ TextUtils.isEmpty(accessToken));
                if (TextUtils.isEmpty(accessToken)) {
                    return false;
                }
                String refreshToken = responseBody.optString("refresh_token");
                long expiresIn = responseBody.optLong("expires_in");
                String uid = responseBody.optString("uid");

                UserSession.getInstance().saveToken(accessToken, refreshToken, expiresIn, uid);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("RefreshTokenRequest", "parseResponse:error ");
                return false;
            }
        } else {
            error = CommonRequest.getInstance().getDataError(wrapper);
            if (null != error) {
                if (error.getErrorCode() == 212) {
                    if (loginExpireListener != null) {
                        loginExpireListener.loginExpire();
                    }
                }
            } else {
                Log.e("RefreshTokenRequest", "parseResponse: dataError is null");
                return false;
            }
            Log.e("RefreshTokenRequest", "parseResponse: "+ error.toString());
            return false;
        }

	}

	/**
	 * Falls back to a fixed default address whenever redirectUri is null or empty.
	 */
	public String getRedirectUri() {
	    if (TextUtils.isEmpty(redirectUri)) {
	        return "http://www.baidu.com";
        }
		return redirectUri;
	}
}
