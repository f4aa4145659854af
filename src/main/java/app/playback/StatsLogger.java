package app.playback;

import app.trace.TraceManager2;

/**
 * Starts a manual trace event for a metaId and serviceId.
 */
public final class StatsLogger {
    public static TraceManager2.EventBuilder createEvent(int metaId, String serviceId) {
        TraceManager2.EventBuilder builder = new TraceManager2.EventBuilder();
        builder.metaId = metaId;
        builder.serviceId = serviceId;
        return builder;
    }
}
