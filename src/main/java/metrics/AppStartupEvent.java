package metrics;

/** The APM report "app_startup" of a bundle. */
public class AppStartupEvent extends MetricReport {
    public AppStartupEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
