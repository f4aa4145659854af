package com.ximalaya.audalgs.hisound;

/**
 * Loads native libraries by short name for Pipeline.
 */
public interface LibLoader {
    /**
     * Load a library identified by it's short name.
     *
     * @param libName the short name of the library to load.
     */
    void loadLibrary(String libName);
}
