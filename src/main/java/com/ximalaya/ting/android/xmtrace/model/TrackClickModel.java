package com.ximalaya.ting.android.xmtrace.model;

/**
 * Links a click metaId to the metaId whose trace id it carries.
 */
public class TrackClickModel {
    public int traceIdMetaId;
    public int clickMetaId;
}
