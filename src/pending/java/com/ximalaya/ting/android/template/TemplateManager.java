/*
 * Single entry point to a VirtualView-based dynamic template engine. It holds the host's IConfig,
 * builds and owns the VafContext and its ViewManager, and hands template fetching and parsing to
 * an ITemplateLoader. init must run before anything that touches the engine. Callers then load
 * templates, get a container view by template id, bind JSON to it, report exposure and recycle it.
 * Timing goes to the IEventListener, while logs, reports and traces go through the config's
 * template event listener. Most public methods first check the dynamicAll switch and return null,
 * false or nothing when it is off.
 */
package com.ximalaya.ting.android.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.framework.ViewManager;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.Helper.NativeViewManager;
import com.tmall.wireless.vaf.virtualview.Helper.VirtualViewUtils;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor;
import com.tmall.wireless.vaf.virtualview.listener.MonitorListener;
import com.tmall.wireless.vaf.virtualview.performance.PerfMonitor;
import com.tmall.wireless.vaf.virtualview.view.ViewProvider;
import com.ximalaya.ting.android.template.core.IEventListener;
import com.ximalaya.ting.android.template.core.ITemplateLoader;
import com.ximalaya.ting.android.template.core.impl.DefaultEventListener;
import com.ximalaya.ting.android.template.core.impl.DefaultTemplateLoader;
import com.ximalaya.ting.android.template.model.TemplateDetail;
import com.ximalaya.ting.android.template.model.TemplateInfo;
import com.ximalaya.ting.android.template.provider.IConfig;
import com.ximalaya.ting.android.template.provider.IHttpRequester;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 对外服务类
 *
 */

public class TemplateManager {
    
    private final String TAG = this.getClass().getSimpleName();
    
    private static final Object mLockObj = new Object();

