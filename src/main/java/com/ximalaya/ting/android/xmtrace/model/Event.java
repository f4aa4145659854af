/*
 * Builds one analytics event (view click, page exposure or departure, scroll, dialog click or
 * dialog exposure) and keeps the process-wide page navigation state that these events read. A
 * factory fixes the type and raw inputs, and the constructor stamps times and, for click and
 * scroll events, snapshots the current page data. A find method then picks a ConfigModel entry,
 * and a parse method turns its attrs into the properties map by reading data objects, Bundles or
 * SpecialProperty fields through reflection. Page exposures push stack, count and timing state
 * that the later departure of the same pageObjStringValue reads and pops.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.CommonUtil;
import app.util.Logger;

import com.google.gson.annotations.Expose;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import page.PageTracker;

import app.playback.LogTagUtil;
import app.playback.TimeUtil;
import app.playback.SignalRouter;

import app.trace.DataProvider;
import app.trace.TraceConfig;
import app.trace.TraceManager2;

/**
 * Fields marked transient are runtime-only inputs and are left out by Gson's default
 * serialization; the non-transient ones, such as properties, greses and the copied config,
 * describe what the event reports.
 */
public class Event {
    /**
     * Event type codes passed to the constructor: initPageData copies page data only for 0 and 2,
     * parseProperties reads dialogData for pageData expressions only for 3 and 4, and
     * getSourceModuleValue stores a pending source module only for 0, 1 and 3.
     */
    public static final int EVENT_TYPE_TRACE_EVENT = 0;//视点事件
    public static final int EVENT_TYPE_EXPOSURE_EVENT = 1;//曝光
    public static final int EVENT_TYPE_SCROLL_EVENT = 2;//滑动事件
    public static final int EVENT_TYPE_DIALOG_TRACE_EVENT = 3;//弹窗事件
    public static final int EVENT_TYPE_DIALOG_VIEW_EVENT = 4;//弹窗的页面曝光事件
    public static final int EVENT_TYPE_SCROLL_MULTI_EVENT = 5;//页面多次滑动的事件
    public static final int EVENT_TYPE_NO_TRACK_EVENT = 6;//不上报的事件，但会触发一些业务逻辑,比如翻页
    public static final int EVENT_TYPE_SCROLL_DEPTH_EVENT = 7;//深度滑动事件
    /**
     * Attr type whose express is reported literally as the value, with no lookup.
     */
    public static final String VALUE_TYPE_FINAL_ATTR_VALUE = "2";
    /**
     * Expression prefixes: parseProperties drops DATA_TYPE_NORMAL plus its dot, so
     * "datas.data.title" becomes "data.title", and parsePageData drops "pageData." and
     * "append#data." the same way.
     */
    public static final String DATA_TYPE_NORMAL = "datas";
    public static final String DATA_DATA_TYPE_NORMAL = "datas.data";
    public static final String DATA_TYPE_PAGE = "pageData";//页面携带的数据
    public static final String DATA_PRE_PAGE = "append#data";//页面携带的数据
    /**
     * parseSpecialValue strips eight characters, the length of "special.", before reading a
     * SpecialProperty field.
     */
    public static final String DATA_TYPE_SPECIAL = "special";
    /**
     * Attr type whose express is reported literally and may also become the pending srcModule for
     * the next page exposure.
     */
    public static final String VALUE_TYPE_SOURCE_MODULE = "3";
    /**
     * Used as a stack whose top is the last element; page exposures push an entry and departures
     * remove the newest entry with the same pageObjStringValue, so duplicates of one page may
     * coexist.
     */
    public static List<PageShowStack> pageShowStacks = new CopyOnWriteArrayList<>();//本地缓存视点页面堆栈、页面展示堆栈
    /**
     * Replaced on each page exposure, and on departure of this page by a placeholder built from
     * the new stack top.
     */
    private static CachePageEvent currPageEvent;//当前正在展示的页面事件是，其不一定是堆栈顶
    /**
     * checkSrcModule stores and reads entries by pageId, so a page shown again without a new
     * pending module reuses its earlier one.
     */
    private static Map<String, SrcModule> sSrcModuleMap = new ConcurrentHashMap<>();//已使用的源模块，key为pageId
    /**
     * One-shot pending module: checkSrcModule or getSrcModuleStr consumes and clears it.
     */
    private static SrcModule srcModule = null;//本次保存本地模块
    /**
     * Maps pageObjStringValue to the elapsedRealtime of its latest exposure; computePageStayTime
     * removes the entry when it reads it.
     */
    private static Map<String, Long> sPageStayTimeMap = new ConcurrentHashMap<>();//页面显示时间
    /**
     * Fallback page name for checkCurrPageEvent when no current page event and no own pageName
     * exist; cleared by each page exposure.
     */
    private static transient String externalCurrPage;//外部传进来的当前页面
    /**
     * Per pageObjStringValue, the remembered previous page and show count; entries are created by
     * checkPrePageLeftEvent and removed by removePageShowInfo.
     */
    private static Map<String, PageShowInfo> pageShowInfoMap = new ConcurrentHashMap<>();//页面显示次数
    /**
     * Set to the chosen previous page at the end of every checkPrePageLeftEvent run.
     */
    private static String prePageStr = null;//上个页面名称，用于返回页面显示是填充
    /**
     * One-shot override that checkPrePageLeftEvent uses for the next exposure with no own or
     * remembered previous page, then clears.
     */
    private static String externalPrePageStr = null;//上个页面名称，用于返回页面显示是填充
    public transient String heatMapIndex;
    public String triggerPage = null;
    public List<UbtSourceModel> ubtSource = new ArrayList<>();
    public String ubtTraceId;//本条日志产生的traceId
    public String ubtPrevTraceId;//根据页面栈，上一个产生的TraceId
    public transient int metaId;
    public transient Map<String, String> logTag;
    /**
     * 唯一id，在事件产生时赋值
     */
    private long seq;
    /**
     * 根据配置生成的exposureEvent
     */
    @Expose
    public ConfigModel.ExposureEvent exposureEvent;
    /**
     * Partial copy built by partCloneTraceEvent: scalar fields only, so the config's attrs and
     * greses lists are not reported with it.
     */
    @Expose
    public ConfigModel.TrackEvent trackEvent;
    /**
     * Set from the factory argument, or from TimeUtil.now() when that argument is zero or
     * negative.
     */
    @Expose
    private long clientTime;//视点事件发生时间
    /**
     * Monotonic elapsedRealtime, so stay times are unaffected by changes to the wall clock.
     */
    private transient long cpuTime;//相对cpu时间,不持久化文件
    private int cid;//存储顺序id
    @Expose
    private String serviceId;//业务id
    private String pageKey;
    @Expose
    private String pageName;//页面名称
    @Expose
    public int dataId = 0;
    @Expose
    public ConfigModel.DialogExposure dialogExposure;
    @Expose
    public List<ConfigModel.GRes> greses;
    public List<UploadEvent.PropsM> propsM;
    /**
     * When non-null it takes priority over every other source in checkCurrPageEvent and
     * checkPrePageLeftEvent.
     */
    private transient String currPage;//当前页面名称，用来保存当前视点事件发生时所在的页面 ,在初始时从currPageEvent中找到
    private transient SpecialProperty specialProperty;
    private transient String viewId;//视图id
    private transient String viewPath;
    private transient String pageId;//页面有时需要上报对应的页面id
    private transient String pageTitle;
    private transient String appendPageId;
    private transient String scrollViewId;
    private transient Object data;
    /**
     * The attr list parseProperties iterates; parseTraceProperties swaps it temporarily to parse
     * group attrs.
     */
    private transient List<ConfigModel.Attr> attrs = null;
    private transient String pageObjStringValue = null;
    private transient String viewIndex;
    private transient ErrorInfo error;
    private transient String dialogId;
    private transient Object dialogData;
    private transient String prePage;//上一个页面
    private transient boolean invalid = false;//是否无效，页面停留时间不大于0时为true
    private transient CommonUtil.Placeholder wrapView;
    /**
     * Set from the matched page config, true when its isCommon is 1.
     */
    private boolean isCommonPage = false;
    private transient int eventType = -1;//视点事件类型
    /**
     * Created empty by the parameterised constructor; for scroll events it may already hold
     * exploreType before config parsing replaces or extends it.
     */
    @Expose
    private HashMap<String, String> properties;//属性
    /**
     * Leaves properties and specialProperty null and eventType -1, so addDefaultProps and
     * addViewIndex do nothing on such an event.
     */
    private Event() { }
    private transient Bundle pageDataObj;
    private transient Object pageAppendData;

