package app.playback;

/**
 * Runs its target on an executor; type 3 is a MmkvEnvSaver.
 */
public final class ExecutorTask implements Runnable {
    private final Object target;
    private final int type;

    public ExecutorTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 3) {
            ((MmkvEnvSaver) target).run();
        }
    }
}
