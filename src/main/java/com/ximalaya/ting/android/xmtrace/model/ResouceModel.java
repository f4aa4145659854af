package com.ximalaya.ting.android.xmtrace.model;

/**
 * A resource config entry, kept by metaId.
 */
public class ResouceModel {
    public int metaId;
}
