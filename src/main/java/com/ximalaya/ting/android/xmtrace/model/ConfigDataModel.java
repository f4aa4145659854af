/*
 * Holds a parsed tracking configuration and turns it into process-wide lookup tables. Gson fills
 * the instance fields from JSON. initLogicPages then clears every static map and page store and
 * refills them from configs, trace ids, real-time ids, global resources and scroll paths. The
 * static helpers read object graphs: getProperty walks a dotted path through maps and fields, and
 * findProperties checks name/value rules. Because the tables are static, the latest initLogicPages
 * call with a non-empty config list decides what every caller sees.
 */
package com.ximalaya.ting.android.xmtrace.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import traceconfig.PageConfigStore;

import app.util.CommonUtil;

public class ConfigDataModel extends BaseModel {
    private static final String SPLIT_DOT_CHAR = "\\.";
    private static final String TAG_DOT_CHAR = ".";
    private static final String TAG_PROPERTY_DATAS = "datas.";
    private static final String TAG_PROPERTY_NAME = "name";
    private static final String TAG_PROPERTY_PAGEDATAS = "pageData.";
    private static final String TAG_PROPERTY_VALUE = "value";
    /**
     * Keys are view paths taken from pathMap. initLogicPages stores only empty strings as values,
     * so the map serves as a set.
     */
    public static Map<String, String> viewScrollConfigs = new ConcurrentHashMap();
    public static Map<Integer, Boolean> realTimeMetaIdMap = new ConcurrentHashMap();
    public static Map<Integer, Boolean> traceMetaIdMap = new ConcurrentHashMap();
    public static Map<Integer, Boolean> clickMetaIdMap = new ConcurrentHashMap();
    public static Map<Integer, ResouceModel> gResoucesMap = new ConcurrentHashMap();
    /**
     * Maps a click metaId to the trace metaId paired with it in the same TrackClickModel.
     */
    public static Map<Integer, Integer> traceClickIdMap = new ConcurrentHashMap();
    public static PageConfigStore<ConfigModel.TrackEvent> trackEventConfigs = new PageConfigStore<>();
    public static PageConfigStore<ConfigModel.ScrollDepths> scrollDepthConfigs = new PageConfigStore<>();
    public static PageConfigStore<ConfigModel.Scroll> pageScrollConfigs = new PageConfigStore<>();
    /**
     * Groups ConfigModels by pageId, keeping the models for a page in the order they appeared in
     * configs.
     */
    private static Map<String, List<ConfigModel>> pageConfigModels = new ConcurrentHashMap();
    @SerializedName("configs")
    public List<ConfigModel> configModels = null;
    @SerializedName("traceIds")
    public List<TrackClickModel> traceIdMetaIds = null;
    @SerializedName("realTimeMetaIds")
    public List<Integer> realTimeMetaIds = null;
    @SerializedName("gResources")
    public List<ResouceModel> gResouces = null;
    public String platform = null;
    public String version = null;
    public String appVersion = null;
    public List<ConfigModel.DialogView> dialogs = null;
    public Map<String, String> pathMap = null;

    public static ConfigModel findPageConfigModel(String pageId, String viewId, CommonUtil.Placeholder placeholder) {
        return null;
    }

    /**
     * Returns true only if every rule passes. A null list fails, an empty list passes, a rule with
     * an empty name or value fails, and names with neither a datas. nor a pageData. marker are
     * skipped. For the name datas.item.id, the text after the marker, item.id, is matched against
     * the value.
     */
    public static boolean findProperties(List<Map<String, String>> properties, CommonUtil.Placeholder placeholder) {
        if (properties == null) {
            return false;
        }
        for (Map<String, String> map : properties) {
            String name = map.get(TAG_PROPERTY_NAME);
            String value = map.get(TAG_PROPERTY_VALUE);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                return false;
            }
            if (name.contains(TAG_PROPERTY_DATAS)) {
                String[] split = name.split(TAG_PROPERTY_DATAS);
                if (split.length > 1 && matchPropertys(value, split[1], placeholder)) {
                    continue;
                }
                return false;
            } else if (name.contains(TAG_PROPERTY_PAGEDATAS)) {
                String[] split2 = name.split(TAG_PROPERTY_PAGEDATAS);
                if (split2.length > 1 && matchPropertys(value, split2[1], placeholder)) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    public static ConfigModel getPageConfigModel(String pageId, String viewId, CommonUtil.Placeholder placeholder) {
        return null;
    }

    /**
     * Each dotted segment steps one level down: a Map is read by key, anything else through
     * CommonUtil.getFieldValue. For path user.name on a map holding a user object, the map yields
     * the user and the field lookup yields its name. A null end result gives null; anything else
     * gives its String.valueOf.
     */
    public static String getProperty(Object target, String path) {
        String[] split = path.split(SPLIT_DOT_CHAR);
        if (split != null) {
            if (split.length != 0) {
                for (int i = 0; i < split.length; i++) {
                    String part = split[i];
                    if (target instanceof Map) {
                        target = ((Map) target).get(part);
                    } else {
                        target = CommonUtil.getFieldValue(target, part);
                    }
                }
                if (target == null) {
                    return null;
                }
                return String.valueOf(target);
            }
        }
        return null;
    }

    private static boolean matchPropertys(String value, String property, CommonUtil.Placeholder placeholder) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(property)) {
            throw null;
        }
        return false;
    }

