package com.ximalaya.ting.android.car.opensdk.model.pay.gift;

/**
 * A gift an operating activity hands out (listed by the activity, one row each).
 */
public class IOTGift {
}
