package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.io.File;

/**
 * Debug hooks of the log upload: the readable text of an uploaded file and each request sent.
 */
public interface IXlogCallback {
    String decodeFile(File file);

    void onDebug(XlogDataDebug.HttpDebugEntity entity);
}
