package compare;

import java.util.Comparator;

import app.rn.download.BundleTaskFuture;

/**
 * Orders the bundle executor's queue: tasks with the higher priority run first; a task that is not
 * a bundle download counts as priority 0. order 1 is highest first, -1 lowest first.
 */
public class PriorityComparator implements Comparator<Runnable> {
    private final int order;

    public PriorityComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Runnable a, Runnable b) {
        return order * Integer.compare(priority(b), priority(a));
    }

    private static int priority(Runnable r) {
        return r instanceof BundleTaskFuture && ((BundleTaskFuture<?>) r).task != null ? ((BundleTaskFuture<?>) r).task.priority : 0;
    }
}
