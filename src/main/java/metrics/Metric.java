package metrics;

import java.util.HashMap;
import java.util.Map;

/** One measure of a bundle; the page's APM settings ("rn_apm_ext") are added to it. */
public abstract class Metric {
    public final Map<String, String> config = new HashMap<>();

    public void applyConfig(Map<String, String> values) {
        config.putAll(values);
    }
}
