/*
 * Carries what is needed to play a paid track, as parsed by Gson. It holds play URLs and sizes for
 * three AAC bitrates, 24, 64 and 128 by their keys, plus a price type, a price duration and the
 * track id. Every value has a plain getter and setter.
 */
package com.ximalaya.ting.android.car.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;

/**
 * @description 付费声音
 */
public class IOTPaidTrackPlayInfo extends XimaIotDataResponse {

    /**
     * Each size pairs with the URL under the same bitrate key; a missing size stays 0 and a
     * missing URL stays null, independently for each bitrate.
     */
    @SerializedName("play_size_128_aac")
    private int playSize128Acc;

    @SerializedName("play_size_24_aac")
    private int playSize24Acc;

    @SerializedName("play_size_64_aac")
    private int playSize64Acc;

    @SerializedName("play_url_128_aac")
    private String playUrl128Acc;

    @SerializedName("play_url_24_aac")
    private String playUrl24Acc;

    @SerializedName("play_url_64_aac")
    private String playUrl64Acc;

    /**
     * A long taken as sent; no unit is applied or converted here.
     */
    @SerializedName("price_duration")
    private long priceDuration;

    @SerializedName("price_type")
    private int priceType;

    /**
     * The track id arrives as a string here, not as a number, so callers comparing it with numeric
     * ids must convert.
     */
    @SerializedName("track_id")
    private String trackId;

    public int getPlaySize128Acc() {
        return playSize128Acc;
    }

    public int getPlaySize24Acc() {
        return playSize24Acc;
    }

    public int getPlaySize64Acc() {
        return playSize64Acc;
    }

    public String getPlayUrl128Acc() {
        return playUrl128Acc;
    }

    public String getPlayUrl24Acc() {
        return playUrl24Acc;
    }

    public String getPlayUrl64Acc() {
        return playUrl64Acc;
    }

    public long getPriceDuration() {
        return priceDuration;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setPlaySize128Acc(int playSize128Acc) {
        this.playSize128Acc = playSize128Acc;
    }

    public void setPlaySize24Acc(int playSize24Acc) {
        this.playSize24Acc = playSize24Acc;
    }

    public void setPlaySize64Acc(int playSize64Acc) {
        this.playSize64Acc = playSize64Acc;
    }

    public void setPlayUrl128Acc(String playUrl128Acc) {
        this.playUrl128Acc = playUrl128Acc;
    }

    public void setPlayUrl24Acc(String playUrl24Acc) {
        this.playUrl24Acc = playUrl24Acc;
    }

    public void setPlayUrl64Acc(String playUrl64Acc) {
        this.playUrl64Acc = playUrl64Acc;
    }

    public void setPriceDuration(long priceDuration) {
        this.priceDuration = priceDuration;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
