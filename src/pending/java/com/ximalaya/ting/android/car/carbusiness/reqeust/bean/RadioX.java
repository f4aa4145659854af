/*
 * Gson-mapped radio entry holding program, cover, id, name and play-count fields, plus a nested
 * object of stream URLs. covertToRadio turns it into the SDK's Radio model. The fields carry an m
 * prefix but bind to the JSON keys named in their annotations.
 */
package com.ximalaya.ting.android.car.carbusiness.reqeust.bean;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

public class RadioX {
    @SerializedName("programId")
    private long mProgramId;
    @SerializedName("programName")
    private String mProgramName;
    @SerializedName("programScheduleId")
    private long mProgramScheduleId;
    @SerializedName("radioCoverLarge")
    private String mRadioCoverLarge;
    @SerializedName("radioCoverSmall")
    private String mRadioCoverSmall;
    @SerializedName("radioId")
    private long mRadioId;
    /**
     * The JSON key here is "rname", not the field's own name.
     */
    @SerializedName("rname")
    private String mRadioName;
    @SerializedName("radioPlayCount")
    private int mRadioPlayCount;
    @SerializedName("radioPlayUrl")
    private RadioPlayUrl mRadioPlayUrl;

    /**
     * Copies each scalar field onto a new Radio; radioId goes to setDataId and programScheduleId
     * goes to setScheduleID. The four stream URLs are copied only when the nested play-url object
     * was present. Otherwise the Radio keeps its own values for them. The radio_24_aac URL is read
     * through getRadio2Aac and passed to setRate24AacUrl.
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
        if (mRadioPlayUrl != null) {
            radio.setRate24AacUrl(getRadioPlayUrl().getRadio2Aac());
            radio.setRate24TsUrl(getRadioPlayUrl().getRadio24Ts());
            radio.setRate64AacUrl(getRadioPlayUrl().getRadio64Aac());
            radio.setRate64TsUrl(getRadioPlayUrl().getRadio64Ts());
        }
        return radio;
    }

    public long getProgramId() {
        return mProgramId;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public long getProgramScheduleId() {
        return mProgramScheduleId;
    }

    public String getRadioCoverLarge() {
        return mRadioCoverLarge;
    }

    public String getRadioCoverSmall() {
        return mRadioCoverSmall;
    }

    public long getRadioId() {
        return mRadioId;
    }

    public String getRadioName() {
        return mRadioName;
    }

    public int getRadioPlayCount() {
        return mRadioPlayCount;
    }

    public RadioPlayUrl getRadioPlayUrl() {
        return mRadioPlayUrl;
    }

    /**
     * Private nested holder of the four stream URLs. It has no setters, so only deserialization
     * fills it, from the keys in its annotations.
     */
    private static class RadioPlayUrl {
        @SerializedName("radio_24_ts")
        private String mRadio24Ts;
        /**
         * The field and getter names say 2Aac, but the key is radio_24_aac, and covertToRadio
         * feeds this value to setRate24AacUrl.
         */
        @SerializedName("radio_24_aac")
        private String mRadio2Aac;
        @SerializedName("radio_64_aac")
        private String mRadio64Aac;
        @SerializedName("radio_64_ts")
        private String mRadio64Ts;

        public String getRadio24Ts() {
            return mRadio24Ts;
        }

        public String getRadio2Aac() {
            return mRadio2Aac;
        }

        public String getRadio64Aac() {
            return mRadio64Aac;
        }

        public String getRadio64Ts() {
            return mRadio64Ts;
        }
    }
}
