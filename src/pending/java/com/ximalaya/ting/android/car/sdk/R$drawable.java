/*
 * Holds int drawable-resource ids as public static, non-final fields; the private constructor
 * keeps the class from being instantiated.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$drawable {
    public static int xm_purchase_loading = 2131231395;

    public static int xm_trace_ksh_check_box = 2131231403;

    public static int xm_trace_ksh_radio = 2131231404;

    /**
     * All ten values are distinct; these two break the ascending order of the others.
     */
    public static int ic_transparent = 2131231025;

    public static int purchase_corner_background = 2131231256;

    public static int trace_checkbox_checked = 2131231388;

    public static int trace_checkbox_uncheck = 2131231389;

    public static int trace_close = 2131231390;

    public static int trace_radio_checked = 2131231391;

    public static int trace_radio_uncheck = 2131231392;


    private R$drawable() {
    }
}
