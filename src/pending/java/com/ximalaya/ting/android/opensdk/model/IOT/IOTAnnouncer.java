/*
 * Carries the profile of a track's announcer as delivered in JSON and converts it into the SDK's
 * Announcer model via asAnouncer. The Parcelable methods write and read all seven fields in one
 * fixed order, with the boolean stored as a single byte. IOTTrackFull calls asAnouncer when it
 * builds a Track.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;

/**
 * 主播信息
 */
public class IOTAnnouncer extends XimaIotDataResponse implements Parcelable {
    @SerializedName(value = "id")
    private long      id;
    @SerializedName(value = "nickname")
    private String    nickname;
    @SerializedName(value = "avatar_url")
    private String    avatarUrl;
    @SerializedName(value = "is_verified")
    private boolean   isVerified;
    @SerializedName(value = "url")
    private String    url;
    @SerializedName(value = "popularity")
    private int       popularity;
    @SerializedName(value = "tags")
    private String    tags;

    public IOTAnnouncer() {
    }

    /**
     * Field order here must match writeToParcel exactly, because a Parcel holds values without
     * their names. A mismatch shifts every later read.
     */
    protected IOTAnnouncer(Parcel in) {
        this.id = in.readLong();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads as
        // true.
        this.isVerified = in.readByte() != 0;
        this.url = in.readString();
        this.popularity = in.readInt();
        this.tags = in.readString();
    }

    /**
     * Copies only the id, avatar URL, nickname and verified flag; url, popularity and tags are
     * left out of the returned Announcer. A new Announcer is created on each call, and building it
     * does not change this object.
     */
    public Announcer asAnouncer() {
        Announcer announcer = new Announcer();
        announcer.setAnnouncerId(getId());
        announcer.setAvatarUrl(getAvatarUrl());
        announcer.setNickname(getNickname());
        announcer.setVerified(isIsVerified());
        return  announcer;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The doubled prefix comes from the field being named isVerified. asAnouncer reads the flag
     * through this getter.
     */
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeInt(this.popularity);
        dest.writeString(this.tags);
    }
    public static final Creator<IOTAnnouncer> CREATOR = new Creator<IOTAnnouncer>() {
        @Override
        public IOTAnnouncer createFromParcel(Parcel in) {
            return new IOTAnnouncer(in);
        }

        @Override
        public IOTAnnouncer[] newArray(int size) {
            return new IOTAnnouncer[size];
        }
    };
}
