/*
 * Holds the answer to an SMS code request and the image verification code data in one mutable
 * object. Every flag starts false and both strings start null until a setter runs, and each getter
 * returns the stored value as it stands.
 */
package com.ximalaya.ting.android.car.business.model;

/**
 * 获取短信验证码结果 和 图形验证码结果
 */

public class CodeResult {

    /**
     * With no constructor, all four flags read false until set, so an untouched result reads as a
     * failed send that was not over the limit.
     */
    private boolean success; //短信发送 结果  成功 true  失败 false
    private boolean overTry; //是否超过次数
    private boolean getSmsCode; //获取 短信 验证码结果
    private boolean oneMinutesLater; //是否重新获取 短信 验证码
    /**
     * Nothing ties codeUrl to codeUuid: each setter writes only its own field, so a caller that
     * fills one must fill the other.
     */
    private String codeUrl; //图形 验证码 url
    private String codeUuid; //图形 验证码 的 uuid

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getCodeUuid() {
        return codeUuid;
    }


    public boolean isGetSmsCode() {
        return getSmsCode;
    }

    public boolean isOneMinutesLater() {
        return oneMinutesLater;
    }

    public boolean isOverTry() {
        return overTry;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setCodeUuid(String codeUuid) {
        this.codeUuid = codeUuid;
    }

    public void setGetSmsCode(boolean getSmsCode) {
        this.getSmsCode = getSmsCode;
    }

    public void setOneMinutesLater(boolean oneMinutesLater) {
        this.oneMinutesLater = oneMinutesLater;
    }

    public void setOverTry(boolean overTry) {
        this.overTry = overTry;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
