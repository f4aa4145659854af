/*
 * Represents one full track record as Gson fills it from JSON, extends XimaIotDataResponse, and
 * implements Parcelable so it can be passed through an Android Parcel. asTrack copies its fields
 * into a new Track, spreading the single image over all three cover sizes and the play info over
 * per-format URLs and sizes. canFreePlay and getType derive a playability answer and an integer
 * code from the paid, free, authorized and VIP flags. writeToParcel and the Parcel constructor
 * must keep the same field order, because the Parcel carries values without names.
 */
package com.ximalaya.ting.android.car.opensdk.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPlayInfo;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTResources;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTImage;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class IOTTrackFull extends XimaIotDataResponse implements Parcelable {

    @SerializedName("tags")
    private String tags;/*标签,使用逗号分割*/
    @SerializedName("intro")
    private String intro;/*简介*/
    @SerializedName("image")
    private IOTImage image;
    @SerializedName("play_info")
    private IOTPlayInfo playInfo;
    @SerializedName("id")
    private long id;/*声音Id*/
    @SerializedName("kind")
    private String kind;/*固定值为 “track” */
    @SerializedName("title")
    private String title;/*声音标题*/
    @SerializedName("created_at")
    private long createdAt;/*时间戳,单位毫秒*/
    @SerializedName("updated_at")
    private long updatedAt;/*最后修改时间戳*/
    @SerializedName("order_num")
    private int orderNum;/*声音序号（节目在听单常听单章节展示排序）*/
    @SerializedName("duration")
    private int duration;/*时长*/
    @SerializedName("play_count")
    private int playCount;/*播放次数*/
    @SerializedName("favorite_count")
    private int favoriteCount;/*收藏数*/
    @SerializedName("comment_count")
    private int commentCount;/*评论数*/
    /**
     * Passed unchanged to Track.setSource by asTrack; its values are not interpreted here.
     */
    @SerializedName("source")
    private int source;
    @SerializedName("can_download")
    private boolean canDownload; /*	可否下载*/
    @SerializedName("uid")
    private long uid; /*	主播id*/
    @SerializedName("album_id")
    private long albumId; /*	专辑id*/
    @SerializedName("is_favourite")
    private boolean isFavourite; /*	用户是否已经收藏该声音,授权用户时生效*/
    @SerializedName("announcer")
    private IOTAnnouncer announcer;
    @SerializedName("album")
    private IOTAlbum album;
    @SerializedName("is_paid")
    private boolean isPaid; /*	是否付费 */
    @SerializedName("is_authorized")
    private boolean isAuthorized; /*	是否已授权（用户传递授权参数并生效）*/
    /**
     * getType tests this before every other flag, so the value 1 returns 6 whatever the paid and
     * free flags say.
     */
    @SerializedName("vip_first_status")
    private int vipFirstStatus; /*	Vip专享（专辑VIP专享状态枚举：0非VIP专享，1VIP专享中）*/
    /**
     * canFreePlay treats true as playable regardless of isPaid, and getType returns 2 when this
     * and isPaid are both true.
     */
    @SerializedName("is_free")
    private boolean isFree; /*	区分免费和vip限免（false表示免费，true表示vip限免）*/
    @SerializedName("is_vip_free")
    private boolean isVipFree; /*	是否vip限免 */
    @SerializedName("is_vip_only")
    private boolean isVipOnly; /*	是否vip专享 */
    /**
     * A double, unlike the int duration; it is parcelled with writeDouble and not copied by
     * asTrack.
     */
    @SerializedName("played_secs")
    private double playedSecs; /*	上次播放时间,单位秒,登录用户并有上次播放记录时该字段才有数据。 */
    @SerializedName("play_source")
    private String playSource; /*	曲目播放来源，默认值1：专辑，2：听单，3：优享，4：推荐，5: 发现，6: 其他 */
    @SerializedName("rec_src")
    private String recSrc; /*	推荐相关信息，播放，推荐分配流量和分析使用 */
    @SerializedName("rec_track")
    private String recTrack; /**具体的trackId，播放，推荐分配流量和分析使用*/
    /**
     * Has no SerializedName, so Gson applies its field-naming policy to the name isTop; it is
     * parcelled but not copied by asTrack. isTop and ismIsTop both read it, and setTop and
     * setmIsTop both write it.
     */
    private boolean isTop;
    @SerializedName("ignore_break")
    private boolean ignoreBreak;
    @SerializedName("can_refresh")
    private boolean canRefresh;

    /**
     * No-argument constructor used by Gson and by callers that fill fields through setters; the
     * Parcel constructor below is the other way to build an instance.
     */
    public IOTTrackFull() {
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * through the protected Parcel constructor, and newArray to make a typed array whose slots
     * start as null.
     */
    public static final Creator<IOTTrackFull> CREATOR = new Creator<IOTTrackFull>() {
        @Override
        public IOTTrackFull createFromParcel(Parcel in) {
            return new IOTTrackFull(in);
        }

        @Override
        public IOTTrackFull[] newArray(int size) {
            return new IOTTrackFull[size];
        }
    };

    /**
     * Returns the same static CREATOR, for callers that want a method instead of the field.
     */
    public static Creator<IOTTrackFull> getCREATOR() {
        return CREATOR;
    }

    /**
     * Builds a fresh Track on every call, passing strings and numbers through and converting
     * nested objects with asAnouncer and asSubordinatedAlbum. createdAt, albumId, isFavourite,
     * playedSecs and isTop are not copied, so the returned Track keeps its own values for those.
     */
    public Track asTrack() {
        Track track = new Track();
        track.setDataId(getId());
        // Lower-cases kind with the default locale; a null kind is passed on as null rather than
        // throwing.
        track.setKind(getKind() == null ? getKind() : getKind().toLowerCase());
        track.setTrackTitle(getTitle());
        track.setTrackTags(getTags());
        track.setTrackIntro(getIntro());

        track.setVipFree(isVipFree());
        track.setVipOnly(isVipOnly());
        track.setAuthorized(isAuthorized());

        //cover
        IOTImage image = getImage();
        // The single image URL fills the small, large and middle covers alike; with no image, all
        // three stay unset on the Track.
        if (image != null) {
            track.setCoverUrlSmall(image.getUrl());
            track.setCoverUrlLarge(image.getUrl());
            track.setCoverUrlMiddle(image.getUrl());
        }
        //announcer
        IOTAnnouncer announcer = getAnnouncer();
        if (announcer != null) {
            // When announcer is null the Track's announcer is left unset rather than given an
            // empty object.
            track.setAnnouncer(announcer.asAnouncer());
        }

        //duration and counts
        track.setDuration(getDuration());
        track.setPlayCount(getPlayCount());
        track.setFavoriteCount(getFavoriteCount());
        track.setCommentCount(getCommentCount());

        //playUrl
        IOTPlayInfo playInfo = getPlayInfo();
        // Each format is optional: a null play info or a null format leaves only the matching
        // Track URL and size unset, so one absent format does not block the others.
        if (playInfo != null) {
            IOTResources play32 = playInfo.getPlay32();
            if (play32 != null) {
                track.setPlayUrl32(play32.getUrl());
                track.setPlaySize32(play32.getSize());
            }

            IOTResources play64 = playInfo.getPlay64();
            if (play64 != null) {
                track.setPlayUrl64(play64.getUrl());
                track.setPlaySize64(play64.getSize());
            }
            IOTResources play24M4a = playInfo.getPlay24M4a();
            if (play24M4a != null) {
                track.setPlayUrl24M4a(play24M4a.getUrl());
                // The m4a sizes are passed through String.valueOf, while the 32, 64 and download
                // sizes are passed as getSize returns them.
                track.setPlaySize24M4a(String.valueOf(play24M4a.getSize()));
            }
            IOTResources play64M4a = playInfo.getPlay64M4a();
            if (play64M4a != null) {
                track.setPlayUrl64M4a(play64M4a.getUrl());
                track.setPlaySize64m4a(String.valueOf(play64M4a.getSize()));
            }

            IOTResources downloadUrl = playInfo.getDownloadUrl();
            if (downloadUrl != null) {
                track.setDownloadUrl(downloadUrl.getUrl());
                track.setDownloadSize(downloadUrl.getSize());
            }
        }
        track.setOrderNum(getOrderNum());
        track.setSource(getSource());
        IOTAlbum album = getAlbum();
        // A null album leaves the Track's album unset; otherwise it is converted by
        // asSubordinatedAlbum.
        if (album != null) {
            track.setAlbum(album.asSubordinatedAlbum());
        }
        track.setUpdatedAt(getUpdatedAt());
        track.setPlaySource(getPlaySource());
        track.setRecSrc(getRecSrc());
        track.setRecTrack(getRecTrack());
        track.setPaid(isPaid());
        track.setFree(isFree());
        track.setAuthorized(isAuthorized());
        track.setUid(getUid());
        track.setCanDownload(isCanDownload());
        track.setVipFirstStatus(getVipFirstStatus());
        track.setIgnoreBreak(isIgnoreBreak());
        track.setCanRefresh(isCanRefresh());
        return track;
    }

    /**
     * True when the track is not paid, is marked free, or is authorized; any one suffices.
     * Example: isPaid true, isFree false, isAuthorized false gives false, and setting isAuthorized
     * to true makes it true.
     */
    public boolean canFreePlay() {
        return !isPaid() || isFree() || isAuthorized();
    }

    public IOTAlbum getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public IOTAnnouncer getAnnouncer() {
        return announcer;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getDuration() {
        return duration;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getId() {
        return id;
    }

    public IOTImage getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getKind() {
        return kind;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getPlayCount() {
        return playCount;
    }

    public IOTPlayInfo getPlayInfo() {
        return playInfo;
    }

    public String getPlaySource() {
        return playSource;
    }

    public double getPlayedSecs() {
        return playedSecs;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public int getSource() {
        return source;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Uses the same test order as the track branch of IOTSearchItem.getType, but without checking
     * kind: vipFirstStatus 1 gives 6, free and paid together give 2, vipFree 1, paid 3, otherwise
     * 5. Example: isPaid true, isVipFree true, isFree false gives 1, because the vipFree test
     * comes before the plain paid test.
     */
    public int getType() {
        if (vipFirstStatus == 1) {
            return 6;
        }
        // Kept before the vipFree test, so a track that is both free and paid returns 2 even when
        // vipFree is also set.
        if (isFree() && isPaid()) {
            return 2;
        }
        if (isVipFree()) {
            return 1;
        }
        if (isPaid()) {
            return 3;
        }
        return 5;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getVipFirstStatus() {
        return vipFirstStatus;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isIgnoreBreak() {
        return ignoreBreak;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public boolean isVipOnly() {
        return isVipOnly;
    }

    /**
     * Same field as isTop; either getter returns what setTop or setmIsTop last stored.
     */
    public boolean ismIsTop() {
        return isTop;
    }

    public void setAlbum(IOTAlbum album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAnnouncer(IOTAnnouncer announcer) {
        this.announcer = announcer;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIgnoreBreak(boolean ignoreBreak) {
        this.ignoreBreak = ignoreBreak;
    }

    public void setImage(IOTImage image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPlayInfo(IOTPlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setPlayedSecs(double playedSecs) {
        this.playedSecs = playedSecs;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVipFirstStatus(int vipFirstStatus) {
        this.vipFirstStatus = vipFirstStatus;
    }

    public void setVipFree(boolean vipFree) {
        isVipFree = vipFree;
    }

    public void setVipOnly(boolean vipOnly) {
        isVipOnly = vipOnly;
    }

    public void setmIsTop(boolean mIsTop) {
        this.isTop = mIsTop;
    }

    /**
     * Returning 0 tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the Parcel format: the Parcel constructor reads in exactly this
     * sequence, so a field that is added, removed or moved must change in both places, or every
     * later value is read into the wrong field. Each boolean is written as one byte, 1 or 0, and
     * nested objects go through writeParcelable, which also lets a null value come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tags);
        dest.writeString(this.intro);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.playInfo, flags);
        dest.writeLong(this.id);
        dest.writeString(this.kind);
        dest.writeString(this.title);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.duration);
        dest.writeInt(this.playCount);
        dest.writeInt(this.favoriteCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.source);
        dest.writeByte(this.canDownload ? (byte) 1 : (byte) 0);
        dest.writeLong(this.uid);
        dest.writeLong(this.albumId);
        dest.writeByte(this.isFavourite ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.announcer, flags);
        dest.writeParcelable(this.album, flags);
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAuthorized ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vipFirstStatus);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVipFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVipOnly ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.playedSecs);
        dest.writeString(this.playSource);
        dest.writeString(this.recSrc);
        dest.writeString(this.recTrack);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ignoreBreak ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canRefresh ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from data written by writeToParcel; each nested Parcelable is read with
     * its own class's loader so that its creator can be found.
     */
    protected IOTTrackFull(Parcel in) {
        this.tags = in.readString();
        this.intro = in.readString();
        this.image = in.readParcelable(IOTImage.class.getClassLoader());
        this.playInfo = in.readParcelable(IOTPlayInfo.class.getClassLoader());
        this.id = in.readLong();
        this.kind = in.readString();
        this.title = in.readString();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.orderNum = in.readInt();
        this.duration = in.readInt();
        this.playCount = in.readInt();
        this.favoriteCount = in.readInt();
        this.commentCount = in.readInt();
        this.source = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 that writeToParcel writes
        // for each boolean.
        this.canDownload = in.readByte() != 0;
        this.uid = in.readLong();
        this.albumId = in.readLong();
        this.isFavourite = in.readByte() != 0;
        this.announcer = in.readParcelable(IOTAnnouncer.class.getClassLoader());
        this.album = in.readParcelable(IOTAlbum.class.getClassLoader());
        this.isPaid = in.readByte() != 0;
        this.isAuthorized = in.readByte() != 0;
        this.vipFirstStatus = in.readInt();
        this.isFree = in.readByte() != 0;
        this.isVipFree = in.readByte() != 0;
        this.isVipOnly = in.readByte() != 0;
        this.playedSecs = in.readDouble();
        this.playSource = in.readString();
        this.recSrc = in.readString();
        this.recTrack = in.readString();
        this.isTop = in.readByte() != 0;
        this.ignoreBreak = in.readByte() != 0;
        this.canRefresh = in.readByte() != 0;
    }
}
