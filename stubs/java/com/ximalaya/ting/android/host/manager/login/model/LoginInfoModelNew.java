// Stand-in for the sign-in SDK's login result (the SDK is not served): the passport's uid and token.
package com.ximalaya.ting.android.host.manager.login.model;

public class LoginInfoModelNew {
    private int ret;
    private String msg;
    private long uid;
    private String token;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
