package com.ximalaya.ting.android.car.opensdk.model.extra;

/**
 * A page of results of type T.
 */
public class IOTPage<T> {
}
