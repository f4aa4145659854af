package com.ximalaya.ting.android.car.carbusiness.nlu.model.v2;

/**
 * The session of a version 2 voice reply.
 */
public class SessionBean {
}
