package metrics;

/** The APM report "error": a failure of a bundle, with the file it ran from. */
public class ErrorEvent extends MetricReport {
    public boolean useCompiledBundle;
    public boolean useLastCompiledBundle;
    public String stackTrace;
    public String bundleVersion;
    public String extraParams;

    public ErrorEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
