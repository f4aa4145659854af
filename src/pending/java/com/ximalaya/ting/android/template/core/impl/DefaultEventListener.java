/*
 * Times the template init, update and show phases. It stores a start timestamp for each event key,
 * and on finish turns the elapsed milliseconds into fields of InitTraceModel, StableModel or a
 * ShowTraceModel for each business and layout. Keys for per-item events are built by appending an
 * id, or a business plus layout, to the EVENT_ prefixes, so start and finish calls must pass
 * matching arguments. A shared atomic counter tracks background tasks; when a decrement brings it
 * to zero, the error and init summaries are serialized with fastjson and sent through
 * TemplateManager. Show data is flushed separately, once enough time and bind samples have built
 * up.
 */
package com.ximalaya.ting.android.template.core.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ximalaya.ting.android.template.TemplateManager;
import com.ximalaya.ting.android.template.core.IEventListener;
import com.ximalaya.ting.android.template.model.InitTraceModel;
import com.ximalaya.ting.android.template.model.ShowTraceModel;
import com.ximalaya.ting.android.template.model.StableModel;
import com.ximalaya.ting.android.template.model.TemplateDetail;
import com.ximalaya.ting.android.template.model.TemplateInfo;
import com.ximalaya.ting.android.template.provider.IConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用来记录模板初始化、更新、展示过程中的私有事件计时统计
 */
public class DefaultEventListener implements IEventListener {

    public static final String TAG = "XTemplate";
    final TemplateManager templateManager;

    public DefaultEventListener(TemplateManager templateManager) {
        this.templateManager = templateManager;
    }

    /**
     * Counts tasks that have started but not finished. When a decrement reaches zero, the final
     * report is sent.
     */
    final AtomicInteger runningTask = new AtomicInteger(0);
    /**
     * Holds the start time for each event key. A repeated start overwrites the entry, and nothing
     * here removes entries.
     */
    final Map<String, Long> timeStampMap = new ConcurrentHashMap<>();
    /**
     * Holds one ShowTraceModel per business-plus-layout key, created on the first create-view
     * start. Bind and action timings for a key with no entry are dropped.
     */
    final Map<String, ShowTraceModel> showTraceModelMap = new ConcurrentHashMap<>();

    final StableModel stableModel = new StableModel();
    final InitTraceModel initTraceModel = new InitTraceModel();

    @Override
    public void onCommonEventStart(String title) {
        // A new start replaces any earlier start under the same title. Only the request title also
        // increments the request counter.
        timeStampMap.put(title, System.currentTimeMillis());
        if (TextUtils.equals(title, EVENT_UPDATE_REQUEST)) {
            stableModel.addRequestCount(1);
        }
    }

    @Override
    public void onCommonEventFinish(String costTitle) {
        long cost = getCost(costTitle);
        // A finish with no recorded start returns -1 from getCost and is ignored entirely.
        if (cost < 0) return;

        switch (costTitle) {
            case EVENT_INIT_FUNC_MAIN:
                // Stores the time since EVENT_INIT started, not the cost of this function itself.
                // If EVENT_INIT was never started, the stored value is -1.
                long initCost = getCost(EVENT_INIT);
                initTraceModel.initFunctionEnd = initCost;
                break;
            case EVENT_INIT_GET_LOCAL:
                initTraceModel.getLocalTemplates = cost;
                break;

            case EVENT_UPDATE:
                initTraceModel.updateCost = cost;
                break;

            case EVENT_UPDATE_REQUEST:
                initTraceModel.requestCost = cost;
                break;
            case EVENT_UPDATE_DOWNLOAD:
                initTraceModel.downloadCost = cost;
                // Finishing the bare download title also overwrites updateCost with the time since
                // EVENT_UPDATE started.
                long updateCost = getCost(EVENT_UPDATE);
                initTraceModel.updateCost = updateCost;
                break;
            case EVENT_INIT_PARSE_LOCAL:
                initTraceModel.parseAll = cost;
                // Finishing the bare parse title also records the total time since EVENT_INIT
                // started.
                long everythingCost = getCost(EVENT_INIT);
                initTraceModel.initCost = everythingCost;
                break;

        }
    }


    @Override
    public void onError(int code, String msg) {
        stableModel.addError(code, msg);
    }

