package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The directives of a voice reply.
 */
public class NLUDirectives {
}
