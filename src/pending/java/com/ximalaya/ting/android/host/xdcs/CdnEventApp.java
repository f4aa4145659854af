/*
 * Event record extending EventRecordApp with a type, trace and span ids and a CdnUserAppInfo
 * payload, all plain accessors with no checks; @Keep keeps the class and its members from removal
 * or renaming by code shrinking.
 */
package com.ximalaya.ting.android.host.xdcs;

import android.support.v4.media.d;

import androidx.annotation.Keep;

@Keep
public class CdnEventApp extends EventRecordApp {
    private CdnUserAppInfo props;
    private String spanId;
    private String traceId;
    private String type;

    public CdnUserAppInfo getProps() {
        return this.props;
    }

    public String getSpanId() {
        return this.spanId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getType() {
        return this.type;
    }

    public void setProps(CdnUserAppInfo props) {
        this.props = props;
    }

    public void setSpanId(String spanId) {
        this.spanId = spanId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists props through its own toString, printing null when unset, then type, traceId and
        // spanId.
        StringBuilder builder = new StringBuilder("CdnEventApp [props=");
        builder.append(this.props);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", traceId=");
        builder.append(this.traceId);
        builder.append(", spanId=");
        return d.m(builder, this.spanId, "]");
    }
}
