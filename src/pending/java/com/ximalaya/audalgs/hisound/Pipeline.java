/*
 * Java front end to a native audio-processing pipeline, where each public method forwards to a
 * native counterpart. On the Java side it only loads the native libraries, skips null buffers,
 * wraps input streams as DataSource and prints failures. Constructors load the two libraries once
 * per process and then run the native global initialisation, so native calls come after
 * construction. PCM enters through pushPcm or a DataSource and leaves through pullPcm, which
 * reports progress in a PullInfo. finalize calls release, so native resources are also freed on
 * garbage collection.
 */
package com.ximalaya.audalgs.hisound;

import android.util.Log;

import libloader.BundleHandler;

import java.io.InputStream;

public class Pipeline {
    /**
     * State codes are passed unchanged to setState; the native side decides what they mean.
     */
    public static final int STATE_UNINITIALIZED = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_PAUSE = 3;

    /**
     * Libraries must be loaded before native_globalInit runs, or the native method has no
     * implementation and fails with UnsatisfiedLinkError.
     */
    public Pipeline() {
        loadLibrariesOnce(sLocalLibLoader);
        globalInit();
    }

    public Pipeline(LibLoader libLoader) {
        loadLibrariesOnce(libLoader);
        globalInit();
    }

    /**
     * Like most wrappers here, it prints the stack trace and rethrows, so callers still see the
     * unchecked exception.
     */
    public String createEffectsConfig(boolean disableNS) {
        try {
            return native_createEffectsConfig(disableNS);
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }

    }

    public String createLiveConfig() {
        try {
            return native_createLiveConfig();
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    /**
     * release swallows exceptions, so finalization always reaches super.finalize. An explicit
     * release followed by garbage collection calls native_release twice.
     */
    @Override
    public void finalize() throws Throwable {
        Log.i(TAG, "finalize");
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public void init(String config, String configPath) {
        try {
            native_initPipeline(config, configPath);
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    public void pause() {
        try {
            native_pause();
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    public void play() {
        try {
            native_play();
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    /**
     * Null planes skip the native call and return an empty PullInfo (not end of stream, zero
     * samples). This overload passes 0 as numSamplesPulled.
     */
    public PullInfo pullPcm(byte[][] pcmPlanes, int numPlanes, int numSamples) {
        PullInfo pullInfo = new PullInfo();
        if (pcmPlanes == null) {
            return pullInfo;
        }

        try {
            pullInfo = native_pullPcm(pcmPlanes, numPlanes, numSamples, 0);
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }

        return pullInfo;
    }


    /**
     * Null planes are ignored silently; otherwise it forwards with immediate set to false.
     */
    public void pushPcm(byte[][] pcmPlanes, int numPlanes, int numSamples, long timestamp) {
        if (pcmPlanes == null) {
            return;
        }

        pushPcm(pcmPlanes, numPlanes, numSamples, timestamp, false);
    }

    public void reinitModule(String modName, String modParam) {
        try {
            native_reinitModule(modName, modParam);
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    /**
     * Unlike the other wrappers, failures are only printed and never rethrown, which finalize
     * relies on.
     */
    public void release() {
        try {
            native_release();
        } catch(Exception e) {
            e.printStackTrace(); 
        }
    }

    public void seek(long seekValue) {
        try {
            native_seek(seekValue);
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    public void setDataSource(DataSource dataSource) {
        try {
            native_setDataSource(dataSource);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void setParameterChange(String moduleName, String paramKey,
            long timestampMs, float paramValue, boolean immediate) {
        try {
            native_setParameterChange(moduleName, paramKey, timestampMs, paramValue, immediate);
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void setState(int state) {
        try {
            native_setState(state);
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void stop() {
        try {
            native_stop();
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Same null handling as the three-argument overload, but the caller's numSamplesPulled is
     * passed on to native code.
     */
    public PullInfo pullPcm(byte[][] pcmPlanes, int numPlanes, int numSamples, long numSamplesPulled) {
        PullInfo pullInfo = new PullInfo();
        if (pcmPlanes == null) {
            return pullInfo;
        }

        try {
            pullInfo = native_pullPcm(pcmPlanes, numPlanes, numSamples, numSamplesPulled);
        } catch(Exception e) {
            e.printStackTrace(); 
            throw e;
        }

        return pullInfo;
    }


    /**
     * The int returned by native_pushPcm is discarded.
     */
    public void pushPcm(byte[][] pcmPlanes, int numPlanes, int numSamples, long timestamp, boolean immediate) {
        if (pcmPlanes == null) {
            return;
        }

        try {
            native_pushPcm(pcmPlanes, numPlanes, numSamples, timestamp, immediate);
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * A null stream makes the InputStreamDataSource constructor throw NullPointerException, which
     * is printed and rethrown like native failures.
     */
    public void setDataSource(InputStream inputStream) {
        try {
            DataSource inputStreamDataSource = new InputStreamDataSource(inputStream);
            native_setDataSource(inputStreamDataSource);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * The class lock means concurrent constructors load the libraries at most once, with ijkffmpeg
     * loaded before hisound. If a loadLibrary call throws, the flag stays false and the next call
     * tries both libraries again. A null loader falls back to the default BundleHandler.
     */
    static public void loadLibrariesOnce(LibLoader libLoader) {
        synchronized (Pipeline.class) {
            if (!mIsLibLoaded) {
                if (libLoader == null) {
                    libLoader = sLocalLibLoader;
                }

                libLoader.loadLibrary("ijkffmpeg");
                libLoader.loadLibrary("hisound");
                mIsLibLoaded = true;
            }
        }
    }
    
    /**
     * Only OutOfMemoryError is caught and printed here; other exceptions and errors propagate
     * without being printed.
     */
    private void globalInit() {
        try {
            native_globalInit();
        } catch(OutOfMemoryError e) {
            e.printStackTrace(); 
            throw e;
        }
    }

    /**
     * A process-wide flag that this class reads and writes only under the Pipeline.class lock in
     * loadLibrariesOnce.
     */
    static protected boolean mIsLibLoaded = false;

    static protected final LibLoader sLocalLibLoader = new BundleHandler();

    private static final String TAG = "Pipeline";

    private long mNativePipeline = 0;

    private native String native_createEffectsConfig(boolean disableNS);

    private native String native_createLiveConfig();

    private native void native_globalInit();

    private native void native_initPipeline(String config, String configPath);

    private native void native_pause();

    private native void native_play();

    private native PullInfo native_pullPcm(byte[][] pcmPlanes, int numPlanes, int numSamples, long numSamplesPulled);

    private native int native_pushPcm(byte[][] pcmPlanes, int numPlanes, int numSamples, long timestamp, boolean immediate);

    private native void native_reinitModule(String modName, String modParam);

    private native void native_release();

    private native void native_seek(long seekValue);

    private native void native_setDataSource(DataSource dataSource);
    private native void native_setParameterChange(String moduleName, String paramKey,
            long timestampMs, float paramValue, boolean immediate);
    private native void native_setState(int state);
    private native void native_stop();
}