    /**
     * Field order matters: pageDataObj and pageAppendData are assigned before initPageData, so
     * values passed in win over the current page's. A String data such as "abc" is wrapped as
     * {"property": "abc"}, which the no-dot branch of parseProperties reads back from a one-entry
     * map. A null specialProperty gets a fresh one, so later code may dereference it without
     * checks.
     */
    private Event(long time, String pageObjStringValue, Bundle pageDataObj, String pageName, String pageId, String pageTitle, String appendPageId, String viewId, String scrollViewId, Object data, SpecialProperty specialProperty, int eventType, long seq) {
        this.pageObjStringValue = pageObjStringValue;
        this.pageDataObj = pageDataObj;
        this.pageName = pageName;
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.appendPageId = appendPageId;
        this.viewId = viewId;
        this.scrollViewId = scrollViewId;
        this.data = data;
        this.eventType = eventType;
        this.properties = new HashMap<>();
        this.clientTime = time;
        if (time <= 0) {
            this.clientTime = TimeUtil.now();
        }
        this.cpuTime = SystemClock.elapsedRealtime();
        this.attrs = null;
        this.seq = seq;
        if (specialProperty == null) {
            this.specialProperty = new SpecialProperty();
        } else {
            this.specialProperty = specialProperty;
        }
        /*如果是滑动事件，并且exploreType不为空，就上报进properties*/
        if (this.specialProperty.exploreType != null && eventType == EVENT_TYPE_SCROLL_EVENT) {
            this.properties.put("exploreType", this.specialProperty.exploreType);
        }
        //兼容那些data 为String 的的oci
        if (data instanceof String) {
            HashMap<String, String> dataHashMap = new HashMap<>();
            dataHashMap.put("property", (String) data);
            this.data = dataHashMap;
        }
        initPageData();
    }

