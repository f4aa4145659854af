/*
 * Models one broadcast slot of a radio station from an IoT response and converts it into the SDK's
 * Schedule with a nested Program. asSchedule copies the slot times, radio id, kind and update
 * time, and builds the Program from the related programme when there is one. It fills the
 * listen-back URLs from backPlayInfo. radioName and radioPic carry no JSON key annotation, yet
 * they are parcelled and copied out by asSchedule. Parcelling writes and reads all ten fields in
 * the same fixed order.
 */
package com.ximalaya.ting.android.car.opensdk.model.live.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.extra.IOTPlayUrl;
import com.ximalaya.ting.android.car.opensdk.model.live.program.IOTProgram;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;

public class IOTSchedule extends XimaIotDataResponse implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("radio_id")
    private int radioId;
    /**
     * Start and end times stay as strings and are handed to Schedule without parsing.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("update_at")
    private long updateAt;
    @SerializedName("related_program")
    private IOTProgram relatedProgram;
    @SerializedName("back_play_info")
    private IOTPlayUrl backPlayInfo;
    @SerializedName("kind")
    private String kind;

    /**
     * radioPic reaches the Program as its back picture only when backPlayInfo is present;
     * radioName is always copied to the Schedule.
     */
    private String radioName;
    private String radioPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRadioId() {
        return radioId;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }


    public IOTProgram getRelatedProgram() {
        return relatedProgram;
    }

    public void setRelatedProgram(IOTProgram relatedProgram) {
        this.relatedProgram = relatedProgram;
    }

    public IOTPlayUrl getBackPlayInfo() {
        return backPlayInfo;
    }

    public void setBackPlayInfo(IOTPlayUrl backPlayInfo) {
        this.backPlayInfo = backPlayInfo;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioPic() {
        return radioPic;
    }

    public void setRadioPic(String radioPic) {
        this.radioPic = radioPic;
    }

    public Schedule asSchedule() {
        Schedule schedule = new Schedule();
        schedule.setEndTime(getEndTime());
        schedule.setStartTime(getStartTime());

        schedule.setRadioId(getRadioId());

        IOTProgram relatedProgram = getRelatedProgram();
        // A Program is always created and attached, so this method never leaves the Schedule's
        // related program null. With no relatedProgram, the Program holds only the fields set
        // below, if any.
        Program program = new Program();
        if (relatedProgram != null) {
            program.setUpdateAt(relatedProgram.getUpdatedAt());
            program.setProgramName(relatedProgram.getProgramName());
            program.setProgramId(relatedProgram.getId());
        }

        IOTPlayUrl backPlayInfo = getBackPlayInfo();
        if (backPlayInfo != null) {
            // The aac64 URL is used twice: as the Schedule's listen-back URL and as the Program's
            // 64 AAC rate URL.
            schedule.setListenBackUrl(backPlayInfo.getAac64());
            program.setRate24AacUrl(backPlayInfo.getAac24());
            program.setRate24TsUrl(backPlayInfo.getTs24());
            program.setRate64AacUrl(backPlayInfo.getAac64());
            program.setRate64TsUrl(backPlayInfo.getTs64());
            // Example: with backPlayInfo present and relatedProgram null, the Program gets four
            // stream URLs and the radio picture but no name, id or update time.
            program.setBackPicUrl(getRadioPic());
        }

        schedule.setUpdateAt(getUpdateAt());
        schedule.setKind(getKind());

        schedule.setDataId(getId());

        schedule.setRelatedProgram(program);
        schedule.setRadioName(getRadioName());
        return schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.radioId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeLong(this.updateAt);
        // Both nested objects go through writeParcelable, so either may be null; the constructor
        // reads them back in this order with their own class loaders.
        dest.writeParcelable(this.relatedProgram, flags);
        dest.writeParcelable(this.backPlayInfo, flags);
        dest.writeString(this.kind);
        dest.writeString(this.radioName);
        dest.writeString(this.radioPic);
    }

    public IOTSchedule() {
    }

    protected IOTSchedule(Parcel in) {
        this.id = in.readInt();
        this.radioId = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.updateAt = in.readLong();
        this.relatedProgram = in.readParcelable(IOTProgram.class.getClassLoader());
        this.backPlayInfo = in.readParcelable(IOTPlayUrl.class.getClassLoader());
        this.kind = in.readString();
        this.radioName = in.readString();
        this.radioPic = in.readString();
    }

    public static final Parcelable.Creator<IOTSchedule> CREATOR = new Parcelable.Creator<IOTSchedule>() {
        @Override
        public IOTSchedule createFromParcel(Parcel source) {
            return new IOTSchedule(source);
        }

        @Override
        public IOTSchedule[] newArray(int size) {
            return new IOTSchedule[size];
        }
    };
}
