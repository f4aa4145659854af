/*
 * Process-wide map from string keys to root views. It starts as an empty HashMap the first time
 * ViewCacheHolder is used, and the map is not synchronized.
 */
package app.reactnative;

import com.ximalaya.reactnative.widgets.XMReactRootView;

import java.util.HashMap;

/**
 * Cache of {@link XMReactRootView} instances.
 */
public final class XMReactRootViewCache {

    public static final class ViewCacheHolder {
        public static final XMReactRootViewCache instance;

        static {
            XMReactRootViewCache reactRootViewCache = new XMReactRootViewCache();
            reactRootViewCache.viewMap = new HashMap<>();
            instance = reactRootViewCache;
        }
    }

    public HashMap<String, XMReactRootView> viewMap;
}
