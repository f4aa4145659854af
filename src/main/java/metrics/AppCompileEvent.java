package metrics;

/** The APM report "app_compile": an on-device compile of a bundle's entry. */
public class AppCompileEvent extends MetricReport {
    public long startTime;
    public long endTime;
    public String entryPath;
    public long fileSize;
    public int failedCount;

    public AppCompileEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
