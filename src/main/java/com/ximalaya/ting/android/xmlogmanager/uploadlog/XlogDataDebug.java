/*
 * Dumps upload HTTP exchanges for debugging. A caller fills an HttpDebugEntity, with headers
 * converted by getHeaders, and passes it to the singleton's log method. log drops the entity
 * unless the app is debuggable and the open flag is set, then applies the keyword filter. For each
 * entity that passes, logData hands it to the configured debug listener and writes a readable
 * block to Logcat.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

public class XlogDataDebug {

    /**
     * One request/response pair for the debug output; headers is private, but logData still reads
     * it because an outer class can see the private members of its nested classes.
     */
    public static class HttpDebugEntity {
        /**
         * URL地址
         */
        public String url;
        /**
         * 请求报文
         */
        public String requestData;
        /**
         * 返回报文
         */
        public String responseData;
        /**
         * 响应码
         */
        public int code;
        /**
         * 响应信息
         */
        public String message;
        /**
         * 请求头信息
         */
        private Map<String, String> headers;
        /**
         * 是否为实时上报
         */
        public boolean isSync = false;

        public HttpDebugEntity() {
            headers = new HashMap<>();
        }

        public void setHeaders(Map<String,String> headers) {
            this.headers = headers;
        }

    }

    public static Map<String, String> getHeaders(Headers headers) {
        Map<String, String> temp = new HashMap<>(16);
        if(headers == null){
            return temp;
        }

        int size = headers.size();
        for(int i=0;i<size;i++){
            String key = headers.name(i);
            String value = headers.value(i);

            // Headers with an empty name or value are dropped, and a repeated name keeps only its
            // last value because put overwrites.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                temp.put(key,value);

            }

        }

        return temp;
    }

    /**
     * Holder class: INSTANCE is built on first access, so the constructor's debuggable check uses
     * BaseApplication.context as it is at that moment.
     */
    public static class InnerClass {
        public static XlogDataDebug INSTANCE = new XlogDataDebug();
    }

    public static XlogDataDebug getInstance() {
        return InnerClass.INSTANCE;
    }

    private XlogDataDebug() {
        isDebugMode = Utils.isApkInDebug(BaseApplication.context);
    }

    private boolean isDebugMode = false;
    private boolean isOpen = false;
    /**
     * Keys are substrings to look for in requestData; log never reads the Boolean values.
     */
    private Map<String, Boolean> filtersMap = new ConcurrentHashMap<>();


    /**
     * 当前是否开启了调试模式
     * @return true 是
     */
    public boolean isOpen() {
        return isOpen && isDebugMode;
    }


    public void log(HttpDebugEntity entity) {

        if (!this.isDebugMode || !isOpen) return;

        if (entity == null) return;

        // Several matching keys still produce a single log because the loop returns on the first
        // match; while filters are set, an entity with empty requestData is never logged.
        if (!filtersMap.isEmpty()) {
            // 有过滤条件时，仅输出请求数据包含任一过滤关键字的记录
            for (String filterKey : filtersMap.keySet()) {
                if (!TextUtils.isEmpty(filterKey) && !TextUtils.isEmpty(entity.requestData) &&
                        entity.requestData.contains(filterKey)) {

                    logData(entity);
                    return;
                }
            }

        } else {
            logData(entity);
        }

    }


    private static void logData(HttpDebugEntity entity) {

        // The listener gets the entity before the Logcat output is built, but only when both the
        // helper's config and its listener are non-null.
        if(null != XmLogHelper.InstanceHolder.instance.config
                && null != XmLogHelper.InstanceHolder.instance.config.listener){
            XmLogHelper.InstanceHolder.instance.config.listener.onDebug(entity);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("**********************  XLOG上报数据  **********************\n\n");
        sb.append("进程: ").append(Util.getProcessName(BaseApplication.context)).append("\n");
        sb.append("url: ").append(entity.url).append("\n");
        sb.append("上报数据: ").append(entity.requestData == null ? "" : entity.requestData).append("\n");
        sb.append("响应码: ").append(entity.code).append("\n");
        sb.append("信息: ").append(entity.message == null ? "" : entity.message).append("\n");
        sb.append("返回数据: ").append(entity.responseData == null ? "" : entity.responseData).append("\n");
        // Null text fields print as empty, while code and isSync always print their values.
        sb.append("headers: ").append(entity.headers != null ? Utils.toJson(entity.headers) : "").append("\n");
        sb.append("实时上报: ").append(entity.isSync ? "是" : "否").append("\n\n");
        Log.d("XlogDataDebug",sb.toString());
    }

}
