/*
 * Holds the profile and sharing permissions of one linked third-party account as plain fields with
 * getters and setters. An instance is built either empty, through the no-argument constructor, or
 * from a JSON string. In the JSON case Gson parses the string into a temporary instance, and its
 * fields are then copied one by one into this one. Gson matches JSON keys to field names exactly,
 * since no field here is renamed. The class is Serializable, so whole instances can also be
 * written to streams.
 */
package com.ximalaya.ting.android.opensdk.login.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class ThirdPartyUserInfo implements Serializable {

	/**
	 * Numeric platform codes 1, 2 and 4; thirdpartyId itself is held as a String, so comparing it
	 * with these needs a conversion first.
	 */
	public static final int THIRDPARTY_ID_SINA = 1; // 新浪微博
	public static final int THIRDPARTY_ID_QQ = 2; // qq
	public static final int THIRDPARTY_ID_WEIXIN = 4; // 微信

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String thirdpartyId;

	private String nickname;// 第三方绑定的微信，qq,昵称，如果没有绑定，返回xm
	private String header;
	private String thirdpartyName;
	/**
	 * Gson reads this from the JSON key isExpired, not expired, because the key must match the
	 * field name; the same holds for isInvite and isRealData.
	 */
	private boolean isExpired;
	private String homePage;
	private String thirdpartyUid;

	/**
	 * 是否需要邀请
	 */
	private boolean isInvite = false;
	private String name; // 喜马拉雅账号昵称,如果没有绑定，返回微信，qq的昵称
	private String smallLogo; // 喜马拉雅账号图片,如果没有绑定，返回微信，qq的头像地址
	/**
	 * Starts true and stays true when the JSON omits the key, because Gson builds objects through
	 * the no-argument constructor and so runs this initializer.
	 */
	private boolean isRealData = true;
	private boolean mobileAll;
	private boolean webComment;
	private boolean webTrack;
	private boolean webAlbum;
	private boolean relay;
	private boolean webFavorite;
	private String thirdpartyNickname;

	/**
	 * 0，表示非V认证用户，1表示政府，2表示企业，3表示其他组织，4表示err',
	 */
	private String identity;

	public ThirdPartyUserInfo() {
		super();
	}

	public String getHeader() {
		return header;
	}

	public String getHomePage() {
		return homePage;
	}

	public String getIdentity() {
		return identity;
	}

	public String getName() {
		return name;
	}

	/**
	 * qq,微信。
	 */
	public String getNickname() {
		return nickname;
	}

	/** 喜马拉雅账号图片,如果没有绑定，返回微信，qq的头像地址 */
	public String getSmallLogo() {
		return smallLogo;
	}

	/** 1、新浪微博 2、qq 4、微信 */
	public String getThirdpartyId() {
		return thirdpartyId;
	}

	public String getThirdpartyName() {
		return thirdpartyName;
	}

	/**
	 *	用于直播后台的第三方用户昵称 
	 */
	public String getThirdpartyNickname() {
		return thirdpartyNickname;
	}

	public String getThirdpartyUid() {
		return thirdpartyUid;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public boolean isInvite() {
		return isInvite;
	}

	public boolean isMobileAll() {
		return mobileAll;
	}

	public boolean isRealData() {
		return isRealData;
	}

	public boolean isRelay() {
		return relay;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限(专辑)
	 * 
	 * @return
	 */
	public boolean isWebAlbum() {
		return webAlbum;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限(评论)
	 * 
	 * @return
	 */
	public boolean isWebComment() {
		return webComment;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限（喜欢）
	 * 
	 * @return
	 */
	public boolean isWebFavorite() {
		return webFavorite;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限(声音)
	 * 
	 * @return
	 */
	public boolean isWebTrack() {
		return webTrack;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setInvite(boolean isInvite) {
		this.isInvite = isInvite;
	}

	public void setMobileAll(boolean mobileAll) {
		this.mobileAll = mobileAll;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRealData(boolean isRealData) {
		this.isRealData = isRealData;
	}

	public void setRelay(boolean relay) {
		this.relay = relay;
	}

	public void setSmallLogo(String smallLogo) {
		this.smallLogo = smallLogo;
	}

	public void setThirdpartyId(String thirdpartyId) {
		this.thirdpartyId = thirdpartyId;
	}

	public void setThirdpartyName(String thirdpartyName) {
		this.thirdpartyName = thirdpartyName;
	}

	public void setThirdpartyNickname(String thirdpartyNickname) {
		this.thirdpartyNickname = thirdpartyNickname;
	}

	public void setThirdpartyUid(String thirdpartyUid) {
		this.thirdpartyUid = thirdpartyUid;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限(专辑)
	 * 
	 * @param webAlbum
	 */
	public void setWebAlbum(boolean webAlbum) {
		this.webAlbum = webAlbum;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限(评论)
	 * 
	 * @param webComment
	 */
	public void setWebComment(boolean webComment) {
		this.webComment = webComment;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限（喜欢）
	 * 
	 * @param webFavorite
	 */
	public void setWebFavorite(boolean webFavorite) {
		this.webFavorite = webFavorite;
	}

	/**
	 * 是否具有分享到第三方媒体的网站权限(声音)
	 * 
	 * @param webTrack
	 */
	public void setWebTrack(boolean webTrack) {
		this.webTrack = webTrack;
	}

	/**
	 * If parsing throws, or jsonStr is null so that Gson returns null and the first copy throws a
	 * NullPointerException, the exception is only printed. The fields then keep their initial
	 * values: null strings, false flags, and isRealData true.
	 */
	public ThirdPartyUserInfo(String jsonStr) {
		super();
		try {
			ThirdPartyUserInfo info = new Gson().fromJson(jsonStr,
					ThirdPartyUserInfo.class);
			// Every field must be copied by hand; a field added to the class but not to this list
			// stays at its default when built from JSON.
			thirdpartyId = info.thirdpartyId;
			nickname = info.nickname;
			header = info.header;
			thirdpartyName = info.thirdpartyName;
			isExpired = info.isExpired;
			homePage = info.homePage;
			thirdpartyUid = info.thirdpartyUid;
			isInvite = info.isInvite;
			name = info.name;
			smallLogo = info.smallLogo;
			isRealData = info.isRealData;
			mobileAll = info.mobileAll;
			webComment = info.webComment;
			webTrack = info.webTrack;
			webAlbum = info.webAlbum;
			relay = info.relay;
			webFavorite = info.webFavorite;
			thirdpartyNickname = info.thirdpartyNickname;
			identity = info.identity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
