package com.ximalaya.ting.android.xmtrace.model;

/**
 * A React Native bundle whose trace config is fetched by bundle name and version.
 */
public class RNInfo {
    private String rnBundleName;
    private String rnVersion;
    private ConfigInfo.VersionInfo configVersion;

    public String getRnBundleName() {
        return rnBundleName;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public ConfigInfo.VersionInfo getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(ConfigInfo.VersionInfo configVersion) {
        this.configVersion = configVersion;
    }
}
