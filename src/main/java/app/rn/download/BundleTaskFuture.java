/*
 * Delegates every RunnableFuture method to the future built by ThreadPoolExecutor, adding only a
 * reference to the BundleDownloadCall it runs. The executor reads that reference to compare
 * bundles and to resubmit the same call after cancelling.
 */
package app.rn.download;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Wraps a download task's future so the executor can see which bundle is running.
 */
public final class BundleTaskFuture<T> implements RunnableFuture<T> {

    public RunnableFuture<T> delegate;

    /**
     * Set by newTaskFor right after construction; the executor reads task.bundle.
     */
    public BundleDownloadCall task;

    @Override
    public final boolean cancel(boolean interrupt) {
        return delegate.cancel(interrupt);
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public final T get(long timeout, @NonNull TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final void run() {
        delegate.run();
    }

    public BundleTaskFuture() {
        throw null;
    }

    /**
     * The argument is ignored; delegate and task must be assigned before the future is run or
     * queried.
     */
    public BundleTaskFuture(int marker) {
    }
}
