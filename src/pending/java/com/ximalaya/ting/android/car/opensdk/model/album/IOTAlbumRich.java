/*
 * Album variant of IOTAlbumFull adding five free-text fields: a rich intro, buy notes, an extra
 * title and content pair, and a personal description. Gson maps them and they are carried across
 * parcels after the parent's data. This class does not override asAlbum, so these texts are not
 * copied into an SDK Album here.
 */
package com.ximalaya.ting.android.car.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IOTAlbumRich extends IOTAlbumFull {
    public static final Parcelable.Creator<IOTAlbumRich> CREATOR = new Parcelable.Creator<IOTAlbumRich>() {
        @Override
        public IOTAlbumRich createFromParcel(Parcel in) {
            return new IOTAlbumRich(in);
        }

        @Override
        public IOTAlbumRich[] newArray(int size) {
            return new IOTAlbumRich[size];
        }
    };
    @SerializedName("rich_intro")
    private String richIntro;
    @SerializedName("buy_notes")
    private String buyNotes;
    @SerializedName("other_title")
    private String otherTitle;
    @SerializedName("other_content")
    private String otherContent;
    @SerializedName("personal_description")
    private String personalDescription;

    public IOTAlbumRich() {
    }

    public String getBuyNotes() {
        return buyNotes;
    }

    public String getOtherContent() {
        return otherContent;
    }

    public String getOtherTitle() {
        return otherTitle;
    }

    public String getPersonalDescription() {
        return personalDescription;
    }

    public String getRichIntro() {
        return richIntro;
    }

    public void setBuyNotes(String buyNotes) {
        this.buyNotes = buyNotes;
    }

    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }

    public void setOtherTitle(String otherTitle) {
        this.otherTitle = otherTitle;
    }

    public void setPersonalDescription(String personalDescription) {
        this.personalDescription = personalDescription;
    }

    public void setRichIntro(String richIntro) {
        this.richIntro = richIntro;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings follow the parent's data in a fixed order that the Parcel constructor
        // reads back identically; a new field must be added at the same position in both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.richIntro);
        dest.writeString(this.buyNotes);
        dest.writeString(this.otherTitle);
        dest.writeString(this.otherContent);
        dest.writeString(this.personalDescription);
    }

    protected IOTAlbumRich(Parcel in) {
        // Reads the parent's fields first, then the strings in the exact order writeToParcel wrote
        // them; null strings round-trip as null through writeString and readString.
        super(in);
        this.richIntro = in.readString();
        this.buyNotes = in.readString();
        this.otherTitle = in.readString();
        this.otherContent = in.readString();
        this.personalDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