    /**
     * 并发任务开始和结束个数的计数器,
     *
     * @param newOrFinish 为 true 表示新启动了任务，为 false 表示结束了任务
     */
    @Override
    public void onConcurrentWorkerCountChanged(boolean newOrFinish) {
        if (newOrFinish) {
            // Each LifecycleRunnable increments the counter when constructed and decrements it
            // after realRun. For example, three tasks created and three finished bring the count
            // to zero and trigger the summary upload. This happens every time a decrement lands on
            // zero.
            int currentSignal = runningTask.incrementAndGet();
            templateManager.log("newThreadWithTask, concurrentTaskCount: " + currentSignal);
        } else {
            int currentSignal = runningTask.decrementAndGet();
            templateManager.log("finishTask, concurrentTaskCount: " + currentSignal);
            if (currentSignal == 0) {
                templateManager.log("onConcurrentWorkerCountChanged all finish >>>> ");
                loadLocalAndUpdateRealEnd();
            }
        }
    }


    @Override
    public void onParseLocalTemplate(TemplateInfo data, boolean startOrFinish) {
        if (data == null) return;
        long id = data.getId();
        // For example, template id 12 gives the key parse_local_12, so each template's parse is
        // timed separately.
        String key = EVENT_INIT_PARSE_LOCAL + id;

        if (startOrFinish) {
            onCommonEventStart(key);
            return;
        }

        long cost = getCost(key);
        // A cost of zero or less, including -1 when no start was recorded, adds no detail. The
        // parse count below is still added.
        if (cost > 0) {

            initTraceModel.addParseCostDetail(id, cost);
        }

        TemplateDetail templateDetail = data.getTemplateDetail();

        if (templateDetail != null) {
            if (templateDetail.getTemplate() != null) {
                // The parse count grows by the number of entries in the template list, not by one.
                stableModel.addParseCount(templateDetail.getTemplate().size());
            }
        }
    }

    @Override
    public void onDownloadTemplate(long templateId, boolean startOrFinish) {
        String key = EVENT_UPDATE_DOWNLOAD + templateId;

        if (startOrFinish) {
            onCommonEventStart(key);
            // Downloads are counted at start, so a download with no finish still counts.
            stableModel.addDownloadCount(1);
            return;
        }

        long cost = getCost(key);
        if (cost > 0) {
            initTraceModel.addDownloadCostDetail(templateId, cost);
        }
    }


    @Override
    public void onCreateView(String templateBusiness, String layoutType, boolean startOrFinish) {

        // Business and layout are joined with no separator; for example, "home" and "card" give
        // "homecard". Create, bind and action events all share this key.
        String traceKey = templateBusiness + layoutType;

        String eventKey = EVENT_SHOW_CREATE_VIEW + traceKey;
        ShowTraceModel traceData;
        Map<String, ShowTraceModel> map = showTraceModelMap;
        // Lookups and inserts lock the map, which is the same lock uploadViewShowData holds while
        // it iterates.
        synchronized (map) {
            traceData = map.get(traceKey);
        }

        if (startOrFinish) {
            onCommonEventStart(eventKey);
            if (traceData == null) {
                ShowTraceModel traceModel = createShowTraceModel(templateBusiness, layoutType, eventKey);
                synchronized (map) {
                    map.put(traceKey, traceModel);
                }
            }
            return;
        }

        long cost = getCost(eventKey);
        // A cost of zero or less returns before the trace is touched, so a creation under one
        // millisecond records nothing.
        if (cost <=0 ) {
            return;
        }

        if (traceData == null)  return;

        traceData.addCreateViewDetail(cost);
    }


    @Override
    public void onBindData(String templateBusiness, String layoutType, boolean startOrFinish, long dataId) {

        String traceKey = templateBusiness + layoutType;

        String eventKey = EVENT_SHOW_BIND_DATA + traceKey;

        if (startOrFinish) {
            onCommonEventStart(eventKey);
            return;
        }

        long cost = getCost(eventKey);
        if (cost <=0 ) {
            return;
        }

        ShowTraceModel traceData;
        synchronized (showTraceModelMap) {
            traceData = showTraceModelMap.get(traceKey);
        }

        if (traceData == null) return;

        traceData.addBindDataDetail(cost, dataId);

        // Every bind may trigger a show upload, judged by the bind sample count of this trace
        // only.
        checkUploadIfNeed(traceData.bindDataDetail.size(),traceKey);

    }

    @Override
    public void onAction(String templateBusiness, String layoutType, boolean startOrFinish, String actionType, String actionData) {
        String traceKey = templateBusiness + layoutType;

        String eventKey = EVENT_SHOW_ACTION + traceKey;
        if (startOrFinish) {
            onCommonEventStart(eventKey);
            return;
        }
        long cost = getCost(eventKey);
        if (cost <=0 ) {
            return;
        }

        ShowTraceModel traceData;
        synchronized (showTraceModelMap) {
            traceData = showTraceModelMap.get(traceKey);
        }
        if (traceData == null) return;

        traceData.addActionDetail(actionType, actionData, cost);
    }