    private static volatile TemplateManager mInstance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock makes sure only one instance is created.
     */
    public static TemplateManager getInstance() {
        if (mInstance == null) {
            synchronized (mLockObj) {
                if (mInstance == null) {
                    mInstance = new TemplateManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only drops the static reference. The next getInstance builds a new manager with no config,
     * so init must be called again before it does anything useful.
     */
    public static void destroyInstance() {
        mInstance = null;
    }

    private TemplateManager() {
    }

    private IConfig mConfig;

    private VafContext mVVContext;

    private ViewManager mViewManager;

    /**
     * Field initializers run in source order, so the loader's constructor receives this
     * DefaultEventListener. A later swap in init reassigns only this field.
     */
    private IEventListener mEventListener = new DefaultEventListener(this);

    private ITemplateLoader mTemplateLoader = new DefaultTemplateLoader(this, mEventListener);

    private Set<String> mABTestKeySet;

    /**
     * 初始化动态模板框架
     * @param config
     */
    public void init(IConfig config) {

        if (config == null) {
            throw new IllegalArgumentException("Must set config");
        }
        // mConfig is set before checkConfig because crashIfDebug and log read it through isDebug
        // and the template event listener.
        mConfig = config;

        log("init s1");
        if (!checkConfig(config)) {
            Log.e(TAG, "init failed, config not implementation important method!");
            return;
        }

        // 没有开启性能监控时，禁用性能监控
        if (!isPerformanceTraceOpen()) {
            // With NONE in place, every later timing call in this class goes to the no-op
            // listener, including onCommonEventStart just below.
            mEventListener = IEventListener.NONE;
            log("Not open performance >>> ");
        }

        mEventListener.onCommonEventStart("init_sum");

        // With dynamicAll off, init stops before the VafContext exists. mVVContext and
        // mViewManager stay null, so the methods that check them return early.
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, init return");
            return;
        }

        mVVContext = new VafContext(config.getContext());

        mVVContext.setDarkMode(config.isDarkMode());
        boolean isDebug = config.isDebug();
        // The perf monitor's debug flag follows config.isDebug, while its own log printing is
        // always switched off.
        mVVContext.getPerfMonitor()
                .setDebug(isDebug)
                .setPrintLog(false);

        log("init s2");
        mViewManager = mVVContext.getViewManager();
        mViewManager.init(config.getContext());

        mVVContext.setImageLoaderAdapter(config.getImageLoaderAdapter());

        registerNativeViews();

        // The registered MonitorListener has empty bodies, so usage and template-not-found
        // notifications from the engine are received but ignored.
        mVVContext.registerService(MonitorListener.class, new MonitorListener() {
            @Override
            public void monitorUsage(String s) {
            }

            @Override
            public void onTemplateNotFound(String s) {
            }
        });

        log("init end");

        mEventListener.onCommonEventFinish("init_function");

        // The AB-test provider reaches the loader only when init gets this far. Every early return
        // above skips it.
        mTemplateLoader.setAbTestProvider(mConfig.getAbTestProvider());

    }

    public void cleanViewCache() {
        mViewManager.clearViewCache();
    }

    private void registerNativeViews() {
    }


    /**
     * Checks, in order, the context, the HTTP requester and the image loader adapter. The first
     * missing one throws in debug mode through crashIfDebug, or is logged and makes init stop.
     */
    private boolean checkConfig(IConfig config) {
        if (config.getContext() == null) {
            crashIfDebug("checkConfig failed, config.getContext() == null, check your TemplateManager.init param");
            return false;
        }
        if (config.getHttpRequester() == null) {
            crashIfDebug("checkConfig failed, config.getHttpRequester() == null, check your TemplateManager.init param");
            return false;
        }
        if (config.getImageLoaderAdapter() == null) {
            crashIfDebug("checkConfig failed, config.getImageLoaderAdapter() == null, check your TemplateManager.init param");
            return false;
        }
        return true;
    }

    /**
     * 设置图片加载器
     * @param adapter
     */
    public final void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        // Before init has built the engine, this and the register/unregister methods below are
        // ignored without error. They only take effect after a successful init with dynamicAll on.
        if (mVVContext == null) {
            return;
        }
        mVVContext.setImageLoaderAdapter(adapter);
    }

    /**
     * 注册自定义view
     * @param viewType viewType
     * @param builder 构建器
     */
    public void registerCustomView(int viewType, ViewBase.IBuilder builder) {
        if (mViewManager == null) {
            return;
        }
        mViewManager.getViewFactory().registerBuilder(viewType, builder);
    }

    /**
     * 注册事件处理器
     * @param actionId
     * @param eventProcessor
     */
    public void registerEventProcessor(int actionId, IEventProcessor eventProcessor) {
        if (mVVContext == null) {
            return;
        }
        mVVContext.getEventManager().register(actionId, eventProcessor);
    }

    /**
     * 解绑事件处理器
     * @param actionId
     * @param eventProcessor
     */
    public void unregisterEventProcessor(int actionId, IEventProcessor eventProcessor) {
        if (mVVContext == null) {
            return;
        }
        mVVContext.getEventManager().unregister(actionId, eventProcessor);
    }

    /**
     * 注册native view
     * @param targetClass
     * @param creator
     */
    public void registerNativeView(Class<? extends ViewBase> targetClass, ViewProvider.IViewCreator creator) {
        // Unlike the other register methods, this writes to the static ViewProvider registry and
        // does not depend on init.
        ViewProvider.registerNativeView(targetClass, creator);
    }

    /**
     * 触发加载模板
     *
     * @param templateUrl 模板文件
     */
    public void loadTemplate(String templateUrl) {
        log("loadTemplate s1");
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, loadTemplate return");
            return;
        }
        // Gated only by dynamicAll. The loader is responsible for requesting and parsing the
        // template at this URL.
        mTemplateLoader.loadRequestParseTemplate(templateUrl);
    }

    /**
     * 检测all total开关是否打开
     * @return
     */
    public boolean isSettingAllOpen() {
        if (mConfig == null) {
            return false;
        }

        // Each switch is looked up by its string key in the host config. With no config, every
        // switch reads as off.
        return mConfig.isSettingOpen("dynamicAll");
    }

    /**
     * 检测用assets开关是否打开
     * @return
     */
    public boolean isSettingUseAssetsOpen() {
        if (mConfig == null) {
            return false;
        }
        return mConfig.isSettingOpen("dynamicUseAssets");
    }

    /**
     * 检测网络请求模板的开关是否打开
     * @return
     */
    public boolean isSettingRequestTemplateOpen() {
        if (mConfig == null) {
            return false;
        }
        return mConfig.isSettingOpen("dynamicHttpRequest");
    }


    /**
     * 查询是否拥有某个模板
     * @param businessType
     * @param templateUrl
     * @return
     */
    public boolean hasTemplate(String businessType, String templateUrl) {
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, hasTemplate return");
            return false;
        }
        return mTemplateLoader.hasTemplate(businessType, templateUrl);
    }

