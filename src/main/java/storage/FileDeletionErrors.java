/*
 * Builds, but does not throw, a file-system exception whose message points to its suppressed
 * exceptions for the per-file causes.
 */
package storage;

import java.nio.file.FileSystemException;

public final class FileDeletionErrors {
    public static FileSystemException deleteFailure() {
        return new FileSystemException(
                "Failed to delete one or more files. See suppressed exceptions for details.");
    }
}
