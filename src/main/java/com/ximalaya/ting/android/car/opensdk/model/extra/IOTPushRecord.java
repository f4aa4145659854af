/*
 * Describes one pushed content record: the content and album ids, push type, paid flag, title and
 * two timestamps. Gson fills it from snake_case JSON keys. It is carried between Android
 * components as a `Parcelable`, and `writeToParcel` and the `Parcel` constructor walk the eight
 * fields in one shared order. A missing JSON key leaves a numeric field at 0 and the paid flag
 * false.
 */
package com.ximalaya.ting.android.car.opensdk.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTPushRecord extends XimaIotDataResponse implements Parcelable {

    /**
     * id : 3
     * content_id : 19582328
     * album_id : 2201600
     * push_type : 2
     * is_paid : false
     * title : 第1课：恋上吉他第一步，弹唱入门曲选
     * created_at : 1507886930
     * updated_at : 0
     */

    @SerializedName("id")
    private int id;
    @SerializedName("content_id")
    private int contentId;
    @SerializedName("album_id")
    private int albumId;
    @SerializedName("push_type")
    private int pushType;
    /**
     * Gson maps the key "is_paid" onto this field. The getter and setter take their odd names from
     * the field.
     */
    @SerializedName("is_paid")
    private boolean isPaid;
    @SerializedName("title")
    private String title;
    /**
     * Stored exactly as received, with no unit conversion. The ten-digit sample in the comment
     * above is not in the millisecond form that the rest of the code uses with
     * `System.currentTimeMillis`.
     */
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("updated_at")
    private long updatedAt;

    public int getAlbumId() {
        return albumId;
    }

    public int getContentId() {
        return contentId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public IOTPushRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out positionally, so this sequence must match the reads in the `Parcel`
        // constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.contentId);
        dest.writeInt(this.albumId);
        dest.writeInt(this.pushType);
        // `Parcel` here carries the boolean as one byte, 1 for true and 0 for false. The reader
        // treats any non-zero byte as true.
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
    }

    protected IOTPushRecord(Parcel in) {
        this.id = in.readInt();
        this.contentId = in.readInt();
        this.albumId = in.readInt();
        this.pushType = in.readInt();
        this.isPaid = in.readByte() != 0;
        this.title = in.readString();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
    }

    /**
     * Android looks up this field by its exact name `CREATOR` to rebuild instances.
     */
    public static final Parcelable.Creator<IOTPushRecord> CREATOR = new Parcelable.Creator<IOTPushRecord>() {
        @Override
        public IOTPushRecord createFromParcel(Parcel source) {
            return new IOTPushRecord(source);
        }

        @Override
        public IOTPushRecord[] newArray(int size) {
            return new IOTPushRecord[size];
        }
    };
}
