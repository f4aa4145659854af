/*
 * Shared main-thread plumbing for the trace code: a Handler on the main looper and a single
 * activity lifecycle tracker. init registers the tracker on the trace manager's application. The
 * tracker then counts started activities to tell its listeners when the app moves to the
 * foreground or background, and records the last resumed activity.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import app.playback.AppStateListener;
import app.trace.TraceManager2;
import app.util.CurrentActivity;

/**
 * The main-thread handler and the app's foreground/background tracking used by the trace code.
 */
public final class ThreadHub {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AppLifecycle lifecycle = new AppLifecycle();
    public static Application registeredOn;

    /**
     * Registers the lifecycle tracking on the application of the trace manager's context, once per
     * application.
     */
    public static synchronized void init() {
        // This needs TraceManager2's instance to already hold a context. With no context, or an
        // application context that is not an Application, nothing is registered and a later call
        // can try again.
        Context context = TraceManager2.InstanceHolder.instance.context;
        if (context != null && context.getApplicationContext() instanceof Application) {
            Application app = (Application) context.getApplicationContext();
            // Comparing with registeredOn under the class lock stops the same application from
            // receiving these callbacks twice.
            if (app == registeredOn) return;
            app.registerActivityLifecycleCallbacks(lifecycle);
            registeredOn = app;
        }
    }

    /**
     * Counts started activities: the first start means foreground, the last stop background.
     */
    public static final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
        /**
         * Copy-on-write lets listeners be added or removed while a loop below is notifying them.
         */
        public final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
        public int started;

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment means foreground fires only on the change from 0 to 1, for example
            // when the first activity of a fresh launch starts.
            if (started++ == 0) {
                for (AppStateListener l : listeners) l.onForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The started > 0 guard keeps the count from going negative when a stop arrives
            // without a counted start, such as for an activity started before registration.
            // Background fires only on the change from 1 to 0.
            if (started > 0 && --started == 0) {
                for (AppStateListener l : listeners) l.onBackground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A weak reference, so keeping the current activity here does not stop it from being
            // collected once it is gone.
            CurrentActivity.current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
