package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The sound data of a voice search result.
 */
public class NLUResSoundDataBean {
}
