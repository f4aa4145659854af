package com.ximalaya.ting.android.xmlogmanager.uploadlog;

/**
 * Gives the log path config the current global parameters.
 */
public interface PathConfigAware {
    Global getGlobal();
}
