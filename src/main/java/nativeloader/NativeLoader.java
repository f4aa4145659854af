/*
 * Holds one process-wide library loader, set once by init and used by loadLibrary, which throws
 * until init has run.
 */
package nativeloader;

public final class NativeLoader {
    public static LibraryLoaderDelegate instance;
    
    public static void init(LibraryLoaderDelegate libraryLoaderDelegate) {
        // A repeated call after initialization is ignored.
        boolean initialized;
        synchronized (NativeLoader.class) {
            // A delegate already present makes init return without a change.
            initialized = instance != null;
        }
        if (!initialized) {
            synchronized (NativeLoader.class) {
                // Checked again under the lock, so a concurrent init that won the race makes this
                // call throw instead of overwriting; init(null) leaves the loader unset.
                if (instance != null) {
                    throw new IllegalStateException("Cannot re-initialize NativeLoader.");
                }
                instance = libraryLoaderDelegate;
            }
        }
    }
    
    public static boolean loadLibrary(String libraryName) {
        LibraryLoaderDelegate delegate;
        synchronized (NativeLoader.class) {
            delegate = instance;
            if (delegate == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }
        // The delegate runs outside the lock, so a slow load does not block other callers of init
        // or loadLibrary.
        return delegate.loadLibrary(libraryName);
    }
}
