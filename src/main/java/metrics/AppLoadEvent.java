/*
 * Load report for one bundle. Flags record whether the source, compiled or last compiled file was
 * used, alongside the load timings. The name and bundle come from MetricReport.
 */
package metrics;

/** The APM report "app_load": which file of a bundle was loaded. */
public class AppLoadEvent extends MetricReport {
    /**
     * Unlike the other flags this one defaults to true, so a new event counts as a source-bundle
     * load until it is changed.
     */
    public boolean useSourceBundle = true;
    public boolean useCompiledBundle;
    public boolean useLastCompiledBundle;
    public long startTime;
    public long measureStartTime;
    public long loadTime;
    public long elapsedTime;
    public long jsModuleLoadingStartTime;
    public boolean trackLoadTime;
    public boolean builtIn;
    public boolean builtInJsBundle;

    public AppLoadEvent(String bundleName, String name) {
        super(bundleName, name);
    }

    public void setJsModuleLoadingStartTime(long time) {
        jsModuleLoadingStartTime = time;
    }
}
