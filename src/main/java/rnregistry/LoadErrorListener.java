package rnregistry;

/** The app's listener for a bundle load error shown or left (RNContainerConfig.loadErrorListener; written from XMReactView). */
public interface LoadErrorListener {
    void onLoadErrorShow(String msg);

    void onLeaveLoadError();
}
