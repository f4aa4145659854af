/*
 * Each UploadEvent holds one trace event in public fields. The constructor sets the identity,
 * timing and sequence fields. The trace-id pair, the source list, the section props and the
 * upload-now flag are set afterwards through setters or direct field access.
 */
package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;
import java.util.Map;

/**
 * One trace event as it is serialized into the trace log and uploaded.
 */
public class UploadEvent {
    public String serviceId;
    public long clientTime;
    public int dataId;
    public int metaId;
    public Map<String, String> props;
    public boolean manual;
    public long launchTime;
    public List<ConfigModel.GRes> greses;
    public long seq;
    public int cid;
    public String key;
    public int mt;
    public List<PropsM> propsM;
    public String ubtTraceId;
    public String ubtPrevTraceId;
    public List<UbtSourceModel> ubtSource;
    public boolean isUbtSource;
    public boolean shouldClearPrevSource;
    public boolean uploadAtOnce;

    /**
     * The props map is stored as given and not copied, so later changes by the caller show in the
     * event, and addProps writes into the caller's map.
     */
    public UploadEvent(String serviceId, long clientTime, int dataId, int metaId, Map props, boolean manual,
                       long launchTime, List<ConfigModel.GRes> greses, long seq, int cid) {
        this.serviceId = serviceId;
        this.clientTime = clientTime;
        this.dataId = dataId;
        this.metaId = metaId;
        this.props = props;
        this.manual = manual;
        this.launchTime = launchTime;
        this.greses = greses;
        this.seq = seq;
        this.cid = cid;
    }

    /**
     * A null map is replaced by a new HashMap on first use. An existing key is overwritten.
     */
    public void addProps(String key, String value) {
        if (props == null) props = new java.util.HashMap<>();
        props.put(key, value);
    }

    public void removeProps(String key) {
        // This does nothing when props was never set.
        if (props != null) props.remove(key);
    }

    public void setUbtSource(List<UbtSourceModel> ubtSource) {
        this.ubtSource = ubtSource;
    }

    /**
     * Both ids are always set together, so passing null for the previous id clears any earlier
     * value.
     */
    public void setUbtTraceId(String ubtTraceId, String ubtPrevTraceId) {
        this.ubtTraceId = ubtTraceId;
        this.ubtPrevTraceId = ubtPrevTraceId;
    }

    public void setUploadAtOnce(boolean uploadAtOnce) {
        this.uploadAtOnce = uploadAtOnce;
    }

    /**
     * A named group of properties; its map is kept as given.
     */
    public static class PropsM {
        public String sectionName;
        public Map<String, String> props;

        public PropsM(String sectionName, Map<String, String> props) {
            this.sectionName = sectionName;
            this.props = props;
        }
    }
}
