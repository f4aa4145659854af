package com.ximalaya.reactnative.bundle;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

import rnregistry.RNContainerConfig;

/**
 * One React Native bundle as the config lists it: name, version, where it is fetched from and the
 * entry file it runs. Installed files live under the app's files dir, in bundles/<name>/<version>.
 * configJson keeps the config entry the bundle was read from; the store saves it as it is.
 */
public class RNBundle {
    public String name;
    public String version;
    public String configJson;
    public String url;
    public String md5;
    public long id;
    public int priority;
    public boolean canPreload;
    public boolean incremental;
    public String baseVersion;
    public boolean fromServer = true;
    public String entryName;
    public boolean useHermesBundle;
    public boolean supportCompile;
    public boolean loaded;

    public RNBundle() {
    }

    /**
     * Reads a config entry such as {"bundleName":"rn_car","version":"1.2.0","entry":"rn_car.bundle",
     * "url":...,"md5":...}.
     */
    public RNBundle(JSONObject json) {
        name = json.optString("bundleName", null);
        version = json.optString("version", null);
        url = json.optString("url", null);
        md5 = json.optString("md5", null);
        id = json.optLong("id", 0);
        priority = json.optInt("priority", 0);
        canPreload = json.optBoolean("preload", false);
        incremental = json.optBoolean("incremental", false);
        baseVersion = json.optString("baseVersion", null);
        entryName = json.optString("entry", null);
        useHermesBundle = json.optBoolean("useHermesBundle", false);
        configJson = json.toString();
    }

    public String getName() {
        return name;
    }

    public String getBundleName() {
        return name;
    }

    public String getRnName() {
        return name;
    }

    public String getLocalPath() {
        return new File(new File(new File(RNContainerConfig.application.getFilesDir(), "bundles"), name), version).getAbsolutePath();
    }

    public String getPath() {
        return getLocalPath();
    }

    public String getBundleDir() {
        return getLocalPath() + File.separator;
    }

    public String getFileName() {
        return entryName;
    }

    public String getEntryPath() {
        return TextUtils.isEmpty(entryName) ? null : getBundleDir() + entryName;
    }

    /** The entry file is in place. */
    public boolean isValid() {
        String entry = getEntryPath();
        return entry != null && new File(entry).isFile();
    }

    /** The installed files hold the entry the config names. */
    public boolean verify() {
        return isValid();
    }

    /** A bundle is usable only with a name, a version and an entry to run. */
    public boolean isSupported() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(entryName);
    }

    public boolean isValidAndVersionSupport() {
        return isSupported() && isValid();
    }

    public boolean isAvailable() {
        return isValidAndVersionSupport();
    }

    public boolean isHermes() {
        return useHermesBundle || (entryName != null && entryName.endsWith(".hbc"));
    }

    public boolean isHermesCompat() {
        return isHermes();
    }

    public boolean isLocalHermesValid() {
        return isHermes() && isValid();
    }

    /** Bundles that came from the server are listed back to it. */
    public boolean isReportable() {
        return fromServer;
    }

    public boolean isBuiltIn() {
        return !fromServer;
    }

    /** The entry was handed to a React instance. */
    public void onLoaded() {
        loaded = true;
    }

    public void checkSupportCompile() {
        supportCompile = !isHermes() && isValid();
    }

    public boolean isSameVersion(RNBundle other) {
        return other != null && TextUtils.equals(version, other.version);
    }

    public boolean isSameBundle(RNBundle other) {
        return other != null && TextUtils.equals(name, other.name) && isSameVersion(other);
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10.0" is newer than "1.9.3". A missing
     * part counts as 0; a part that is not a number compares as text.
     */
    public boolean isNewerThan(RNBundle other) {
        if (other == null || other.version == null) {
            return version != null;
        }
        if (version == null) {
            return false;
        }
        String[] mine = version.split("\\.");
        String[] theirs = other.version.split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            String a = i < mine.length ? mine[i] : "0";
            String b = i < theirs.length ? theirs[i] : "0";
            int diff;
            try {
                diff = Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                diff = a.compareTo(b);
            }
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return name + "@" + version;
    }
}
