/*
 * Extends the user profile model with login-response data: a session token, login source,
 * account-check and phone-binding flags, linked third-party accounts, and an access token with its
 * expiry, refresh token and scope. UserInfoManager builds it from stored JSON with Gson, where
 * @SerializedName maps the snake_case token keys. updateAccessToken lets a newer response refresh
 * only the token data and uid on an existing model.
 */
package com.ximalaya.ting.android.opensdk.model.user;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.g.i;

import java.util.List;

public class LoginInfoModel extends UserInfoModel {
	/**
	 * Separate from accessToken. UserInfoManager.hasLogined tests this field, and
	 * updateAccessToken does not copy it.
	 */
	private String token;
	/**
	 * 登录类型
	 */
	private String loginFrom;
	
	private int loginFromId;
	
	/**
	 * Gson binds this from a key named isFirst, while the accessors are isFirst and setFirst.
	 */
	private boolean isFirst;
	/**
	 * 社会化认证信息
	 */
	private List<ThirdPartyUserInfo> bindStatus;
	
	private String checkCodeUrl;
	
	private String checkUUID;
	
	private boolean setPwd;
	
	private String checkKey;
	
	private boolean forceBindMPhone;
	
	private boolean bindMPhone;
	/**
	 * access_token
	 */
	@SerializedName("access_token")
	private String accessToken;
	
	/**
	 * expires_in
	 */
	@SerializedName("expires_in")
	private String expireIn;
	
	/**
	 * refreshToken
	 */
	@SerializedName("refresh_token")
	private String refreshToken;
	
	/**
	 * scope
	 */
	private String scope;
	
	private UserExtraInfo userExtraInfo;

	/**
	 * Starts false whenever the no-argument constructor is used.
	 */
	private boolean coupons = false;

	public void setUserExtraInfo(UserExtraInfo userExtraInfo) {
		this.userExtraInfo = userExtraInfo;
	}

	public UserExtraInfo getUserExtraInfo() {
		return userExtraInfo;
	}

	/**
	 * Copies the token data and uid from another login model.
	 */
	public void updateAccessToken(LoginInfoModel loginInfoModel) {
		// Precondition: the argument must be non-null, or this first getter call throws
		// NullPointerException.
		this.accessToken = loginInfoModel.getAccessToken() ;
		this.expireIn = loginInfoModel.getExpireIn();
		this.refreshToken = loginInfoModel.getRefreshToken();
		this.scope = loginInfoModel.getScope();
		// Only these five values are copied. token, login source, flags and every profile field
		// other than uid keep their current values.
		this.setUid(loginInfoModel.getUid());
	}

	public boolean isCoupons() {
		return coupons;
	}
	public void setCoupons(boolean coupons) {
		this.coupons = coupons;
		i.a((Object) ("需要显示。。。。。。。。。。。。。。。"+coupons));
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getLoginFrom() {
		return loginFrom;
	}
	public void setLoginFrom(String loginFrom) {
		this.loginFrom = loginFrom;
	}
	public int getLoginFromId() {
		return loginFromId;
	}
	public void setLoginFromId(int loginFromId) {
		this.loginFromId = loginFromId;
	}
	public boolean isFirst() {
		return isFirst;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
	/**
	 * Returns the stored list reference itself, or null when the response had no bindStatus.
	 */
	public List<ThirdPartyUserInfo> getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(List<ThirdPartyUserInfo> bindStatus) {
		this.bindStatus = bindStatus;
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
	
	public String getCheckKey() {
		return checkKey;
	}
	
	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}
	
	public boolean isForceBindMPhone() {
		return forceBindMPhone;
	}
	
	public void setForceBindMPhone(boolean forceBindMPhone) {
		this.forceBindMPhone = forceBindMPhone;
	}
	
	public boolean isBindMPhone() {
		return bindMPhone;
	}
	
	public void setBindMPhone(boolean bindMPhone) {
		this.bindMPhone = bindMPhone;
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public void setAccessToken(String accessToken) {
		// Runs on each call, including through UserInfoManager.setAccessToken. Gson sets the field
		// directly, so parsing never reaches this line.
		i.d("cf_test","setAccessToken");
		this.accessToken = accessToken;
	}
	
	public String getExpireIn() {
		return expireIn;
	}
	
	/**
	 * Kept as the raw string from expires_in; nothing here converts it to a number or a time.
	 */
	public void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}
	
	public String getRefreshToken() {
		return refreshToken;
	}
	
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	public String getScope() {
		return scope;
	}
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	
	

}
