/*
 * Chains upload and click events by trace id: each untagged event gets a fresh random UUID and the
 * last id handed out as its predecessor. Page view, exit and other events only append their
 * serviceId to the shared tracked list.
 */
package ubt;

import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.PageInfo;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives each uploaded event a trace id and links it to the previous one (ubtPrevTraceId), and keeps
 * the page stack that message 54 maintains.
 */
public final class UbtTracker {
    /** serviceIds of the events seen, in order. */
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    public final ConcurrentHashMap<String, HashSet<Integer>> keyMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Object> idMap = new ConcurrentHashMap<>();
    public final LinkedList<PageInfo> pageList = new LinkedList<>();
    public final Map<String, PageInfo> pageMap = new ConcurrentHashMap<>();
    public final Set<Class<?>> classSet = Collections.synchronizedSet(new HashSet<>());
    public volatile String lastTraceId;

    public abstract static class Holder {
        /**
         * Built when Holder is first used, giving one tracker per process.
         */
        public static final UbtTracker INSTANCE = new UbtTracker();
    }

    /**
     * Synchronized so reading and advancing lastTraceId cannot interleave. An event that already
     * has an id returns untouched. E.g. events A then B: A's prev is null, and B's prev is A's id.
     */
    public synchronized void trackUpload(UploadEvent event) {
        if (event.ubtTraceId != null) return;
        event.ubtPrevTraceId = lastTraceId;
        event.ubtTraceId = UUID.randomUUID().toString();
        lastTraceId = event.ubtTraceId;
    }

    /**
     * Shares lastTraceId with trackUpload, so clicks and uploads form one chain.
     */
    public synchronized void trackClick(Event event) {
        if (event.ubtTraceId != null) return;
        event.ubtPrevTraceId = lastTraceId;
        event.ubtTraceId = UUID.randomUUID().toString();
        lastTraceId = event.ubtTraceId;
    }

    public void trackEvent(UploadEvent event) {
        // A synchronized list, so adds from several threads are kept in order.
        tracked.add(event.serviceId);
    }

    public void trackPageView(UploadEvent event) {
        tracked.add(event.serviceId);
    }

    public void trackPageExit(UploadEvent event) {
        tracked.add(event.serviceId);
    }
}
