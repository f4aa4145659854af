/*
 * Suppresses repeat exposure reports within a page. addViewTraceInfo turns each exposure into a
 * ViewTraceInfo signature, serializes it to JSON with Gson, and records it in a per-page set held
 * in cache. An exposure whose signature is already recorded for that page is dropped. The filter
 * applies only when the trace config enables first-exposure mode. When an event carries several
 * property sets, each set is checked on its own and only unseen ones are kept.
 */
package com.ximalaya.ting.android.xmtrace.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TraceCacheHelper {
    private static final String[] EXPOSURE_NEW_PAGES = new String[]{"com.ximalaya.ting.android.main.fragment.find.vip.VipFragment",
            "com.ximalaya.ting.android.main.fragment.quality.QualityAlbumFragment"};

    /**
     * Maps a page id to the set of signatures already reported on that page; the map values are
     * unused placeholders.
     */
    private static Map<String, Map<String, String>> cache = new ConcurrentHashMap<>();
    private static Gson cacheGson = new GsonBuilder().create();
    private static String albumIdTag = "";
    private static volatile int forceExposureCount = 0;

    /**
     * 对同一页面中已曝光过的视图去重
     *
     * @return 是否需要上报
     */
    public static boolean addViewTraceInfo(String pageId, UploadEvent uploadEvent) {
        // Without a page id nothing is filtered and the event is reported.
        if (TextUtils.isEmpty(pageId)) {
            return true;
        }
        if (XMTraceApi.getInstance().getTraceConfig() != null && XMTraceApi.getInstance().getTraceConfig().isFirstExposureNew()) {
            Map<String, String> stringStringMap = cache.get(pageId);
            if (stringStringMap == null) {
                // Locking and checking again makes concurrent first calls for one page share a
                // single signature set.
                synchronized (cache) {
                    stringStringMap = cache.get(pageId);
                    if (stringStringMap == null) {
                        stringStringMap = new ConcurrentHashMap<>();
                        cache.put(pageId, stringStringMap);
                    }
                }
            }
            if (uploadEvent.propsM != null && !uploadEvent.propsM.isEmpty()) {
                int size = uploadEvent.propsM.size();
                ArrayList<UploadEvent.PropsM> propsMs = new ArrayList<>();
                // Walks from last to first and appends, so kept entries end up in reverse order:
                // with [p0, p1, p2] and p1 already seen, propsM becomes [p2, p0]. Of two entries
                // with the same signature, only the later one is kept.
                for (int i = size - 1; i >= 0; i--) {
                    UploadEvent.PropsM propsM = uploadEvent.propsM.get(i);
                    boolean b = checkExposure(stringStringMap, uploadEvent, propsM.props);
                    if (b) {
                        propsMs.add(propsM);
                    }
                }
                if (propsMs.isEmpty()) {
                    return false;
                }
                // The event itself is changed to carry only the unseen property sets.
                uploadEvent.propsM = propsMs;
                return true;
            } else if (uploadEvent.props != null) {
                return checkExposure(stringStringMap, uploadEvent, uploadEvent.props);
            }
        }
        // Reached when first-exposure mode is off or the event carries no properties at all.
        return true;
    }

    private static boolean checkExposure(Map<String, String> stringStringMap, UploadEvent uploadEvent, Map<String, String> propsData) {

        ViewTraceInfo info = ViewTraceInfo.createViewTraceInfo(uploadEvent, propsData);
        String s = info.toData();
        // An empty or null signature counts as not reportable, the same as one already seen.
        if (!TextUtils.isEmpty(s) && !stringStringMap.containsKey(s)) {
            stringStringMap.put(s, "");
            return true;
        }
        return false;
    }

    public static String toJson(Object e) {
        if (e == null) {
            return null;
        }
        // Serialization errors are printed and give null, which checkExposure treats as not
        // reportable.
        try {
            return cacheGson.toJson(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public static class ViewTraceInfo {
        public boolean isManual;
        public String key;
        public Map<String, String> props;
        public int metaId;
        public int mt;
        public String serviceId;


        public ViewTraceInfo() {
        }

        public static ViewTraceInfo createViewTraceInfo(UploadEvent uploadEvent, Map<String, String> propsData) {
            ViewTraceInfo viewTraceInfo = new ViewTraceInfo();
            viewTraceInfo.isManual = uploadEvent.isManual;
            viewTraceInfo.key = uploadEvent.key;
            viewTraceInfo.metaId = uploadEvent.metaId;
            viewTraceInfo.mt = uploadEvent.mt;
            viewTraceInfo.serviceId = uploadEvent.serviceId;
            if (propsData != null) {
                // Props are copied before exploreType is removed, so the event's own map is
                // unchanged and exposures that differ only in exploreType share a signature.
                viewTraceInfo.props = new HashMap<>(propsData);
                viewTraceInfo.props.remove("exploreType");
            }
            return viewTraceInfo;
        }

        public String toData() {
            return TraceCacheHelper.toJson(this);
        }
    }
}
