package com.ximalaya.ting.android.car.carbusiness.module.pay;

/**
 * Hears that an album or the VIP membership was paid for.
 */
public interface PayListener {

    void onPayAlbum(long albumId);

    void onPayVip();
}
