package rnregistry;

/** The app's listener for a retry after a bundle load error (RNContainerConfig.reloadListener; written from DefaultTipView and ReactFragment). */
public interface ReloadClickListener {
    void onReloadClicked();
}
