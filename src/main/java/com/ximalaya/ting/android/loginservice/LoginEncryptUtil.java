/*
 * Loads the login_encrypt native library on class initialisation and exposes native public-key
 * encryption and login-parameter signing, with KeyHolder holding one shared instance.
 */
package com.ximalaya.ting.android.loginservice;

import android.content.Context;

public class LoginEncryptUtil {
    public static final int FLAG;

    static {
        FLAG = 0;
        System.loadLibrary("login_encrypt");
    }

    public native String encryptByPublicKeyNative(String content);

    public native String getLoginParamsSign(Context context, boolean isLogin, String params);

    public static final class KeyHolder {
        public static final LoginEncryptUtil INSTANCE = new LoginEncryptUtil();
    }
}
