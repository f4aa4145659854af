/*
 * Gson-mapped announcer profile that can be parcelled and converted to the SDK Announcer. JSON may
 * name the id either "id" or "uid" and the avatar either "small_pic" or "avatar_url", and both
 * spellings fill the same field. writeToParcel and the Parcel constructor handle the nine fields
 * in one fixed order, which lets an instance be rebuilt intact from a Parcel.
 */
package com.ximalaya.ting.android.car.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;

public class IOTAnnouncer extends XimaIotDataResponse implements Parcelable {
    public static final Parcelable.Creator<IOTAnnouncer> CREATOR = new Parcelable.Creator<IOTAnnouncer>() {
        @Override
        public IOTAnnouncer createFromParcel(Parcel in) {
            return new IOTAnnouncer(in);
        }

        @Override
        public IOTAnnouncer[] newArray(int size) {
            return new IOTAnnouncer[size];
        }
    };

    /**
     * Gson accepts either key; if both appear in one object, the one processed last wins.
     */
    @SerializedName(value = "id", alternate = {"uid"})
    private long id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName(value = "small_pic", alternate = {"avatar_url"})
    private String smallPic;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("url")
    private String url;
    @SerializedName("popularity")
    private int popularity;
    @SerializedName("tags")
    private String tags;
    @SerializedName("ptitle")
    private String ptitle;
    @SerializedName("follower_count")//粉丝数量
    private int followerCount;

    public IOTAnnouncer() {
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public Announcer asAnouncer() {
        // Copies only the id, avatar, nickname and verified flag; url, popularity, tags, ptitle
        // and followerCount are not carried over.
        Announcer anouncer = new Announcer();
        anouncer.setAnnouncerId(getId());
        anouncer.setAvatarUrl(getSmallPic());
        anouncer.setNickname(getNickname());
        anouncer.setVerified(isIsVerified());
        return anouncer;
    }


    protected IOTAnnouncer(Parcel in) {
        // Only the fields declared in this class are read, in the same order writeToParcel writes
        // them; no state from XimaIotDataResponse travels through the parcel.
        this.id = in.readLong();
        this.nickname = in.readString();
        this.smallPic = in.readString();
        // The boolean is stored as one byte written as 1 or 0, and any non-zero byte reads back as
        // true.
        this.isVerified = in.readByte() != 0;
        this.url = in.readString();
        this.popularity = in.readInt();
        this.tags = in.readString();
        this.ptitle = in.readString();
        this.followerCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.smallPic);
        // Paired with readByte in the Parcel constructor; changing one side alone shifts every
        // following read.
        dest.writeByte(isVerified ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeInt(this.popularity);
        dest.writeString(this.tags);
        dest.writeString(this.ptitle);
        dest.writeInt(this.followerCount);
    }
}
