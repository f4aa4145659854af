package rnregistry;

/** Told by XMReactView how loading its bundle goes (written from XMReactView and ReactFragment). */
public interface BundleStateListener {
    void onLoadBundleError();

    void onLoadBundleSucceed();

    void onLoadingBundle(int percent);
}
