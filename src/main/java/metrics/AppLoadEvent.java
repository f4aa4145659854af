package metrics;

/** The APM report "app_load": which file of a bundle was loaded. */
public class AppLoadEvent extends MetricReport {
    public boolean useSourceBundle = true;
    public boolean useCompiledBundle;
    public boolean useLastCompiledBundle;

    public AppLoadEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
