/*
 * Extracts zip archives entry by entry, keeping each entry inside the target directory.
 */
package ziputil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import util.FileUtils;

/** Unpacks zip packages. */
public final class ZipUtils {
    /** Unpacks every entry of zipPath under destDir; an entry that leads outside destDir fails. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        // Canonical form makes the prefix check below compare resolved paths.
        File dest = new File(destDir).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Canonicalizing resolves ".." segments. E.g. with dest /d, entry ../x becomes /x,
                // which lacks the /d/ prefix and throws.
                File out = new File(dest, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(dest.getPath() + File.separator)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parents are made because a file entry may have no directory entry of its
                    // own.
                    out.getParentFile().mkdirs();
                    // This copy leaves the zip stream open so the loop can read the next entry.
                    FileUtils.copy(in, out);
                }
            }
        }
    }
}
