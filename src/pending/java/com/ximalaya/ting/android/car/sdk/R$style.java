/*
 * Holds one int style-resource id in a public static, non-final field.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$style {
    private R$style() {
    }

    public static int trace_dialog_style = 2131952796;
}
