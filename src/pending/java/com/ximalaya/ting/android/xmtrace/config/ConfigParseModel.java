/*
 * Indexes view trace configurations by page and finds the configuration for a given view. Each
 * parsePageConfig call adds one ViewPageConfigs group, with its key properties, under the full
 * page name. Views whose id starts with another prefix are filed under that prefix instead.
 * getViewConfigModel tries three passes in turn: the exact page id filtered by key properties, a
 * match on the simple page name, and finally any page that holds the view id. Where the match was
 * found can be recorded in a MatchResultData.
 */
package com.ximalaya.ting.android.xmtrace.config;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.xmtrace.model.BaseModel;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.utils.UtilFuns;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigParseModel<T extends BaseModel> {
    /**
     * Key is a full page name from parsePageConfig or a view-id prefix; the list holds that key's
     * groups in the order they were added.
     */
    public Map<String, List<ViewPageConfigs<T>>> pageConfigModels = new ConcurrentHashMap<>();


    private void addEvents(Map<String, List<T>> map, T configModel) {
        // Configs are grouped by viewId; a second config with the same id is appended, and lookups
        // later take the first one.
        List<T> configs = map.get(configModel.viewId);
        if (configs == null) {
            configs = new CopyOnWriteArrayList<>();
            map.put(configModel.viewId, configs);
        }
        configs.add(configModel);
    }

    public void clearDatas() {
        pageConfigModels.clear();
    }

    /**
     * 返回视图配置
     * 1.按 ViewPageId 精确匹配
     * 2.遍历所有Page配置，当Page简名与视图配置PageName一致且存在同名View则返回
     * 3.在所有Page配置中按 viewId 匹配
     *
     * @param wrap     生成的ViewId对象，包含ViewPageId
     * @param property 当前属性（用于动态匹配）
     * @return 返回匹配的当前点击事件配置
     */
    public T getViewConfigModel(UtilFuns.CreateViewIdBackWrap wrap, SpecialProperty property) {
        // Because a fresh holder is passed, the simple-name pass, which needs a null holder, is
        // skipped on this path, leaving the exact-page and any-page passes.
        return getViewConfigModel(wrap, property, new MatchResultData<T>());
    }

    public T getViewConfigModel(UtilFuns.CreateViewIdBackWrap wrap, SpecialProperty property, MatchResultData<T> matchResultData) {
        String pageId, viewId, pageName;
        T configModel = null;
        if (wrap != null) {
            pageId = wrap.pageId;
            viewId = wrap.viewId;
            pageName = wrap.pageName;
        } else {
            Log.i("ConfigParseModel", "CreateViewIdBackWrap is null!");
            return configModel;
        }
        // The part after the last dot: "a.b.HomeFragment" gives "HomeFragment", a name without
        // dots stays as is, and null stays null.
        String simplePid = pageName != null && pageName.contains(".")
                ? pageName.substring(pageName.lastIndexOf(".") + 1) : pageName;
        //1.按 ViewPageId 匹配
        if (!TextUtils.isEmpty(pageId)) {
            List<ViewPageConfigs<T>> pageConfigs = pageConfigModels.get(pageId);
            if (pageConfigs != null && pageConfigs.size() > 0) {
                for (ViewPageConfigs<T> pageConfig : pageConfigs) {
                    //按关键属性筛选配置
                    if (pageConfig.keyProperties != null && !pageConfig.keyProperties.isEmpty() && property != null) {
                        // Groups without key properties, and calls without a property, never match
                        // in this pass; the later passes can still find them.
                        boolean isChanged = false;
                        // Only the first key-property map is checked, and every entry must equal
                        // the current property: with {tab=vip}, a property returning "vip" for tab
                        // passes, while null or any other value skips the group. An empty map
                        // passes.
                        Map<String, String> propertyMap = pageConfig.keyProperties.get(0);
                        for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
                            String tempValue = property.getProperty(entry.getKey());
                            if (tempValue == null || !tempValue.equals(entry.getValue()))
                                isChanged = true;
                        }
                        if (!isChanged) {
                            T config = queryConfig(pageConfig, viewId);
                            // The view must also be in this group and the config must accept the
                            // property through existProperty; the first group passing both wins.
                            if (config != null && !TextUtils.isEmpty(viewId) && config.existProperty(property)) {
                                configModel = config;
                                if (matchResultData != null) {
                                    matchResultData.pageId = pageId;
                                    matchResultData.viewId = viewId;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (configModel != null) return configModel;
        //2.按Page简名匹配
        if (matchResultData == null && !TextUtils.isEmpty(simplePid) && !TextUtils.isEmpty(viewId)) {
            // Runs only when no result holder was given and both the simple page name and the view
            // id are set.
            boolean isContinue = false;
            // This scan only checks that a configured key shares the simple name and that the
            // current page id ends with it, e.g. key "z.HomeFragment" with page id
            // "y.HomeFragment".
            for (String pid : pageConfigModels.keySet()) {
                if (pid != null) {
                    String spid = pid.contains(".") ? pid.substring(pid.lastIndexOf(".") + 1) : pid;
                    if (spid.equals(simplePid) && pageId != null && pageId.endsWith(spid)) {
                        isContinue = true;
                        break;
                    }
                }
            }
            if (isContinue) {
                for (String pid : pageConfigModels.keySet()) {
                    if (!TextUtils.isEmpty(pid)) {
                        String spid = pid.contains(".") ? pid.substring(pid.lastIndexOf(".") + 1) : pid;
                        // A key with the same simple name but a different id, ignoring case, is
                        // searched only if the view id starts with that simple name, such as
                        // "HomeFragment-btn"; the first config found stops any further matching.
                        if (configModel == null && !pid.equalsIgnoreCase(pageId) && spid.equals(simplePid) && !TextUtils.isEmpty(spid) && viewId.startsWith(spid)) {
                            List<ViewPageConfigs<T>> configs = pageConfigModels.get(pid);
                            for (ViewPageConfigs<T> viewPageConfigs : configs) {
                                configModel = queryConfig(viewPageConfigs, viewId);
                                if (configModel != null) {
                                    if (matchResultData != null) {
                                        matchResultData.pageId = pid;
                                        matchResultData.viewId = viewId;
                                        matchResultData.pageName = pageName;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (configModel != null) return configModel;
        //3.视图配置匹配
        if (!pageConfigModels.isEmpty()) {
            // Any page holding the view id is accepted here, and key properties are ignored.
            // ConcurrentHashMap has no defined iteration order, so when several pages share the
            // id, the winner follows the map's order, not insertion order.
            for (Map.Entry<String, List<ViewPageConfigs<T>>> stringListEntry : pageConfigModels.entrySet()) {
                configModel = queryConfig(stringListEntry.getValue(), viewId);
                if (configModel != null) {
                    if (matchResultData != null) {
                        matchResultData.pageId = stringListEntry.getKey();
                        matchResultData.viewId = viewId;
                    }
                    break;
                }
            }
        }
        return configModel;
    }

    /**
     * Returns the first group in list order that holds the view id, or null for a null or empty
     * list.
     */
    private T queryConfig(List<ViewPageConfigs<T>> pageConfigs, String viewId) {
        T configModel = null;
        if (pageConfigs != null && pageConfigs.size() > 0) {
            for (ViewPageConfigs<T> pageConfig : pageConfigs) {
                configModel = queryConfig(pageConfig, viewId);
                if (configModel != null) {
                    break;
                }
            }
        }
        return configModel;
    }

    /**
     * An empty view id or an empty map gives null; when several configs share one id, a warning is
     * logged and the first one added is used.
     */
    private T queryConfig(ViewPageConfigs<T> viewPageConfigs, String viewId) {
        T configModel = null;
        Map<String, List<T>> configs = viewPageConfigs.viewConfigsMap;
        if (configs != null && !configs.isEmpty() && !TextUtils.isEmpty(viewId)) {
            List<T> configModels = configs.get(viewId);
            if (configModels != null && configModels.size() > 0) {
                if (configModels.size() > 1) {
                    Log.w("ConfigParseModel", "exist diff viewId with same : " + viewId);
                }
                configModel = configModels.get(0);
            }
        }
        return configModel;
    }

    /**
     * Null or empty models or an empty page name add nothing; otherwise each call appends a new
     * group for pageName, even if the page already has groups.
     */
    public void parsePageConfig(List<Map<String, String>> properties, List<T> eventModels, String pageName) {
        if (eventModels == null || eventModels.isEmpty() || TextUtils.isEmpty(pageName)) return;
        String clazzName = pageName;
        List<ViewPageConfigs<T>> viewPageConfigs = pageConfigModels.get(clazzName);
        if (viewPageConfigs == null) {
            viewPageConfigs = new CopyOnWriteArrayList<>();
            pageConfigModels.put(clazzName, viewPageConfigs);
        }
        ViewPageConfigs<T> pageConfigs = new ViewPageConfigs<>();
        pageConfigs.keyProperties = properties;
        viewPageConfigs.add(pageConfigs);
        //如果name是全名要转换
        clazzName = clazzName.contains(".") ? clazzName.substring(clazzName.lastIndexOf(".") + 1) : clazzName;
        // Full names are cut to the part after the last dot so view ids can be compared with the
        // simple class name: with "a.b.PlayFragment", "PlayFragment-3" goes into the new group.
        for (T eachModel : eventModels) {
            if (!TextUtils.isEmpty(eachModel.viewId)) {
                Map<String, List<T>> stringListMap;
                if (eachModel.viewId.startsWith(clazzName)) {
                    stringListMap = pageConfigs.viewConfigsMap;
                } else {
                    // Views with another prefix are filed under the id up to the first '-', or
                    // under the whole id if it has none: "CommentView-2" goes to key
                    // "CommentView". A new key gets one group without key properties; an existing
                    // key receives the view in its first group.
                    String subName = eachModel.viewId;
                    int i = eachModel.viewId.indexOf("-");
                    if (i != -1) {
                        subName = eachModel.viewId.substring(0, i);
                    }
                    List<ViewPageConfigs<T>> temlist = pageConfigModels.get(subName);
                    if (temlist == null) {
                        temlist = new CopyOnWriteArrayList<>();
                        temlist.add(new ViewPageConfigs<T>());
                        pageConfigModels.put(subName, temlist);
                    }
                    stringListMap = temlist.get(0).viewConfigsMap;
                }
                addEvents(stringListMap, eachModel);
            }
        }
    }


    /**
     * One configuration group: the key-property maps it requires and its configs indexed by view
     * id; the private constructor lets only code inside ConfigParseModel create groups.
     */
    public static class ViewPageConfigs<T> {
        public List<Map<String, String>> keyProperties;
        Map<String, List<T>> viewConfigsMap = new ConcurrentHashMap<>();

        private ViewPageConfigs() {
        }
    }

    /**
     * The exact-page and any-page passes fill this with the page key and view id of a match and
     * leave pageName untouched.
     */
    public static class MatchResultData<T extends BaseModel> {
        public String pageId;
        public String viewId;
        public String pageName;
    }
}
