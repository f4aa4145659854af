/*
 * Gson-mapped channel record; each public field is filled from the JSON key named in its
 * annotation, and order_num is kept as text.
 */
package com.ximalaya.ting.android.car.business.model;

import com.google.gson.annotations.SerializedName;

public class OneKeyListenChannel {
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("channel_name")
    public String channelName;
    @SerializedName("cover_url")
    public String coverUrl;
    @SerializedName("order_num")
    public String orderNum;
}
