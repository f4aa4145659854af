/*
 * Empty interface with no members to implement.
 */
package com.ximalaya.ting.android.xmtrace;

public interface ITrace {

}
