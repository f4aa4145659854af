package app.callback;

/**
 * Receives each trace log line written.
 */
public interface LogCallback {
    void onLog(String content);
}
