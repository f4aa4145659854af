/*
 * Defines what a host app supplies to the template engine: context, debug and dark-mode flags, app
 * version, per-template setting switches, an image loader adapter, an HTTP requester, an event
 * listener, a template detail class, performance-trace limits and an A/B test provider. Nested
 * interfaces hold constant setting keys, trace subtypes and error codes.
 */
package com.ximalaya.ting.android.template.provider;

import android.content.Context;

import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.ximalaya.ting.android.template.core.IAbTestProvider;
import com.ximalaya.ting.android.template.model.TemplateDetail;

public interface IConfig {
    /**
     * String keys for the dynamic template switches: requesting config over HTTP, using asset
     * templates, and one covering all of them.
     */
    interface TemplateSetting {
        /**
         * 是否需要发起网络获取app下发的模板配置
         */
        String REQUEST_TEMPLATE = "dynamicHttpRequest";
        /**
         * 是否需要使用assets模板
         */
        String USE_ASSETS = "dynamicUseAssets";
        /**
         * 所有和dynamic相关的配置
         */
        String ALL = "dynamicAll";
    }

    /**
     * Subtype names for performance traces: error, show and init.
     */
    interface APMTraceSubType {
        String ERROR = "templateError";
        String SHOW = "templateShow";
        String INIT = "templateInit";
    }

    /**
     * Numeric codes 1 to 3: load or parse failure, config request failure and file download
     * failure.
     */
    interface APMTraceErrorType {
        /**
         * 模板数据load或解析失败
         */
        int TEMPLATE_LOAD_PARSE = 1;
        /**
         * 配置http请求失败
         */
        int TEMPLATE_REQUEST = 2;
        /**
         * 模板文件下载失败
         */
        int TEMPLATE_DOWNLOAD = 3;
    }

    /**
     * @return 是否开启debug模式
     */
    boolean isDebug();

    /**
     * @return 是否深色模式
     */
    boolean isDarkMode();

    Context getContext();

    /**
     * @return app version four，主要用于请求dylib获取模板配置
     */
    String getAppVersionFour();

    /**
     * @param templateName 模板名，包括dylib中和templateDetail返回值中的
     */
    boolean isSettingOpen(String templateName);

    /**
     * @return 使用图片加载方式
     */
    ImageLoader.IImageLoaderAdapter getImageLoaderAdapter();

    /**
     * @return 获取http请求器
     */
    IHttpRequester getHttpRequester();

    /**
     * @return 获取模板事件监听器
     */
    ITemplateEventListener getTemplateEventListener();

    /**
     * @return 获取模板的detail类
     */
    Class<? extends TemplateDetail<?>> getTemplateDetailClass();

    /**
     * @return 性能trace配置
     */
    APMTraceConfig getAPMTraceConfig();

    /**
     * 获取abTestProvider
     */
    IAbTestProvider getAbTestProvider();

    /**
     * Limits for uploading performance-trace data: an on switch, minimum and maximum sizes, a
     * separate minimum size, and an interval; no units are given.
     */
    interface APMTraceConfig {
        /**
         * @return 是否开启性能trace
         */
        boolean isPerformanceTraceOpen();

        /**
         * @return 获取上传数据最小阈值
         */
        long uploadDataMinSize();


        /**
         * @return 获取上传数据最大阈值
         */
        int uploadDataMaxSize();

        /**
         * @return gaia x上传数据阈值
         */
        long uploadDataGaiaXMinSize();


        /**
         * @return 获取上传数据时间间隔
         */
        long uploadDataInterval();
    }
}
