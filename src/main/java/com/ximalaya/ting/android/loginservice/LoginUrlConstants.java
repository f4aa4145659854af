/*
 * Builds the endpoint URLs for the login service by appending fixed paths to one of two base
 * hosts, the passport host or the captcha host. Both hosts are static and can be replaced at
 * runtime through the setters. Every URL getter reads the current host at call time and passes it
 * through chooseEnvironmentUrl, which rewrites the host for the environment selected by
 * ConstantsForLogin.environmentId. Instances carry no state of their own, so the single lazily
 * created instance only serves as an access point for the getters.
 */
package com.ximalaya.ting.android.loginservice;

import android.net.Uri;
import android.text.TextUtils;

public class LoginUrlConstants {

    /**
     * Volatile so that the double-checked lock in getInstanse cannot hand another thread a
     * reference to a partly constructed instance.
     */
    private volatile static LoginUrlConstants singleton;
    /**
     * Paths are appended to these hosts without a separator, so a replacement host should end with
     * a slash, as the defaults do.
     */
    private static String SERVER_PASSPORT_ADDRESS_S = "https://passport.service.example/";
    private static String SERVER_NET_ADDRESS_S = "https://www.service.example/";

    /**
     * Checks once without the lock for the common case, then again inside it, so two threads that
     * both pass the first check still create only one instance.
     */
    public static LoginUrlConstants getInstanse() {
        if (singleton == null) {
            synchronized (LoginUrlConstants.class) {
                if (singleton == null) {
                    singleton = new LoginUrlConstants();
                }
            }
        }
        return singleton;
    }


    /**
     * Takes effect for every URL built afterwards, because the getters read the field on each call
     * and never cache a URL.
     */
    public static void setPassportAddressHost(String host) {
        SERVER_PASSPORT_ADDRESS_S = host;
    }

    public static void setNetAddressHost(String host) {
        SERVER_NET_ADDRESS_S = host;
    }

    // The captcha host comes from the "login.captcha" setting, the passport host from
    // "login.passport", each read as a url is built; unset, the stored host is used.
    public String getServerNetSAddressHost() {
        return chooseEnvironmentUrl(System.getProperty("login.captcha", SERVER_NET_ADDRESS_S));
    }

    public String getPassportNetAddressHost() {
        return chooseEnvironmentUrl(System.getProperty("login.passport", SERVER_PASSPORT_ADDRESS_S));
    }

