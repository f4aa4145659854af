package metrics;

/** The APM report "app_startup" of a bundle. */
public class AppStartupEvent extends MetricReport {
    public long startTime;
    public long loadTime;
    public long runLoopTime;
    public long jsModuleLoadingStartTime;
    /** 0 started, 1 load error, 2 runApplication not called, 3 exception, 4 left with back. */
    public int status;
    public String errorMessage;
    public String extraParams;

    public AppStartupEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
