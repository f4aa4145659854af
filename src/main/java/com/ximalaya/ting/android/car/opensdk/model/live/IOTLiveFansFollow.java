/*
 * Holds the outcome of a follow request as parsed by Gson. It carries a numeric result, the target
 * user id, and two flags for the follow relation in each direction, each bound to its own
 * snake_case key.
 */
package com.ximalaya.ting.android.car.opensdk.model.live;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTLiveFansFollow extends XimaIotDataResponse {

    @SerializedName("result")
    private int mResult;
    @SerializedName("to_uid")
    private long mToUid;
    @SerializedName("following")
    private boolean mFollowing;
    @SerializedName("followed")
    private boolean mFollowed;

    public boolean getFollowed() {
        return mFollowed;
    }

    public boolean getFollowing() {
        return mFollowing;
    }

    public int getResult() {
        return mResult;
    }

    public long getToUid() {
        return mToUid;
    }

    public void setFollowed(boolean followed) {
        mFollowed = followed;
    }

    public void setFollowing(boolean following) {
        mFollowing = following;
    }

    public void setResult(int result) {
        mResult = result;
    }

    /**
     * The parameter is named roomId, but its value is stored as the target user id that getToUid
     * returns.
     */
    public void setToUid(long roomId) {
        mToUid = roomId;
    }
}
