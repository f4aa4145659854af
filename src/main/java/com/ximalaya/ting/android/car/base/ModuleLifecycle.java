package com.ximalaya.ting.android.car.base;

import android.content.Context;

/**
 * What a module does when the chain of {@link BaseModule}s is initialized and released.
 */
public interface ModuleLifecycle {

    void init(Context context);

    void release();
}
