/*
 * Holds one live-stream listening record as an IoT history entry, with each field written under
 * the snake_case key given by its Gson SerializedName annotation.
 */
package com.ximalaya.ting.android.opensdk.model.history;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

public class IotXmPlayLiveRecord extends f_2 {
    /**
     * 直播 id
     */
    @SerializedName("live_id")
    private long liveId;

    /**
     * 房间 id
     */
    @SerializedName("room_id")
    private long roomId;

    /**
     * 主播 id
     */
    @SerializedName("anchor_id")
    private int anchorId;

    /**
     * 时长
     */
    @SerializedName("duration")
    private double duration;

    /**
     * 开始播放时间
     */
    @SerializedName("started_at")
    private long startedAt;


    public IotXmPlayLiveRecord(long liveId, long roomId, double duration, long startedAt) {
        this.liveId = liveId;
        this.roomId = roomId;
        // No parameter or setter reaches anchorId, so every record built here carries anchor_id 0.
        this.anchorId = 0;
        this.duration = duration;
        this.startedAt = startedAt;
    }
}
