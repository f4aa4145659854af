package com.ximalaya.ting.android.car.carbusiness.module.pay;

/**
 * Passes payment events on to its {@link PayListener}s.
 */
public interface VipPayService {

    void addListener(PayListener listener);

    void removeListener(PayListener listener);

    void onPayAlbum(long albumId);

    void onPayVip();
}
