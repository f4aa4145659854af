/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. Each wrapped
 * task hands the next queued task to the delegate when it finishes or throws, and running becomes
 * null once the queue drains.
 */
package storage;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor{
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    public final Executor delegate;
    public Runnable running;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    public synchronized void scheduleNext() {
        if ((this.running = this.tasks.poll()) != null) {
            this.delegate.execute(this.running);
        }
    }

    public synchronized void execute(final Runnable command) {
        this.tasks.offer(new Runnable() {
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // Starts the chain only when nothing is in flight; otherwise the task that is finishing
        // picks this one up.
        if (null == this.running) {
            this.scheduleNext();
        }
    }
}
