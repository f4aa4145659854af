package com.ximalaya.ting.android.xmlogmanager.uploadlog;

/**
 * Gives the version prefixes the log settings match against.
 */
public interface PrefixesAware {
    String[] getPrefixes();
}
