package rnregistry;

/** The app's remote switches for the container. */
public interface RemoteConfig {
    /** True when the bundle of that name is not to be compiled on the device. */
    boolean notNeedCompile(String bundleName);

    /** The remote switch of that name, or def when it is not set. */
    boolean isSettingOpen(String name, boolean def);
}
