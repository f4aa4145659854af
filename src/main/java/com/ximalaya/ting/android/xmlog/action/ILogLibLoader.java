package com.ximalaya.ting.android.xmlog.action;

/**
 * Loader handed to Xlog.open for the log writer's library; XmLogger.init(context, config) passes
 * none.
 */
public interface ILogLibLoader {
}
