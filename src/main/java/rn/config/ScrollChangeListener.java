package rn.config;

/** Listens to one key of the bundle config; told when a saved config changes its value. */
public interface ScrollChangeListener {
    void onConfigChanged();
}