    /**
     * Reads the newest entry without removing it; null when the stack is empty.
     */
    @Nullable
    public static PageShowStack getTopPage() {
        if (null != pageShowStacks && pageShowStacks.size() > 0) {
            return pageShowStacks.get(pageShowStacks.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Passes time 0, so clientTime becomes the current time; scrollViewId is what
     * findScrollEventConfig needs.
     */
    public static Event createScrollEvent(String pageId, String viewId, String pageTitle, String appendPageId, String scrollViewId, Object data, SpecialProperty specialProperty, int eventType, long seq) {
        return new Event(0, null, null, null, pageId, pageTitle, appendPageId, viewId, scrollViewId, data, specialProperty, eventType, seq);
    }

    /**
     * versionType picks the exposureEvent subtype (0 exposure, other departure), independent of
     * the int eventType given to the constructor; the parsePageTraceData and findPageConfig
     * methods dereference exposureEvent, so page events must come from here.
     */
    public static Event createPageEvent(String pageObjStringValue, Bundle pageDataobg, String pageId, String pageTitle, String appendPageId, SpecialProperty specialProperty, int eventType, long seq, int versionType) {
        Event event = new Event(0, pageObjStringValue, pageDataobg, null, pageId, pageTitle, appendPageId, null, null, null, specialProperty, eventType, seq);
        event.createExposureEvent(versionType);
        return event;
    }

    /**
     * The given clientTime is kept only when positive; otherwise the constructor uses the current
     * time.
     */
    public static Event createViewEvent(long clientTime, String pageId, String viewId, String pageTitle, String appendPageId, Object data, SpecialProperty specialProperty, int eventType, long seq) {
        return new Event(clientTime, null, null, null, pageId, pageTitle, appendPageId, viewId, null, data, specialProperty, eventType, seq);
    }

    /*用来支持空的事件，只是作为业务帮助引擎*/
    public static Event createEmptyEvent() {
        return new Event();
    }

    /**
     * dialogId is set after construction; findDialogTrace matches it against each dialog's path
     * and viewId against the dialog's track events.
     */
    public static Event createDialogTraceEvent(String dialogPageId, String viewId, Object data, SpecialProperty specialProperty, int eventType, long seq) {
        Event event = new Event(0, null, null, null, null, null, null, viewId, null, data, specialProperty, eventType, seq);
        event.dialogId = dialogPageId;
        return event;
    }

    /**
     * No special property is passed, so the constructor creates an empty one; dialogData becomes
     * the source for pageData expressions of dialog types 3 and 4.
     */
    public static Event createDialogExposureEvent(Object dialogData, String dialogId, int eventType, long seq) {
        Event event = new Event(0, null, null, null, null, null, null, null, null, null, null, eventType, seq);
        event.dialogData = dialogData;
        event.dialogId = dialogId;
        return event;
    }

    // 曝光(0)或离开事件
    private void createExposureEvent(int eventType) {
        exposureEvent = eventType == 0 ? new ConfigModel.Exposure() : new ConfigModel.Departure();
        exposureEvent.eventType = eventType;
    }

    /**
     * Null when no page exposure has been parsed yet.
     */
    public static String getCurrPageStr() {
        if (currPageEvent != null && currPageEvent.pageEvent != null) {
            return currPageEvent.pageEvent.pageName;
        }
        return null;
    }

    /**
     * When the current pageId has no colon, returns prePageStr if it equals pageName and the
     * current page's name otherwise; when it has a colon, returns the current name for an empty
     * pageId and prePageStr otherwise. With no current page event it falls back to prePageStr.
     */
    public static String getPrePageStr(String pageName, String pageId) {
        if (currPageEvent != null && currPageEvent.pageEvent != null && currPageEvent.pageEvent.pageId != null) {
            if (currPageEvent.pageEvent.pageId.contains(":")) {
                if (TextUtils.isEmpty(pageId)) {
                    //内部Id为空，使用原来的页面名称来判断
                    return currPageEvent.pageEvent.pageName;
                } else {
                    if (currPageEvent.pageEvent.pageId.equals(pageName + pageId)) {
                        return prePageStr;
                    } else {
                        return prePageStr;
                    }
                }
            } else {
                if (currPageEvent.pageEvent.pageId.equals(pageName)) {
                    return prePageStr;
                } else {
                    return currPageEvent.pageEvent.pageName;
                }
            }
        }
        return prePageStr;
    }

    public static boolean prePageIsNull() {
        return false;
    }

    /**
     * Reads and clears the pending module in one step, so a second call returns null until a new
     * module is set.
     */
    public static String getSrcModuleStr() {
        if (srcModule != null) {
            String str = srcModule.moduleValue;
            //获取一次后，就清空
            srcModule = null;
            return str;
        }
        return null;
    }

    public static CachePageEvent getPrePageLeftEvent() {
        return null;
    }

    public static void clearSrcModule() {
    }

    /**
     * A null argument clears the pending module. An empty string is stored but checkSrcModule
     * skips empty values and does not clear them, so it stays pending until replaced or read by
     * getSrcModuleStr.
     */
    public static void setSrcModuleStr(String str) {
        if (str == null) {
            srcModule = null;
        } else {
            srcModule = new SrcModule("srcModule", str);
        }
    }

    /**
     * Empty values are ignored and leave any earlier pending module in place.
     */
    public static void saveCurrModule(String currModuleValue) {
        if (TextUtils.isEmpty(currModuleValue)) {
            return;
        }
        srcModule = new SrcModule("currModule", currModuleValue);
    }

    //保存源模块
    private static void saveSrcModule(ConfigModel.Attr module) {
        srcModule = new SrcModule(module.name, module.express);
    }

    /**
     * Pushes onto the top; the same page may be pushed more than once.
     */
    public static void putPageShow(PageShowStack entity) {
        if (null != pageShowStacks) {
            pageShowStacks.add(entity);
        }
    }

    @Nullable
    public static PageShowStack popPageShowStack() {
        if (pageShowStacks != null && pageShowStacks.size() > 0) {
            return pageShowStacks.remove(pageShowStacks.size() - 1);
        } else {
            return null;
        }
    }

    @Nullable
    public static PageShowStack popByPageObjString(@NonNull String pageObjStr) {
        if (TextUtils.isEmpty(pageObjStr)) {
            return null;
        }
        if (pageShowStacks != null && pageShowStacks.size() > 0) {
            PageShowStack pageShowStack;
            for (int i = pageShowStacks.size() - 1; i >= 0; i--) {
                pageShowStack = pageShowStacks.get(i);
                if (TextUtils.equals(pageShowStack.pageObjStringValue, pageObjStr)) {
                    return pageShowStacks.remove(i);
                }
            }
        }
        return null;
    }

    /**
     * Pops the top entry. If that page has show info, preName is stored there as its previous page
     * and the entry stays popped; otherwise the entry is renamed to preName and pushed back on
     * top.
     */
    public static void setPrePageNameWhenFromBack(String preName) {
        PageShowStack pageShowStack = popPageShowStack();
        if (pageShowStack != null) {
            PageShowInfo pageShowInfo = pageShowInfoMap.get(pageShowStack.getPageObjStringValue());
            if (pageShowInfo != null) {
                pageShowInfo.setPrePage(preName);
            } else {
                pageShowStack.setPageName(preName);
                Event.putPageShow(pageShowStack);
            }
        }
    }

    public static void removePageShowInfo(String pageObjStringValue) {
        pageShowInfoMap.remove(pageObjStringValue);
    }

    public static void removeSrcModule(String pageObjStringValue) {
        sSrcModuleMap.remove(pageObjStringValue);
    }

    public static void setExternalCurrPage(String str) {
        externalCurrPage = str;
    }

    public static void setExternalPrePageStr(String str) {
        externalPrePageStr = str;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public boolean getIsCommonPage() {
        return isCommonPage;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String key) {
        this.pageKey = key;
    }

    public String getTriggerPage() {
        return triggerPage;
    }

    /**
     * Empty input is stored as null; any other value goes through LogTagUtil.addPrefix with an
     * empty first argument.
     */
    public void setTriggerPage(String triggerPage) {
        this.triggerPage = TextUtils.isEmpty(triggerPage) ? null : LogTagUtil.addPrefix("", triggerPage);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getCurrPage() {
        return currPage;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * Null or empty lists are ignored; duplicates are kept in order.
     */
    public void addSources(List<UbtSourceModel> sources) {
        if (sources != null && !sources.isEmpty()) {
            ubtSource.addAll(sources);
        }
    }

    /**
     * The local variable shadows the field, hence this.propsM for the list; maps that are null or
     * empty add no section.
     */
    public void addProperties(String sectionName, Map<String, String> properties) {
        if (properties != null && !properties.isEmpty()) {
            if (propsM == null) {
                propsM = new ArrayList<>();
            }
            UploadEvent.PropsM propsM = new UploadEvent.PropsM(sectionName, properties);
            this.propsM.add(propsM);
        }
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setDialogData(Object dataObj) {
        this.dialogData = dataObj;
    }

    public ErrorInfo getError() {
        return error;
    }

    public Bundle getPageDataObj() {
        return pageDataObj;
    }

    /**
     * Runs in the constructor, so currPage and the page data are a snapshot of the page shown when
     * the event was created, not when it is parsed.
     */
    private void initPageData() {
        if (eventType == EVENT_TYPE_TRACE_EVENT || eventType == EVENT_TYPE_SCROLL_EVENT) {
            //事件发生 将页面的数据携带过来
            currPage = getCurrPageStr();
            pageDataObj = getCurrPageDataObj();
            pageAppendData = getCurrPageAppendDataObj();
        }
    }

    public void setPageDataObj(Bundle pageDataObj) {
        this.pageDataObj = pageDataObj;
    }

    public Object getPageAppendData() {
        return pageAppendData;
    }

    public void setPageAppendData(Object pageAppendData) {
        this.pageAppendData = pageAppendData;
    }

    @NonNull
    private Object getCurrPageAppendDataObj() {
        Object data = null;
        if (pageAppendData != null) {
            data = pageAppendData;
        } else if (currPageEvent != null && currPageEvent.pageEvent != null) {
            data = currPageEvent.pageEvent.pageAppendData;
        }
        return data;
    }

    @NonNull
    private Bundle getCurrPageDataObj() {
        Bundle data = null;
        if (pageDataObj != null) {
            data = pageDataObj;
        } else if (currPageEvent != null && currPageEvent.pageEvent != null) {
            data = currPageEvent.pageEvent.pageDataObj;
        }
        return data;
    }

    private void checkAndHandleIfPageShowAheadOfLastPageExit(Event newPageEvent) {
        if (null != currPageEvent && null != currPageEvent.pageEvent
                && !currPageEvent.pageEvent.pageName.equals(newPageEvent.pageName)
                ) {
            //这种情况是：在 A 界面切换到 B界面时，如果 B 界面在 A 界面 onPause 之前就执行了 onResume 执行，那么，会导致 B 界面的
            //trace 事件的 clientTime 小于 A 界面的时间， 导致 A 界面第一个事件出现在 B 界面第一个事件之前的问题
            newPageEvent.clientTime = currPageEvent.pageEvent.clientTime - 1;
        }
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    /**
     * checkCurrPageEvent runs before parsing so "special.currPage" expressions see the resolved
     * page. Because this.attrs is the list passed on, parseTraceProperties fills the existing
     * properties map and keeps entries such as exploreType. Without own greses the event inherits
     * the last group results published in ConfigModel.GRes.greses.
     */
    public void parseViewTraceData(@NonNull ConfigModel.TrackEvent trackEvent) {
        this.attrs = trackEvent.attrs;
        this.trackEvent = new ConfigModel.TrackEvent();
        this.metaId = trackEvent.metaId;
        partCloneTraceEvent(trackEvent, this.trackEvent);
        checkCurrPageEvent();
        if (this.attrs != null && this.attrs.size() > 0) {
            this.properties = (HashMap<String, String>) parseTraceProperties(this.attrs);
        }
        if (trackEvent.greses != null) {
            parseGSrc(true, trackEvent.greses);
        } else if (ConfigModel.GRes.greses != null) {
            this.greses = ConfigModel.GRes.greses;
        }
    }

    public void parseViewTraceDataForCheck(@NonNull ConfigModel.TrackEvent trackEvent) {
        this.attrs = trackEvent.attrs;
        this.trackEvent = new ConfigModel.TrackEvent();
        this.metaId = trackEvent.metaId;
        partCloneTraceEvent(trackEvent, this.trackEvent);
        checkCurrPageEvent();
        if (this.attrs != null && this.attrs.size() > 0) {
            this.properties = (HashMap<String, String>) parseTraceProperties(this.attrs);
        }
        if (trackEvent.greses != null) {
            parseGSrc(true, trackEvent.greses);
        } else if (ConfigModel.GRes.greses != null) {
            this.greses = ConfigModel.GRes.greses;
        }
    }

    private void partCloneExposureEvent(@NonNull ConfigModel.ExposureEvent source, ConfigModel.ExposureEvent target) {
        target.name = source.name;
        target.eventType = source.eventType;
        target.desc = source.desc;
    }

    /**
     * Copies scalar fields only; attrs and greses stay with the config object.
     */
    private void partCloneTraceEvent(@NonNull ConfigModel.TrackEvent source, @NonNull ConfigModel.TrackEvent target) {
        target.desc = source.desc;
        target.name = source.name;
        target.type = source.type;
        target.viewId = source.viewId;
        target.dataId = source.dataId;
        target.metaId = source.metaId;
    }

    //解析页面跟事件解析一样
    public void parsePageTraceData(ConfigModel.ExposureEvent exposureEvent) {
        // exposureEvent must already exist, which createPageEvent guarantees.
        if (exposureEvent == null) {
            return;
        }
        this.attrs = exposureEvent.attrs;
        this.exposureEvent.name = exposureEvent.name;
        this.exposureEvent.dataId = exposureEvent.dataId;
        this.exposureEvent.desc = exposureEvent.desc;
        this.exposureEvent.metaId = exposureEvent.metaId;
        this.metaId = exposureEvent.metaId;
        // Order matters: checkPrePageLeftEvent reads the stack top before this page is pushed, so
        // the previously shown page becomes prePage; it also creates the show info that
        // updatePageShowNum then increments. Example: first show of a page creates info with count
        // 0, update makes it 1, and pageShowNum reports "1".
        if (this.exposureEvent.eventType == 0) {
            // The CachePageEvent's leftTime receives this page's clientTime.
            currPageEvent = new CachePageEvent(clientTime, this);
            externalCurrPage = null;
            checkSrcModule();
            savePageShowEventForStayTime();
            //处理上一个页面的离开事件
            checkPrePageLeftEvent(getTopPage());
            updatePageShowNum();
            checkPageShowNum();
            putPageShow(new PageShowStack(pageObjStringValue, pageName, pageId, PageShowStack.PageState.PAGE_SHOWING, clientTime));
            checkCurrPageEvent();//在调用完checkPrePageLeftEvent，可以确定页面名称了
        } else {
            //离开事件
            this.specialProperty.currPage = pageName;
            long stayTime = checkPageStayTime();
            popByPageObjString(pageObjStringValue);
            // Example: shown at elapsed 10000 ms and left at 12300 ms gives ceil(2.3) = 3 seconds;
            // a page with no recorded show gives 0 and the event is marked invalid.
            if (stayTime <= 0) {
                invalid = true;
                return;
            }
            // Only when the departing page is the current one: the page now on top becomes current
            // through a placeholder event carrying its name, class name as pageId, and show time.
            // With an empty stack currPageEvent keeps pointing at the departed page.
            if (currPageEvent != null && currPageEvent.pageEvent != null && TextUtils.equals(currPageEvent.pageEvent.pageObjStringValue, pageObjStringValue)) {
                //当前页面离开时，以堆栈顶的页面作为当前页面
                PageShowStack pageShowStack = getTopPage();
                if (pageShowStack != null) {
                    Event pageEvent = Event.createEmptyEvent();
                    pageEvent.pageObjStringValue = pageShowStack.pageObjStringValue;
                    pageEvent.pageName = pageShowStack.pageName;
                    pageEvent.pageId = pageShowStack.pageClassName;
                    currPageEvent = new CachePageEvent(pageShowStack.showTime, pageEvent);
                }
            }
        }
        // Page attrs are parsed with page rules against pageDataObj; currPage defaults to this
        // page's name first so "special.currPage" has a value.
        if (this.attrs != null && this.attrs.size() > 0) {
            if (this.specialProperty.currPage == null) {
                this.specialProperty.currPage = pageName;
            }
            getDataProvider();
            this.exposureEvent.setNeedWaiting(false);
            this.properties = (HashMap<String, String>) parsePageProperties(this.attrs);
        }
        // Group attrs use the page rules here and are published to ConfigModel.GRes.greses for
        // later events.
        if (exposureEvent.greses != null) {
            parseGSrc(false, exposureEvent.greses);
        } else if (ConfigModel.GRes.greses != null) {
            this.greses = ConfigModel.GRes.greses;
        }
    }

    /**
     * Priority for specialProperty.currPage: the event's own currPage, then the current page
     * event's name, then the event's pageName, then externalCurrPage; when all are null the
     * existing value stays.
     */
    private void checkCurrPageEvent() {
        if (currPage != null) {
            //说明需要以传进来的为主
            specialProperty.currPage = currPage;
        } else if (currPageEvent == null || currPageEvent.pageEvent == null) {
            if (pageName != null) {
                specialProperty.currPage = pageName;
            } else if (externalCurrPage != null) {
                specialProperty.currPage = externalCurrPage;
            }
        } else {
            specialProperty.currPage = currPageEvent.pageEvent.pageName;
        }
    }

    //处理上一个页面的离开事件
    private void checkPrePageLeftEvent(PageShowStack pageShowStack) {
        if (currPage != null) {
            specialProperty.currPage = currPage;
        } else {
            specialProperty.currPage = pageName;
        }
        // Show info is created even for an empty pageObjStringValue, but only stored in the map
        // when the key is non-empty.
        PageShowInfo pageShowInfo = null;
        if (!TextUtils.isEmpty(pageObjStringValue)) {
            pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        }
        if (pageShowInfo == null) {
            pageShowInfo = new PageShowInfo(null, 0);
            if (!TextUtils.isEmpty(pageObjStringValue)) {
                pageShowInfoMap.put(pageObjStringValue, pageShowInfo);
            }
        }
        if (prePage != null) {
            this.specialProperty.prePage = prePage;
            prePageStr = prePage;
        } else if (pageShowInfo.getPrePage() != null) {
            specialProperty.prePage = pageShowInfo.getPrePage();
        } else {
            if (!TextUtils.isEmpty(externalPrePageStr)) {
                specialProperty.prePage = externalPrePageStr;
                prePageStr = specialProperty.prePage;
                externalPrePageStr = null;
            } else if (pageShowStack != null) {
                specialProperty.prePage = pageShowStack.getPageName();
                pageShowInfo.setPrePage(specialProperty.prePage);
            }
        }
        prePageStr = specialProperty.prePage;
    }

    //处理源模块
    private void checkSrcModule() {
        if (srcModule != null && !TextUtils.isEmpty(srcModule.moduleValue)) {
            specialProperty.srcModule = srcModule.moduleValue;
            sSrcModuleMap.put(pageId, srcModule);
            //使用源模块之后清空
            srcModule = null;
        } else {
            SrcModule tempSrcModule = sSrcModuleMap.get(pageId);
            if (tempSrcModule != null && !TextUtils.isEmpty(tempSrcModule.moduleValue)) {
                specialProperty.srcModule = tempSrcModule.moduleValue;
            }
        }
    }

    //记录页面显示时间，用于计算页面停留时间
    private void savePageShowEventForStayTime() {
        if (!TextUtils.isEmpty(pageObjStringValue)) {
            sPageStayTimeMap.put(pageObjStringValue, cpuTime);
        }
    }

    /**
     * The value is also stored as a string in specialProperty.pageStayTime so
     * "special.pageStayTime" expressions can report it.
     */
    private long checkPageStayTime() {
        long stayTime = computePageStayTime(pageObjStringValue, cpuTime);
        specialProperty.pageStayTime = String.valueOf(stayTime);
        Logger.debug("Event", "页面停留时间： " + pageObjStringValue + "  " + stayTime);
        return stayTime;
    }

    //停留时间，单位秒，向上取整
    public long computePageStayTime(String pageObjStr, long currentTime) {
        if (TextUtils.isEmpty(pageObjStr)) {
            return 0;
        }
        Long showTime = sPageStayTimeMap.remove(pageObjStr);
        if (showTime != null && showTime > 0) {
            return (long) Math.ceil((currentTime - showTime) / 1000.0);
        }
        return 0;
    }

    /**
     * Returns true only when a matching exposure or departure config was found and parsed.
     */
    public boolean findPageEventConfigAndParseValue(ConfigDataModel configDataModel) {
        ConfigModel.ExposureEvent exposureEvent = findPageConfig(configDataModel);
        if (exposureEvent != null) {
            parsePageTraceData(exposureEvent);
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    public ConfigModel.ExposureEvent findPageConfig(ConfigDataModel configDataModel) {
        if (!ConfigDataModel.hasPageConfig()) {
            return null;
        }
        if (specialProperty != null) {
            // lastPage is taken from PageTracker's current snapshot, or null when it has none.
            PageTracker.PageSnapshot currentPage = PageTracker.currentState.get();
            specialProperty.lastPage = currentPage != null ? currentPage.pageName : null;
        }
        ConfigModel configModel = null;
        if (!TextUtils.isEmpty(this.pageTitle) && (configModel = ConfigDataModel.getPageConfigModel(this.pageId, pageTitle, null)) != null) {
            //根据页面标题查找到配置，更新页面id
            String newPageId = pageId;
            if (!TextUtils.isEmpty(newPageId) && !TextUtils.isEmpty(pageTitle) && !newPageId.endsWith("#")) {
                if (pageTitle.endsWith("#")) {
                    newPageId = newPageId.concat(pageTitle);
                } else {
                    newPageId = newPageId + ":" + pageTitle + "#";
                }
            }
            this.pageId = newPageId;
        }

        if (configModel == null) {
            if (!TextUtils.isEmpty(this.pageId) && this.pageId.contains(":")) {
                this.pageId = this.pageId.split(":")[0];
            }
            configModel = ConfigDataModel.getPageConfigModel(this.pageId, null, null);
        }
        ConfigModel.ExposureEvent exposureEvent;
        if (configModel == null) {
            return null;
        }
        if (this.exposureEvent.eventType == 0) {
            exposureEvent = configModel.exposureEvent;
        } else {
            exposureEvent = configModel.departureEvent;
        }
        this.isCommonPage = configModel.isCommon == 1;
        //更新页面名称
        this.pageName = configModel.pageName;
        Logger.debug("FindConfig", "寻找页面：\n" + (exposureEvent == null ? "没有找到相关的配置项 pageId: " + pageId : exposureEvent.toString()));
        return exposureEvent;
    }

    public boolean findAndParseScrollDepthsEvent() {
        ConfigDataModel.scrollDepthConfigs.getClass();
        throw new NullPointerException();
    }

    public ConfigModel.ScrollDepths findAndParseScrollDepthsConfig() {
        ConfigDataModel.scrollDepthConfigs.getClass();
        throw new NullPointerException();
    }

    public ConfigModel.TrackEvent findViewTraceConfig(ConfigDataModel configDataModel) {
        ConfigDataModel.trackEventConfigs.getClass();
        throw new NullPointerException();
    }

    public void findViewTraceConfigAndPackData(ConfigDataModel configDataModel) {
        clearSrcModule();
        ConfigModel.TrackEvent trackEvent = findViewTraceConfig(configDataModel);
        if (trackEvent != null) {
            parseViewTraceData(trackEvent);
        }
    }

    /**
     * Applies a page config and parses its attrs like parsePageTraceData, but leaves the static
     * stack, show counts, stay times, source module and current page unchanged.
     */
    public void parseWaitingPageEvent(ConfigModel.ExposureEvent event) {
        if (event == null) {
            return;
        }
        this.attrs = event.attrs;
        this.exposureEvent.name = event.name;
        this.exposureEvent.dataId = event.dataId;
        this.exposureEvent.desc = event.desc;
        this.exposureEvent.metaId = event.metaId;
        this.metaId = event.metaId;
        if (this.attrs != null && this.attrs.size() > 0) {
            if (this.specialProperty.currPage == null) {
                this.specialProperty.currPage = pageName;
            }
            getDataProvider();
            this.exposureEvent.setNeedWaiting(false);
            this.properties = (HashMap<String, String>) parsePageProperties(this.attrs);
        }
        if (event.greses != null) {
            parseGSrc(false, event.greses);
        } else if (ConfigModel.GRes.greses != null) {
            this.greses = ConfigModel.GRes.greses;
        }
    }

    public void findAndParseScrollEvent() {
        ConfigModel.TrackEvent event = findScrollEventConfig();
        if (event != null) {
            parseViewTraceData(event);
        }
    }

    public ConfigModel.TrackEvent findScrollEventConfig() {
        if (!TextUtils.isEmpty(this.scrollViewId) && !TextUtils.isEmpty(this.pageId)) {
            ConfigDataModel.pageScrollConfigs.getClass();
            throw new NullPointerException();
        }
        return null;
    }

    /**
     * Parses with trace rules, so the event's data object is the source for "datas." expressions.
     */
    public void findAndParseDialogTraceEvent(ConfigDataModel configDataModel) {
        ConfigModel.TrackEvent event = findDialogTrace(configDataModel);
        if (event != null) {
            parseViewTraceData(event);
        }
    }


    /**
     * Takes the first dialog whose path equals dialogId and that has an exposure config; metaId is
     * copied to both the event and the new DialogExposure. Without exposure attrs the properties
     * map stays as the constructor made it.
     */
    public void findAndParseDialogViewEvent(ConfigDataModel configDataModel) {
        ConfigModel.DialogView dialogView = null;
        if (configDataModel.dialogs != null && configDataModel.dialogs.size() != 0) {
            for (ConfigModel.DialogView dialog : configDataModel.dialogs) {
                if (dialog.path.equals(dialogId) && dialog.dialogExposure != null) {
                    dialogView = dialog;
                    break;
                }
            }
            if (dialogView != null) {
                dialogExposure = new ConfigModel.DialogExposure();
                dialogExposure.dataId = dialogView.dialogExposure.dataId;
                dialogExposure.metaId = metaId = dialogView.dialogExposure.metaId;
                dialogExposure.name = dialogView.dialogExposure.name;
                if (dialogView.dialogExposure.exposureAttrs != null && dialogView.dialogExposure.exposureAttrs.size() > 0) {
                    checkCurrPageEvent();
                    this.attrs = dialogView.dialogExposure.exposureAttrs;
                    this.properties = (HashMap<String, String>) parseTraceProperties(this.attrs);
                }
            }
        }
    }


    /**
     * A path match whose trackEvens is null ends the search with null; a path match with no equal
     * viewId lets the loop continue to later dialogs with the same path.
     */
    private ConfigModel.TrackEvent findDialogTrace(ConfigDataModel configDataModel) {
        if (configDataModel.dialogs == null || configDataModel.dialogs.size() == 0) {
            return null;
        }
        for (ConfigModel.DialogView dialogView : configDataModel.dialogs) {
            if (dialogView.path.equals(dialogId)) {
                if (dialogView.trackEvens == null) {
                    return null;
                }
                for (ConfigModel.TrackEvent trackEvens : dialogView.trackEvens) {
                    if (trackEvens.viewId.equals(viewId)) {
                        return trackEvens;
                    }
                }
            }
        }
        return null;
    }

    // 根据属性配置从数据对象、页面数据或 special 中解析属性值
    private void parseProperties(Object dataObj, int position, Map<String, String> pros) {
        // Each attr is parsed inside its own try, so one failing attr records an error and the
        // rest still run.
        for (ConfigModel.Attr attr : attrs) {
            String type = attr.type;
            String name = attr.name;
            String express = attr.express;
            try {
                if (VALUE_TYPE_FINAL_ATTR_VALUE.equals(type)) {
                    //拿值
                    getFinalAttValue(attr, pros);
                } else if (VALUE_TYPE_SOURCE_MODULE.equals(type)) {
                    //源模块 路径
                    getSourceModuleValue(attr, pros);
                } else {
                    // Anything before the first colon is dropped and only the second segment kept:
                    // "x:datas.data.title" becomes "datas.data.title", and "a:b:c" keeps only "b".
                    boolean mayHavePrefix = express.contains(":");
                    String prefix;
                    if (mayHavePrefix) {
                        String[] split = express.split(":");
                        prefix = split[0];
                        express = split[1];
                    }
                    if (express.startsWith(DATA_TYPE_SPECIAL)) {
                        parseSpecialValue(express, name, pros);
                    } else if (express.startsWith(DATA_TYPE_PAGE)) {
                        //弹窗事件从弹窗数据中取值
                        if (dialogData != null && (eventType == EVENT_TYPE_DIALOG_TRACE_EVENT || eventType == EVENT_TYPE_DIALOG_VIEW_EVENT)) {
                            parsePageData(dialogData, express, name, pros);
                        } else {
                            parsePageData(getPageDataObj(), express, name, pros);
                        }
                    } else if (express.contains(".")) {
                        //去掉 "datas." 前缀
                        express = express.substring(DATA_TYPE_NORMAL.length() + 1, express.length());
                        //添加自定义的index
                        if (TextUtils.equals("data.index",express) && position != -1){
                            pros.put(name, position + "");
                        }else {
                            String[] split = express.split("\\.");
                            Object middleObj = dataObj;
                            int startIndex = 0;

                            //对于dataObj有可能是 特殊的 MAP,其中有 data 里面有我们想要的值
                            if (split.length > 1 && TextUtils.equals(split[0], "data")) {
                                try{
                                    if (dataObj instanceof Map) {
                                        middleObj = ((Map<String, Object>) dataObj).get("data");
                                    } else {
                                        //data 本身就有可能是 界面上的字段名称 如recommendEntity.data. ，这个data就封装在 entity 中，如果相应字段值为空，需要把自己作为目标值
                                        middleObj = CommonUtil.getFieldValue(dataObj, "data");
                                        if (middleObj == null) {
                                            middleObj = dataObj;
                                        }
                                    }
                                    startIndex = 1;
                                }catch (Exception e){
                                    CommonUtil.logError(e);
                                    middleObj = dataObj;
                                }
                            }
                            parseSplitDots(middleObj, name, pros, split, startIndex);

                        }
                    } else {
                        // Without a dot, a Map yields a value only when it has exactly one entry,
                        // a String under "property", as built by the constructor; other maps add
                        // nothing, and any other data, even null, is reported through
                        // String.valueOf, so null gives "null".
                        if (dataObj instanceof Map) {
                            Map<String, Object> objectMap = (Map<String, Object>) dataObj;
                            if (objectMap == null) {
                                continue;
                            }
                            //当只有一个元素是才取
                            if (objectMap.size() != 1) {
                                continue;
                            }
                            Object propertyObj = objectMap.get("property");
                            if (!(propertyObj instanceof String)) {
                                continue;
                            }
                            String property = String.valueOf(propertyObj);
                            pros.put(name, property);
                        } else {
                            pros.put(name, String.valueOf(dataObj));
                        }
                    }
                }
            } catch (NoSuchFieldException noSuchFieldException) {
                CommonUtil.logError(noSuchFieldException);
                setError(name, 2);
                HashMap<String, Object> params = new HashMap<>(3);
                params.put("metaId", metaId);
                params.put("viewId", viewId);
                StringBuilder builder = new StringBuilder(express)
                        .append(": ")
                        .append("no such field ");
                params.put("type", builder.toString());
                String dataObjName = "data is null";
                if (dataObj != null) {
                    dataObjName = dataObj.getClass().getSimpleName();
                }
                params.put("dataObj", dataObjName);
                params.put("oex", attr.express);
                if (params.size() > 0) {
                    int traceState = TraceManager2.status;
                    TraceConfig traceConfig = TraceManager2.Holder.INSTANCE.traceConfig;
                    if (traceConfig != null) {
                        traceConfig.delegate.postLog("trace", "paramErr", params);
                    }
                }
            } catch (IllegalAccessException illegalAccessException) {
                CommonUtil.logError(illegalAccessException);
                setError(name, 3);
                HashMap<String, Object> params = new HashMap<>(3);
                params.put("metaId", metaId);
                params.put("viewId", viewId);
                StringBuilder builder = new StringBuilder(express)
                        .append(": ")
                        .append(illegalAccessException.getMessage());
                params.put("type", builder.toString());
                String dataObjName = "data is null";
                if (dataObj != null) {
                    dataObjName = dataObj.getClass().getSimpleName();
                }
                params.put("dataObj", dataObjName);
                params.put("oex", attr.express);
                if (params.size() > 0) {
                    int traceState = TraceManager2.status;
                    TraceConfig traceConfig = TraceManager2.Holder.INSTANCE.traceConfig;
                    if (traceConfig != null) {
                        traceConfig.delegate.postLog("trace", "paramErr", params);
                    }
                }
            } catch (Exception exception) {
                CommonUtil.logError(exception);
                setError(name, 3);
                HashMap<String, Object> params = new HashMap<>(3);
                params.put("metaId", metaId);
                params.put("viewId", viewId);
                StringBuilder builder = new StringBuilder(express)
                        .append(": ")
                        .append(exception.getMessage());
                params.put("type", builder.toString());
                String dataObjName = "data is null";
                if (dataObj != null) {
                    dataObjName = dataObj.getClass().getSimpleName();
                }
                params.put("dataObj", dataObjName);
                params.put("oex", attr.express);
                if (params.size() > 0) {
                    int traceState = TraceManager2.status;
                    TraceConfig traceConfig = TraceManager2.Holder.INSTANCE.traceConfig;
                    if (traceConfig != null) {
                        traceConfig.delegate.postLog("trace", "paramErr", params);
                    }
                }
            }
        }
    }

    /**
     * An empty express adds nothing; otherwise the literal is reported, and for exposure, trace
     * and dialog-trace events it also becomes the pending source module for the next page
     * exposure.
     */
    private void getSourceModuleValue(ConfigModel.Attr attr, Map<String, String> pros) {
        if (!TextUtils.isEmpty(attr.express)) {
            if (eventType == EVENT_TYPE_EXPOSURE_EVENT
                    || eventType == EVENT_TYPE_TRACE_EVENT
                    || eventType == EVENT_TYPE_DIALOG_TRACE_EVENT) {
                //源头模块
                Event.saveSrcModule(attr);
            }
            pros.put(attr.name, attr.express);
        }
    }

    /**
     * The literal express is put as given, including null.
     */
    private void getFinalAttValue(ConfigModel.Attr attr, Map<String, String> pros) {
        pros.put(attr.name, attr.express);
    }

    /**
     * Walks the segments: Maps by key, Lists by numeric index, other objects by field through
     * CommonUtil.getFieldValue. A null step ends the walk without adding the attr or recording an
     * error; a bad index or empty list yields null. Only the last segment puts a value, after
     * checkValueType.
     */
    private void parseSplitDots(Object dataObj, String name, Map<String, String> pros, String[] split, int startIndex)
            throws NoSuchFieldException, IllegalAccessException {
        String key;
        Object middleObj = dataObj;
        for (int i = startIndex; i < split.length; i++) {
            key = split[i];
            if (middleObj instanceof Map) {
                middleObj = ((Map) middleObj).get(key);
            } else if (middleObj instanceof List) {
                try {
                    int index = Integer.parseInt(key);
                    List<Object> dataArr = (List) middleObj;
                    if (dataArr != null && !dataArr.isEmpty()) {
                        middleObj = dataArr.get(index);
                        //列表取值后直接进入下一级
                        continue;
                    }
                } catch (Exception e) {
                    CommonUtil.logError(e);
                }
                middleObj = null;
            } else {
                middleObj = CommonUtil.getFieldValue(middleObj, key);
            }
            if (middleObj == null) {
                break;
            }
            if (i == split.length - 1) {
                //已经切到最后一个{"datas.data.material_info.material_label": "material_label"}
                //对position上报特殊处理
                String finalValue= "";
                // For attr "position", a last key of "index" or "position" whose value prints as
                // "0" reports specialProperty.index instead, as set by addViewIndex.
                if (TextUtils.equals(name, "position")
                        && (TextUtils.equals(key,"index")|| TextUtils.equals(key, "position"))
                        && TextUtils.equals(String.valueOf(middleObj),"0")){
                    finalValue = specialProperty.index + "";
                }else {
                    //检测数据类型
                    finalValue = checkValueType(middleObj, name);
                }
                pros.put(name, finalValue);
                break;
            }
        }
    }

    /**
     * "special.currPage" reads the SpecialProperty field currPage; "special.extra.k" reads key k
     * of a Map field extra, and deeper segments are ignored. A missing field throws
     * NoSuchFieldException to the caller.
     */
    private void parseSpecialValue(String express, String name, Map<String, String> pros)
            throws NoSuchFieldException, IllegalAccessException {
        //去掉 "special." 前缀
        String specAss = express.substring(8, express.length());
        String subName = null;
        //支持多级map,第一级map名称 作为字段，第二作为key
        if (specAss.contains(".")) {
            String[] subSplit = specAss.split("\\.");
            specAss = subSplit[0];
            subName = subSplit[1];
        }
        Field field = specialProperty.getClass().getDeclaredField(specAss);
        field.setAccessible(true);
        Object obj = field.get(specialProperty);
        // A Map field whose sub-key is absent leads to null being put under the name with error
        // code 0.
        if (obj != null) {
            if (obj instanceof Map && subName != null) {
                Map<String, Object> objectMap = (Map<String, Object>) obj;
                obj = objectMap.get(subName);
            }
            String spValue = checkValueType(obj, name);
            pros.put(name, spValue);
        }else {
            //设置空值，主要是为了做错误上报
            checkValueType(obj, name);
        }
    }

    /**
     * Missing sources fall back to the current page's data, and the append data fallback is stored
     * on the event. Example: "pageData.album.title" on a Bundle {album: obj} becomes
     * "album.title"; "album" is read as a Bundle key, its slot is nulled so the loop skips it, and
     * obj's title is reported.
     */
    private void parsePageData(Object dataObj, String express, String name, Map<String, String> pros) throws IllegalAccessException {
        if (dataObj == null) {
            dataObj = getCurrPageDataObj();
        }
        if (pageAppendData == null) {
            pageAppendData = getCurrPageAppendDataObj();
        }
        boolean isPrePageAppendData = false;
        if (express.startsWith(DATA_TYPE_PAGE)) {
            //去掉 "pageData." 前缀
            express = express.substring(DATA_TYPE_PAGE.length() + 1, express.length());
        }
        if (express.contains(".")) {
            if (express.startsWith(DATA_PRE_PAGE)) {
                //获取点击页面的扩展数据，去掉 "append#data." 前缀
                express = express.substring(DATA_PRE_PAGE.length() + 1, express.length());
                isPrePageAppendData = true;
            }
            Object middleObj;
            String key;
            String[] split = express.split("\\.");
            if (isPrePageAppendData) {
                dataObj = pageAppendData;
            } else if (dataObj instanceof Bundle) {
                key = split[0];
                dataObj = ((Bundle) dataObj).get(key);
                if (split.length == 1) {
                    pros.put(name, checkValueType(dataObj, key));
                    return;
                }
                split[0] = null;
            }
            if (dataObj == null) {
                return;
            }
            middleObj = dataObj;
            for (int i = 0; i < split.length; i++) {
                key = split[i];
                if (key == null) {
                    continue;
                }
                Object value = getPropertyValue(middleObj, key);
                // A "data" segment that resolves to null is skipped, so data wrappers are
                // optional; when it is the last segment nothing is put.
                if (value == null && TextUtils.equals(key,"data")){
                    continue;
                }

                // Numeric segments index into Lists and arrays, overriding the field lookup;
                // out-of-range indices leave the value null.
                if (middleObj instanceof List) {
                    try {
                        List<Object> dataArr = (List) middleObj;
                        int index = Integer.parseInt(key);
                        if (index >= 0 && index < dataArr.size()) {
                            value = dataArr.get(index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (middleObj.getClass().isArray()) {
                    try {
                        int length = Array.getLength(middleObj);
                        int index = Integer.parseInt(key);
                        if (index >= 0 && index < length) {
                            value = Array.get(middleObj, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stops at the last segment or the first null, putting the value; a null also
                // records error code 0.
                if (i == split.length - 1 || value == null) {
                    pros.put(name, checkValueType(value, name));
                    return;
                }
                middleObj = value;
            }
        } else {
            String val = null;
            if (dataObj != null) {
                // A stored null and an absent key both record error 0 through checkValueType and
                // put null; only an absent key also records error 2.
                if (dataObj instanceof Bundle) {
                    Object currPageData = ((Bundle) dataObj).get(express);
                    val = checkValueType(currPageData, name);
                    if (currPageData == null) {	//有可能原始数据就是null
                        if (!((Bundle) dataObj).keySet().contains(express)) {
                            setError(name, 2);
                        }
                    }
                } else {
                    val = checkValueType(getPropertyValue(dataObj, express), name);
                }
            } else {
                // With no page data, a Map append data supplies the value; a missing key or a
                // non-map append data adds nothing.
                if (pageAppendData instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) pageAppendData;
                    Object obj = map.get(express);
                    if (obj == null) {
                        return;
                    }
                    val = obj + "";
                } else {
                    return;
                }
            }
            pros.put(name, val);
        }
    }

    /**
     * "items[2]" reads field items and returns element 2; an out-of-range index returns element 0,
     * and an empty List or array returns null. A non-numeric index such as "items[x]" returns the
     * whole field. Map lookup is used only for plain names.
     */
    private Object getPropertyValue(Object originObj, String property) throws IllegalAccessException {
        int index = 0;
        String indexStr = null;
        String realProperty = property;
        //有可能 propertyObj 是字段或者 字段名称[索引]

        if (property.endsWith("]")) {
            int start = property.indexOf('[');
            int end = property.indexOf(']');
            indexStr = property.substring(start + 1, end);
            realProperty = property.substring(0, property.indexOf('['));
        }
        //对于有索引的情况需要单独处理
        if (indexStr != null && TextUtils.isDigitsOnly(indexStr)) {
            index = Integer.valueOf(indexStr);
            Field field = getPropertyFiled(originObj, realProperty);

            field.setAccessible(true);
            Object dataObj = field.get(originObj);
            if (dataObj instanceof List) {
                List<Object> dataArr = (List) dataObj;
                if (index >= 0 && index < dataArr.size()) {
                    return dataArr.get(index);
                } else if (dataArr.size() > 0) {
                    return dataArr.get(0);
                }
            } else if (dataObj.getClass().isArray()) {
                if (index >= 0 && index < Array.getLength(dataObj)) {
                    return Array.get(dataObj, index);
                } else if (Array.getLength(dataObj) > 0) {
                    return Array.get(dataObj, 0);
                }
            }
        } else {
            if (originObj instanceof Map) {
                return ((Map) originObj).get(realProperty);
            }
            Field field = getPropertyFiled(originObj, realProperty);
            if (field != null) {
                field.setAccessible(true);
                return field.get(originObj);
            } else {
                Logger.error("event","getPropertyValue field==null : "+realProperty);
            }
        }
        return null;
    }

    @Nullable
    private Field getPropertyFiled(Object originObj, String property) {
        Field field;
        try {
            field = originObj.getClass().getDeclaredField(property);
        } catch (NoSuchFieldException e) {
            //有可能是父类的
            field = null;
            Class<?> aClass = originObj.getClass();
            while (aClass.getSuperclass() != null) {
                try {
                    field = aClass.getSuperclass().getDeclaredField(property);
                    break;
                } catch (Exception exception) {
                    //不作处理，下一个
                    aClass = aClass.getSuperclass();
                }
            }
        }
        return field;
    }

    /**
     * Page variant of parseProperties: no source-module type and no "datas." handling, every
     * non-special expression goes to parsePageData with pageDataObj, and failures record error 2
     * or 3 without posting a log. It always returns a new map.
     */
    private Map<String, String> parsePageProperties(@NonNull List<ConfigModel.Attr> otherAttrs) {
        Map<String, String> pros = new HashMap<>();
        for (ConfigModel.Attr attr : otherAttrs) {
            String type = attr.type;
            String name = attr.name;
            String express = attr.express;
            try {
                if (VALUE_TYPE_FINAL_ATTR_VALUE.equals(type)) {
                    //拿值
                    getFinalAttValue(attr, pros);
                } else {
                    boolean containsPrefix = express.contains(":");
                    String prefix;
                    if (containsPrefix) {
                        String[] prefixSplit = express.split(":");
                        prefix = prefixSplit[0];
                        express = prefixSplit[1];
                    }
                    if (express.startsWith(DATA_TYPE_SPECIAL)) {
                        parseSpecialValue(express, name, pros);
                    } else {
                        parsePageData(pageDataObj, express, name, pros);
                    }
                }
            } catch (Exception exception) {
                //不抛出异常，打印异常，自己处理之后就当做没有这个属性
                CommonUtil.logError(exception);
                int obtainFlag = 3;
                if (exception instanceof NoSuchFieldException) {
                    obtainFlag = 2;
                }
                setError(name, obtainFlag);
            }
        }
        return pros;
    }

    /**
     * Empty keys or values are ignored, as is an event without a properties map; an existing key
     * is overwritten.
     */
    public void addDefaultProps(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (properties != null) {
                properties.put(key, value);
            }
        }
    }

    /**
     * Must run before parsing to affect the "position" case in parseSplitDots and "special.index"
     * expressions.
     */
    public void addViewIndex(String viewIndex) {
        if (specialProperty != null) {
            specialProperty.index = viewIndex;
        }
    }

    /**
     * Stored both on the event and in specialProperty, where "special.heatMapIndex" expressions
     * can read it.
     */
    public void addHeatMapIndex(String heatMapIndex) {
        if (specialProperty != null) {
            specialProperty.heatMapIndex = heatMapIndex;
        }
        this.heatMapIndex = heatMapIndex;
    }

    /**
     * Each group with attrs becomes a new GRes holding its name and parsed props; groups without
     * attrs are dropped. The list is then published to ConfigModel.GRes.greses, which later events
     * with no own groups inherit.
     */
    private void parseGSrc(boolean isTrace, @NonNull List<ConfigModel.GRes> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        if (greses == null) {
            greses = new ArrayList<>();
        }
        for (ConfigModel.GRes entity : sources) {
            String name = entity.name;
            List<ConfigModel.Attr> srcAttrs = entity.attrs;
            if (srcAttrs != null && srcAttrs.size() > 0) {
                Map<String, String> sources1 = null;
                if (isTrace) {
                    sources1 = parseTraceProperties(srcAttrs);
                } else {
                    sources1 = parsePageProperties(srcAttrs);
                }
                ConfigModel.GRes entity1 = new ConfigModel.GRes();
                entity1.name = name;
                entity1.props = sources1;
                greses.add(entity1);
            }
        }

        ConfigModel.GRes.greses = greses;
    }

    /**
     * DataWrap is unwrapped, and its index feeds "datas.data.index". For this event's own attrs,
     * values go into the existing properties map when there is one, so entries added before, such
     * as exploreType, stay. Other attrs, such as group attrs, get a new map.
     */
    private Map<String, String> parseTraceProperties(List<ConfigModel.Attr> attrs) {
        Object dataObj = data;
        //过滤自定义的index
        int indexData = -1;
        if(dataObj != null && dataObj instanceof AutoTraceHelper.DataWrap){
            indexData = ((AutoTraceHelper.DataWrap) dataObj).getIndex();
            dataObj = ((AutoTraceHelper.DataWrap) dataObj).getData();
        }
        // parseProperties reads this.attrs, so it is set to the attrs argument while parsing.
        Map<String, String> pros = attrs == this.attrs ? properties : null;
        if (pros == null) {
            pros = new HashMap<>();
        }
        if (attrs == null || attrs.isEmpty()) {
            return pros;
        }
        // Restored in finally, so group attrs parsed through here never replace the event's own
        // attrs, even when parsing throws.
        List<ConfigModel.Attr> ownAttrs = this.attrs;
        this.attrs = attrs;
        try {
            parseProperties(dataObj, indexData, pros);
        } finally {
            this.attrs = ownAttrs;
        }
        return pros;
    }

    /**
     * Null records error code 0 and returns null; a String.valueOf failure records code 1 and
     * returns "errorValue".
     */
    private String checkValueType(Object originObj, String name) {
        String value = null;
        try {
            if (originObj == null) {
                setError(name, 0);
            } else {
                value = String.valueOf(originObj);
            }
        } catch (Exception exception) {
            setError(name, 1);
            value = "errorValue";
        }
        return value;
    }

    /**
     * A no-op until createErrorInfo has run.
     */
    private void setError(String name, int type) {
        if (error != null) {//error 只在超级视点中才初始化
            error.putError(name, type);
        }
    }

    /**
     * Calling it more than once keeps the first ErrorInfo; while it exists, updatePageShowNum does
     * not count page shows.
     */
    public void createErrorInfo() {
        if (error == null) {
            error = new ErrorInfo();
        }
    }

    /**
     * Variant for an already filled properties map: no config lookup, no stack push, no current
     * page or source module change. Exposure records the show time and count and adds pageShowNum;
     * departure adds durationTime in seconds, pops the stack and marks zero-length stays invalid.
     * Counts rise only for pages whose show info another exposure path created.
     */
    public void parsePageTraceData() {
    //判断曝光或者是离开
        if(this.exposureEvent.eventType == 0){
            savePageShowEventForStayTime();
            updatePageShowNum();
            checkPageShowNum();
            if(this.properties != null && this.specialProperty != null && !TextUtils.isEmpty(this.specialProperty.pageShowNum)) {
                this.properties.put("pageShowNum", this.specialProperty.pageShowNum);
            }
        } else {
            //离开事件
            this.specialProperty.currPage = this.pageName;
            long pageStayTime = checkPageStayTime();
            if(this.properties != null){
                this.properties.put("durationTime", "" + pageStayTime);
            }
            popByPageObjString(this.pageObjStringValue);
            if(pageStayTime <= 0L) {
                this.invalid = true;
                return;
            }

        }

        if(this.specialProperty.currPage == null) {
            this.specialProperty.currPage = this.pageName;
        }

        //            当前页面添加上gres
        List<ConfigModel.GRes> grese = ConfigModel.GRes.greses;
        if(grese != null) {
            this.greses = grese;
        }

    }

    public void setWrapViewData(CommonUtil.Placeholder wrapView) {
    }

    public CommonUtil.Placeholder getWrapView() {
        return null;
    }

    /**
     * The count is reported as a string; a page without show info leaves pageShowNum unchanged.
     */
    private void checkPageShowNum() {
        if (TextUtils.isEmpty(pageObjStringValue)) {
            return;
        }
        PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        if (pageShowInfo != null) {
            specialProperty.pageShowNum = "" + pageShowInfo.getShowNum();
        }
    }

    /**
     * Increments only when show info exists and no ErrorInfo has been created.
     */
    private void updatePageShowNum() {
        if (TextUtils.isEmpty(pageObjStringValue)) {
            return;
        }
        PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        if (pageShowInfo != null && error == null) {
            pageShowInfo.addShowNum();
        }
    }

    private void letupPageShowNum() {
        if (TextUtils.isEmpty(pageObjStringValue)) {
            return;
        }
        PageShowInfo pageShowInfo = pageShowInfoMap.get(pageObjStringValue);
        if (pageShowInfo != null) {
            pageShowInfo.letUp();
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getPageObjStringValue() {
        return pageObjStringValue;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    /**
     * leftTime receives the page's clientTime on exposure, or the stack entry's showTime when the
     * current page is rebuilt after a departure.
     */
    public static class CachePageEvent {
        public Event pageEvent;
        private long leftTime;

        public CachePageEvent(long leftTime, Event pageEvent) {
            this.leftTime = leftTime;
            this.pageEvent = pageEvent;
        }

        public Event getPageEvent() {
            return pageEvent;
        }
    }

    /**
     * moduleName is "srcModule", "currModule" or the attr name, depending on which setter created
     * it.
     */
    public static class SrcModule {
        public String moduleName;
        public String moduleValue;

        public SrcModule(String moduleName, String moduleValue) {
            this.moduleName = moduleName;
            this.moduleValue = moduleValue;
        }
    }

    public static class PageStayTime {
        public String pageId;
        public long startTime;
        public PageStayTime(String id, long startTime) {
            this.pageId = id;
            this.startTime = startTime;
        }

    }

    /**
     * One shown page on pageShowStacks; showTime is the exposure's wall-clock clientTime, unlike
     * stay time, which uses elapsedRealtime.
     */
    public static class PageShowStack {
        /**
         * Source-retention marker for the int state constants; it has no runtime effect.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface PageState {
            int PAGE_SHOWING = 0x1010;
            int PAGE_HIDDEN = 0x1011;
        }

        private String pageObjStringValue;
        private String pageName;
        private String pageClassName;//当前页面类名
        //页面是否显示
        private int pageState;
        private long showTime;//显示时间戳

        public PageShowStack(String pageObjStringValue, String pageName, String pageClassName, int pageState, long showTime) {
            this.pageObjStringValue = pageObjStringValue;
            this.pageName = pageName;
            this.pageClassName = pageClassName;
            this.pageState = pageState;
            this.showTime = showTime;
        }

        public String getPageObjStringValue() {
            return pageObjStringValue;
        }

        public void setPageObjStringValue(String pageObjStringValue) {
            this.pageObjStringValue = pageObjStringValue;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageClassName() {
            return pageClassName;
        }

        public void setPageClassName(String pageClassName) {
            this.pageClassName = pageClassName;
        }

        public int getPageState() {
            return pageState;
        }

        public void setPageState(int pageState) {
            this.pageState = pageState;
        }

        public long getShowTime() {
            return showTime;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

    }

    /**
     * Per-page record in pageShowInfoMap of the remembered previous page and the show count.
     */
    public static class PageShowInfo {
        private String prePage;
        private int showNum;

        public PageShowInfo(String prePage, int showNum) {
            this.prePage = prePage;
            this.showNum = showNum;
        }

        public String getPrePage() {
            return prePage;
        }

        public void setPrePage(String prePage) {
            this.prePage = prePage;
        }

        public int getShowNum() {
            return showNum;
        }

        public void setShowNum(int showNum) {
            this.showNum = showNum;
        }

        public void addShowNum() {
            this.showNum++;
        }

        /**
         * Decrements but never below zero.
         */
        public void letUp() {
            this.showNum = this.showNum > 0 ? this.showNum - 1 : this.showNum;
        }

    }

    /**
     * Used only for the SignalRouter.route side effect; the provider is held weakly, so the passed
     * value is null once it has been collected.
     */
    public DataProvider getDataProvider() {
        if (dataProviderWeakReference != null) {
            SignalRouter.route(dataProviderWeakReference.get());
        }
        return null;
    }

    /**
     * A null provider is ignored and any earlier one is kept.
     */
    public void setDataProvider(DataProvider dataProvider) {
        if (dataProvider != null) {
            dataProviderWeakReference = new WeakReference<DataProvider>(dataProvider);
        }
    }
    private transient WeakReference<DataProvider> dataProviderWeakReference;

    /**
     * Debug text built from identifying fields only; properties are not included.
     */
    @Override
    public String toString() {
        return "eventType: " + eventType + " viewId: " + viewId + " pageId: " + pageId + " pageTitle: " + pageTitle + " pageName: " + pageName + " seq: " + seq;
    }

}
