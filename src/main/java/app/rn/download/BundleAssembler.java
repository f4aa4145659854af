package app.rn.download;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import preset.PresetBundle;
import util.FileUtils;
import ziputil.ZipUtils;

/**
 * Unpacks bundle packages: a downloaded one into a temp dir (cache/bundle_tmp/<name>_<version>)
 * for BundleManager to move into place, a preset one from the app's assets into its local path.
 */
public class BundleAssembler {
    private final Application application;

    public BundleAssembler(Application application) {
        this.application = application;
    }

    public File getTempDir(String name, String version) {
        return new File(new File(application.getCacheDir(), "bundle_tmp"), name + "_" + version);
    }

    /** Copies the preset's zip out of the assets and unpacks it; returns its local dir. */
    public File assemble(PresetBundle bundle) throws AssembleException {
        File zip = new File(getTempDir(bundle.name, bundle.version).getPath() + ".zip");
        File dir = new File(bundle.getLocalPath());
        try (InputStream in = application.getAssets().open(bundle.assetPath)) {
            zip.getParentFile().mkdirs();
            FileUtils.copy(in, zip);
            FileUtils.delete(dir);
            dir.mkdirs();
            ZipUtils.unzip(zip.getAbsolutePath(), dir.getAbsolutePath());
        } catch (IOException e) {
            throw new AssembleException(3, e.getMessage());
        } finally {
            FileUtils.delete(zip);
        }
        return bundle.isValid() ? dir : null;
    }
}
