package com.ximalaya.ting.android.opensdk.model.IOT;

/**
 * Base of the IOT response models; it holds no fields of its own.
 */
public class XimaIotDataResponse {
}
