/*
 * Holds the combined result of searching across three content kinds at once: albums, radios and
 * tracks. Gson fills each field from its JSON key, and each kind arrives as an `IOTPage` of its
 * own item type. Unlike the other models in this package it has no base response class and no
 * `Parcelable` support. It is a plain holder read through getters, and any of the three may be
 * null when the key is absent.
 */
package com.ximalaya.ting.android.car.opensdk.model.extra;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.live.radio.IOTRadio;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;

public class IOTSearchAll {
    @SerializedName("album_list")
    private IOTPage<IOTAlbumPay> albumList ;

    @SerializedName("radio_list")
    private IOTPage<IOTRadio>  radioList ;

    @SerializedName("track_list")
    private IOTPage<IOTTrackFull>  trackList ;

    public IOTPage<IOTAlbumPay> getAlbumList() {
        return albumList;
    }

    public IOTPage<IOTRadio> getRadioList() {
        return radioList;
    }

    public IOTPage<IOTTrackFull> getTrackList() {
        return trackList;
    }

    public void setAlbumList(IOTPage<IOTAlbumPay> albumList) {
        this.albumList = albumList;
    }

    public void setRadioList(IOTPage<IOTRadio> radioList) {
        this.radioList = radioList;
    }

    public void setTrackList(IOTPage<IOTTrackFull> trackList) {
        this.trackList = trackList;
    }
}
