package com.ximalaya.ting.android.car.carbusiness.nlu.model;

/**
 * The speech a voice reply says.
 */
public class NLUOutputSpeech {
}
