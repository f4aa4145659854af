/*
 * Subclass of ReactHostImpl that passes its constructor arguments through and adds no behavior of
 * its own.
 */
package com.ximalaya.reactnative.newarch.react;

import android.content.Context;

import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.runtime.ReactHostDelegate;
import com.facebook.react.runtime.ReactHostImpl;

public final class XmReactHostImpl extends ReactHostImpl {
    public XmReactHostImpl(Context context, ReactHostDelegate delegate, ComponentFactory componentFactory, boolean async, boolean multithreadedExecutor) {
        super(context, delegate, componentFactory, async, multithreadedExecutor);
    }
}
