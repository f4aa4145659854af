/*
 * Declares the callbacks for timing, errors and background task counts during template work.
 * Paired phases use one method with a boolean flag, where true marks the start and false the end,
 * instead of separate start and end methods. NONE is an implementation that does nothing, for
 * callers that want no reporting. The EVENT_ constants are the titles given to onCommonEventStart
 * and onCommonEventFinish.
 */
package com.ximalaya.ting.android.template.core;

import com.ximalaya.ting.android.template.model.TemplateInfo;

/**
 * 模板管理器上抛给业务方的事件处理类
 */
public interface IEventListener {


    /**
     * 通用的事件开始，可以在子类进行数据处理
     */
    void onCommonEventStart(String title);

    /**
     * 通用的事件结束，可以在子类进行数据处理
     */
    void onCommonEventFinish(String costTitle);

    /**
     * 错误通知
     */
    void onError(int code, String msg);


    /**
     * 任务开始和结束，用来实现信号量的计数
     */
    void onConcurrentWorkerCountChanged(boolean newOrFinish);

    /**
     * 解析本地模板的开始或结束
     */
    void onParseLocalTemplate(TemplateInfo templateInfo, boolean startOrFinish);


    /**
     * 更新模板的过程中开始或结束下载模板
     */
    void onDownloadTemplate(long templateId, boolean startOrFinish);

    /** show 过程中，创建 View */
    void onCreateView(String templateBusiness, String layoutType, boolean startOrFinish);

    /** show 过程中，绑定数据 */
    void onBindData(String templateBusiness, String layoutType, boolean startOrFinish,long dataId);

    /** show 过程中，执行点击动作 */
    void onAction(String templateBusiness, String layoutType, boolean startOrFinish, String actionType, String data);

    /**
     * Every method here is empty, so using NONE also turns off the worker counting that
     * DefaultEventListener relies on to detect the end of init and update.
     */
    IEventListener NONE = new IEventListener() {

        @Override
        public void onCommonEventStart(String title) {
        }

        @Override
        public void onCommonEventFinish(String costTitle) {
        }

        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onConcurrentWorkerCountChanged(boolean newOrFinish) {

        }

        @Override
        public void onParseLocalTemplate(TemplateInfo templateInfo, boolean startOrFinish) {

        }

        @Override
        public void onDownloadTemplate(long templateId, boolean startOrFinish) {

        }

        @Override
        public void onCreateView(String templateBusiness, String  groupType, boolean startOrFinish) {

        }


        @Override
        public void onBindData(String templateBusiness, String groupType, boolean startOrFinish, long dataId) {

        }

        @Override
        public void onAction(String templateBusiness, String  groupType, boolean startOrFinish, String actionType, String data) {

        }
    };


    /**
     * Titles ending in an underscore are prefixes. DefaultEventListener adds a template id, or a
     * business plus layout type, to each one so that every item is timed under its own key.
     */
    String EVENT_INIT = "init_sum";
    String EVENT_INIT_GET_LOCAL = "get_local";
    String EVENT_INIT_PARSE_LOCAL = "parse_local_";
    String EVENT_INIT_FUNC_MAIN = "init_function";
    String EVENT_UPDATE = "update_sum";
    String EVENT_UPDATE_REQUEST = "request";
    String EVENT_UPDATE_DOWNLOAD = "download_";
    String EVENT_SHOW_CREATE_VIEW = "create_view_";
    String EVENT_SHOW_BIND_DATA = "bind_data_";
    String EVENT_SHOW_ACTION = "action_";

}
