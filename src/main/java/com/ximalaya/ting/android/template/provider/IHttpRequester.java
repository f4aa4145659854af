package com.ximalaya.ting.android.template.provider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transport supplied by the host app. A successful post delivers a JSONArray; a successful
 * download delivers a String.
 */
public interface IHttpRequester {
    /**
     * 发送http请求
     *
     * @param args     请求参数
     * @param callback 请求回调
     */
    void post(String url, JSONObject args, IDataCallback<JSONArray> callback);

    /**
     * 根据url下载数据到磁盘
     *
     * @param url      下载地址
     * @param filePath 文件地址
     * @param callback 下载回调
     */
    void download(String url, String filePath, IDataCallback<String> callback);
}
