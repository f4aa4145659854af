package com.ximalaya.ting.android.xmlog.debug;

/**
 * Receives each log line while event debugging is on (see LogDebugger).
 */
public interface ILogDebugListener {
    void onLog(String content);
}
