/*
 * Holds int string-resource ids in public static, non-final fields behind a private constructor.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$string {
    private R$string() {
    }

    /**
     * The ten values are distinct and fill 2131886558 to 2131886567 without a gap.
     */
    public static int trace_txt_refresh = 2131886565;

    public static int trace_txt_play = 2131886564;

    public static int trace_txt_more = 2131886563;

    public static int trace_txt_see_more = 2131886566;

    public static int trace_txt_change = 2131886560;

    public static int trace_txt_all = 2131886559;

    public static int trace_txt_flow = 2131886562;

    public static int trace_txt_uninteresting = 2131886567;

    public static int trace_txt_child1 = 2131886561;

    public static int trace_txt_albumId = 2131886558;
}
