/*
 * Turns bundle-loader result codes into root view state changes. Codes 1 and 32768 fall through
 * the switch: the bundle is stored on the root view, Hermes and file-type flags and the load cost
 * are written to appLoadEvent, the bundle goes to startupTimer, and the state becomes 4. Each
 * other code sets a single state and returns, and some of them also clear startupTimer.loading.
 */
package com.ximalaya.reactnative.widgets;

import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;

public final class BundleLoadCallback implements BundleLoader.LoadCallback {
    public final XMReactRootView rootView;
    public final long startTime;

    public BundleLoadCallback(XMReactRootView rootView, long startTime) {
        this.rootView = rootView;
        this.startTime = startTime;
    }

    @Override
    public final void onBundleResult(RNBundle bundle, int result) {
        // Several codes share a state: 2 and 16384 give 2, 4 and 512 give 3, and any unlisted code
        // gives -7.
        switch (result) {
            case 1:
            case 32768:
                break;
            case 2: {
                XMReactRootView.setViewState(rootView, 2);
                this.rootView.startupTimer.loading = false;
                return;
            }
            case 4: {
                XMReactRootView.setViewState(rootView, 3);
                this.rootView.startupTimer.loading = false;
                return;
            }
            case 8: {
                XMReactRootView.setViewState(rootView, -6);
                return;
            }
            case 32: {
                XMReactRootView.setViewState(rootView, -1);
                return;
            }
            case 64: {
                XMReactRootView.setViewState(rootView, -2);
                return;
            }
            case 128: {
                XMReactRootView.setViewState(rootView, -3);
                return;
            }
            case 512: {
                XMReactRootView.setViewState(rootView, 3);
                this.rootView.startupTimer.loading = false;
                return;
            }
            case 1024: {
                XMReactRootView.setViewState(rootView, -4);
                return;
            }
            case 4096: {
                XMReactRootView.setViewState(rootView, -5);
                return;
            }
            case 16384: {
                XMReactRootView.setViewState(rootView, 2);
                this.rootView.startupTimer.loading = false;
                return;
            }
            default: {
                XMReactRootView.setViewState(rootView, -7);
                return;
            }
        }
        // Reached only for codes 1 and 32768.
        rootView.rnBundle = bundle;
        if (this.rootView.appLoadEvent != null && this.rootView.rnBundle != null) {
            this.rootView.appLoadEvent.isHermes = this.rootView.rnBundle.isHermes();
            // True only for a Hermes bundle whose file name ends in ".bundle"; a non-Hermes bundle
            // is always false.
            this.rootView.appLoadEvent.isBundleFile = this.rootView.appLoadEvent.isHermes && this.rootView.rnBundle.getFileName() != null && this.rootView.rnBundle.getFileName().endsWith(".bundle");
        }
        // Of the two success codes, only 32768 clears the loading flag here; code 1 leaves it as
        // it was.
        if (result == 32768) {
            this.rootView.startupTimer.loading = false;
        }
        // Load cost runs from callback construction to this result; for example, start 1000 and
        // end 1250 record 250 ms.
        long endTime = System.currentTimeMillis();
        if (this.rootView.appLoadEvent != null && this.rootView.appLoadEvent.tracking) {
            this.rootView.appLoadEvent.loadCost = endTime - startTime;
        }
        this.rootView.startupTimer.bundle = bundle;
        XMReactRootView.setViewState(this.rootView, 4);
    }
}
