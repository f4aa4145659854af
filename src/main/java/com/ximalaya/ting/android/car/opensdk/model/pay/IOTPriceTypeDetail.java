package com.ximalaya.ting.android.car.opensdk.model.pay;

/**
 * One price type of an album's price info.
 */
public class IOTPriceTypeDetail {
}
