/*
 * Holds one bundle's metrics in insertion order, keyed by metric name; reports must be set before
 * addReport, which replaces any report with the same name.
 */
package app.apm;

import metrics.MetricReport;

import java.util.LinkedHashMap;

// 一个Metric组，包含一个bundle的各种Metric
// 如 {"rn_player_page": {"app_startup": {}, "xxxMetric": {}, ...}}
public final class MetricGroup {
    public LinkedHashMap reports;
    public static boolean nullBundleReported = false;

    public final void addReport(MetricReport report, String metricName) {
        reports.put(metricName, report);
    }
}
