/*
 * Collects config items per page id, appending each new batch to that page's list.
 */
package traceconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Config entries of one kind, kept per page id.
 */
public final class PageConfigStore<T> {
    public final ConcurrentHashMap<String, List<T>> configs = new ConcurrentHashMap<>();

    public void addConfigs(String pageId, List<Map<String, String>> keyProperties, List<T> items) {
        // A null page id, or null or empty items, changes nothing.
        if (pageId == null || items == null || items.isEmpty()) return;
        // compute runs atomically per key, so concurrent adds for one page both land.
        configs.compute(pageId, (k, list) -> {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.addAll(items);
            return list;
        });
    }
}
