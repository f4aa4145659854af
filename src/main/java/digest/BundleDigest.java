package digest;

import java.io.File;

import com.ximalaya.ting.android.template.util.MD5Tool;

/** Digests of bundle packages. */
public final class BundleDigest {
    /** The file's MD5 as 32 lower-case hex digits; null when it cannot be read. */
    public static String computeMd5(File file) {
        return MD5Tool.md5(file);
    }
}
