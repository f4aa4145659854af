package com.ximalaya.ting.android.car.opensdk.model;

/**
 * Base of the open SDK's response models; it holds no fields of its own.
 */
public class XimaIotDataResponse {
}
