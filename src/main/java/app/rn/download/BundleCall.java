package app.rn.download;

import com.ximalaya.reactnative.bundle.RNBundle;

import java.util.concurrent.Callable;

/** One task of the bundle executor: the bundle it installs, and its queue priority. */
public abstract class BundleCall<T extends RNBundle> implements Callable<Object> {
    public final T bundle;
    public final BundleExecutor executor;
    public final int priority;

    @SuppressWarnings("unchecked")
    public BundleCall(RNBundle bundle, BundleExecutor executor, int priority) {
        this.bundle = (T) bundle;
        this.executor = executor;
        this.priority = priority;
    }
}
