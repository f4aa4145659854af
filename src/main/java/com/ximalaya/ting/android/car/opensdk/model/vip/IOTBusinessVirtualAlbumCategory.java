package com.ximalaya.ting.android.car.opensdk.model.vip;

/**
 * A category of the albums a VIP category result lists.
 */
public class IOTBusinessVirtualAlbumCategory {
}
