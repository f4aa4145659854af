/*
 * Data holder for a Migu user-info response. The member details sit in a nested DataEntity,
 * reached through getData. Gson maps the snake_case JSON keys onto the camelCase fields through
 * the SerializedName annotations, and the getters and setters do nothing beyond plain field
 * access.
 */
package com.ximalaya.ting.android.opensdk.model.migu;

import com.google.gson.annotations.SerializedName;

public class MiguUserInfo {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each DataEntity is tied to an enclosing MiguUserInfo
     * instance.
     */
    public class DataEntity {
        @SerializedName("invalid_time")
        private String invalidTime;
        @SerializedName("platinum_member")
        private boolean platinumMember;
        @SerializedName("uid")
        private String uid;

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public boolean isPlatinumMember() {
            return platinumMember;
        }

        public void setPlatinumMember(boolean platinumMember) {
            this.platinumMember = platinumMember;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
