/*
 * Carries the data returned after a login, each as a plain field with a getter and a setter. To
 * UserInfoModel it adds session tokens, mobile-number details, check-code fields, flags such as
 * bindMPhone and gotoValidateMobile, and the linked third-party accounts. The @SerializedName
 * annotations tell Gson which snake_case keys fill accessToken, refreshToken and expireIn; every
 * other field is filled from a key spelled exactly like its name. Nested objects are built from
 * their own types: each bindStatus entry as a ThirdPartyUserInfo and userExtraInfo as a
 * UserExtraInfo.
 */
package com.ximalaya.ting.android.opensdk.login.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 登录成功后的用户信息
 * 
 *
 */
public class LoginInfoModel extends UserInfoModel{
	// 平台随机生成的标示用户的id
	private String checkKey;

	// 平台随机生成的标示用户的token
	private String token;

	private String loginFrom;

	private String countryCode;

	private String mobileReal;

	private String mobileShow;

	private boolean isFirst;

	private boolean hasCreateGroupPermission = false;

	private long curTimeStamp;

	private int loginFromId;

	public String getLoginFrom() {
		return loginFrom;
	}

	public void setLoginFrom(String loginFrom) {
		this.loginFrom = loginFrom;
	}

	private boolean coupons = false;

	private boolean loginByPwd;

	private boolean setPwd;

	private boolean forceBindMPhone;

	private boolean bindMPhone;
	
	private boolean gotoBindMPhone;
	
	private boolean gotoValidateMobile;

	/**
	 * Filled from the JSON key access_token; renaming the field keeps that key, but removing the
	 * annotation would make Gson look for accessToken instead.
	 */
	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	/**
	 * Gson builds each element through ThirdPartyUserInfo's no-argument constructor, not its
	 * JSON-string constructor, so isRealData starts true in every entry unless the JSON sets it.
	 * The list is null when the key is absent.
	 */
	private List<ThirdPartyUserInfo> bindStatus;

	// 平台随机生成的标示用户的id
	public String getCheckKey() {
		return checkKey;
	}

	// 平台随机生成的标示用户的id
	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}

	// 平台随机生成的标示用户的token
	public String getToken() {
		return token;
	}

	// 平台随机生成的标示用户的token
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Filled from expires_in and kept as the received text, so a caller needing a number must
	 * parse it and handle null when the key is absent.
	 */
	@SerializedName("expires_in")
	private String expireIn;

	private String scope;

	private String fakeToken;

	private String checkUUID;

	private String checkCodeUrl;

	/**
	 * Filled by Gson through UserExtraInfo's no-argument constructor when the key userExtraInfo is
	 * present, otherwise null.
	 */
	private UserExtraInfo userExtraInfo;

	public void setCurTimeStamp(long curTimeStamp) {
		this.curTimeStamp = curTimeStamp;
	}

	public long getCurTimeStamp() {
		return curTimeStamp;
	}

	public UserExtraInfo getUserExtraInfo() {
		return userExtraInfo;
	}

	public void setUserExtraInfo(UserExtraInfo userExtraInfo) {
		this.userExtraInfo = userExtraInfo;
	}

	public String getCheckCodeUrl() {
		return checkCodeUrl;
	}

	public void setCheckCodeUrl(String checkCodeUrl) {
		this.checkCodeUrl = checkCodeUrl;
	}

	public String getCheckUUID() {
		return checkUUID;
	}

	public void setCheckUUID(String checkUUID) {
		this.checkUUID = checkUUID;
	}

	public boolean isSetPwd() {
		return setPwd;
	}

	public void setSetPwd(boolean setPwd) {
		this.setPwd = setPwd;
	}

	public boolean isBindMPhone() {
		return bindMPhone;
	}

	public void setBindMPhone(boolean bindMPhone) {
		this.bindMPhone = bindMPhone;
	}

	public boolean isForceBindMPhone() {
		return forceBindMPhone;
	}

	public void setForceBindMPhone(boolean forceBindMPhone) {
		this.forceBindMPhone = forceBindMPhone;
	}

	public boolean isLoginByPwd() {
		return loginByPwd;
	}

	public void setLoginByPwd(boolean loginByPwd) {
		this.loginByPwd = loginByPwd;
	}

	public boolean isCoupons() {
		return coupons;
	}

	public void setCoupons(boolean coupons) {
		this.coupons = coupons;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getMobileReal() {
		return mobileReal;
	}

	public void setMobileReal(String mobileReal) {
		this.mobileReal = mobileReal;
	}

	public String getMobileShow() {
		return mobileShow;
	}

	public void setMobileShow(String mobileShow) {
		this.mobileShow = mobileShow;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	/**
	 * Named with get rather than is, so tools expecting bean-style boolean accessors will not
	 * match it; Gson ignores accessors and uses the field name as the key.
	 */
	public boolean getHasCreateGroupPermission() {
		return hasCreateGroupPermission;
	}

	public void setHasCreateGroupPermission(boolean hasCreateGroupPermission) {
		this.hasCreateGroupPermission = hasCreateGroupPermission;
	}

	public int getLoginFromId() {
		return loginFromId;
	}

	public void setLoginFromId(int loginFromId) {
		this.loginFromId = loginFromId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * The accessors spell Mphone with a lowercase p while the field uses MPhone; the JSON key Gson
	 * reads is the field name gotoBindMPhone.
	 */
	public boolean isGotoBindMphone() {
		return gotoBindMPhone;
	}

	public void setGotoBindMphone(boolean gotoBindMphone) {
		this.gotoBindMPhone = gotoBindMphone;
	}

	public List<ThirdPartyUserInfo> getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(List<ThirdPartyUserInfo> bindStatus) {
		this.bindStatus = bindStatus;
	}

	public boolean isGotoValidateMobile() {
		return gotoValidateMobile;
	}

	public void setGotoValidateMobile(boolean gotoValidateMobile) {
		this.gotoValidateMobile = gotoValidateMobile;
	}

	
}
