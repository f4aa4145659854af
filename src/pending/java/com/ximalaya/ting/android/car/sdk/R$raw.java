/*
 * Holds one int raw-resource id in a public static, non-final field.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$raw {
    private R$raw() {
    }

    public static int csbb = 2131820548;
}