    public static String chooseEnvironmentUrl(String url) {
        if (1 == ConstantsForLogin.environmentId) {
            return url;
        }

        if (TextUtils.isEmpty(url))
            return url;
        String[] split = null;
        String host = null;
        try {
            // For a url with no host, getHost returns null and split throws; the catch leaves
            // split null, so the url is returned as given.
            Uri resourceUri = Uri.parse(url);
            host = resourceUri.getHost();
            split = host.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (split != null) {
            if (split.length == 2) {
                return url.replaceFirst(host, getCurrEnvironName() + "." + host);
            } else if (split.length >= 3) {// 在倒数第二段域名前加上环境名
                String splitName = split[split.length - 2];
                String newmame = getCurrEnvironName() + "." + splitName;
                String newHost = host.replace(splitName, newmame);
                return url.replaceFirst(host, newHost);
            }
        }

        return url;
    }

    /**
     * Picks one of three ready-made urls instead of rewriting a host; an unknown environment id
     * falls back to the production url.
     */
    public static String chooseEnvironmentUrl(String officalUrl, String testUrl, String uatUrl) {
        if (1 == ConstantsForLogin.environmentId) {
            return officalUrl;
        } else if (2 == ConstantsForLogin.environmentId) {
            return testUrl;
        } else if (3 == ConstantsForLogin.environmentId) {
            return uatUrl;
        } else {
            return officalUrl;
        }
    }

    /**
     * Gives the label that chooseEnvironmentUrl inserts: "test" for environment 2 and "uat" for
     * environment 3.
     */
    private static String getCurrEnvironName() {
        if (1 == ConstantsForLogin.environmentId) {
            return "";
        } else if (2 == ConstantsForLogin.environmentId) {
            return "test";
        } else if (3 == ConstantsForLogin.environmentId) {
            return "uat";
        } else {
            return "";
        }
    }


    /**
     * 通过授权码获取accessToken
     */
    public String getAccessTokenByCode(int appId){
        return getPassportNetAddressHost() + "thirdparty-mobile/v1/auth/"+appId+"/accessByCode";
    }


    /**
     * 第三方登录
     */
    public String thirdPartyLogin(){
        return getPassportNetAddressHost() + "mobile/login/thirdparty/v1";
    }


    /**
     * 通过授权的token来获取用户信息
     */
    public String accessByToken(int appId){
        return getPassportNetAddressHost() + "thirdparty-mobile/v1/auth/"+appId+"/accessByToken";
    }


    /**
     * 密码登录
     */
    public String loginByPsw(){
        return getPassportNetAddressHost() + "mobile/login/pwd/v1";
    }


    /**
     * 获取登录用的nonce
     */
    public String getLoginNone(){
        // The current time in milliseconds is appended, so every call yields a different url.
        return getPassportNetAddressHost() + "mobile/nonce/" + System.currentTimeMillis() ;
    }

    /**
     * 获取图形验证码
     */
    public String getBitmapCaptcha(){
        // The captcha endpoints use the net host, not the passport host, so they follow the
        // login.captcha setting.
        return getServerNetSAddressHost() + "xmcaptcha-service/getCaptcha";
    }


    public String checkCaptcha(){
        return getServerNetSAddressHost()  + "xmcaptcha-service/checkCaptcha";
    }

    /**
     * 快速登录接口
     */
    public String quickLogin(){
        return getPassportNetAddressHost() + "mobile/login/quick/v1";
    }


    /**
     * 查询绑定状态
     */
    public String getBindStatus(){
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/getBindStatus";
    }

    /**
     * 获取第三方凭证
     */
    public String getBindThirdToken(int appId){
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/"+appId+"/token";
    }

    /**
     * 绑定第三方
     */
    public String bindThird(){
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/bind";
    }


    /**
     * 解绑第三方
     */
    public String getUnBindThird(int appId){
        return getPassportNetAddressHost() + "mobile/v1/thirdparty/"+appId+"/unbind";
    }


    /**
     * 发送短信验证码
     */
    public String sendSms() {
        return getPassportNetAddressHost() + "mobile/sms/send";
    }

    /**
     * 校验短信验证码
     */
    public String verifySms(){
        return getPassportNetAddressHost() + "mobile/sms/verify";
    }
    /**
     * 绑定手机
     */
    public String bindPhone(){
        return getPassportNetAddressHost() + "mobile/login/mobile/bind/v1";
    }


    /**
     * 快速验证手机
     */
    public String loginValidateMobile(){
        return getPassportNetAddressHost() + "mobile/login/mobile/validate/v1";
    }


    /**
     * 设置密码
     */
    public String setPwd(){
        return getPassportNetAddressHost() + "mobile/password/set";
    }


    /**
     * 修改密码
     */
    public String updatePwd(){
        return getPassportNetAddressHost() + "mobile/password/modify";
    }


    /**
     * 在登录后判断是否真正登录成功
     */
    public String checkIsLogin(){
        return getPassportNetAddressHost() + "mobile/login/check";
    }

    /**
     * 单点登录
     */
    public String authenticationLogin(){
        return getPassportNetAddressHost() + "mobile/authentication/mobile";
    }

    /**
     * 下发更换手机凭证
     */
    public String changeBindCheckPhone() {
        return getPassportNetAddressHost() + "mobile/mobile/bind/check";
    }

    /**
     * 更换手机号
     */
    public String changeBind() {
        return getPassportNetAddressHost() + "mobile/mobile/bind/change";
    }

    public String oneKeyLogin() {return getPassportNetAddressHost() + "mobile/auth/c/v1"; }
}
