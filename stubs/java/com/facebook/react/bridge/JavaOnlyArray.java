package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's JavaOnlyArray: a WritableArray held in a plain Java list.
 */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBacking = new ArrayList<>();

    public JavaOnlyArray() {
    }

    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        if (value instanceof ReadableMap) return ReadableType.Map;
        if (value instanceof ReadableArray) return ReadableType.Array;
        // An unknown type throws here; React Native's JavaOnlyArray returns null for it.
        throw new IllegalArgumentException("Unknown value type " + value.getClass());
    }

    static Object toPlain(Object value) {
        if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
        return value;
    }

    @SuppressWarnings("unchecked")
    static Object fromPlain(Object value) {
        if (value instanceof Map) return JavaOnlyMap.from((Map<String, ?>) value);
        if (value instanceof List) return JavaOnlyArray.from((List<?>) value);
        
        return value;
    }

    /** Builds an array from plain Java values. */
    public static JavaOnlyArray from(List<?> source) {
        // Nested maps and lists become JavaOnlyMap and JavaOnlyArray here; React Native's from
        // keeps the elements as given.
        JavaOnlyArray out = new JavaOnlyArray();
        for (Object o : source) {
            out.mBacking.add(fromPlain(o));
        }
        return out;
    }

    @Override
    public int size() {
        return mBacking.size();
    }

    @Override
    public boolean isNull(int index) {
        return mBacking.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mBacking.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mBacking.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) mBacking.get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return ((Number) mBacking.get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        return (String) mBacking.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mBacking.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBacking.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(mBacking.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // Nested maps and arrays come out as HashMap and ArrayList here; React Native's copy keeps
        // the elements as stored.
        ArrayList<Object> out = new ArrayList<>();
        for (Object o : mBacking) {
            out.add(toPlain(o));
        }
        return out;
    }

    @Override
    public void pushNull() {
        mBacking.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mBacking.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mBacking.add(value);
    }

    @Override
    public void pushInt(int value) {
        mBacking.add(value);
    }

    @Override
    public void pushString(String value) {
        mBacking.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        mBacking.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        mBacking.add(map);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JavaOnlyArray && ((JavaOnlyArray) o).mBacking.equals(mBacking);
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
