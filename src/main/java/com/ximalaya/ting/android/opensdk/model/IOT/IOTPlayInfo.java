/*
 * Holds the audio resources a track can be played or downloaded from, one IOTResources per
 * encoding and bit rate, filled by Gson from the JSON keys named in each @SerializedName. It also
 * implements Parcelable so it can be passed between Android components. writeToParcel writes the
 * nine resources in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence, with each nested IOTResources handling its own url and size. IOTTrackFull reads
 * several of these getters when it builds a Track.
 */
package com.ximalaya.ting.android.opensdk.model.IOT;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * IOT的播放信息，包含各码率的资源
 */
public class IOTPlayInfo extends XimaIotDataResponse implements Parcelable {

    /**
     * Each field stays null when its key is absent from the JSON, so callers such as
     * IOTTrackFull.asTrack check for null before reading url or size.
     */
    @SerializedName(value = "play_32")
    private IOTResources play32;
    @SerializedName(value = "play_64")
    private IOTResources play64;
    @SerializedName(value = "play_24_m4a")
    private IOTResources play24M4a;
    @SerializedName(value = "play_64_m4a")
    private IOTResources play64M4a;
    @SerializedName(value = "play_amr")
    private IOTResources playAmr;
    /**
     * Despite the name this is a full IOTResources with both a url and a size, not a plain string.
     */
    @SerializedName(value = "download_url")
    private IOTResources downloadUrl;
    @SerializedName(value = "play_24_aac")
    private IOTResources play24Aac;
    @SerializedName(value = "play_64_aac")
    private IOTResources play64Aac;
    @SerializedName(value = "play_128_aac")
    private IOTResources play128Aac;

    public IOTPlayInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two lines here without the
     * matching change there assigns each resource to the wrong format. The IOTResources class
     * loader lets the Parcel locate that class's CREATOR, and a null written by writeParcelable
     * comes back as null.
     */
    protected IOTPlayInfo(Parcel in) {
        this.play32 = in.readParcelable(IOTResources.class.getClassLoader());
        this.play64 = in.readParcelable(IOTResources.class.getClassLoader());
        this.play24M4a = in.readParcelable(IOTResources.class.getClassLoader());
        this.play64M4a = in.readParcelable(IOTResources.class.getClassLoader());
        this.playAmr = in.readParcelable(IOTResources.class.getClassLoader());
        this.downloadUrl = in.readParcelable(IOTResources.class.getClassLoader());
        this.play24Aac = in.readParcelable(IOTResources.class.getClassLoader());
        this.play64Aac = in.readParcelable(IOTResources.class.getClassLoader());
        this.play128Aac = in.readParcelable(IOTResources.class.getClassLoader());
    }

    public IOTResources getPlay32() {
        return play32;
    }

    public void setPlay32(IOTResources play32) {
        this.play32 = play32;
    }

    public IOTResources getPlay64() {
        return play64;
    }

    public void setPlay64(IOTResources play64) {
        this.play64 = play64;
    }

    public IOTResources getPlay24M4a() {
        return play24M4a;
    }

    public void setPlay24M4a(IOTResources play24M4a) {
        this.play24M4a = play24M4a;
    }

    public IOTResources getPlay64M4a() {
        return play64M4a;
    }

    public void setPlay64M4a(IOTResources play64M4a) {
        this.play64M4a = play64M4a;
    }

    public IOTResources getPlayAmr() {
        return playAmr;
    }

    public void setPlayAmr(IOTResources playAmr) {
        this.playAmr = playAmr;
    }

    public IOTResources getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(IOTResources downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public IOTResources getPlay24Aac() {
        return play24Aac;
    }

    public void setPlay24Aac(IOTResources play24Aac) {
        this.play24Aac = play24Aac;
    }

    public IOTResources getPlay64Aac() {
        return play64Aac;
    }

    public void setPlay64Aac(IOTResources play64Aac) {
        this.play64Aac = play64Aac;
    }

    public IOTResources getPlay128Aac() {
        return play128Aac;
    }

    public void setPlay128Aac(IOTResources play128Aac) {
        this.play128Aac = play128Aac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the class name ahead of the data, or a null marker, so formats that
     * are absent survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.play32, flags);
        dest.writeParcelable(this.play64, flags);
        dest.writeParcelable(this.play24M4a, flags);
        dest.writeParcelable(this.play64M4a, flags);
        dest.writeParcelable(this.playAmr, flags);
        dest.writeParcelable(this.downloadUrl, flags);
        dest.writeParcelable(this.play24Aac, flags);
        dest.writeParcelable(this.play64Aac, flags);
        dest.writeParcelable(this.play128Aac, flags);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<IOTPlayInfo> CREATOR = new Creator<IOTPlayInfo>() {
        @Override
        public IOTPlayInfo createFromParcel(Parcel in) {
            return new IOTPlayInfo(in);
        }

        @Override
        public IOTPlayInfo[] newArray(int size) {
            return new IOTPlayInfo[size];
        }
    };
}
