/*
 * Holds one int raw-resource id for this package in a public static, non-final field.
 */
package com.ximalaya.ting.android.car.sdk.agent_extend;

public final class R$raw {
    private R$raw() {
    }

    public static int interaction = 2131820549;
}
