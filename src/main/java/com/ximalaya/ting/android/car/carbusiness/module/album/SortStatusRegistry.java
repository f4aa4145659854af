/*
 * Holds SortStatusListener registrations, adding or removing one listener per call.
 */
package com.ximalaya.ting.android.car.carbusiness.module.album;

/**
 * Where {@link SortStatusListener}s register.
 */
public interface SortStatusRegistry {

    void addListener(SortStatusListener listener);

    void removeListener(SortStatusListener listener);
}
