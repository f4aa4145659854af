/*
 * Writes each key and then its value as parcel strings, the layout StringPairParcelReader reads
 * back; it fits Map.forEach.
 */
package com.ximalaya.ting.android.car.sdk;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StringPairParcelWriter implements BiConsumer<String, String> {
    public final Parcel parcel;

    public StringPairParcelWriter(Parcel writable) {
        parcel = writable;
    }

    @Override
    public void accept(String key, String value) {
        parcel.writeString(key);
        parcel.writeString(value);
    }
}
