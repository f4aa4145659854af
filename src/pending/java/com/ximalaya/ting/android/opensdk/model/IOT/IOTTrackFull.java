/*
 * Holds the full description of a track as returned in JSON, including nested image, play info,
 * announcer and album objects, and converts it into the SDK's Track model through asTrack. Nested
 * announcer and album objects are turned into their SDK forms by their own methods, and the play
 * info is flattened into per-format URL and size fields. Every field, including the top flag, is
 * carried through an Android Parcel by writeToParcel and the Parcel constructor, which must keep
 * the same order. canFreePlay combines the paid, free and authorized flags into one answer.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 提取的是主要关心的数据
 */
public class IOTTrackFull implements Parcelable {
    @SerializedName(value = "tags")
    private String         tags;
    @SerializedName(value = "intro")
    private String         intro;
    @SerializedName(value = "image")
    private IOTImage       image;
    @SerializedName(value = "play_info")
    private IOTPlayInfo    playInfo;
    @SerializedName(value = "id")
    private long           id;
    @SerializedName(value = "kind")
    private String         kind;
    @SerializedName(value = "title")
    private String         title;
    /**
     * createdAt is parsed and parcelled, but asTrack does not copy it to the Track; only updatedAt
     * is passed on.
     */
    @SerializedName(value = "created_at")
    private long           createdAt;
    @SerializedName(value = "updated_at")
    private long           updatedAt;
    @SerializedName(value = "order_num")
    private int            orderNum;
    @SerializedName(value = "duration")
    private int            duration;
    @SerializedName(value = "play_count")
    private int            playCount;
    @SerializedName(value = "favorite_count")
    private int            favoriteCount;
    @SerializedName(value = "comment_count")
    private int            commentCount;
    @SerializedName(value = "source")
    private int            source;
    @SerializedName(value = "can_download")
    private boolean        canDownload;
    @SerializedName(value = "uid")
    private long           uid;
    /**
     * albumId is kept apart from the album object and is not copied by asTrack. The Track gets its
     * album only from the nested album.
     */
    @SerializedName(value = "album_id")
    private long           albumId;
    @SerializedName(value = "is_favourite")
    private boolean        isFavourite;
    @SerializedName(value = "announcer")
    private IOTAnnouncer   announcer;
    @SerializedName(value = "album")
    private IOTAlbum       album;
    @SerializedName(value = "is_paid")
    private boolean        isPaid;
    @SerializedName(value = "is_authorized")
    private boolean        isAuthorized;
    @SerializedName(value = "is_free")
    private boolean        isFree;
    /**
     * Held as a double. asTrack does not copy it, so the played position stays on this object.
     */
    @SerializedName(value = "played_secs")
    private double playedSecs;
    private boolean mIsTop;

    /**
     * 转换为Track
     * @return
     */
    public Track asTrack() {
        // Builds a fresh Track on every call without changing this object. A null nested object
        // simply leaves the matching Track fields unset.
        Track track = new Track();
        track.setDataId(getId());
        // Lowercases kind when present and passes null through unchanged, which avoids a
        // NullPointerException; for example "Track" becomes "track".
        track.setKind(getKind() == null ? getKind() : getKind().toLowerCase());
        track.setTrackTitle(getTitle());
        track.setTrackTags(getTags());
        track.setTrackIntro(getIntro());
        // Only one image URL is available, so the same URL fills the small, large and middle cover
        // sizes.
        IOTImage image=getImage();
        if (image!=null){
            track.setCoverUrlSmall(image.getUrl());
            track.setCoverUrlLarge(image.getUrl());
            track.setCoverUrlMiddle(image.getUrl());
        }
        IOTAnnouncer announcer = getAnnouncer();
        if (announcer!=null){
            track.setAnnouncer(announcer.asAnouncer());
        }
        track.setDuration(getDuration());
        track.setPlayCount(getPlayCount());
        track.setFavoriteCount(getFavoriteCount());
        track.setCommentCount(getCommentCount());
        // Only the 32, 64, 24 m4a, 64 m4a and download resources are copied. The AMR and AAC
        // resources in IOTPlayInfo are not used here.
        IOTPlayInfo playInfo = getPlayInfo();
        if (playInfo!=null){
            IOTResources play32 = playInfo.getPlay32();
            if (play32 !=null){
                track.setPlayUrl32(play32.getUrl());
                track.setPlaySize32(play32.getSize());
            }
            IOTResources play64 = playInfo.getPlay64();
            if (play64 !=null){
                track.setPlayUrl64(play64.getUrl());
                track.setPlaySize64(play64.getSize());
            }
            IOTResources play24M4a = playInfo.getPlay24M4a();
            if (play24M4a!=null){
                track.setPlayUrl24M4a(play24M4a.getUrl());
                // The m4a sizes go into the Track as decimal text rather than a long: a size of
                // 1048576 becomes "1048576".
                track.setPlaySize24M4a(play24M4a.getSize()+"");
            }
            IOTResources play64M4a = playInfo.getPlay64M4a();
            if (play64M4a!=null){
                track.setPlayUrl64M4a(play64M4a.getUrl());
                track.setPlaySize64m4a(play64M4a.getSize()+"");
            }
            IOTResources download_url = playInfo.getDownloadUrl();
            if (download_url!=null){
                track.setDownloadUrl(download_url.getUrl());
                track.setDownloadSize(download_url.getSize());
            }
        }
        track.setOrderNum(getOrderNum());
        track.setSource(getSource());
        IOTAlbum album = getAlbum();
        if (album!=null){
            // The album is converted by IOTAlbum's own method rather than copied field by field
            // here.
            track.setAlbum(album.asSubordinatedAlbum());
        }
        track.setUpdatedAt(getUpdatedAt());
        // isPaid(), isFree() and isAuthorized() read the same fields as isIsPaid(), isIsFree() and
        // isIsAuthorized(), so either getter gives the same value.
        track.setPaid(isPaid());
        track.setFree(isFree());
        track.setAuthorized(isAuthorized());
        track.setUid(getUid());
        track.setCanDownload(isCanDownload());
        return  track;
    }

