package app.playback;

/**
 * Saves the filtered keys after a write; BaseMMKV runs it on the background executor. No copy
 * of the store exists outside it in this build, so there is nothing to write to.
 */
public final class MmkvEnvSaver implements Runnable {
    public final Object filter;

    public MmkvEnvSaver(Object filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
    }
}
