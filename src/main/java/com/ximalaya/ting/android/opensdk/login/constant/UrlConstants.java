/*
 * Builds the endpoint URLs for passport login, OAuth2 authorization, profile, home page and logout
 * calls by appending fixed paths to one of four host strings (api or mobile, over http or https).
 * Every member is static and no method keeps state, so each call simply rebuilds its string and
 * calls may come in any order. The hosts sit in the methods at the end, so changing one moves
 * every URL built on it. The class also holds an RSA public key string for callers to use.
 */
package com.ximalaya.ting.android.opensdk.login.constant;

/**
 *  登陆接口管理类
 */
public class UrlConstants {
    // 第三方登录相关接口

    public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVhaR3Or7suUlwHUl2Ly36uVmboZ3+HhovogDjLgRE9CbaUokS2eqGaVFfbxAUxFThNDuXq/fBD+SdUgppmcZrIw4HMMP4AtE2qJJQH/KxPWmbXH7Lv+9CisNtPYOlvWJ/GHRqf9x3TBKjjeJ2CjuVxlPBDX63+Ecil2JR9klVawIDAQAB";

    // 快速登录 手机免验证登录 mobile.ximalaya.com
    public static String getLoginToken(){return  getMobileUrlHostByHttps() + "/passport/token/login";}
    // 获取验证码接口 mobile.ximalaya.com
    public static String getLoginGetVerifyCode(){return getMobileUrlHostByHttps() + "/passport-sign-mobile/sign/v1/getVerifyCode";}
    // 通过手机验证码登录 mobile.ximalaya.com
    public static String getLoginWithVerifyCode(){return getMobileUrlHostByHttps() + "/passport-sign-mobile/sign/v1/verifyCode";}
    // 通过用户名和密码登录 mobile.ximalaya.com
    public static String getDoLoginWithPasswd(){return getMobileUrlHostByHttps() + "/passport-sign-mobile/v3/signin/password";}


    // 获取密码授权授权页面链接
    public static String getPwdAuthorizeUrl() {
        // Every OAuth2 and profile URL is built on the https api host, so this one returns the
        // https api host followed by /oauth2/authorize.
        return getApiUrlHostByHttps() + "/oauth2/authorize";
    }

    // 获取短信验证码授权页面链接
    public static String getSmsAuthorizeUrl() {
        return getApiUrlHostByHttps() + "/oauth2/sms_code/authorize";
    }

    // 获取短信验证码接口URL
    public static String getSmsCodeUrl() {
        return getApiUrlHostByHttps() + "/oauth2/sms_code/get_verification_code";
    }

    // 图形验证码验证接口URL
    public static String getVerifyGraphicCodeUrl() {
        return getApiUrlHostByHttps() + "/oauth2/sms_code/verify_graphic_code";
    }

    // 获取二维码授权页面链接
    public static String getQrAuthorizeUrl() {
        return getApiUrlHostByHttps() + "/oauth2/qrcode/authorize";
    }

    // 获取二维码链接
    public static String getQrCodeUrl() {
        return getApiUrlHostByHttps() + "/oauth2/qrcode/generate";
    }

    // 获取AccessToken
    public static String getAccessTokenUrl() {
        return getApiUrlHostByHttps() + "/oauth2/v2/access_token";
    }

    // 获取用户信息
    public static String getProfileUserInfoUrl() {
        return getApiUrlHostByHttps() + "/profile/user_info";
    }

    public static String getHomePageUrl() {
        // Unlike logout, the home page URL is built on the plain-http mobile host.
        return getMobileUrlHostByHttp() + "/mobile/homePage";
    }

    public static String logout() {
        // Built on the private https mobile host, like the four passport login URLs.
        return getMobileUrlHostByHttps() + "/mobile/logout";
    }



    // API主机地址,分别为Http和Https协议
    public static String getApiUrlHostByHttp() {
        // Host strings end without a slash because every appended path begins with one.
        return "http://api.ximalaya.com";
    }
    public static String getApiUrlHostByHttps() {
        return "https://api.ximalaya.com";
    }

    public static String getMobileUrlHostByHttp(){ return "http://mobile.ximalaya.com";};

    /**
     * Private, so only the passport login and logout URLs in this class use the https mobile host; callers
     * outside can reach only the plain-http one.
     */
    private static String getMobileUrlHostByHttps(){ return "https://mobile.ximalaya.com";}
}
