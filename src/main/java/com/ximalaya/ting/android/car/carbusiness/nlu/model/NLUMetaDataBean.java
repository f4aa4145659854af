package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The metadata of an audio item in a voice reply.
 */
public class NLUMetaDataBean {
}
