/*
 * Int codes 1 to 4 for banner kinds, held as plain constants rather than an enum, so any int
 * passes where they are expected.
 */
package com.ximalaya.ting.android.car.opensdk.model.recommend;

public class BannersType {
    /**
     * 专辑类型
     */
    public static final int ALBUM = 0x1;

    /**
     * 榜单类型
     */
    public static final int RANK = 0x2;


    /**
     *
     * 会员商品type
     */
    public static final int SKU = 0x3;


    /**
     *跳转广告定制化
     */
    public static final int ACTIVITYS = 0x4;
}
