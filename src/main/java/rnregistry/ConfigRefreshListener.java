package rnregistry;

/** Told when a config refresh succeeded. */
public interface ConfigRefreshListener {
    void onSuccess();
}
