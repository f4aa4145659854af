/*
 * Fills the map with key/value string pairs read from the parcel, one pair per accept call, so a
 * loop such as IntStream.range(0, n).forEach can read n pairs.
 */
package com.ximalaya.ting.android.car.sdk;

import android.os.Parcel;

import java.util.HashMap;
import java.util.function.IntConsumer;

public final class StringPairParcelReader implements IntConsumer {
    public final Parcel parcel;

    public final HashMap<String, String> map;

    public StringPairParcelReader(Parcel readable, HashMap<String, String> map) {
        parcel = readable;
        this.map = map;
    }

    @Override
    public void accept(int i) {
        String key = parcel.readString();
        String value = parcel.readString();
        // The int argument is not used; a repeated key keeps the later value.
        map.put(key, value);
    }
}
