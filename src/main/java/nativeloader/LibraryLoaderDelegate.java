/*
 * Strategy that loads one native library by name and reports success.
 */
package nativeloader;

public interface LibraryLoaderDelegate {
    boolean loadLibrary(String libraryName);
}
