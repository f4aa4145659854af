/*
 * Models a live radio station from an IoT data response, with Gson filling fields from snake_case
 * keys, and converts it into the SDK's Radio object for playback. asRadio copies identity, covers,
 * the programme on air and the play count. It also copies the four stream URLs from the nested
 * IOTPlayUrl when one is present. The Parcelable methods move all fourteen fields in one fixed
 * order that writer and reader share, so the object can travel between components or processes.
 */
package com.ximalaya.ting.android.car.opensdk.model.live.radio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPlayUrl;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import java.util.ArrayList;
import java.util.List;

public class IOTRadio extends XimaIotDataResponse implements Parcelable {
    /**
     * Android uses this to rebuild instances; createFromParcel delegates to the Parcel
     * constructor, so any field added to writeToParcel must also be read there in the same
     * position.
     */
    public static final Parcelable.Creator<IOTRadio> CREATOR = new Parcelable.Creator<IOTRadio>() {
        @Override
        public IOTRadio createFromParcel(Parcel source) {
            return new IOTRadio(source);
        }

        @Override
        public IOTRadio[] newArray(int size) {
            return new IOTRadio[size];
        }
    };

    @SerializedName("kind")
    private String kind;
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("intro")
    private String intro;
    @SerializedName("area")
    private String area;
    /**
     * Id and name of the programme currently airing; asRadio maps them onto the Radio's program id
     * and name.
     */
    @SerializedName("playing_program_id")
    private long playingProgramId;
    @SerializedName("playing_program_name")
    private String playingProgramName;
    /**
     * Parsed and parcelled, but asRadio does not copy it, so the converted Radio carries no
     * bitrate list.
     */
    @SerializedName("support_bitrates")
    private List<Integer> supportBitrates;
    @SerializedName("play_count")
    private int playCount;
    @SerializedName("small_cover_url")
    private String smallCoverUrl;
    @SerializedName("large_cover_url")
    private String largeCoverUrl;
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("fm")
    private String fm;
    @SerializedName("play_url")
    private IOTPlayUrl playUrl;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getPlayingProgramId() {
        return playingProgramId;
    }

    public void setPlayingProgramId(long playingProgramId) {
        this.playingProgramId = playingProgramId;
    }

    public String getPlayingProgramName() {
        return playingProgramName;
    }

    public void setPlayingProgramName(String playingProgramName) {
        this.playingProgramName = playingProgramName;
    }

    public List<Integer> getSupportBitrates() {
        return supportBitrates;
    }

    public void setSupportBitrates(List<Integer> supportBitrates) {
        this.supportBitrates = supportBitrates;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getSmallCoverUrl() {
        return smallCoverUrl;
    }

    public void setSmallCoverUrl(String smallCoverUrl) {
        this.smallCoverUrl = smallCoverUrl;
    }

    public String getLargeCoverUrl() {
        return largeCoverUrl;
    }

    public void setLargeCoverUrl(String largeCoverUrl) {
        this.largeCoverUrl = largeCoverUrl;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getFm() {
        return fm;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public IOTPlayUrl getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(IOTPlayUrl playUrl) {
        this.playUrl = playUrl;
    }


    public Radio asRadio() {
        Radio radio = new Radio();


        radio.setDataId(getId());
        // Kind is the literal "radio" rather than the parsed kind field, so every converted object
        // is tagged the same way whatever the response said.
        radio.setKind("radio");
        radio.setCoverUrlLarge(getLargeCoverUrl());
        radio.setCoverUrlSmall(getSmallCoverUrl());
        radio.setProgramId(getPlayingProgramId());
        radio.setProgramName(getPlayingProgramName());
        radio.setRadioName(getName());
        radio.setRadioDesc(getIntro());
        radio.setRadioPlayCount(getPlayCount());

        IOTPlayUrl playUrl = getPlayUrl();
        // With no play URL object the Radio keeps no stream URLs, but the cover, name,
        // description, count and programme fields above are still set.
        if (CollectionUtils.isNotNull(playUrl)) {
            // The aac24, aac64, ts24 and ts64 getters map one-to-one onto the Radio setters of the
            // same rate and format.
            radio.setRate24AacUrl(playUrl.getAac24());
            radio.setRate64AacUrl(playUrl.getAac64());
            radio.setRate24TsUrl(playUrl.getTs24());
            radio.setRate64TsUrl(playUrl.getTs64());
        }
        return radio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first though declared second; the order only has to agree with the Parcel
        // constructor, not with the declarations. For example, swapping just this write with the
        // kind write would make the reader take string data as the id.
        dest.writeLong(this.id);
        dest.writeString(this.kind);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeString(this.area);
        dest.writeLong(this.playingProgramId);
        dest.writeString(this.playingProgramName);
        // writeList stores each Integer as a typed value; the constructor appends them into a
        // freshly allocated list with the Integer class loader.
        dest.writeList(this.supportBitrates);
        dest.writeInt(this.playCount);
        dest.writeString(this.smallCoverUrl);
        dest.writeString(this.largeCoverUrl);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.fm);
        // The play URL is written with its class name so readParcelable can instantiate it; a null
        // here is read back as null, and asRadio then skips the stream URLs.
        dest.writeParcelable(this.playUrl, flags);
    }

    public IOTRadio() {
    }

    protected IOTRadio(Parcel in) {
        this.id = in.readLong();
        this.kind = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        this.area = in.readString();
        this.playingProgramId = in.readLong();
        this.playingProgramName = in.readString();
        // Allocated here so supportBitrates is non-null after unparcelling, even when it holds no
        // values.
        this.supportBitrates = new ArrayList<Integer>();
        in.readList(this.supportBitrates, Integer.class.getClassLoader());
        this.playCount = in.readInt();
        this.smallCoverUrl = in.readString();
        this.largeCoverUrl = in.readString();
        this.updatedAt = in.readLong();
        this.fm = in.readString();
        this.playUrl = in.readParcelable(IOTPlayUrl.class.getClassLoader());
    }


}
