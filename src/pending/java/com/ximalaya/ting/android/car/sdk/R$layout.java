/*
 * Holds two int layout-resource ids in public static, non-final fields.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$layout {
    private R$layout() {
    }

    public static int trace_debug_menu_dialog = 2131558776;

    public static int purchase = 2131558761;
}
