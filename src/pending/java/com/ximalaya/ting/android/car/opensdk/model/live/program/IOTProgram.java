/*
 * Models a live program that Gson fills from a response and that can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.ximalaya.ting.android.car.opensdk.model.live.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;

import java.util.ArrayList;
import java.util.List;

public class IOTProgram extends XimaIotDataResponse implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("program_name")
    private String programName;

    @SerializedName("updated_at")
    private long updatedAt;

    @SerializedName("started_at")
    private long startedAt;

    @SerializedName("ended_at")
    private long endedAt;

    @SerializedName("played_secs")
    private int playedSecs;

    @SerializedName("kind")
    private String kind;

    @SerializedName("support_bitrates")
    private List<Integer> supportBitrates;

    @SerializedName("live_announcers")
    private List<IOTAnnouncer> liveAnnouncers;

    /**
     * Has no JSON key and is not written to the parcel, so it is set only through setScheduleId,
     * and a copy read back from a Parcel holds 0.
     */
    private long scheduleId;

    public long getEndedAt() {
        return endedAt;
    }

    public long getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public List<IOTAnnouncer> getLiveAnnouncers() {
        return liveAnnouncers;
    }

    public int getPlayedSecs() {
        return playedSecs;
    }

    public String getProgramName() {
        return programName;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public List<Integer> getSupportBitrates() {
        return supportBitrates;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setEndedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLiveAnnouncers(List<IOTAnnouncer> announcers) {
        this.liveAnnouncers = announcers;
    }

    public void setPlayedSecs(int playedSecs) {
        this.playedSecs = playedSecs;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setSupportBitrates(List<Integer> supportBitrates) {
        this.supportBitrates = supportBitrates;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value and corrupts the object.
        dest.writeLong(id);
        dest.writeString(programName);
        dest.writeLong(updatedAt);
        dest.writeString(kind);
        // writeList stores the bitrates as generic values, and writeTypedList stores each
        // announcer through its own Parcelable writer; the reader mirrors these with readList and
        // IOTAnnouncer.CREATOR.
        dest.writeList(supportBitrates);
        dest.writeTypedList(liveAnnouncers);
        dest.writeInt(playedSecs);
        dest.writeLong(startedAt);
        dest.writeLong(endedAt);
    }

    /**
     * Used when building a program by hand; all fields start at zero or null.
     */
    public IOTProgram() {
    }

    protected IOTProgram(Parcel in) {
        this.id = in.readLong();
        this.programName = in.readString();
        this.updatedAt = in.readLong();
        this.kind = in.readString();
        // readList adds into an existing list, so an empty ArrayList is created first; the Integer
        // class loader is enough because the elements are boxed integers.
        this.supportBitrates = new ArrayList<>();
        in.readList(this.supportBitrates, Integer.class.getClassLoader());
        this.liveAnnouncers = in.createTypedArrayList(IOTAnnouncer.CREATOR);
        this.playedSecs = in.readInt();
        this.startedAt = in.readLong();
        this.endedAt = in.readLong();
    }

    /**
     * Android looks up this static CREATOR to rebuild IOTProgram objects from a Parcel; newArray
     * only allocates an array of the given size.
     */
    public static final Parcelable.Creator<IOTProgram> CREATOR = new Parcelable.Creator<IOTProgram>() {
        @Override
        public IOTProgram createFromParcel(Parcel source) {
            return new IOTProgram(source);
        }

        @Override
        public IOTProgram[] newArray(int size) {
            return new IOTProgram[size];
        }
    };
}
