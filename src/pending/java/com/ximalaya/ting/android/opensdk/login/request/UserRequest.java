/*
 * Wraps three user-account calls. A profile fetch is parsed by Gson through
 * CommonRequest.baseGetRequest, while the extra-info fetch and logout go through baseGetRequest2
 * from BaseRequest. Each method supplies a success callback that turns the reply text into its
 * result type.
 */
package com.ximalaya.ting.android.opensdk.login.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.login.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.login.model.ProfileUserInfo;
import com.ximalaya.ting.android.opensdk.login.model.UserExtraInfo;
import com.ximalaya.ting.android.opensdk.model.PostResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserRequest extends BaseRequest {

    public static void getUserInfo(Map<String, String> map, IDataCallBack<ProfileUserInfo> dataCallBack) {
        CommonRequest.baseGetRequest(UrlConstants.getProfileUserInfoUrl(), map, dataCallBack, new CommonRequest.IRequestCallBack<ProfileUserInfo>() {
            @Override
            public ProfileUserInfo success(String response) throws Exception {
                return new Gson().fromJson(response, ProfileUserInfo.class);
            }
        });
    }

    public static void getUserExtraInfo(Map<String, String> map, IDataCallBack<UserExtraInfo> dataCallBack) {
        // Appends "/ts-" followed by the current milliseconds, so the URL differs on every call.
        String url = UrlConstants.getHomePageUrl() + "/ts-" + System.currentTimeMillis();
        baseGetRequest2(url, map, dataCallBack, new CommonRequest.IRequestCallBack<UserExtraInfo>() {
            @Override
            public UserExtraInfo success(String response) throws Exception {
                // The reply is read with org.json, where optBoolean yields false and optString
                // yields an empty string for missing keys, so a partial reply still builds a
                // UserExtraInfo.
                JSONObject obj = new JSONObject(response);
                boolean isVip = obj.optBoolean("isVip");
                String userTitle = obj.optString("userTitle");
                return new UserExtraInfo(isVip, userTitle);
            }
        });
    }

    public static void logout(IDataCallBack<PostResponse> callBack) {
        Map<String, String> params = new HashMap<>();
        // The only parameter is a millisecond timestamp, which makes each logout request distinct.
        params.put("ts", System.currentTimeMillis() + "");
        baseGetRequest2(UrlConstants.logout(), params, callBack, new CommonRequest.IRequestCallBack<PostResponse>() {
            @Override
            public PostResponse success(String response) throws Exception {
                // The reply text is stored raw without any parsing, leaving interpretation to the
                // caller.
                PostResponse postResponse = new PostResponse();
                postResponse.setResponse(response);
                return postResponse;
            }
        });
    }
}
