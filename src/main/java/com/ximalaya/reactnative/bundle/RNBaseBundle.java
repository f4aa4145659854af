package com.ximalaya.reactnative.bundle;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * The base bundle that every business bundle runs on. Its file is kept at one path, bundles/base/
 * <version>/<entry>; it is not unpacked.
 */
public class RNBaseBundle extends RNBundle {
    public RNBaseBundle() {
    }

    public RNBaseBundle(JSONObject json) {
        super(json);
        if (TextUtils.isEmpty(name)) {
            name = "base";
        }
    }

    public String getBundlePath() {
        return getEntryPath();
    }

    @Override
    public boolean isValid() {
        String path = getBundlePath();
        return path != null && new File(path).isFile();
    }
}