    public IOTTrackFull() {

    }

    /**
     * Reads every field in the exact order writeToParcel writes them. A Parcel stores values
     * without names, so adding, removing or reordering a field on one side only makes all later
     * reads take the wrong bytes. Nested objects are read with their own class loader so the
     * Parcel can find each class's CREATOR, and a null written by writeParcelable reads back as
     * null.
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
        // Booleans are stored as one byte each: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        this.canDownload = in.readByte() != 0;
        this.uid = in.readLong();
        this.albumId = in.readLong();
        this.isFavourite = in.readByte() != 0;
        this.announcer = in.readParcelable(IOTAnnouncer.class.getClassLoader());
        this.album = in.readParcelable(IOTAlbum.class.getClassLoader());
        this.isPaid = in.readByte() != 0;
        this.isAuthorized = in.readByte() != 0;
        this.isFree = in.readByte() != 0;
        this.playedSecs = in.readDouble();
        this.mIsTop = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public boolean isIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    /**
     * Reads the same field as isPaid(), and setIsPaid writes the same field as setPaid. The
     * doubled prefix comes from the field name.
     */
    public boolean isIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public boolean isIsAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public double getPlayedSecs() {
        return playedSecs;
    }

    public void setPlayedSecs(double playedSecs) {
        this.playedSecs = playedSecs;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public IOTImage getImage() {
        return image;
    }

    public void setImage(IOTImage image) {
        this.image = image;
    }

    public IOTPlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(IOTPlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * Same field as isIsFavourite(). asTrack copies neither, so the favourite state stays on this
     * object.
     */
    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public IOTAnnouncer getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(IOTAnnouncer announcer) {
        this.announcer = announcer;
    }

    public IOTAlbum getAlbum() {
        return album;
    }

    public void setAlbum(IOTAlbum album) {
        this.album = album;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * True when the track is not paid, or is marked free, or is authorized. For example, isPaid
     * true, isFree false and isAuthorized false gives false, and setting isAuthorized to true
     * makes it true. isPaid false gives true whatever the other two are.
     */
    public boolean canFreePlay() {
        return (!isPaid()) || isFree() || isAuthorized();
    }

    public void setIsTop(boolean mIsTop) {
        this.mIsTop = mIsTop;
    }

    public boolean getIsTop() {
        return mIsTop;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor: same fields, same order, same types, for
     * example createdAt as a long, duration as an int and playedSecs as a double.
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
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.playedSecs);
        dest.writeByte(this.mIsTop ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild IOTTrackFull objects
     * from a Parcel and to allocate arrays of them.
     */
    public static final Creator<IOTTrackFull> CREATOR = new Creator<IOTTrackFull>() {
        @Override
        public IOTTrackFull createFromParcel(Parcel source) {
            return new IOTTrackFull(source);
        }

        @Override
        public IOTTrackFull[] newArray(int size) {
            return new IOTTrackFull[size];
        }
    };

}
