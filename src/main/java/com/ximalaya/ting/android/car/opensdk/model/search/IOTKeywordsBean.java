package com.ximalaya.ting.android.car.opensdk.model.search;

/**
 * A keyword of a search suggestion.
 */
public class IOTKeywordsBean {
}
