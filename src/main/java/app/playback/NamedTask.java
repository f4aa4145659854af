package app.playback;

/**
 * A task that names itself (absent from the tree; written from its callers): NamedThreadFactory
 * names the thread after it, TaskRejectionHandler logs it.
 */
public interface NamedTask {
    String taskName();
}
