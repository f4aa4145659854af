package metrics;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A measure that is uploaded as a report: its name, the bundle and page it belongs to, and the
 * public fields of the event as JSON.
 */
public abstract class MetricReport extends Metric {
    public String bundleName;
    public final String name;
    public String pageId;
    public Object extra;
    public boolean uploaded;
    public String initPage;
    public String source;

    protected MetricReport(String bundleName, String name) {
        this.bundleName = bundleName;
        this.name = name;
    }

    public void onUploaded() {
        uploaded = true;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Field field : getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !"uploaded".equals(field.getName())) {
                    json.put(field.getName(), JSONObject.wrap(field.get(this)));
                }
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
