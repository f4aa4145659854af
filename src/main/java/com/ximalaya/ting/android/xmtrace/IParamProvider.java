/*
 * Supplies the settings and hooks that trace collection relies on, all provided by the
 * implementer. These include switches for collection and sampling, upload headers and batch size,
 * and per-URL custom HTTP clients. It also covers log posting, page-show, click and
 * exposure-saving callbacks.
 */
package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.OkHttpClient;

public interface IParamProvider {

    //打开性能采集
    boolean open();

    //是否采样中
    boolean inSampling();

    //需要传递的一些header参数
    Map<String,String> getHeader();

    //一次性上传事件个数
    int getOneTimeUploadNum();

    //自定义OKHttpClient
    OkHttpClient getHttpClient(String url);

    //自定义上传HttpURLConnection
    HttpURLConnection getHttpURLConnection(String url, HttpCnnCallback httpCnnCallback);

    /**
     * Declares no methods. It is only passed as the second argument of getHttpURLConnection.
     */
    interface HttpCnnCallback {
    }

    void postLog(String type, String title, String data);

    /**
     * Same as the other postLog, except the data arrives as a map instead of a string.
     */
    void postLog(String type, String title, Map<String, Object> data);

    void onPageShow(long time, String referPage);

    //点击事件埋点
    void onClickTraceEvent(String page, String element, String item, UploadEvent uploadEvent);

    //直接保存曝光埋点数据
    @Deprecated
    void saveTraceData(String data);

    //带页面名称,和item 信息的曝光埋点保存
    void saveTraceData(String pageName, String itemName, String data);

    //同步带页面名称,和item 信息的曝光埋点保存
    void saveTraceDataSync(String pageName, String itemName, String data);
}
