package com.facebook.react.bridge;

/** Stand-in for React Native's JSBundleLoaderDelegate: where a bundle loader hands its script. */
public interface JSBundleLoaderDelegate {
    void loadScriptFromAssets(android.content.res.AssetManager assetManager, String assetURL, boolean loadSynchronously);

    void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously);

    void setSourceURLs(String deviceURL, String remoteURL);
}
