package com.ximalaya.ting.android.car.opensdk.model.recommend;

/**
 * One banner of a banner card.
 */
public class BannersEntity {
}
