package metrics;

/** The APM report "app_request_time" of a bundle. */
public class RequestTimeEvent extends MetricReport {
    public long requestCost;
    public long totalCost;

    public RequestTimeEvent(String bundleName, String name) {
        super(bundleName, name);
    }
}