    /**
     * True when the last rebuild stored at least one model with a non-empty pageId.
     */
    public static boolean hasPageConfig() {
        return !pageConfigModels.isEmpty();
    }

    /**
     * A null or empty configs list leaves every table as it was. Otherwise all tables are cleared
     * before any is refilled, so no entries survive from an earlier config.
     */
    public ConfigDataModel initLogicPages() {
        List<ConfigModel> configModels = this.configModels;
        if (configModels != null && !configModels.isEmpty()) {
            trackEventConfigs.configs.clear();
            scrollDepthConfigs.configs.clear();
            pageScrollConfigs.configs.clear();
            pageConfigModels.clear();
            viewScrollConfigs.clear();
            realTimeMetaIdMap.clear();
            traceMetaIdMap.clear();
            clickMetaIdMap.clear();
            traceClickIdMap.clear();
            gResoucesMap.clear();
            List<Integer> realTimeMetaIds = this.realTimeMetaIds;
            if (realTimeMetaIds != null && !realTimeMetaIds.isEmpty()) {
                for (Integer metaId : this.realTimeMetaIds) {
                    if (metaId != null) {
                        realTimeMetaIdMap.put(metaId, Boolean.TRUE);
                    }
                }
            }
            List<TrackClickModel> traceIdMetaIds = this.traceIdMetaIds;
            if (traceIdMetaIds != null && !traceIdMetaIds.isEmpty()) {
                // Each TrackClickModel fills three tables. Its trace and click metaIds become
                // members of traceMetaIdMap and clickMetaIdMap, and the click id is linked to its
                // trace id.
                for (TrackClickModel trackClickModel : this.traceIdMetaIds) {
                    if (trackClickModel != null) {
                        traceMetaIdMap.put(trackClickModel.traceIdMetaId, Boolean.TRUE);
                        clickMetaIdMap.put(trackClickModel.clickMetaId, Boolean.TRUE);
                        traceClickIdMap.put(trackClickModel.clickMetaId, trackClickModel.traceIdMetaId);
                    }
                }
            }
            List<ResouceModel> gResouces = this.gResouces;
            if (gResouces != null && !gResouces.isEmpty()) {
                for (ResouceModel resouceModel : this.gResouces) {
                    if (resouceModel != null) {
                        gResoucesMap.put(resouceModel.metaId, resouceModel);
                    }
                }
            }
            // Each model first derives its logic pages. It then goes into the three page stores
            // under its pageId and keyProperties, even when pageId is empty; only the per-page
            // grouping requires a non-empty pageId.
            for (ConfigModel configModel : this.configModels) {
                configModel.findLogicPages();
                trackEventConfigs.addConfigs(configModel.pageId, configModel.keyProperties, configModel.trackEvens);
                scrollDepthConfigs.addConfigs(configModel.pageId, configModel.keyProperties, configModel.scrollDepths);
                pageScrollConfigs.addConfigs(configModel.pageId, configModel.keyProperties, configModel.scrolls);
                if (!TextUtils.isEmpty(configModel.pageId)) {
                    List<ConfigModel> pageModels = pageConfigModels.get(configModel.pageId);
                    if (pageModels == null) {
                        pageModels = new CopyOnWriteArrayList<>();
                    }
                    pageModels.add(configModel);
                    pageConfigModels.put(configModel.pageId, pageModels);
                }
                List<ConfigModel.Scroll> scrolls = configModel.scrolls;
                if (scrolls != null && !scrolls.isEmpty()) {
                    for (ConfigModel.Scroll scroll : configModel.scrolls) {
                        List<Integer> scrollPaths = scroll.scrollPaths;
                        if (scrollPaths != null) {
                            for (Integer pathId : scrollPaths) {
                                // Path ids are looked up by their decimal string, so id 12 reads
                                // pathMap key 12. Missing or empty paths are skipped.
                                String viewPath = this.pathMap.get(pathId + "");
                                if (!TextUtils.isEmpty(viewPath)) {
                                    viewScrollConfigs.put(viewPath, "");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns this so the call can be chained right after parsing.
        return this;
    }
}