    public TemplateInfo getTemplateInfo(String templateUrl) {
        // Unlike hasTemplate and getTemplateDetail, this does not check the dynamicAll switch
        // before asking the loader.
        return mTemplateLoader.getTemplateInfo(templateUrl);
    }

    /**
     * 获取模板元数据, 开发者不应直接使用该方法
     * @param businessType
     * @param templateUrl
     * @return
     */
    public <T extends TemplateDetail.Layout> T getTemplateDetail(String businessType, String templateUrl) {
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, getTemplate return");
            return null;
        }
        return mTemplateLoader.getTemplate(businessType, templateUrl);
    }

    /**
     * These four hooks let callers time view creation and binding themselves. The boolean marks
     * start (true) or end (false), and binding always reports a data length of 0 here.
     */
    public void onCreateViewStart(String businessType, String templateId) {
        mEventListener.onCreateView(businessType, templateId, true);
    }

    public void onCreateViewEnd(String businessType, String templateId) {
        mEventListener.onCreateView(businessType, templateId, false);
    }

    public void onBindViewStart(String businessType, String templateId) {
        mEventListener.onBindData(businessType, templateId, true, 0);
    }

    public void onBindViewEnd(String businessType, String templateId) {
        mEventListener.onBindData(businessType, templateId, false, 0);
    }

    /**
     * 获取虚拟view, 内部是框架的对象
     * @param businessType 业务类型标签
     * @param templateId
     * @return
     */
    public View getView(String businessType, String templateId) {
        // Creation timing starts before the switch check. The end event is sent only when a
        // container is actually returned.
        mEventListener.onCreateView(businessType, templateId, true);

        if (!isSettingAllOpen() || mVVContext == null) {
            log("dynamicAll setting not open, getView return");
            return null;
        }

        // The business type is stored as a tag on the container's inner ViewBase so bindData and
        // onTraceEvent can read it back later.
        View virtualView = mVVContext.getContainerService().getContainer(templateId);
        ((IContainer) virtualView).getVirtualView().setTag("business", businessType);
        mEventListener.onCreateView(businessType, templateId, false);
        return virtualView;
    }

    /**
     * 给模板渲染数据
     * @param virtualView 虚拟view
     * @param data 数据
     */
    public void bindData(View virtualView, JSONObject data) {
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, bindData return");
            return;
        }
        // A view not obtained from getView throws in debug mode and is ignored otherwise. A null
        // inner view or null data also returns without binding or timing.
        if (!(virtualView instanceof IContainer)) {
            if (isDebug()) {
                throw new IllegalArgumentException("输入的 View 不是模板布局，请传递通过 TemplateManager getView 获取到的布局");
            } else {
                return;
            }
        }
        ViewBase viewBase = ((IContainer) virtualView).getVirtualView();
        if (viewBase == null || data == null) {
            return;
        }
        if (isDebug()) {
            // In debug mode, the begin time is recorded under a tag derived from the data, both in
            // the static sTimeBeginMap and as a trace on the perf monitor.
            PerfMonitor perfMonitor = getPerfMonitor();
            String tag = PerfMonitor.getBindDataTag(data);
            long cur = System.currentTimeMillis();
            PerfMonitor.sTimeBeginMap.put(tag, cur);
            perfMonitor.beginTrace(tag);
            log("z_test > bindData: " + tag + ", begin: " + cur);
        }

        Object business = viewBase.getTag("business");
        // A missing or non-string business tag is reported as the literal string "null" instead of
        // a null value.
        if (!(business instanceof String)) {
            business = "null";
        }
        String businessStr = (String) business;
        String templateId = viewBase.getViewType();
        mEventListener.onBindData(businessStr, templateId, true, 0);
        log(" bindData >>>>>>>>> " + businessStr + ", " + templateId);

        viewBase.setVData(data);
        // The end event carries data.length(), the number of top-level keys in the JSON object.
        // For {"a":1,"b":2} that is 2.
        mEventListener.onBindData(businessStr, templateId, false, data.length());
    }

    /**
     * 回收virtualView
     * @param virtualView
     */
    public void recycleView(View virtualView) {
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, recycleView return");
            return;
        }

        if (mVVContext == null) {
            return;
        }
        // Only template containers can be returned to the engine's pool. Any other view throws in
        // debug mode or is just logged.
        if (virtualView instanceof IContainer) {
            IContainer container = (IContainer) virtualView;
            mVVContext.recycleContainer(container);
            if (isDebug()) {
                log("recycleView: " + container.getVirtualView().getViewType());
            }
        } else {
            crashIfDebug("recycleView failed, only support virtualView");
        }
    }

    public PerfMonitor getPerfMonitor() {
        if (mVVContext == null) {
            return null;
        }
        return mVVContext.getPerfMonitor();
    }

    public int loadBinBufferSync(byte[] byteCode) {
        // Loads compiled template bytes synchronously through the view manager and passes its int
        // result through unchanged.
        return getViewManager().loadBinBufferSync(byteCode);
    }

    /**
     * 获取模板数据接口请求地址(完整地址)
     * @param businessType
     * @return
     */
    public String getTemplateDataRequestUrl(String businessType) {
        if (!isSettingAllOpen()) {
            log("dynamicAll setting not open, getTemplateDataRequestUrl return");
            return null;
        }
        return mTemplateLoader.getTemplateDataRequestUrl(businessType);
    }

    /**
     * 获取框架实例
     * @return
     */
    @Deprecated
    public VafContext getVafContext() {
        return mVVContext;
    }

    /**
     * 获取view资源管理器
     * @return
     */
    @Deprecated
    public ViewManager getViewManager() {
        return mViewManager;
    }


    /**
     * 判断是否是 Debug 模式
     *
     * @return
     */
    public boolean isDebug() {
        // Safe to call before init. With no config, debug counts as off, so crashIfDebug only
        // logs.
        return mConfig != null && mConfig.isDebug();
    }

    /**
     * 是否通过 APM 开启了性能追踪
     *
     * @return
     */
    public boolean isPerformanceTraceOpen() {
        // All three conditions must hold. A missing APM trace config counts as tracing off.
        return mConfig != null
                && mConfig.getAPMTraceConfig() != null
                && mConfig.getAPMTraceConfig().isPerformanceTraceOpen();
    }


    /**
     * 获取原生view管理器
     * @return
     */
    public NativeViewManager getCompactNativeManager() {
        if (mVVContext == null) {
            return null;
        }
        return mVVContext.getCompactNativeManager();
    }

    /**
     * 设置夜间模式
     *
     * @param darkMode
     */
    public void setDarkMode(boolean darkMode) {
        if (mVVContext != null) {
            mVVContext.setDarkMode(darkMode);
        }
    }

    // internal
    public void report(String topic, String content) {
        // report, uploadToAPM and log fall back to Android's error log when there is no config or
        // no template event listener, so messages still appear somewhere.
        if (mConfig != null && mConfig.getTemplateEventListener() != null) {
            mConfig.getTemplateEventListener().onEventReport(topic, content);
        } else {
            Log.e(TAG, "report failed, mConfig is null! " + content);
        }
    }

    public void uploadToAPM(String serviceName, String content) {
        if (mConfig != null && mConfig.getTemplateEventListener() != null) {
            mConfig.getTemplateEventListener().onAPMTrace(serviceName, content);
        } else {
            Log.e(TAG, "uploadToAPM failed, mConfig is null! " + content);
        }
    }

    public void log(String content) {
        if (mConfig != null && mConfig.getTemplateEventListener() != null) {
            mConfig.getTemplateEventListener().onLog(content);
        } else {
            Log.e(TAG, "mConfig or listener is null! " + content);
        }
    }

    public void sendTrace(int type, String action) {
        if (mConfig == null) {
            return;
        }
        // Unlike report and log, a missing config or listener makes sendTrace drop the trace
        // without any logging.
        if (mConfig.getTemplateEventListener() != null) {
            mConfig.getTemplateEventListener().sendTrace(type, action);
        }
    }

    public void onTemplateNotFound(String templateName) {
        if (mEventListener != null) {
            // Template-not-found is reported to the event listener as an error with code 1 and the
            // template name in the message.
            mEventListener.onError(1, "onTemplateNotFound " + templateName);
        }
    }

    public String getTemplateUpdateState() {
        // Read into a local before the null check and the call.
        ITemplateLoader loader = mTemplateLoader;
        if (loader == null) {
            return null;
        }
        return loader.getUpdateState();
    }

    public Set<String> getABTestKeySet() {
        return mABTestKeySet;
    }

    public void setABTestKeySet(Set<String> ABTestKeySet) {
        mABTestKeySet = ABTestKeySet;
    }

    /**
     * 模板曝光事件
     *
     * @param view 虚拟 view，需要是 {@link IContainer}
     *             如果传入的是 {@link ViewGroup}, 内部会取索引 0 的 view
     * @return 是否成功触发
     */
    public boolean onExposure(View view) {
        if (view == null) {
            return false;
        }
        // A plain ViewGroup wrapper is unwrapped one level by taking its first child. An empty
        // wrapper returns false.
        if (!(view instanceof IContainer) && view instanceof ViewGroup) {
            if (((ViewGroup) view).getChildAt(0) == null) {
                return false;
            }
            view = ((ViewGroup) view).getChildAt(0);
        }
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            // 判断 view 是否在屏幕上显示，如果是才上报曝光事件
            if (VirtualViewUtils.viewIsRealShowing(view)) {
                onExposureViewBase(virtualView);
            }
            // The result says whether a template container was found, not whether an exposure was
            // sent. A container that is off screen still returns true.
            return true;
        }
        return false;
    }

    // 尝试触发虚拟 view 的曝光上报
    private void onExposureViewBase(ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        View view = viewBase.getNativeView();
        if (view == null) {
            return;
        }
        if (!VirtualViewUtils.viewIsRealShowing(view)) {
            // 不显示在屏幕上
            return;
        }
        String exposureTrace = viewBase.getExposureTrace();
        log("exposureTrace:_" + exposureTrace);
        // Only non-empty exposure traces are sent, always with trace type 1.
        if (!TextUtils.isEmpty(exposureTrace)) {
            sendTrace(1, exposureTrace);
        }
        if (viewBase instanceof Layout) {
            List<ViewBase> lists = ((Layout) viewBase).getSubViews();
            if (lists.size() == 0) {
                return;
            }
            for (ViewBase base : lists) {
                onExposureViewBase(base);
            }
        }
    }

    public Context getContext() {
        if (mConfig == null) {
            return null;
        }
        return mConfig.getContext();
    }

    /**
     * 测试环境检测到错误时主动发生Crash
     *
     * @param message
     */
    public void crashIfDebug(String message) {
        // In debug mode the message becomes an IllegalStateException thrown to the caller.
        // Otherwise it only goes through log.
        if (isDebug()) {
            throw new IllegalStateException(message);
        } else {
            log(message);
        }
    }

    public IHttpRequester getHttpRequester() {
        if (mConfig == null) {
            return null;
        }

        return mConfig.getHttpRequester();
    }

    public String getAppVersion() {
        if (mConfig == null) {
            return null;
        }
        return mConfig.getAppVersionFour();
    }

    public Class<? extends TemplateDetail<?>> getTemplateDetailClass() {
        if (mConfig == null) {
            return null;
        }

        return mConfig.getTemplateDetailClass();
    }

    public IConfig.APMTraceConfig getAPMTraceConfig() {
        if (mConfig == null) {
            return null;
        }
        return mConfig.getAPMTraceConfig();
    }

    public void onTraceEvent(int trackType, EventData eventData, boolean isStart) {
        // Action timing is recorded only when APM performance tracing is on, whatever the engine's
        // debug mode.
        if (!isPerformanceTraceOpen()) {
            return;
        }
        // 只追踪点击(0)和长按(4)事件
        if (trackType != 0 && trackType != 4) {
            return;
        }

        // Events without a source ViewBase carry no business tag or view type, so they are
        // skipped.
        if (eventData == null || eventData.mVB == null) {
            return;
        }

        ViewBase viewBase = eventData.mVB;
        Object object = viewBase.getTag("business");
        if (!(object instanceof String)) {
            object = "null";
        }
        String businessStr = (String) object;
        String tag = viewBase.getViewType();
        String actionStr, longAction;
        // Type 0 reads the view's click action and type 4 its long action. The label passed along
        // ("action" or "longAction") says which one was read.
        if (trackType == 0) {
            actionStr = viewBase.getAction();
            longAction = "action";
        } else {
            actionStr = viewBase.getLongAction();
            longAction = "longAction";
        }
        mEventListener.onAction(businessStr, tag, isStart, longAction, actionStr);
    }

}
