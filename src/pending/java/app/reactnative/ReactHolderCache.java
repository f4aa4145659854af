/*
 * Keeps React instance holders for reuse: a list of holders that already have a bundle, plus up to
 * three preloaded holders that have none. The static factories wire a BaseBundleLoader, packages,
 * the Fabric provider and, when needed, Hermes into a ReactInstanceManagerBuilder. They then write
 * the built manager back into the package and provider that read it. Remote config decides per
 * bundle name whether the base bundle is loaded, and getPreloadEmptyHolder applies the same rule
 * when it picks an empty holder. Destroying a holder posts the manager teardown to the main
 * thread.
 */
package app.reactnative;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BaseBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.modules.CoreModulesPackage;

import java.util.LinkedList;
import java.util.List;

import loader.JSExceptionRelay;

import rnregistry.RNContainerConfig;
import rnregistry.BusinessPackageProvider;
import rnregistry.RemoteConfig;

import logging.Logger;

public final class ReactHolderCache {

    /**
     * holders that already have a bundle loaded
     */
    public LinkedList<ReactInstanceHolder> holderList;

    /**
     * the preloaded react instances without a bundle
     */
    public ReactInstanceHolder emptyHolder;
    /**
     * Preloaded Hermes holder. It is created only when RNContainerConfig enables Hermes, and it is
     * returned for Hermes requests whose bundle needs the base bundle.
     */
    public ReactInstanceHolder emptyHolderForHermes;

    /**
     * Preloaded Hermes holder built without the base bundle. It is created only when remote config
     * enables Hermes for special bundles, and it is returned for Hermes-compatible bundles that
     * remote config exempts from the base bundle.
     */
    public ReactInstanceHolder emptyHolderNoLoadBaseBundleHermes;

    /**
     * Synchronized on this cache, the same monitor ReactInstancePool holds around its holder
     * lookups. Each slot is filled only while it is null, so repeated calls create only the
     * holders that are missing.
     */
    public final synchronized void preloadEmptyHolders() {
        if(!RNContainerConfig.preloadEnabled){
            return;
        }
        // Built without Hermes through createHolder with no bundle, so remote config is asked
        // about a null bundle name.
        if (emptyHolder == null) {
            emptyHolder = createHolder(null, false,"预创建引擎");
        }

        createEmptyHermesHolder();
        createEmptyHolderNoLoadBaseBundle();

        Logger.info("z_test initReactHolder, emptyHolder: " + emptyHolder + ", emptyHolderNoLoadBaseBundle: " + null + ", "+
            "emptyHolderForHermes: " + emptyHolderForHermes + ", emptyHolderNoLoadBaseBundleHermes: " + emptyHolderNoLoadBaseBundleHermes);
    }

    private void createEmptyHermesHolder() {
        // Requires both an empty slot and Hermes enabled globally. The reason string is stored on
        // the holder.
        if (emptyHolderForHermes == null && RNContainerConfig.hermesEnabled) {
            emptyHolderForHermes = createHolder(null, true, "预创建引擎-hermes");
            Logger.info("z_test initReactHolder, preload emptyHolderForHermes ");
        }
        if (emptyHolderForHermes == null && RNContainerConfig.hermesEnabled) {
            emptyHolderForHermes = createHolder(null, true, "none-enableHermes");
        }
    }

    private void createEmptyHolderNoLoadBaseBundle() {
        if (emptyHolderNoLoadBaseBundleHermes == null) {
            boolean enableHermesForSpecialBundle = false;

            RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
            if (remoteConfig != null) {
                enableHermesForSpecialBundle = remoteConfig.enableHermesForSpecialBundle();
            }

            // Calls createHolderInternal directly with needLoadBaseBundle false and skips the
            // per-name check. Without remote config the flag stays false and nothing is created.
            if (enableHermesForSpecialBundle) {
                emptyHolderNoLoadBaseBundleHermes = createHolderInternal(null, true, false, "none-enableHermesForSpecialBundle");
            }
        }
    }

    /**
     * Null is ignored. Only the manager teardown is posted, as ReaderTask type 0. The bundle
     * loader is destroyed at once on the calling thread and does not wait for the posted task.
     */
    public static void destroyHolder(ReactInstanceHolder holder) {
        if (holder != null) {
            // the instance manager is destroyed on the main thread
            new Handler(Looper.getMainLooper()).post(new ReaderTask(holder, 0));
            holder.baseBundleLoader.destroy();
        }
    }

    /**
     * Loads the base bundle by default. Remote config, when present, can turn that off for the
     * bundle's name. Example: if remote config says bundle "x" needs no base bundle,
     * needLoadBaseBundle becomes false for "x" only.
     */
    public static ReactInstanceHolder createHolder(RNBundle bundle, boolean enableHermes, String reason) {
        String bundleName = bundle == null ? null : bundle.getName();
        boolean needLoadBaseBundle = true;

        RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
        if (remoteConfig != null) {
            if (remoteConfig.noNeedLoadBaseBundle(bundleName)) {
                needLoadBaseBundle = false;
            }
        }

        Logger.debug(new StringBuilder("---initReactInstanceHolder---").append(bundle == null ? bundle : bundle.getName())
                .append(",needLoadBaseBundle=").append(needLoadBaseBundle).toString());

        return createHolderInternal(bundle, enableHermes, needLoadBaseBundle, reason);
    }

