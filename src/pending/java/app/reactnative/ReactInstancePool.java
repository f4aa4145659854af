/*
 * Process-wide pool that hands out React instance holders by bundle name, backed by a single
 * ReactHolderCache. A lookup first tries a cached holder with the same bundle version, then a
 * fitting preloaded empty holder, and otherwise builds a new holder. preloadBundle fills the cache
 * list ahead of time, recycleHolders drops holders whose bundle or base bundle is outdated, and
 * removeHolders destroys the holders of one bundle. The cache list is iterated and changed only
 * inside blocks synchronized on the cache.
 */
package app.reactnative;

import android.app.Application;
import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;

import java.util.Iterator;
import java.util.LinkedList;

import app.bundle.BundleManager;

import rnregistry.RNContainerConfig;

import logging.Logger;

/**
 * ReactNativeInstance instance pool.
 */
public final class ReactInstancePool {

    /**
     * The JVM runs this static block once, on first use of InstancePoolHolder. The pool starts
     * with an empty holder list and no preloaded holders.
     */
    public static final class InstancePoolHolder {
        public static final ReactInstancePool instance;

        static {
            ReactInstancePool reactInstancePool = new ReactInstancePool();
            Application application = RNContainerConfig.application;
            ReactHolderCache holderCache = new ReactHolderCache();
            holderCache.holderList = new LinkedList<>();
            Logger.debug("ReactInstancePool maxSize: " + 0);
            reactInstancePool.holderCache = holderCache;
            instance = reactInstancePool;
        }
    }

    /**
     * the holder cache for React instances.
     */
    public ReactHolderCache holderCache;

    /**
     * Drops cached holders whose bundle or base bundle is outdated and re-creates the empty holder
     * when the base bundle changed.
     */
    public final void recycleHolders() {
        ReactHolderCache cache = this.holderCache;
        RNBundle baseBundle = BundleManager.InstanceHolder.INSTANCE.getBaseBundle();
        LinkedList<ReactInstanceHolder> holders = cache.holderList;
        synchronized (cache) {
        if (holders.size() > 0) {
            Iterator<ReactInstanceHolder> iterator = holders.iterator();
            while (iterator.hasNext()) {
                ReactInstanceHolder holder = iterator.next();
                RNBundle cachedBundle = holder.rnBundle;
                RNBaseBundle loadedBaseBundle = holder.baseBundleLoader.getBaseBundle();
                // Assumes every listed holder has a non-null bundle. preloadBundle adds a holder
                // to the list only after setting a non-null bundle on it.
                RNBundle latestBundle = BundleManager.InstanceHolder.INSTANCE.queryLocalBundle(cachedBundle.getName());
                // A holder survives only when both the latest local bundle and the current base
                // bundle exist and neither is newer than what the holder loaded. Example: after a
                // base bundle update, every cached holder is removed and destroyed.
                if (latestBundle != null && baseBundle != null && !latestBundle.isNewerThan(cachedBundle) && !baseBundle.isNewerThan(loadedBaseBundle)) {
                    continue;
                }
                iterator.remove();
                ReactHolderCache.destroyHolder(holder);
            }
        }
        }
        // The plain empty holder is rebuilt only when the base bundle is newer than the one it
        // loaded. The Hermes slots are left as they are, and preloadEmptyHolders refills the slot
        // only if preloading is enabled.
        ReactInstanceHolder emptyHolder = cache.emptyHolder;
        if (emptyHolder != null && baseBundle != null && baseBundle.isNewerThan(emptyHolder.baseBundleLoader.getBaseBundle())) {
            cache.emptyHolder = null;
            cache.preloadEmptyHolders();
        }
    }

    /**
     * Returns a cached holder for the bundle, or a preloaded or newly created one.
     */
    public final ReactInstanceHolder getReactInstance(String bundleName) {
        RNBundle bundle = BundleManager.InstanceHolder.INSTANCE.queryLocalBundle(bundleName);
        ReactHolderCache cache = this.holderCache;
        ReactInstanceHolder holder = null;
        synchronized (cache) {
            String reason = "";
            if (bundle != null) {
                Iterator<ReactInstanceHolder> iterator = cache.holderList.iterator();
                while (iterator.hasNext()) {
                    ReactInstanceHolder cachedHolder = iterator.next();
                    RNBundle cachedBundle = cachedHolder.rnBundle;
                    if (cachedBundle == null) {
                        continue;
                    }
                    // A match is removed from the list, so each cached holder goes to one caller
                    // only.
                    if (bundle.isSameVersion(cachedBundle)) {
                        iterator.remove();
                        Logger.info("z_test getReactInstance from cachedHolderList: " + bundle.getName() + ", isHermesCompat? "
                                + bundle.isHermesCompat());
                        holder = cachedHolder;
                        break;
                    }
                    // Same name but a different version: the reason becomes the forced-update
                    // string, which any holder created below records.
                    if (TextUtils.equals(bundle.getName(), cachedBundle.getName())) {
                        reason = "强制更新";
                    }
                }
            }
            // A null or unmatched bundle falls back to a fitting preloaded holder, or else to a
            // new holder built with no bundle.
            if (holder == null) {
                boolean enableHermes = bundle != null && bundle.isHermesCompat();
                holder = cache.getPreloadEmptyHolder(enableHermes, bundle);
                if (holder == null) {
                    holder = ReactHolderCache.createHolder(null, enableHermes, reason);
                    if (TextUtils.isEmpty(reason)) {
                        reason = "无预创建&缓存池无可用2";
                    }
                    holder.setFromCache(reason, false);
                } else {
                    reason = "复用预创建的引擎";
                    Logger.info("z_test getReactInstance from preloadEmptyHolder, isHermesBundle: " + enableHermes);
                }
                // A preloadable bundle is loaded into the holder now. Otherwise only the reason is
                // recorded, and fromCache stays false.
                if (bundle != null && bundle.canPreload) {
                    holder.setRNBundle(bundle);
                } else {
                    holder.setFromCache(reason, false);
                }
                // The slot picked by the Hermes flag is cleared whether or not the holder came
                // from it, so the next request gets a different holder or builds one.
                if (enableHermes) {
                    cache.emptyHolderForHermes = null;
                } else {
                    cache.emptyHolder = null;
                }
            }
        }
        return holder;
    }

