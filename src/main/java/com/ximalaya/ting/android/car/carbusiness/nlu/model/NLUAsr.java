package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The recognized text of a voice query.
 */
public class NLUAsr {
}
