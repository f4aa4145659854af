package com.ximalaya.ting.android.car.opensdk.model.live.liveContent;

/**
 * A category of the live home page.
 */
public class IOTCategoryVo {
}
