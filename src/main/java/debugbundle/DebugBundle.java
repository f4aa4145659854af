package debugbundle;

import android.text.TextUtils;

import com.ximalaya.reactnative.bundle.RNBundle;

import java.io.File;

import rnregistry.RNContainerConfig;

/**
 * A business bundle file put on the device by hand for debugging: debug_bundles/<fileName> in the
 * app's external files dir; its version is the one given, or "debug".
 */
public class DebugBundle extends RNBundle {
    public DebugBundle(String name, String fileName, String version) {
        this.name = name;
        this.entryName = fileName;
        this.version = version == null ? "debug" : version;
    }

    @Override
    public String getLocalPath() {
        File root = RNContainerConfig.application.getExternalFilesDir(null);
        return new File(root == null ? RNContainerConfig.application.getFilesDir() : root, "debug_bundles").getAbsolutePath();
    }

    @Override
    public boolean isSupported() {
        return !TextUtils.isEmpty(name) && isValid();
    }
}
