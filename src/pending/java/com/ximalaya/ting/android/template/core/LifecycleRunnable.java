/*
 * Runnable base class that reports its own creation and completion to an event listener, so
 * outstanding background tasks can be counted.
 */
package com.ximalaya.ting.android.template.core;

public abstract class LifecycleRunnable implements Runnable {

    final IEventListener mEventListener;

    public LifecycleRunnable(IEventListener eventListener) {
        this.mEventListener = eventListener;
        mEventListener.onConcurrentWorkerCountChanged(true);
    }


    @Override
    public void run() {
        realRun();
        mEventListener.onConcurrentWorkerCountChanged(false);
    }

    public abstract void realRun();
}
