package rnregistry;

/** The app's remote switches for the container. */
public interface RemoteConfig {
    /** True when the bundle of that name is not to be compiled on the device. */
    boolean notNeedCompile(String bundleName);
}
