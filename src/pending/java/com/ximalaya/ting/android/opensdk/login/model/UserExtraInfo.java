/*
 * Holds a VIP flag and a user title as an f_2 subtype, filled through the two-argument constructor
 * or the setters.
 */
package com.ximalaya.ting.android.opensdk.login.model;

import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

public class UserExtraInfo extends f_2 {
	
	private boolean isVip;
	private String userTitle;

	public UserExtraInfo(boolean isVip, String userTitle) {
		this.isVip = isVip;
		this.userTitle = userTitle;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	/**
	 * Leaves isVip false and userTitle null until they are set.
	 */
	public UserExtraInfo() {
		super();
	}

}
