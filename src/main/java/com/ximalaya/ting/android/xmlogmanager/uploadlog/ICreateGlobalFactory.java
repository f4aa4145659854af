package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The app's part of the log upload: whether uploading is allowed, the key and global parameters
 * sent with each upload, extra header fields for each log line, and an optional HTTP client.
 */
public interface ICreateGlobalFactory {
    boolean canUpload();

    String getCommEncryptKey();

    Global createGlobalFactory();

    Map<String, Object> xlogHeadExpend(String type, String subType);

    OkHttpClient getOkHttpClient();
}
