/*
 * Empty implementation of the listener interface, which declares no methods.
 */
package com.ximalaya.reactnative.newarch.react;

public final class BundleLoadedListenerImpl implements BusinessBundleLoader.OnBusinessBundleLoadedListener {


}
