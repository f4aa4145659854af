/*
 * Gson model for one page's tracking configuration: exposure and departure events, track events,
 * scroll and scroll-depth rules, and the nested types they use. findLogicPages derives logic page
 * keys from the viewId of each track event, and ConfigDataModel.initLogicPages calls it before
 * indexing the model. The toString overrides only format fields for logging.
 */
package com.ximalaya.ting.android.xmtrace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.CommonUtil;

public class ConfigModel extends BaseModel {
    @SerializedName("departure")
    public ExposureEvent departureEvent;
    @SerializedName("exposure")
    public ExposureEvent exposureEvent;
    public int isCommon;
    /**
     * Used as a set of logic page keys, with the value 0 for each. Created on the first
     * findLogicPages call, even when there are no track events.
     */
    public ConcurrentHashMap<String, Object> logicPagesSet;
    public String pageId;
    public String pageName;
    @SerializedName("scrollDepths")
    public List<ScrollDepths> scrollDepths;
    @SerializedName("scrolls")
    public List<Scroll> scrolls;
    @SerializedName("tracks")
    public List<TrackEvent> trackEvens;

    public static class Attr extends BaseModel {
        @SerializedName("expression")
        public String express;
        public String name;
        public String type;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(" name: ");
            builder.append(this.name);
            builder.append("\ntype: ");
            builder.append(this.type);
            builder.append("\nexpress: ");
            builder.append(this.express);
            return builder.toString();
        }
    }

    public static class ScrollDepths extends BaseModel {
        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;
        @Expose
        @SerializedName("dataId")
        public int dataId;
        @Expose
        public String desc;
        @Expose
        @SerializedName("metaId")
        public int metaId;
        @Expose
        public String name;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(" viewId: ");
            builder.append(this.viewId);
            builder.append("\n name: ");
            builder.append(this.name);
            builder.append("\ndesc: ");
            builder.append(this.desc);
            builder.append("\ndataId");
            builder.append(this.dataId);
            builder.append("\natrrs: ");
            builder.append(this.attrs);
            return builder.toString();
        }
    }

    public static class GRes extends BaseModel {
        /**
         * Static, so Gson neither reads nor writes it, and it is shared by every GRes.
         */
        public static List<GRes> greses;
        @SerializedName("attrs")
        public List<Attr> attrs;
        public String name;
        public Map<String, String> props;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(" name: ");
            builder.append(this.name);
            builder.append("\nattrs: ");
            builder.append(this.attrs);
            builder.append("\n");
            return builder.toString();
        }
    }

    public static class TrackEvent extends BaseModel {
        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;
        /**
         * Gson fills dataId from either the dataId or the trackId key in the JSON.
         */
        @Expose
        @SerializedName(alternate = "trackId", value = "dataId")
        public int dataId;
        @Expose
        public String desc;
        @SerializedName("gres")
        public List<GRes> greses;
        /**
         * transient keeps this flag out of Gson parsing and output.
         */
        public transient boolean isMultiTrack;
        @Expose
        @SerializedName("metaId")
        public int metaId;
        @Expose
        public String name;
        @Expose
        public int type;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(" viewId: ");
            builder.append(this.viewId);
            builder.append("\n type: ");
            builder.append(this.type);
            builder.append("\nname: ");
            builder.append(this.name);
            builder.append("\ndesc: ");
            builder.append(this.desc);
            builder.append("\ndataId");
            builder.append(this.dataId);
            builder.append("\natrrs: ");
            builder.append(this.attrs);
            return builder.toString();
        }
    }

    /**
     * Adds one key per track event. A viewId containing # keeps everything before the first # plus
     * the #; otherwise the key is everything before the first hyphen. Home#tab-2 gives Home#,
     * Home-list-3 gives Home, and Home gives Home. Keys from earlier calls are kept. An event
     * whose key cannot be taken, such as one with a null viewId, is logged and skipped.
     */
    public void findLogicPages() {
        if (this.logicPagesSet == null) {
            this.logicPagesSet = new ConcurrentHashMap<>();
        }
        List<TrackEvent> trackEvens = this.trackEvens;
        if (trackEvens == null) {
            return;
        }
        for (TrackEvent trackEvent : trackEvens) {
            try {
                if (trackEvent.viewId.contains("#")) {
                    String[] split = trackEvent.viewId.split("#");
                    this.logicPagesSet.put(split[0] + "#", "0");
                } else {
                    String[] split2 = trackEvent.viewId.split("-");
                    this.logicPagesSet.put(split2[0], "0");
                }
            } catch (Exception e) {
                CommonUtil.logError(e);
            }
        }
    }

    /**
     * Logs only pageId and pageName, not the event lists.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(" pageId: ");
        builder.append(this.pageId);
        builder.append("\npageName: ");
        return builder.append(this.pageName).append("\n").toString();
    }

    /**
     * Adds a hasPrePage flag to ExposureEvent. Being transient, it is not read from JSON.
     */
    public static class Exposure extends ExposureEvent {
        private transient boolean hasPrePage;

        public boolean isHasPrePage() {
            return this.hasPrePage;
        }

        public void setHasPrePage(boolean hasPrePage) {
            this.hasPrePage = hasPrePage;
        }
    }

    public static class ExposureEvent extends BaseModel {
        /**
         * Values of eventType: 0 for a page being shown, 1 for leaving it.
         */
        public static final int PAGE_QUIT = 1;
        public static final int PAGE_SHOW = 0;
        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;
        /**
         * dataId also accepts the JSON key id.
         */
        @Expose
        @SerializedName(alternate = {"id"}, value = "dataId")
        public int dataId;
        @Expose
        public String desc;
        @Expose
        public int eventType;
        @SerializedName("gres")
        public List<GRes> greses;
        @Expose
        @SerializedName("metaId")
        public int metaId;
        @Expose
        public String name;
        /**
         * transient, so never filled from JSON. It changes only through setNeedWaiting.
         */
        private transient boolean needWaiting = false;

        public boolean isNeedWaiting() {
            return this.needWaiting;
        }

        /**
         * eventType 0 is PAGE_SHOW. Any other value, including PAGE_QUIT (1), counts as not a show
         * page.
         */
        public boolean isShowPage() {
            return this.eventType == 0;
        }

        public void setNeedWaiting(boolean needWaiting) {
            this.needWaiting = needWaiting;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(" name: ");
            builder.append(this.name);
            builder.append("\n desc: ");
            builder.append(this.desc);
            builder.append("\n eventType：");
            builder.append(this.eventType);
            builder.append("\ndataId");
            builder.append(this.dataId);
            builder.append("\nattrs: ");
            builder.append(this.attrs);
            return builder.toString();
        }
    }

    public static class Departure extends ExposureEvent {
    }

    /**
     * A track event whose scrollPaths tie it to view paths. initLogicPages records those paths in
     * viewScrollConfigs.
     */
    public static class Scroll extends TrackEvent {
        /**
         * Ids looked up in ConfigDataModel.pathMap by their decimal string to find the scrollable
         * view paths.
         */
        @SerializedName("scrollPaths")
        List<Integer> scrollPaths;
    }

    /**
     * Exposure of a dialog. exposureAttrs reads the JSON key attrs and, having no access modifier,
     * is visible only within this package.
     */
    public static class DialogExposure extends BaseModel {
        public int dataId;
        @SerializedName("attrs")
        @Expose
        List<Attr> exposureAttrs;
        public int metaId;
        public String name;
    }

    /**
     * A dialog described like a page. Gson maps pageId to path, pageName to name, exposure to
     * dialogExposure and tracks to trackEvens.
     */
    public static class DialogView extends BaseModel {
        public String desc;
        @SerializedName("exposure")
        public DialogExposure dialogExposure;
        @SerializedName("pageName")
        public String name;
        @SerializedName("pageId")
        public String path;
        @SerializedName("tracks")
        public List<TrackEvent> trackEvens;
    }
}
