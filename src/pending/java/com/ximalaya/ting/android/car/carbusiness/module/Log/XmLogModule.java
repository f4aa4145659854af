/*
 * Configures XmLogger once, at init. Logs are written to files with sync and encryption turned
 * off, and uploads go through an XmLogUploadHandler that wraps a LogUploadHandler. release does
 * nothing, so the logger stays configured after it.
 */
package com.ximalaya.ting.android.car.carbusiness.module.Log;

import android.content.Context;

import com.ximalaya.ting.android.car.base.BaseModule;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogUploadHandler;

public class XmLogModule extends BaseModule {

    private static final class InstanceHolder {
        static final XmLogModule instance = new XmLogModule();
    }

    public static XmLogModule getInstance() {
        return XmLogModule.InstanceHolder.instance;
    }

    @Override
    public void init(Context context) {
        LogUploadHandler logUploadHandler = new LogUploadHandler();
        // The XmLogUploadHandler receives the Context and the LogUploadHandler, and is then set on
        // the config builder.
        XmLogUploadHandler xmLogUploadHandler = new XmLogUploadHandler(context,logUploadHandler);
        XmLogger.init(context, new XmLogConfig.Builder()
                .setSyncEnable(false)
                .setWritFileEnable(true)
                .setEncryptEnable(false)
                .setUploadHandler(xmLogUploadHandler)
                .build());
    }

    @Override
    public void release() {

    }
}
