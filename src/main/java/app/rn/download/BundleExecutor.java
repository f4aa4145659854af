/*
 * Runs bundle install calls one at a time on a single worker thread, taking them from a priority
 * queue. beforeExecute and afterExecute keep currentFuture pointing at the running download, so
 * scheduling calls can ignore a duplicate or pre-empt a different bundle. Listeners are grouped by
 * bundle name in listeners. Calls report back through onProgress and onSyncResult, which hand
 * notifier runnables to InitLock.post with mainHandler. A result removes that name's listeners,
 * while progress only reads them.
 */
package app.rn.download;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import compare.PriorityComparator;
import app.bundle.SyncListener;
import lock.InitLock;
import preset.PresetBundle;
import com.ximalaya.reactnative.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BundleExecutor extends ThreadPoolExecutor implements SyncListener {

    public static final int DEFAULT_PRIORITY = 0;
    /**
     * Written by the worker thread and read by scheduling callers on other threads, hence
     * volatile.
     */
    public volatile BundleTaskFuture currentFuture;
    /**
     * The constructor leaves this and mainHandler null. InstanceHolder fills both, and addListener
     * and the notifiers need them.
     */
    public HashMap<String, List<SyncListener>> listeners;
    public Handler mainHandler;

    public BundleExecutor(int corePoolSize,
                          int maximumPoolSize,
                          long keepAliveTime,
                          TimeUnit unit,
                          BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Only download calls are wrapped in BundleTaskFuture by newTaskFor, so while a
        // PresetBundleCall runs this is null and that run can be neither matched nor pre-empted.
        if (r instanceof BundleTaskFuture) {
            BundleTaskFuture task = (BundleTaskFuture) r;
            currentFuture = task;
        } else {
            currentFuture = null;
        }
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        // Cleared after each task, so a later schedule call never compares against a finished
        // task.
        currentFuture = null;
        super.afterExecute(r, t);
    }

    /**
     * Several listeners may register for one name, and duplicates are kept; all get the next
     * result for that name.
     */
    public final void addListener(RNBundle bundle, SyncListener listener) {
        if (bundle == null || listener == null) {
            return;
        }

        String name = bundle.getName();
        List<SyncListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }

        list.add(listener);
    }

    public final void scheduleDownload(RNBundle bundle, BundleLoader.DownloadListener listener, boolean cancelCurTaskIfNeed) {
        if (bundle == null) {
            return;
        }

        String name = bundle.getName();
        String version = bundle.version;
        Logger.logTagged("xmrn_rn_bundle_refresh", "executor.scheduleDownload: name=" + name
                + ", ver=" + version
                + ", immediate=" + cancelCurTaskIfNeed, false);

        // The listener is added before the duplicate check, so a caller that schedules the bundle
        // already running still hears that run's result.
        addListener(bundle, listener);

        BundleTaskFuture oldTask = currentFuture;
        if (oldTask != null && bundle.isSameBundle(oldTask.task.bundle)) {
            return;
        }

        // Example: an immediate request for a bundle with priority 20 gets 980, a normal one gets
        // 80; preset calls use 1000 or 100 without subtracting.
        int priority =
                cancelCurTaskIfNeed ? 1000 : 100;
        priority -= bundle.priority;
        submit(new BundleDownloadCall(bundle, this, priority));

        // Re-queue the running task so the new one can run first
        if (cancelCurTaskIfNeed) {
            // Read again after submit, since the worker may have started another task in the
            // meantime.
            BundleTaskFuture curFuture = currentFuture;
            if (curFuture != null) {
                BundleCall curTask = curFuture.task;
                if (!bundle.isSameBundle(curTask.bundle)) {
                    // The interrupt makes a running BundleDownloadCall return false on
                    // InterruptedIOException without a sync result; the same call object is then
                    // submitted again, getting a fresh future from newTaskFor.
                    curFuture.cancel(true);
                    submit(curTask);
                }
            }
        }
    }

    /**
     * Follows the same steps as scheduleDownload for a PresetBundle, except that the bundle's own
     * priority is not subtracted and there is no null check on bundle.
     */
    public final void schedulePreset(PresetBundle bundle, BundleLoader.PresetListener listener,
                                     boolean cancelCurTaskIfNeed) {
        String presetName = bundle.name;
        String presetVersion = bundle.version;
        Logger.logTagged("xmrn_rn_bundle_refresh", "executor.schedulePreset: name=" + presetName
                + ", ver=" + presetVersion
                + ", immediate=" + cancelCurTaskIfNeed, false);
        addListener(bundle, listener);
        BundleTaskFuture oldTask = currentFuture;
        if (oldTask != null && bundle.isSameBundle(oldTask.task.bundle)) {
            return;
        }

        int priority =
                cancelCurTaskIfNeed ? 1000 : 100;
        submit(new PresetBundleCall(bundle, this, priority));

        if (cancelCurTaskIfNeed) {
            BundleTaskFuture curFuture = currentFuture;
            if (curFuture != null) {
                BundleCall curTask = curFuture.task;
                if (!bundle.isSameBundle(curTask.bundle)) {
                    curFuture.cancel(true);
                    submit(curTask);
                }
            }
        }
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        RunnableFuture<T> task = super.newTaskFor(callable);
        if (BundleDownloadCall.class.isInstance(callable)) {
            BundleDownloadCall call = (BundleDownloadCall) callable;
            BundleTaskFuture<T> future = new BundleTaskFuture<>(0);
            future.delegate = task;
            future.task = call;
            task = future;
        }
        return task;
    }

    @Override
    public final void onProgress(long downloadedBytes, final String name, int progress,
                                 long totalBytes) {
        // Each progress event gets its own notifier that copies the values.
        ListenerNotifier notifier = new ListenerNotifier(this, name, progress, downloadedBytes, totalBytes);
        InitLock.post(mainHandler, notifier);
    }

    @Override
    public final void onSyncResult(final String bundleName, final boolean success, final SyncResult result) {
        final BundleExecutor executor = this;
        Runnable notifier = new Runnable() {

            @Override
            public void run() {
                // Removing the list means each registration gets exactly one result and no further
                // progress for that name; a later schedule must register again.
                List<SyncListener> listeners = executor.listeners.remove(bundleName);
                if (listeners != null && listeners.size() > 0) {
                    for (SyncListener l : listeners) {
                        l.onSyncResult(bundleName, success, result);
                    }
                }

            }
        };

        InitLock.post(mainHandler, notifier);
    }

    public static final class InstanceHolder {

        public static final BundleExecutor INSTANCE;

        static {
            // One core and one maximum thread, so tasks never run in parallel. The queue's initial
            // capacity is 50, and PriorityComparator decides the order.
            BundleExecutor executor =
                    new BundleExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                            new PriorityBlockingQueue(50, new PriorityComparator(1)));
            executor.listeners = new HashMap<>();
            executor.mainHandler = new Handler(Looper.getMainLooper());
            INSTANCE = executor;
        }
    }

}
