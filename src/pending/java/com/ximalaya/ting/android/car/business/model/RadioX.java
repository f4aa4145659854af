/*
 * Gson-mapped radio program entry. Its fields are read through getters only, and covertToRadio
 * copies them into the SDK's Radio model. The nested play-URL object holds four stream addresses,
 * at 24 and 64 rates in AAC and TS formats. That object is read only inside the conversion.
 */
package com.ximalaya.ting.android.car.business.model;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

public class RadioX {

    @SerializedName("programName")
    private String mProgramName;

    @SerializedName("programScheduleId")
    private long mProgramScheduleId;

    @SerializedName("rname")
    private String mRadioName;

    @SerializedName("radioId")
    private long mRadioId;

    @SerializedName("radioPlayCount")
    private int mRadioPlayCount;

    @SerializedName("radioCoverLarge")
    private String mRadioCoverLarge;

    @SerializedName("programId")
    private long mProgramId;

    @SerializedName("radioCoverSmall")
    private String mRadioCoverSmall;

    @SerializedName("radioPlayUrl")
    private RadioPlayUrl mRadioPlayUrl;

    public String getProgramName() {
        return mProgramName;
    }

    public long getProgramScheduleId() {
        return mProgramScheduleId;
    }

    public String getRadioName() {
        return mRadioName;
    }

    public long getRadioId() {
        return mRadioId;
    }

    public int getRadioPlayCount() {
        return mRadioPlayCount;
    }

    public String getRadioCoverLarge() {
        return mRadioCoverLarge;
    }

    public long getProgramId() {
        return mProgramId;
    }

    public String getRadioCoverSmall() {
        return mRadioCoverSmall;
    }

    public RadioPlayUrl getRadioPlayUrl() {
        return mRadioPlayUrl;
    }

    /**
     * Builds a fresh Radio on each call. radioId becomes the Radio's data id and programScheduleId
     * its schedule id, and the other fields keep their meaning.
     */
    public Radio covertToRadio() {

        Radio radio = new Radio();
        radio.setDataId(getRadioId());
        radio.setProgramId(getProgramId());
        radio.setRadioName(getRadioName());
        radio.setCoverUrlSmall(getRadioCoverSmall());
        radio.setCoverUrlLarge(getRadioCoverLarge());
        radio.setProgramName(getProgramName());
        radio.setScheduleID(getProgramScheduleId());
        radio.setRadioPlayCount(getRadioPlayCount());

        // When the JSON had no radioPlayUrl object, the four rate URLs are never set. The Radio
        // then keeps whatever its constructor left in them.
        if (mRadioPlayUrl != null) {
            // mRadio2Aac holds the radio_24_aac value, so it feeds the 24-rate AAC URL.
            radio.setRate24AacUrl(getRadioPlayUrl().getRadio2Aac());
            radio.setRate24TsUrl(getRadioPlayUrl().getRadio24Ts());
            radio.setRate64AacUrl(getRadioPlayUrl().getRadio64Aac());
            radio.setRate64TsUrl(getRadioPlayUrl().getRadio64Ts());
        }

        return radio;
    }

    /**
     * Private and static, so it can be reached only through RadioX and only read through its
     * getters after Gson fills it.
     */
    private static class RadioPlayUrl {
        @SerializedName("radio_24_aac")
        private String mRadio2Aac;
        @SerializedName("radio_24_ts")
        private String mRadio24Ts;
        @SerializedName("radio_64_aac")
        private String mRadio64Aac;
        @SerializedName("radio_64_ts")
        private String mRadio64Ts;

        public String getRadio2Aac() {
            return mRadio2Aac;
        }

        public String getRadio24Ts() {
            return mRadio24Ts;
        }

        public String getRadio64Aac() {
            return mRadio64Aac;
        }

        public String getRadio64Ts() {
            return mRadio64Ts;
        }
    }
}
