package metrics;

/** The APM report "app_install": download and install of a bundle package, with its outcome. */
public class AppInstallEvent extends MetricReport {
    public long startTime;
    public long endTime;
    public boolean completed;
    public long downloadTime;
    public long unzipTime;
    public long copyTime;
    public long totalTime;
    public long downloadEndTime;
    public long assembleStartTime;
    public long assembleEndTime;
    public boolean succeeded;
    public int errorCode;
    public String errorMsg;

    public AppInstallEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
