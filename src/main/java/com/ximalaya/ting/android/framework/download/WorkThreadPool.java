/*
 * Runs download tasks on a ThreadPoolExecutor over a caller-supplied queue, with one core thread,
 * at most ten, and extra idle threads stopping after one second. Submission and removal are
 * synchronized on this wrapper, and a rejected task comes back as false instead of an exception.
 */
package com.ximalaya.ting.android.framework.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkThreadPool {

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 10;
    private static final long KEEP_ALIVE_TIME_SECONDS = 1;

    private ThreadPoolExecutor poolExecutor;

    public WorkThreadPool(BlockingQueue<Runnable> queue) {
        poolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME_SECONDS, TimeUnit.SECONDS, queue,
                new ThreadPoolExecutor.AbortPolicy());
    }

    public synchronized ThreadPoolExecutor getThreadPoolExecutor() {
        return poolExecutor;
    }

    /**
     * AbortPolicy throws when the queue refuses the task while ten threads are busy, or after
     * shutdown; that case yields false.
     */
    public synchronized boolean executor(Runnable task) {
        try {
            poolExecutor.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    public synchronized void remove(Runnable task) {
        poolExecutor.remove(task);
    }

    public void shutdown() {
        poolExecutor.shutdown();
    }

}
