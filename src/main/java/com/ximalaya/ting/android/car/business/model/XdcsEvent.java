package com.ximalaya.ting.android.car.business.model;

/**
 * One statistics event of an {@link XdcsRecord}.
 */
public class XdcsEvent {
}
