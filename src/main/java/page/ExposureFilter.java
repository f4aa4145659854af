package page;

import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lets the same exposure (metaId and properties) through once per page key.
 */
public final class ExposureFilter {
    public static final ConcurrentHashMap<String, Boolean> seen = new ConcurrentHashMap<>();

    public static boolean accept(String pageKey, UploadEvent event) {
        Map<String, String> props = event.props;
        String key = pageKey + "|" + event.metaId + "|" + (props == null ? "" : props.toString());
        return seen.putIfAbsent(key, Boolean.TRUE) == null;
    }
}
