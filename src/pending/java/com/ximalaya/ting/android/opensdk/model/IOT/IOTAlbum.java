/*
 * Models an album parsed by Gson from JSON, with a nested IOTCover, and turns it into the SDK's
 * Album or SubordinatedAlbum types. Reads of the intro go through resolveIntro, so callers and
 * asAlbum see trimmed text while the raw field keeps the JSON value. asAlbum copies the counters,
 * flags, intro and cover URLs; asSubordinatedAlbum copies only the id, title and cover URLs. The
 * object also round-trips through a Parcel, where writeToParcel and the protected constructor must
 * handle the same fields in the same order.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class IOTAlbum extends XimaIotDataResponse implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("kind")
    private String kind;
    @SerializedName("title")
    private String title;
    @SerializedName("intro")
    private String intro;
    @SerializedName("short_intro")
    private String shortIntro;
    @SerializedName("tracks_natural_ordered")
    private boolean tracksNaturalOrdered;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("tags")
    private String tags;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("favorite_count")
    private long favoriteCount;
    @SerializedName("share_count")
    private long shareCount;
    @SerializedName("include_track_count")
    private long includeTrackCount;
    @SerializedName("is_finished")
    private int isFinished;
    @SerializedName("can_download")
    private boolean canDownload;
    @SerializedName("subscribe_count")
    private long subscribeCount;
    @SerializedName("is_paid")
    private boolean isPaid;
    @SerializedName("is_subscribe")
    private boolean isSubscribe;
    @SerializedName("is_records_desc")
    private boolean isRecordsDesc;
    /**
     * Nested object parsed through IOTCover's own Gson mappings; Gson leaves it null when the JSON
     * has no cover, which both conversion methods check before reading it.
     */
    @SerializedName("cover")
    private IOTCover cover;
    @SerializedName("description")
    private String description;
    @SerializedName("uid")
    private int uid;
    @SerializedName("last_updated_track_id")
    private int lastUpdatedTrackId;
    @SerializedName("list_items_relationship")
    private int listItemsRelationship;
    @SerializedName("is_exclusive")
    private boolean isExclusive;

    // Strips a trailing "..." together with the spaces / non-breaking spaces before it
    private String resolveIntro(String intro) {
        // Null becomes an empty string, so getIntro never returns null.
        if (null==intro) {
            return "";
        }
        // Only a literal three-dot suffix triggers trimming; any other ending returns the text
        // unchanged.
        if (intro.endsWith("...")) {
            // Text made only of the dots trims to nothing.
            if (intro.length() == 3){
                return "";
            }
            // Starts at the character just before the dots and walks left past spaces and
            // non-breaking spaces; the first other character marks the end of the kept text.
            // Example: "Hello  ..." has length 10, so i starts at 6, skips the spaces at 6 and 5,
            // stops on 'o' at 4 and returns substring(0, 5), which is "Hello".
            for (int i = intro.length()-4; i >= 0; i--) {
                if (' '!=intro.charAt(i)&&(char) 160!=intro.charAt(i)) {
                    return intro.substring(0,i+1);
                }
            }
        }
        // Also reached when everything before the dots is spaces: the loop finds no other
        // character, and the original text, dots included, is returned.
        return intro;
    }

    /**
     * Builds a fresh Album on each call; fields such as kind, shortIntro, categoryId, description
     * and uid are not carried over.
     */
    public Album asAlbum() {
        Album album = new Album();
        album.setId(getId());
        album.setAlbumTitle(getTitle());
        // Uses getIntro, so the Album receives the trimmed intro, or an empty string when the
        // stored intro is null.
        album.setAlbumIntro(getIntro());
        album.setAlbumTags(getTags());
        album.setUpdatedAt(getUpdatedAt());
        album.setCreatedAt(getCreatedAt());
        album.setPlayCount(getPlayCount());
        album.setFavoriteCount(getFavoriteCount());
        // Album takes the share count as text, so 42 becomes "42".
        album.setShareCount(String.valueOf(getShareCount()));
        album.setSubscribeCount(getSubscribeCount());
        album.setIncludeTrackCount(getIncludeTrackCount());
        // The finished state stays an int and is passed through as is, with no conversion to a
        // boolean.
        album.setIsFinished(getIsFinished());
        album.setCanDownload(isCanDownload());
        album.setIsPaid(isPaid());

        // Each cover size is copied only when both the cover and that image are present; a missing
        // size leaves the matching Album setter uncalled.
        IOTCover cover = getCover();
        if (null != cover) {
            IOTImage small = cover.getSmall();
            if (null != small) {
                album.setCoverUrlSmall(small.getUrl());
            }

            IOTImage middle = cover.getMiddle();
            if (null != middle) {
                album.setCoverUrlMiddle(middle.getUrl());
            }

            IOTImage large = cover.getLarge();
            if (null != large) {
                album.setCoverUrlLarge(large.getUrl());
            }
        }
        return album;
    }

    /**
     * Lighter conversion: only the id, title and the cover URLs that are present are copied, with
     * the same null checks as asAlbum.
     */
    public SubordinatedAlbum asSubordinatedAlbum() {
        SubordinatedAlbum album = new SubordinatedAlbum();
        album.setAlbumId(getId());
        album.setAlbumTitle(getTitle());
        IOTCover cover = getCover();
        if (null != cover) {
            IOTImage small = cover.getSmall();
            if (null != small) {
                album.setCoverUrlSmall(small.getUrl());
            }

            IOTImage middle = cover.getMiddle();
            if (null != middle) {
                album.setCoverUrlMiddle(middle.getUrl());
            }

            IOTImage large = cover.getLarge();
            if (null != large) {
                album.setCoverUrlLarge(large.getUrl());
            }
        }
        return album;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public IOTCover getCover() {
        return cover;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public long getFavoriteCount() {
        return favoriteCount;
    }

    public long getId() {
        return id;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    /**
     * Returns the cleaned text from resolveIntro rather than the stored value; setIntro stores
     * text as given, and the cleanup runs again on every read.
     */
    public String getIntro() {
        return resolveIntro(intro);
    }

    public int getIsFinished() {
        return isFinished;
    }

    public String getKind() {
        return kind;
    }

    public int getLastUpdatedTrackId() {
        return lastUpdatedTrackId;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getShareCount() {
        return shareCount;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public long getSubscribeCount() {
        return subscribeCount;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    /**
     * isIsPaid and isPaid read the same field, just as setIsPaid and setPaid both write it.
     */
    public boolean isIsPaid() {
        return isPaid;
    }

    public boolean isIsRecordsDesc() {
        return isRecordsDesc;
    }

    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isTracksNaturalOrdered() {
        return tracksNaturalOrdered;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCover(IOTCover cover) {
        this.cover = cover;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIncludeTrackCount(long includeTrackCount) {
        this.includeTrackCount = includeTrackCount;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public void setIsPaid(boolean paid) {
        isPaid = paid;
    }

    public void setIsRecordsDesc(boolean recordsDesc) {
        isRecordsDesc = recordsDesc;
    }

    public void setIsSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLastUpdatedTrackId(int lastUpdatedTrackId) {
        this.lastUpdatedTrackId = lastUpdatedTrackId;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public void setSubscribeCount(long subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracksNaturalOrdered(boolean tracksNaturalOrdered) {
        this.tracksNaturalOrdered = tracksNaturalOrdered;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * No-argument constructor, which Gson can use before filling fields; until then every field
     * keeps its Java default.
     */
    public IOTAlbum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw intro, not the trimmed one, and encodes each boolean as the byte 1 or 0. The
     * sequence here must match the constructor below field for field, because a Parcel stores
     * values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.kind);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.shortIntro);
        dest.writeByte(this.tracksNaturalOrdered ? (byte) 1 : (byte) 0);
        dest.writeInt(this.categoryId);
        dest.writeString(this.tags);
        dest.writeLong(this.updatedAt);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.playCount);
        dest.writeLong(this.favoriteCount);
        dest.writeLong(this.shareCount);
        dest.writeLong(this.includeTrackCount);
        dest.writeInt(this.isFinished);
        dest.writeByte(this.canDownload ? (byte) 1 : (byte) 0);
        dest.writeLong(this.subscribeCount);
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSubscribe ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecordsDesc ? (byte) 1 : (byte) 0);
        // The nested cover is written with its own writeToParcel, or as a null marker when it is
        // absent.
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.description);
        dest.writeInt(this.uid);
        dest.writeInt(this.lastUpdatedTrackId);
        dest.writeInt(this.listItemsRelationship);
        dest.writeByte(this.isExclusive ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any byte other than 0 is taken as true.
     */
    protected IOTAlbum(Parcel in) {
        this.id = in.readLong();
        this.kind = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.shortIntro = in.readString();
        this.tracksNaturalOrdered = in.readByte() != 0;
        this.categoryId = in.readInt();
        this.tags = in.readString();
        this.updatedAt = in.readLong();
        this.createdAt = in.readLong();
        this.playCount = in.readLong();
        this.favoriteCount = in.readLong();
        this.shareCount = in.readLong();
        this.includeTrackCount = in.readLong();
        this.isFinished = in.readInt();
        this.canDownload = in.readByte() != 0;
        this.subscribeCount = in.readLong();
        this.isPaid = in.readByte() != 0;
        this.isSubscribe = in.readByte() != 0;
        this.isRecordsDesc = in.readByte() != 0;
        // Uses IOTCover's class loader so its CREATOR can be found; a cover written as null reads
        // back as null.
        this.cover = in.readParcelable(IOTCover.class.getClassLoader());
        this.description = in.readString();
        this.uid = in.readInt();
        this.lastUpdatedTrackId = in.readInt();
        this.listItemsRelationship = in.readInt();
        this.isExclusive = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an album from a Parcel and newArray to allocate
     * typed arrays of the given size.
     */
    public static final Creator<IOTAlbum> CREATOR = new Creator<IOTAlbum>() {
        @Override
        public IOTAlbum createFromParcel(Parcel source) {
            return new IOTAlbum(source);
        }

        @Override
        public IOTAlbum[] newArray(int size) {
            return new IOTAlbum[size];
        }
    };
}
