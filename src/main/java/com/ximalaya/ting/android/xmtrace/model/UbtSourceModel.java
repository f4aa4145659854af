package com.ximalaya.ting.android.xmtrace.model;

/**
 * One source entry carried along with an event.
 */
public class UbtSourceModel {
}
