/*
 * Supplies the host with two lists: the React packages that expose the business native modules to
 * JS, and the bundles currently held in BundleManager's memory cache. Both methods build a fresh
 * ArrayList on every call, so a caller can change its list without touching the provider's or the
 * cache's state. Neither method keeps state of its own, so they can be called in any order.
 */
package rnregistry;

import com.facebook.react.ReactPackage;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.module.NativeAIModulePackage;
import com.ximalaya.reactnative.module.NativeAccountPackage;
import com.ximalaya.reactnative.module.NativeActivityConfigPackage;
import com.ximalaya.reactnative.module.NativeAlbumConfigPackage;
import com.ximalaya.reactnative.module.NativeAudioTransferPackage;
import com.ximalaya.reactnative.module.NativeHttpPackage;
import com.ximalaya.reactnative.module.NativeIconFontPackage;
import com.ximalaya.reactnative.module.NativeLoadTimePackage;
import com.ximalaya.reactnative.module.NativeMediaCallBackPackage;
import com.ximalaya.reactnative.module.NativeTracePackage;
import com.ximalaya.reactnative.module.NativeImagePackage;
import com.ximalaya.reactnative.module.NativeLogPackage;
import com.ximalaya.reactnative.module.NativePagePackage;
import com.ximalaya.reactnative.module.NativeExoPlayerPackage;
import com.ximalaya.reactnative.module.NativeRNAudioPlayerPackage;
import com.ximalaya.reactnative.module.NativeAlbumDetailPackage;
import com.ximalaya.reactnative.module.NativeToastPackage;
import com.ximalaya.reactnative.module.NativeXMDarkModePackage;
import com.ximalaya.reactnative.spec.NativeLocalStorage2Package;

import java.util.ArrayList;
import java.util.List;

import app.bundle.BundleManager;

/**
 * The business module packages. The host adds them after its own packages, so that JS finds each
 * of their modules by name.
 */
public class BusinessPackageProvider {
    /**
     * The add order is the order the host receives, so any package that depends on its place in
     * registration must keep its position here.
     */
    public static List<ReactPackage> getPackages() {
        // A new list per call means each host build gets its own package instances.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new NativeIconFontPackage());
        packages.add(new NativeImagePackage());
        packages.add(new NativeLogPackage());
        packages.add(new NativeToastPackage());
        packages.add(new NativeXMDarkModePackage());
        packages.add(new NativeLocalStorage2Package());
        packages.add(new NativeAIModulePackage());
        packages.add(new NativeAccountPackage());
        packages.add(new NativeActivityConfigPackage());
        packages.add(new NativeAlbumConfigPackage());
        packages.add(new NativeAudioTransferPackage());
        packages.add(new NativeHttpPackage());
        packages.add(new NativeLoadTimePackage());
        packages.add(new NativeMediaCallBackPackage());
        packages.add(new NativeTracePackage());
        packages.add(new NativePagePackage());
        packages.add(new NativeExoPlayerPackage());
        packages.add(new NativeRNAudioPlayerPackage());
        packages.add(new NativeAlbumDetailPackage());
        return packages;
    }

    /** The bundles the container has active, each with its name and version. */
    public static List<RNBundle> getBundleVersions() {
        // The bundles are copied into a new list, so later changes to the cache's map do not alter
        // what the caller already holds.
        List<RNBundle> bundles = new ArrayList<>();
        // A cache whose map is still null yields an empty list rather than null, so callers can
        // iterate without a check.
        if (BundleManager.InstanceHolder.INSTANCE.memoryCache.bundles != null) {
            // values() of the map gives one entry per cached bundle name, so one name cannot
            // appear twice in the result.
            bundles.addAll(BundleManager.InstanceHolder.INSTANCE.memoryCache.bundles.values());
        }
        return bundles;
    }
}
