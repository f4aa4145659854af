/*
 * Holds one book record that Gson parses from snake_case JSON keys, and lets it travel between
 * Android components as a Parcelable. Gson fills the private fields through the no-argument
 * constructor. Absent keys leave 0, false or null. Callers read values only through getters, since
 * the class has no setters. The CREATOR sends unparceling to the protected Parcel constructor,
 * which must read values in exactly the order writeToParcel wrote them.
 */
package com.ximalaya.ting.android.car.opensdk.model.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

public class IOTBusinessBook extends XimaIotDataResponse implements Parcelable {

    @SerializedName("book_id")
    private long bookId;
    @SerializedName("book_name")
    private String bookName;
    @SerializedName("speaker")
    private String speaker;
    @SerializedName("book_author")
    private String bookAuthor;
    @SerializedName("recommendation")
    private String recommendation;
    @SerializedName("book_cover")
    private String bookCover;
    @SerializedName("book_abstract")
    private String bookAbstract;
    @SerializedName("track_id")
    private long trackId;
    @SerializedName("track_title")
    private String trackTitle;
    /**
     * trackDuration is kept as a String while sampleDuration is an int; nothing here converts
     * between them, so callers must parse trackDuration themselves if they need a number.
     */
    @SerializedName("track_duration")
    private String trackDuration;
    @SerializedName("sample_duration")
    private int sampleDuration;
    @SerializedName("price_type_id")
    private int priceTypeId;
    @SerializedName("play_count")
    private int playCount;
    @SerializedName("book_category_ids")
    private int[] bookCategoryIds;
    @SerializedName("online_date")
    private long onlineDate;

    /**
     * These three flags are combined in canFreePlay; no single flag alone decides whether the book
     * is playable.
     */
    @SerializedName("free")
    private boolean free;
    @SerializedName("authorized")
    private boolean authorized;
    @SerializedName("paid")
    private boolean paid;

    public IOTBusinessBook() {
    }

    public boolean isFree() {
        return free;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isPaid() {
        return paid;
    }

    public long getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookAbstract() {
        return bookAbstract;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Returns true when paid is false, or free is set, or authorized is set; only paid=true with
     * free=false and authorized=false gives false. For example paid=true, free=false,
     * authorized=false yields false, and the same values with authorized=true yield true.
     */
    public boolean canFreePlay() {

        return !isPaid() || isFree() || isAuthorized();
    }

    public int[] getBookCategoryIds() {
        return bookCategoryIds;
    }

    public long getOnlineDate() {
        return onlineDate;
    }

    public int getSampleDuration() {
        return sampleDuration;
    }

    /**
     * No field holds a file descriptor, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three longs first, then the strings, the category array, the ints and finally
     * three booleans as single bytes (1 for true, 0 for false). This order differs from the field
     * declaration order, and the Parcel constructor depends on it. A new field must be added at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bookId);
        dest.writeLong(this.trackId);
        dest.writeLong(this.onlineDate);
        dest.writeString(this.bookName);
        dest.writeString(this.speaker);
        dest.writeString(this.bookAuthor);
        dest.writeString(this.recommendation);
        dest.writeString(this.bookCover);
        dest.writeString(this.bookAbstract);
        // A null array is written with length -1, so createIntArray on the reading side gives back
        // null rather than an empty array.
        dest.writeIntArray(this.bookCategoryIds);
        dest.writeString(this.trackTitle);
        dest.writeString(this.trackDuration);
        dest.writeInt(this.sampleDuration);
        dest.writeInt(this.priceTypeId);
        dest.writeInt(this.playCount);
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.authorized ? (byte) 1 : (byte) 0);
        dest.writeByte(this.paid ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in the exact write order. A mismatch would not fail loudly; it would shift
     * every later value, such as reading string data where a long was written. Any nonzero byte
     * becomes true.
     */
    protected IOTBusinessBook(Parcel in) {
        this.bookId = in.readLong();
        this.trackId = in.readLong();
        this.onlineDate = in.readLong();
        this.bookName = in.readString();
        this.speaker = in.readString();
        this.bookAuthor = in.readString();
        this.recommendation = in.readString();
        this.bookCover = in.readString();
        this.bookAbstract = in.readString();
        this.bookCategoryIds = in.createIntArray();
        this.trackTitle = in.readString();
        this.trackDuration = in.readString();
        this.sampleDuration = in.readInt();
        this.priceTypeId = in.readInt();
        this.playCount = in.readInt();
        this.free = in.readByte() != 0;
        this.authorized = in.readByte() != 0;
        this.paid = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field; Android finds it by name to rebuild single instances
     * and typed arrays.
     */
    public static final Creator<IOTBusinessBook> CREATOR = new Creator<IOTBusinessBook>() {
        @Override
        public IOTBusinessBook createFromParcel(Parcel source) {
            return new IOTBusinessBook(source);
        }

        @Override
        public IOTBusinessBook[] newArray(int size) {
            return new IOTBusinessBook[size];
        }
    };
}
