package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The stream of an audio item in a voice reply.
 */
public class NLUStreamBean {
}
