package com.ximalaya.ting.android.car.carbusiness.nlu.model.v2;

/**
 * The response part of a version 2 voice reply.
 */
public class NLUV2ResponseBean {
}
