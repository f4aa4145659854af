/*
 * Receives whether a config refresh finished successfully or failed.
 */
package rn.config;

public interface ConfigCallback {
    void onFinished(boolean success);
}
