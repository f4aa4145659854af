// Stand-in for io.github.azhon:appupdate (not served on Maven Central): the FileProvider authority
// the download manager sets, read by VersionUpdateManager for ApkUtil.installApk.
package com.azhon.appupdate.config;

public final class Constant {
    public static String AUTHORITIES;

    private Constant() {
    }
}
