package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** Stand-in for React Native's Arguments: makes the maps and arrays handed to and from JS. */
public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableMap makeNativeMap(Map<String, Object> objects) {
        WritableNativeMap out = new WritableNativeMap();
        if (objects != null) {
            out.merge(JavaOnlyMap.from(objects));
        }
        return out;
    }

    /** A Bundle's values: nested bundles become maps, lists and arrays become arrays. */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap out = new WritableNativeMap();
        // A null bundle gives an empty map here; React Native's fromBundle reads its keys and
        // throws.
        if (bundle == null) {
            return out;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                out.putNull(key);
            } else if (value instanceof Bundle) {
                out.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof String) {
                out.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                out.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                out.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                out.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                out.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof List) {
                out.putArray(key, JavaOnlyArray.from((List<?>) value));
            } else {
                // Other values, Java arrays too, become String.valueOf text here; React Native
                // turns arrays into arrays and throws IllegalArgumentException otherwise.
                out.putString(key, String.valueOf(value));
            }
        }
        return out;
    }
}
