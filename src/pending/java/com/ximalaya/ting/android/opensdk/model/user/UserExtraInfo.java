/*
 * Carries two extra user attributes, a VIP flag and a title string, which are attached to
 * LoginInfoModel through setUserExtraInfo.
 */
package com.ximalaya.ting.android.opensdk.model.user;

import com.ximalaya.ting.android.opensdk.d.g;

public class UserExtraInfo extends g {
    private boolean isVip;
    private String userTitle;

    public UserExtraInfo(boolean isVip, String userTitle) {
        this.isVip = isVip;
        this.userTitle = userTitle;
    }

    /**
     * Leaves isVip false and userTitle null, and lets reflective mappers instantiate the class.
     */
    public UserExtraInfo() {
    }

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

}
