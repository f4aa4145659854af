package rnregistry;

/** The app's listener for a retry after a bundle load error (AppConfig2.reloadListener; written from DefaultTipView and ReactFragment). */
public interface ReloadClickListener {
    void onReloadClicked();
}