    /**
     * The manager must be built before it is stored into instanceManagerPackage and
     * fabricUiManagerProvider, since both return or read that field later. The same
     * JSExceptionRelay is given to the builder and kept on the holder, so setRNBundle can record
     * the bundle on it.
     */
    public static ReactInstanceHolder createHolderInternal(RNBundle rnBundle, boolean enableHermes, boolean needLoadBaseBundle, String createReason) {
        String bundleName = rnBundle == null ? "null" : rnBundle.getName();
        Logger.debug("---initReactInstanceHolder---" + bundleName + ", needLoadBaseBundle:" + needLoadBaseBundle);

        BaseBundleLoader baseBundleLoader = new BaseBundleLoader(enableHermes, needLoadBaseBundle);

        JSExceptionRelay holder = new JSExceptionRelay();
        InstanceManagerPackage instanceManagerPackage = new InstanceManagerPackage();
        FabricUiManagerProvider fabricUiManagerProvider = new FabricUiManagerProvider();

        ReactInstanceManagerBuilder builder = new ReactInstanceManagerBuilder();
        builder.e = RNContainerConfig.application;
        builder.c = baseBundleLoader;

        builder.b = null;
        // Each holder's main package gets its own image pipeline config from
        // getImagePipelineConfig.
        builder.addPackage(new MainReactPackage(new MainPackageConfig(getImagePipelineConfig())));
        builder.addPackage(new CoreModulesPackage());
        builder.addPackage(instanceManagerPackage);
        builder.j = holder;
        builder.q = new DefaultTurboModuleManagerDelegate.Builder();
        builder.p = fabricUiManagerProvider;
        builder.f = false;
        builder.i = LifecycleState.BEFORE_CREATE;

        // packages contributed by the business modules
        List<ReactPackage> bpList = BusinessPackageProvider.getPackages();
        // A null or empty list from BusinessPackageProvider adds nothing.
        if (bpList != null && bpList.size() > 0) {
            builder.a.addAll(bpList);
        }

        if (RNContainerConfig.hermesEnabled) {
            Logger.info("z_test initReactInstanceHolder " + bundleName + ", useHermes:" + enableHermes + " isHermesCompat: " + (rnBundle != null && rnBundle.isHermesCompat()));
        }
        // The Hermes native library is loaded before the builder is configured for Hermes.
        if (enableHermes) {
            HermesExecutor.loadLibrary();
            builder.m = new a1.a_2(0);
            Logger.verbose("use hermes engine >>>");
        }
        ReactInstanceManager reactInstanceManager = builder.build();
        // Fills the manager into the two objects created before it existed. Both hold null until
        // this point.
        instanceManagerPackage.reactInstanceManager = reactInstanceManager;
        fabricUiManagerProvider.reactInstanceManager = reactInstanceManager;

        com.facebook.react.ReactInstanceEventListener reactInstanceEventListener = new ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                Logger.info("z_test onReactContextInitialized : bundle" + rnBundle + ", createReason: " + createReason);
            }
        };

        reactInstanceManager.s.add(reactInstanceEventListener);

        ReactInstanceHolder reactInstanceHolder = new ReactInstanceHolder();
        reactInstanceHolder.reactInstanceManager = reactInstanceManager;
        reactInstanceHolder.baseBundleLoader = baseBundleLoader;
        reactInstanceHolder.rnBundle = rnBundle;
        reactInstanceHolder.listenerHolder = holder;

        reactInstanceManager.d();
        // The bundle is loaded now only when a bundle is given and marked canPreload. Otherwise
        // the holder keeps the reference set above, and nothing is loaded.
        boolean canPreload = rnBundle != null && rnBundle.canPreload;
        Logger.info("z_test initReactInstanceHolder : " + bundleName + ", canPreload:" + canPreload + ", createReason: " + createReason);

        if (canPreload) {
            reactInstanceHolder.setRNBundle(rnBundle);
        }

        reactInstanceHolder.reason = createReason;
        return reactInstanceHolder;
    }

    /**
     * A null bundle gives emptyHolder. A bundle that remote config exempts from the base bundle
     * gives the no-base Hermes holder when it is Hermes-compatible, and null otherwise. Any other
     * bundle gets the Hermes or the plain holder according to enableHermes. The slot's current
     * value is returned, possibly null, and the slot is not cleared; callers clear it themselves.
     */
    public final ReactInstanceHolder getPreloadEmptyHolder(boolean enableHermes, RNBundle bundle) {
        if (bundle == null) {
            return this.emptyHolder;
        } else {
            boolean isHermesBundle = bundle.isHermesCompat();
            String bundleName = bundle.getName();
            boolean noNeedLoadBaseBundle = false;

            RemoteConfig remoteConfig = RNContainerConfig.remoteConfig;
            if (remoteConfig != null) {
                noNeedLoadBaseBundle = remoteConfig.noNeedLoadBaseBundle(bundleName);
            }

            if (noNeedLoadBaseBundle) {
                return isHermesBundle ? this.emptyHolderNoLoadBaseBundleHermes : null;
            } else {
                return enableHermes ? this.emptyHolderForHermes : this.emptyHolder;
            }
        }
    }

    /**
     * Builds the pipeline from RNContainerConfig's application, with a custom main disk cache
     * config and the bitmap memory limits from MemoryCacheParamsSupplier.
     */
    private static ImagePipelineConfig getImagePipelineConfig() {
        ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(RNContainerConfig.application);
        Application application = RNContainerConfig.application;
        DiskCacheConfig.Builder diskCacheBuilder = new DiskCacheConfig.Builder(application);
        diskCacheBuilder.b = 50 * 1024 * 1024L;
        return pipelineBuilder.setMainDiskCacheConfig(new DiskCacheConfig(diskCacheBuilder))
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier()).build();
    }
}
