/*
 * Rejection policy for thread pools that neither reruns nor rethrows a rejected task; for a
 * NamedTask it only reads the log flag, the task name and the default value.
 */
package app.playback;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRejectionHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (r instanceof NamedTask) {
            boolean enabled = EventBus.logEnabled;
            String taskTag = ((NamedTask) r).taskName();
            int defaultValue = TimeUtil.DEFAULT_INT;
        }
    }
}
