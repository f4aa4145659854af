/*
 * Gson-mapped advertisement response carrying vertical and horizontal cover and logo images, a
 * route, a display time, an optional audio track and an update timestamp. The has* methods tell
 * callers which optional parts are usable. getTrackUrl picks a playable URL from the track,
 * preferring the 64 stream over the 32 one. needUpdate reports whether a given timestamp differs
 * from the stored one.
 */
package com.ximalaya.ting.android.car.opensdk.model.advertisement;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.XimaIotDataResponse;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

public class AdvertisementBean extends XimaIotDataResponse {

    /**
     * Image entry nested in each cover and logo field; imageType is boxed, so a missing key leaves
     * it null.
     */
    public static class AdvertismentImage {
        @SerializedName("image_type")
        private Integer imageType;//素材子类, 1-GIF
        @SerializedName("image_cover")
        private String imageCover;//素材

        public String getImageCover() {
            return imageCover;
        }
        public boolean isGif() {
           // A null type counts as not GIF; the null check must come first because comparing a
           // null Integer with 1 would unbox it and throw.
           return imageType == null ? false : imageType == 1;
        }

    }
    //纵版本
    @SerializedName("v_activity_cover")
    private AdvertismentImage coverV;
    @SerializedName("v_logo")
    private AdvertismentImage logoV;
    //横版本
    @SerializedName("h_activity_cover")
    private AdvertismentImage coverH;
    @SerializedName("h_logo")
    private AdvertismentImage logoH;
    //共有的
    @SerializedName("router_type")
    private String routerType;
    @SerializedName("router")
    private String router;
    @SerializedName("track")
    private IOTTrackFull trackFull;
    @SerializedName("show_time")
    private int showTime;
    @SerializedName("upd_time")
    private long upTime = 0;

    public AdvertismentImage getCoverH() {
        return coverH;
    }

    public AdvertismentImage getCoverV() {
        return coverV;
    }

    public AdvertismentImage getLogoH() {
        return logoH;
    }

    public AdvertismentImage getLogoV() {
        return logoV;
    }

    public String getRouter() {
        return router;
    }

    public String getRouterType() {
        return routerType;
    }

    public int getShowTime() {
        return showTime;
    }

    public IOTTrackFull getTrackFull() {
        return trackFull;
    }

    public String getTrackUrl() {
        // hasTrack guarantees play64 is non-null, but its URL may still be empty when only play32
        // has one; then the play32 URL is returned, e.g. play64 "" and play32 "u" gives "u".
        if (hasTrack()) {
            String playUrl = trackFull.getPlayInfo().getPlay64().getUrl();
            if (TextUtils.isEmpty(playUrl)) {
                return trackFull.getPlayInfo().getPlay32().getUrl();
            } else {
                return playUrl;
            }
        }
        // With no usable track the result is null, so callers must check before playing.
        return null;
    }

    public long getUpTime() {
        return upTime;
    }

    public boolean hasCoverH() {
        // The non-empty check is written out by hand here; hasLogoH and hasLogoV reach the same
        // result through TextUtils.isEmpty.
        return (coverH != null && coverH.imageCover != null && coverH.imageCover.length() > 0);
    }

    public boolean hasCoverV() {
        return (coverV != null && coverV.imageCover != null && coverV.imageCover.length() > 0);
    }

    public boolean hasLogoH() {
        return (logoH != null && !TextUtils.isEmpty(logoH.imageCover));
    }

    public boolean hasLogoV() {
        return (logoV != null && !TextUtils.isEmpty(logoV.imageCover));
    }

    public boolean hasTrack() {
        // True only with a non-null play64 entry plus a non-empty URL on either play64 or play32;
        // a track that has only a play32 entry returns false.
        return (trackFull != null
                && trackFull.getPlayInfo() != null
                && trackFull.getPlayInfo().getPlay64() != null
                && (!TextUtils.isEmpty(trackFull.getPlayInfo().getPlay64().getUrl())
                || (trackFull.getPlayInfo().getPlay32() != null
                && !TextUtils.isEmpty(trackFull.getPlayInfo().getPlay32().getUrl()))));

    }

    public boolean needUpdate(long iotUpdateTime) {
        // True for any difference, earlier or later, e.g. stored 100 and given 90 still returns
        // true.
        return iotUpdateTime != getUpTime();
    }

    public boolean checkParams() {
        // Returns true exactly when upTime is 0, that is when no update time was set.
        return upTime == 0;
    }
}
