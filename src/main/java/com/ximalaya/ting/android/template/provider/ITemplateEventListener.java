package com.ximalaya.ting.android.template.provider;

/**
 * Host sink for logs, reported events, APM traces and numeric error codes such as
 * APMTraceErrorType values.
 */
public interface ITemplateEventListener {

    /**
     * log信息
     */
    void onLog(String message);

    /**
     * 事件上报
     *
     * @param eventId 事件id
     * @param data    事件数据
     */
    void onEventReport(String eventId, String data);

    /**
     * 性能trace
     *
     * @param subType 性能类型
     * @param data    性能数据
     */
    void onAPMTrace(String subType, String data);

    /**
     * 发送运行错误
     */
    void sendTrace(int errorCode, String data);
}
