/*
 * Gson-mapped holder that pairs an audio item's metaData object with its stream object. Both
 * fields bind to the JSON keys named in their annotations and are read or replaced only through
 * the getters and setters.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import com.google.gson.annotations.SerializedName;

public class NLUAudioItemBean {
   @SerializedName("metaData")
    private NLUMetaDataBean metaData;
    @SerializedName("stream")
    private NLUStreamBean stream;

    public NLUMetaDataBean getMetaData() {
        return metaData;
    }

    public NLUStreamBean getStream() {
        return stream;
    }

    public void setMetaData(NLUMetaDataBean metaData) {
        this.metaData = metaData;
    }

    public void setStream(NLUStreamBean stream) {
        this.stream = stream;
    }
}
