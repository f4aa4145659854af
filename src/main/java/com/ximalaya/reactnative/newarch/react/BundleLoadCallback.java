/*
 * Receives bundle-loading state codes from BundleLoader and forwards a matching state to an
 * XmReactRootView through XmReactRootView.updateState. On the success codes it also stores the
 * loaded bundle on the root view and its startup timing, records whether the bundle is built in,
 * and measures load time from the start time given at construction. Other codes only choose a root
 * view state, and some of them also mark startup as not direct.
 */
package com.ximalaya.reactnative.newarch.react;

import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;

/**
 * 将BundleLoader的加载状态转换为XmReactRootView的状态
 */
public final class BundleLoadCallback implements BundleLoader.LoadCallback {

    /**
     * Root view whose bundle, load metric and startup timing are written, and whose state is
     * updated, on each callback.
     */
    public final XmReactRootView rootView;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis that load time is measured against; a
     * start of 1000 and a success at 1350 give a loadTime of 350.
     */
    public final long startTime;

    public BundleLoadCallback(final XmReactRootView rootView, long startTime) {
        this.rootView = rootView;
        this.startTime = startTime;
    }

    @Override
    public final void onStateChanged(RNBundle bundle, int state) {

        // Maps loader states onto root view states. Several loader states share a view state: 4
        // and 512 both give RN_LOADING_COMMON_POSTED, and 2 and 16384 both give RN_LOADING_COMMON.
        // Any unlisted state gives -7.
        switch (state) {
            // Codes 1 and 32768 both count as success; only 32768 also marks startup as not
            // direct.
            case 1:
            case 32768:
                rootView.bundle = bundle;
                // Both null checks are needed because the incoming bundle may be null;
                // builtInJsBundle is true only for a built-in bundle whose entry path ends in
                // .bundle, so a built-in entry of x.bundle gives true and x.hbc gives false.
                if (rootView.loadMetric != null && rootView.bundle != null) {
                    boolean builtIn = rootView.bundle.isBuiltIn();
                    rootView.loadMetric.builtIn = builtIn;
                    rootView.loadMetric.builtInJsBundle =
                            builtIn
                                    && (rootView.bundle.getEntryPath() != null
                                    && rootView.bundle.getEntryPath().endsWith(".bundle"));
                }
                if (state == 32768) {
                    rootView.startupTiming.isDirect = false;
                }

                long now = System.currentTimeMillis();
                // Load time is written only when the metric asks for it, while startupTiming is
                // used with no null check and so must already be set on the root view.
                if (rootView.loadMetric != null && rootView.loadMetric.trackLoadTime)
                    rootView.loadMetric.loadTime = now - startTime;

                rootView.startupTiming.bundle = bundle;

                // The state changes only after the bundle, metric and timing fields are filled in.
                XmReactRootView.updateState(rootView, XmReactRootView.RN_LOADING_STARTED_SUCCESS);
                break;
            case 2:
                XmReactRootView.updateState(rootView, XmReactRootView.RN_LOADING_COMMON);
                rootView.startupTiming.isDirect = false;
                break;
            case 4:
                XmReactRootView.updateState(rootView, XmReactRootView.RN_LOADING_COMMON_POSTED);
                rootView.startupTiming.isDirect = false;
                break;
            // Failure codes map to fixed negative states: 8 to -6, 32 to -1, 64 to -2, 128 to -3,
            // 1024 to -4 and 4096 to -5.
            case 8:
                XmReactRootView.updateState(rootView, -6);
                break;
            case 32:
                XmReactRootView.updateState(rootView, -1);
                break;
            case 64:
                XmReactRootView.updateState(rootView, -2);
                break;
            case 128:
                XmReactRootView.updateState(rootView, -3);
                break;
            case 512:
                XmReactRootView.updateState(rootView, XmReactRootView.RN_LOADING_COMMON_POSTED);
                rootView.startupTiming.isDirect = false;
                break;
            case 1024:
                XmReactRootView.updateState(rootView, -4);
                break;
            case 4096:
                XmReactRootView.updateState(rootView, -5);
                break;
            case 16384:
                XmReactRootView.updateState(rootView, XmReactRootView.RN_LOADING_COMMON);
                rootView.startupTiming.isDirect = false;
                break;
            default:
                XmReactRootView.updateState(rootView, -7);
                break;
        }
    }
}
