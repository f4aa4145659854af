/*
 * Builds threads with the default factory and renames each one that runs a NamedTask to its task
 * name, or to IM_Background when that name is null or empty; other runnables keep the default
 * name.
 */
package app.playback;

import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = delegate.newThread(r);
        if (r instanceof NamedTask) {
            String name = ((NamedTask) r).taskName();
            thread.setName(TextUtils.isEmpty(name) ? "IM_Background" : name);
        }
        return thread;
    }
}
