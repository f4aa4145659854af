package app.trace;

/**
 * The shared handle of the trace event database (TraceDb.db), created once by
 * TraceManager2.clearEventDb; callback holds the SQLiteDatabase.
 */
public final class EventDbHolder {
    public static EventDbHolder instance;
    public Object callback;
}
