/*
 * Data types describing bundle versions. OsInfo names a native or React Native bundle and its
 * version, VersionInfo is one version entry, and VersionInfos is a response envelope holding a
 * data list, msg and ret.
 */
package com.ximalaya.ting.android.xmtrace.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigInfo {
    public static int TYPE_NATIVE = 1;
    public static int TYPE_RN = 2;

    public static class OsInfo {
        public String bundle;
        public int type;
        public String version;

        public OsInfo(int type, String version, String bundle) {
            this.type = type;
            this.version = version;
            this.bundle = bundle;
        }

        /**
         * Takes the version and bundle name from rnInfo and always marks the entry as TYPE_RN.
         */
        public OsInfo(RNInfo rnInfo) {
            this.type = ConfigInfo.TYPE_RN;
            this.version = rnInfo.getRnVersion();
            this.bundle = rnInfo.getRnBundleName();
        }
    }

    public static class VersionInfo {
        public String bundleVersion;
        public int cid;
        public int type;
        @SerializedName("value")
        public String versionValue;
        private String bundle;

        public VersionInfo() {
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof VersionInfo)) {
                return false;
            }
            String value = this.versionValue;
            String otherValue = ((VersionInfo) obj).versionValue;
            if (value == null) {
                return otherValue == null;
            }
            return value.equals(otherValue);
        }

        @Override
        public int hashCode() {
            return this.versionValue == null ? 0 : this.versionValue.hashCode();
        }

        public String getBundle() {
            return this.bundle;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        /**
         * Sets bundleVersion rather than versionValue, so instances built this way compare equal
         * to each other until versionValue is assigned.
         */
        public VersionInfo(String bundle, String bundleVersion) {
            this.bundle = bundle;
            this.bundleVersion = bundleVersion;
        }

        public VersionInfo(String bundle, String versionValue, int cid) {
            this.bundle = bundle;
            this.versionValue = versionValue;
            this.cid = cid;
        }

        public VersionInfo(String name, String bundle, String versionValue, int cid) {
            this.bundle = bundle;
            this.versionValue = versionValue;
            this.cid = cid;
        }
    }

    public static class VersionInfos {
        public List<VersionInfo> data;
        public String msg;
        public int ret;
    }
}
