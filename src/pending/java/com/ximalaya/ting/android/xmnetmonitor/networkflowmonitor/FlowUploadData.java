/*
 * One flow upload record: system and statistics FlowData snapshots with start and end times. Gson
 * serializes the whole object to JSON, and it is marked for full sampling.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import com.google.gson.Gson;

/**
 * @description: 流量监听记录封装类
 */
public class FlowUploadData extends com.ximalaya.ting.android.car.sdk.obfuscation.a_2 {
    public FlowData system;
    public FlowData statistics;
    public long timeStart;
    public long timeEnd;

    public FlowUploadData() {
    }

    @Override
    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public boolean fullSampling() {
        return true;
    }
}
