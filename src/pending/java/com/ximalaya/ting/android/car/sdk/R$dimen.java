/*
 * Holds one int dimension-resource id in a public static, non-final field.
 */
package com.ximalaya.ting.android.car.sdk;

public final class R$dimen {
    private R$dimen() {
    }

    public static int xmsdk_mediaMetadataBitmapMaxSize = 2131167382;
}
