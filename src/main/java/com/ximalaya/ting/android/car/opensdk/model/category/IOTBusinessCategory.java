/*
 * Carries one category record parsed by Gson and passes it between Android components as a
 * Parcelable. Beside its eight value fields (id, name, description, parent id, book count, tag,
 * cover, sequence number), it stores a separate boolean for each of them, read from set_-prefixed
 * JSON keys. Nothing in the class links a value to its flag: calling setTag changes only tag and
 * leaves isSetTag as it was, so callers that rely on a flag must update both. Parceling writes and
 * reads all sixteen fields in one fixed order.
 */
package com.ximalaya.ting.android.car.opensdk.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTBusinessCategory extends XimaIotDataResponse implements Parcelable {

    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("description")
    private String description;

    @SerializedName("parent_category_id")
    private int parentCategoryId;
    @SerializedName("book_count")
    private int bookCount;

    @SerializedName("tag")
    private String tag;

    @SerializedName("cover")
    private String cover;
    /**
     * sequenceNumber is stored exactly as parsed; this class does no ordering based on it.
     */
    @SerializedName("sequence_number")
    private int sequenceNumber;


    /**
     * Each flag below is an independent JSON value under its own set_ key. If that key is absent,
     * the flag stays false even when the matching value field was present in the same JSON.
     */
    @SerializedName("set_parent_category_id")
    private boolean setParentCategoryId;

    @SerializedName("set_tag")
    private boolean setTag;
    @SerializedName("set_sequence_number")
    private boolean setSequenceNumber;
    @SerializedName("set_cover")
    private boolean setCover;
    @SerializedName("set_book_count")
    private boolean setBookCount;
    @SerializedName("set_category_id")
    private boolean setCategoryId;
    @SerializedName("set_category_name")
    private boolean setCategoryName;
    @SerializedName("set_description")
    private boolean setDescription;

    /**
     * Gson uses this constructor; every field starts at 0, null or false until parsing or a setter
     * fills it.
     */
    public IOTBusinessCategory() {
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public boolean isSetParentCategoryId() {
        return setParentCategoryId;
    }

    /**
     * Writes only the flag and never parentCategoryId; the same holds for every setSet method in
     * this class.
     */
    public void setSetParentCategoryId(boolean setParentCategoryId) {
        this.setParentCategoryId = setParentCategoryId;
    }

    public boolean isSetTag() {
        return setTag;
    }

    public void setSetTag(boolean setTag) {
        this.setTag = setTag;
    }

    public boolean isSetSequenceNumber() {
        return setSequenceNumber;
    }

    public void setSetSequenceNumber(boolean setSequenceNumber) {
        this.setSequenceNumber = setSequenceNumber;
    }

    public boolean isSetCover() {
        return setCover;
    }

    public void setSetCover(boolean setCover) {
        this.setCover = setCover;
    }

    public boolean isSetBookCount() {
        return setBookCount;
    }

    public void setSetBookCount(boolean setBookCount) {
        this.setBookCount = setBookCount;
    }

    public boolean isSetCategoryId() {
        return setCategoryId;
    }

    public void setSetCategoryId(boolean setCategoryId) {
        this.setCategoryId = setCategoryId;
    }

    public boolean isSetCategoryName() {
        return setCategoryName;
    }

    public void setSetCategoryName(boolean setCategoryName) {
        this.setCategoryName = setCategoryName;
    }

    public boolean isSetDescription() {
        return setDescription;
    }

    public void setSetDescription(boolean setDescription) {
        this.setDescription = setDescription;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Changes only categoryId; isSetCategoryId keeps its earlier value.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No file descriptors are written, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight value fields in declaration order, then the eight flags as one byte each (1
     * for true, 0 for false). The flags go in the order parentCategoryId, tag, sequenceNumber,
     * cover, bookCount, categoryId, categoryName, description, which differs from the value order.
     * The Parcel constructor must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.description);
        dest.writeInt(this.parentCategoryId);
        dest.writeInt(this.bookCount);
        dest.writeString(this.tag);
        dest.writeString(this.cover);
        dest.writeInt(this.sequenceNumber);
        dest.writeByte(this.setParentCategoryId ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setTag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setSequenceNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setCover ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setBookCount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setCategoryId ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setCategoryName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setDescription ? (byte) 1 : (byte) 0);
    }

    /**
     * Follows writeToParcel step by step. Every flag is a single unchecked byte, so swapping two
     * flag reads would silently give, for example, the tag flag to setSequenceNumber. Any nonzero
     * byte becomes true.
     */
    protected IOTBusinessCategory(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.description = in.readString();
        this.parentCategoryId = in.readInt();
        this.bookCount = in.readInt();
        this.tag = in.readString();
        this.cover = in.readString();
        this.sequenceNumber = in.readInt();
        this.setParentCategoryId = in.readByte() != 0;
        this.setTag = in.readByte() != 0;
        this.setSequenceNumber = in.readByte() != 0;
        this.setCover = in.readByte() != 0;
        this.setBookCount = in.readByte() != 0;
        this.setCategoryId = in.readByte() != 0;
        this.setCategoryName = in.readByte() != 0;
        this.setDescription = in.readByte() != 0;
    }

    /**
     * Android uses this static creator to rebuild instances from a Parcel; it passes the Parcel
     * straight to the protected constructor.
     */
    public static final Creator<IOTBusinessCategory> CREATOR = new Creator<IOTBusinessCategory>() {
        @Override
        public IOTBusinessCategory createFromParcel(Parcel source) {
            return new IOTBusinessCategory(source);
        }

        @Override
        public IOTBusinessCategory[] newArray(int size) {
            return new IOTBusinessCategory[size];
        }
    };
}
