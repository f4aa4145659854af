package app.storage;

/**
 * How a BaseMMKV store is opened; MmkvUtil builds it with MMKV's multi-process mode (2).
 */
public final class MmkvConfig {
    public final int mode;

    public MmkvConfig(int mode) {
        this.mode = mode;
    }
}
