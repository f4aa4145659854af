/*
 * Integer codes shared by model beans: signing-period values 0 to 3, and access-type values for
 * content.
 */
package com.ximalaya.ting.android.car.opensdk.model;

public class BeanCommonConstant {

    public static final int UN_SIGNED = 0;//未签约
    public static final int SIGN_MONTH = 1;//包月
    public static final int SIGN_YEAR = 2;//包年
    public static final int SIGN_SEASON = 3;//包季

    /**
     * Access-type codes skip 4, so they do not form a dense range starting at 1.
     */
    public static final int TYPE_VIP = 1;//vip
    public static final int TYPE_TRY = 2;//试听
    public static final int TYPE_NEED_BUY = 3;//需付费
    public static final int TYPE_NORMAL = 5;//免费
    public static final int TYPE_VIP_FIRST = 6;//试看已购买
    public static final int TYPE_BOUGHT = 7;//已购买
}
