/*
 * Gives call sites several names for two small jobs: starting a StringBuilder from one string or
 * two joined strings, and putting two key/value properties on a trace event before sending it.
 * Each event helper here forwards its five arguments unchanged to putTwoAndSend, so the helpers
 * differ only by name. The other trace helper classes use the same method, so a change to it
 * changes all of them at once.
 */
package XMC.Base.Interface;

import app.trace.TraceManager2;

/**
 * Starts the StringBuilders the generated toString methods and log lines build on, and finishes
 * trace events: the event helpers put two properties and send the event.
 */
public final class ToStringHelper {
    /**
     * start, builderOf and createBuilder do the same thing: each returns a new builder holding
     * first, so two callers never share one. For example, start("id=") followed by append(7)
     * yields "id=7".
     */
    public static StringBuilder start(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder builderOf(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder createBuilder(String first) {
        return new StringBuilder(first);
    }

    /**
     * Joins both strings before returning. For example, newBuilder("a", "b") starts at "ab". A
     * null second is appended as the text "null", which is how StringBuilder.append treats null.
     */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * This and the nine helpers below it only forward to putTwoAndSend; none adds any step of its
     * own.
     */
    public static void putProperties(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void addProperties(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void putAndSend(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void putAndTrace(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void putParams(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void putPropertiesAndSend(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void sendEvent(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void sendWithProperties(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void track(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    public static void trackEvent(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        putTwoAndSend(event, key1, value1, key2, value2);
    }

    /**
     * Shared by the event helpers here and in TraceHelper, TraceReporter and TraceEventHelper.
     */
    public static void putTwoAndSend(TraceManager2.EventBuilder event, String key1, String value1, String key2,
                                     String value2) {
        // Properties go on in argument order, key1 then key2. The send comes last so the event
        // leaves with both properties on it.
        event.putProperty(key1, value1);
        event.putProperty(key2, value2);
        event.send();
    }
}
