/*
 * Process-wide weak registry of live XMReactView instances, used to find the view whose root view
 * owns a given ReactContext.
 */
package com.ximalaya.reactnative.widgets;

import com.facebook.react.bridge.ReactContext;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class XMReactViewRegistry {

    /**
     * Synchronised WeakHashMap; only the keys matter, since every put shown stores 0.
     */
    public Map<XMReactView, Integer> views;

    public static final class Holder {
        public static final XMReactViewRegistry instance;

        static {
            XMReactViewRegistry registry = new XMReactViewRegistry();
            registry.views = Collections.synchronizedMap(new WeakHashMap<>());
            instance = registry;
        }
    }

    /**
     * Linear scan comparing contexts by identity; iteration holds the map lock, which a
     * synchronizedMap requires. Returns null when no view matches.
     */
    public final XMReactView findViewByContext(ReactContext context) {
        synchronized (views) {
            for (XMReactView view : views.keySet()) {
                if (view != null && view.getReactApplicationContext() == context) {
                    return view;
                }
            }
        }
        return null;
    }

}
