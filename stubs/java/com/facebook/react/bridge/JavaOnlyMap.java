package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's JavaOnlyMap: a WritableMap held in a plain Java map, so what a module
 * puts in reaches the caller unchanged. Values are kept as given.
 */
public class JavaOnlyMap implements WritableMap {
    /**
     * A LinkedHashMap keeps keys in put order; React Native's JavaOnlyMap keeps a HashMap.
     */
    private final Map<String, Object> mBacking = new LinkedHashMap<>();

    public JavaOnlyMap() {
    }

    @Override
    public boolean hasKey(String name) {
        return mBacking.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mBacking.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) mBacking.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) mBacking.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) mBacking.get(name)).intValue();
    }

    @Override
    public long getLong(String name) {
        return ((Number) mBacking.get(name)).longValue();
    }

    @Override
    public String getString(String name) {
        return (String) mBacking.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) mBacking.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mBacking.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        return JavaOnlyArray.typeOf(mBacking.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new ArrayList<>(mBacking.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        // Nested values come out as HashMap and ArrayList here; React Native copies them as
        // stored.
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : mBacking.entrySet()) {
            out.put(e.getKey(), JavaOnlyArray.toPlain(e.getValue()));
        }
        return out;
    }

    @Override
    public void putNull(String key) {
        mBacking.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBacking.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mBacking.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBacking.put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        mBacking.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mBacking.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        mBacking.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mBacking.put(key, value);
    }

    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator it = source.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            // Any ReadableMap is merged here, one that is not a JavaOnlyMap through its toHashMap;
            // React Native casts the source to JavaOnlyMap.
            mBacking.put(key, source instanceof JavaOnlyMap ? ((JavaOnlyMap) source).mBacking.get(key) : source.toHashMap().get(key));
        }
    }

    /** Builds a map from plain Java values (nested maps and lists become maps and arrays). */
    public static JavaOnlyMap from(Map<String, ?> source) {
        JavaOnlyMap out = new JavaOnlyMap();
        for (Map.Entry<String, ?> e : source.entrySet()) {
            out.mBacking.put(e.getKey(), JavaOnlyArray.fromPlain(e.getValue()));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JavaOnlyMap && ((JavaOnlyMap) o).mBacking.equals(mBacking);
    }

    @Override
    public int hashCode() {
        return mBacking.hashCode();
    }

    @Override
    public String toString() {
        return mBacking.toString();
    }
}
