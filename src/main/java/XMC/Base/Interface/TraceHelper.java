package XMC.Base.Interface;

import app.trace.TraceManager2;

/**
 * Puts two properties on a trace event and sends it.
 */
public final class TraceHelper {
    public static void params(TraceManager2.EventBuilder event, String key1, String value1, String key2, String value2) {
        ToStringHelper.putTwoAndSend(event, key1, value1, key2, value2);
    }
}
