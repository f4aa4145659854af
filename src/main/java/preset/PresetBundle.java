package preset;

import com.ximalaya.reactnative.bundle.RNBundle;

/** A bundle shipped in the app's assets as a zip, at assetPath. */
public class PresetBundle extends RNBundle {
    public String assetPath;

    public PresetBundle() {
        fromServer = false;
    }
}
