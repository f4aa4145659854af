package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The intent understood from a voice query.
 */
public class NLUIntent {
}
