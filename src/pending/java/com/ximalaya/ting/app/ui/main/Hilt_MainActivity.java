/*
 * Base MVVM activity that ties MainActivity to a Hilt activity component. One
 * ActivityComponentManager is created lazily per instance and serves every generatedComponent
 * call. A listener added in the constructor calls inject when the context becomes available in
 * onCreate. Default ViewModel creation goes through Hilt's activity factory, with the inherited
 * factory passed in as its delegate.
 */
package com.ximalaya.ting.app.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;
import com.ximalaya.ting.base.view.BaseMvvmActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import componentmanager.ComponentManagerOwner;

public abstract class Hilt_MainActivity<VM extends BaseViewModel> extends BaseMvvmActivity<VM> implements ComponentManagerOwner {
    /**
     * Volatile so the lock-free read in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_MainActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added during construction so that the injection hook exists before onCreate fires the
        // context callbacks.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_MainActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        // The manager is built under the lock, and the second null check inside it stops racing
        // threads from building it twice.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ComponentManagerOwner componentManager() {
        return getComponentManager();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Flipped before the casts, so later callbacks never redo them, even after one threw.
        if (!injected) {
            injected = true;
            // Only checks the component and host types; no members are injected.
            MainActivityComponent component = (MainActivityComponent) generatedComponent();
            MainActivity activity = (MainActivity) this;
        }
    }
}
