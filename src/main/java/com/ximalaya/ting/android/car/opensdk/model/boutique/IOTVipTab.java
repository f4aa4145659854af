package com.ximalaya.ting.android.car.opensdk.model.boutique;

/**
 * A tab of the boutique page (its VIP tab and its category tab).
 */
public class IOTVipTab {
}
