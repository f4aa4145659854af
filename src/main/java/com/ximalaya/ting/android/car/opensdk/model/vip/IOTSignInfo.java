package com.ximalaya.ting.android.car.opensdk.model.vip;

/**
 * The sign (password-free payment) info of a VIP status.
 */
public class IOTSignInfo {
}
