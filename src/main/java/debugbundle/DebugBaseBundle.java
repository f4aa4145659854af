package debugbundle;

import com.ximalaya.reactnative.bundle.RNBaseBundle;

/** The base bundle file put on the device by hand for debugging, next to the debug bundles. */
public class DebugBaseBundle extends RNBaseBundle {
    private final DebugBundle file;

    public DebugBaseBundle(String name, String fileName, String version) {
        file = new DebugBundle(name, fileName, version);
        this.name = name;
        this.entryName = fileName;
        this.version = file.version;
        this.fromServer = false;
    }

    @Override
    public String getLocalPath() {
        return file.getLocalPath();
    }
}
