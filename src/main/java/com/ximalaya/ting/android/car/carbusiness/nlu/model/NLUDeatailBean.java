package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The detail of a voice search result.
 */
public class NLUDeatailBean {
}