    private ShowTraceModel createShowTraceModel(String templateBusiness, String layoutType, String eventKey) {
        ShowTraceModel traceModel = new ShowTraceModel();
        traceModel.businessName = templateBusiness;
        traceModel.layoutType = layoutType;
        TemplateInfo info = templateManager.getTemplateInfo(templateBusiness);
        // templateId keeps its default value when the manager has no info for the business.
        if (info != null) traceModel.templateId = info.getId();
        return traceModel;
    }

    /**
     * Returns the milliseconds since the last start under this title, or -1 if none was recorded.
     * For example, a start at 1000 and a current time of 1250 give 250.
     */
    long getCost(String title) {
        Long startTime = timeStampMap.get(title);
        if (startTime == null) return -1;

        return System.currentTimeMillis() - startTime;
    }

    /**
     * 并发任务全部结束，表示初始化和更新全流程都结束了
     */
    public void loadLocalAndUpdateRealEnd() {
        // Measured from the EVENT_INIT start; the value is -1 if init never started.
        long initCost = getCost(EVENT_INIT);
        int maxUploadSize = getUploadMaxSize();

        // error check and report
        stableModel.checkBeforeUpload(maxUploadSize);
        // Both models are size-limited by checkBeforeUpload before they are serialized.
        templateManager.uploadToAPM("templateError", JSON.toJSONString(stableModel));

        // performance check and report
        initTraceModel.initAndUpdateCost = initCost;
        initTraceModel.checkBeforeUpload(maxUploadSize);
        templateManager.uploadToAPM("templateInit", JSON.toJSONString(initTraceModel));
    }

    /**
     * Fetched lazily and kept once it is non-null. getUploadMaxSize and checkUploadIfNeed share
     * it.
     */
    IConfig.APMTraceConfig apmTraceConfig ;
    private int getUploadMaxSize() {
        // While the manager returns null, each call tries again and falls back to a limit of 200.
        if (apmTraceConfig == null) {
            apmTraceConfig = templateManager.getAPMTraceConfig();
            if (apmTraceConfig == null) {
                Log.e(TAG, "getUploadMaxSize failed, apmTraceConfig is null!");
                return 200;
            }
        }
        return apmTraceConfig.uploadDataMaxSize();
    }

    /**
     * Starts at zero, so the first check that meets the size minimum passes the interval test.
     */
    private long lastUploadShowDataTime;
    private void checkUploadIfNeed(int dataSize, String traceKey) {
        if (apmTraceConfig == null) {
            apmTraceConfig = templateManager.getAPMTraceConfig();
            if (apmTraceConfig == null) {
                Log.e(TAG, "checkUploadIfNeed failed, apmTraceConfig is null!");
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastInterval = currentTimeMillis - lastUploadShowDataTime;
        long uploadDataInterval = apmTraceConfig.uploadDataInterval();
        templateManager.log("checkUploadIfNeed >>> , interval: " + lastInterval + ", uploadDataInterval: " + uploadDataInterval + ", size: " +
                dataSize);
        // An upload needs at least uploadDataInterval ms since the last upload. For example, with
        // an interval of 60000 and a last upload 30 s ago, this returns no matter how large the
        // size is.
        if (lastInterval < uploadDataInterval) return;

        boolean gaia = traceKey != null && traceKey.contains("gaia");
        // Keys containing "gaia" use their own minimum sample count.
        int uploadMinSize = gaia ? apmTraceConfig.uploadDataGaiaXMinSize() : apmTraceConfig.uploadDataMinSize();
        if (dataSize < uploadMinSize) {
            return ;
        }
        uploadViewShowData();
        // The timestamp moves only after an actual upload.
        lastUploadShowDataTime = currentTimeMillis;
    }

    public void uploadViewShowData() {
        // This size check sits outside the lock; the loop below takes the lock.
        if (showTraceModelMap.size() == 0) return;
        synchronized (showTraceModelMap) {
            // Uploads every trace, not only the one that triggered the check.
            for (ShowTraceModel value : showTraceModelMap.values()) {
                value.checkBeforeUpload(getUploadMaxSize());
                // Each trace is serialized before clearData, so the payload keeps its samples
                // while the model is emptied for the next window.
                String data = JSON.toJSONString(value);
                value.clearData();
                templateManager.uploadToAPM("templateShow", data);
            }
        }
    }

}