    /**
     * Please do not execute this method in UI thread.
     *
     * @param reusePreloaded whether a holder reused from the preloaded ones counts as coming from cache
     */
    public final void preloadBundle(String bundleName, final boolean reusePreloaded) {

        BundleManager bundleManager = BundleManager.InstanceHolder.INSTANCE;
        RNBundle bundle = bundleManager.queryLocalBundle(bundleName);
        // Only a local, available bundle is preloaded, and it is registered with the bundle
        // manager as active first.
        if (bundle != null && bundle.isAvailable()) {
            bundleManager.cacheActiveBundle(bundle);

            ReactHolderCache cache = this.holderCache;
            synchronized (cache) {
                com.facebook.hermes.intl.f.j("preloadBundle");
                Logger.debug("preloadBundle >>> " + bundle.getName() + ", canPreload: " + bundle.canPreload);
                Iterator<ReactInstanceHolder> iterator = cache.holderList.iterator();
                String reason = "";
                while (iterator.hasNext()) {
                    RNBundle cachedBundle = iterator.next().rnBundle;
                    if (cachedBundle == null) {
                        continue;
                    }
                    // Already cached at this version, so the method returns without building a
                    // holder or touching the empty slots.
                    if (bundle.isSameVersion(cachedBundle)) {
                        Logger.debug("preloadBundle s1 find from cache >>> " + bundle.getName());
                        com.facebook.hermes.intl.f.e();
                        return;
                    }
                    if (TextUtils.equals(bundle.getName(), cachedBundle.getName())) {
                        reason = "强制更新";
                    }
                }
                boolean isHermesCompat = bundle.isHermesCompat();
                ReactInstanceHolder holder = cache.getPreloadEmptyHolder(isHermesCompat, bundle);
                Logger.debug("preloadBundle s2 find from getPreloadEmptyHolder >>> " + holder);
                boolean reused = holder != null;
                if (holder == null) {
                    // Unlike getReactInstance, the new holder is built with the bundle, so remote
                    // config's base-bundle rule is applied to this bundle's name.
                    holder = ReactHolderCache.createHolder(bundle, isHermesCompat, reason);
                    if (TextUtils.isEmpty(reason)) {
                        reason = "无预创建&缓存池无可用";
                    }
                    Logger.debug("preloadBundle s3 initReactInstanceHolder >>> " + bundle.getName());
                } else {
                    reason = "复用预创建的引擎";
                }
                // Only preloadable bundles enter the list, at the front. fromCache is true only
                // when reusePreloaded is set and the holder came from an empty slot. A holder for
                // any other bundle is not added to the list.
                if (bundle.canPreload) {
                    holder.setRNBundle(bundle);
                    cache.holderList.add(0, holder);
                    Logger.debug("preloadBundle s4 addToCache >>> " + bundle.getName());
                    holder.setFromCache(reason, reusePreloaded && reused);
                } else {
                    holder.setFromCache(reason, false);
                }
                // As in getReactInstance, the slot picked by the Hermes flag is cleared.
                if (isHermesCompat) {
                    cache.emptyHolderForHermes = null;
                } else {
                    cache.emptyHolder = null;
                }
                com.facebook.hermes.intl.f.e();
            }
        }
    }

    /**
     * Destroys the cached holders of the given bundle.
     */
    public final void removeHolders(String bundleName) {
        RNBundle bundle = BundleManager.InstanceHolder.INSTANCE.queryLocalBundle(bundleName);
        LinkedList<ReactInstanceHolder> holders = this.holderCache.holderList;
        // A missing bundle or an empty name does nothing.
        if (bundle != null && !TextUtils.isEmpty(bundle.getName())) {
            synchronized (this.holderCache) {
            try {
                Iterator<ReactInstanceHolder> iterator = holders.iterator();
                while (iterator.hasNext()) {
                    ReactInstanceHolder holder = iterator.next();
                    RNBundle cachedBundle = holder.rnBundle;
                    // Destroys holders with the same name whose version equals or is older than
                    // the local bundle's. A cached holder newer than the local copy is kept.
                    if (bundle.getName().equals(cachedBundle.getName()) && (bundle.isSameVersion(cachedBundle) || bundle.isNewerThan(cachedBundle))) {
                        iterator.remove();
                        ReactHolderCache.destroyHolder(holder);
                    }
                }
            } catch (Throwable throwable) {
                // Runs only if the loop throws. It destroys every holder still in the list,
                // matching or not, so the list is empty afterwards.
                while (holders.size() > 0) {
                    ReactHolderCache.destroyHolder(holders.removeLast());
                }
                // Once the list is empty, the original throwable is rethrown.
                throw throwable;
            }
            }
        }
    }

}
