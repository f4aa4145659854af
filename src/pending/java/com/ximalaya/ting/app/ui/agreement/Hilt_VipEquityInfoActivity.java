/*
 * Abstract base meant to be extended by VipEquityInfoActivity that runs its Hilt field injection
 * when the activity's context becomes available. The constructor registers a context-available
 * listener, and that listener calls inject(). inject() takes the component through
 * componentManagerInternal(), casts it to the activity's injector and injects the instance. One
 * ActivityComponentManager is created lazily per instance and shared by generatedComponent() and
 * componentManager(). The default ViewModel factory is wrapped for Hilt, with the superclass
 * factory kept as the delegate.
 */
package com.ximalaya.ting.app.ui.agreement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import component.ComponentManagerOwner;

public abstract class Hilt_VipEquityInfoActivity<VM extends BaseViewModel> extends BaseAgreementActivity<VM> implements ComponentManagerOwner {

    public Hilt_VipEquityInfoActivity() {
        super();
        // The listener is added before onCreate can run, so injection happens as soon as the
        // context is available and before subclass code uses injected fields.
        _initHiltInternal();
    }

    /**
     * Volatile, so the manager assigned inside the lock is seen fully built by threads that skip
     * the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * One-way flag: it becomes true on the first inject() call and is never reset.
     */
    private boolean injected = false;

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }


    /**
     * Same instance as componentManagerInternal(), typed as ComponentManagerOwner.
     */
    public ComponentManagerOwner componentManager() {
        return componentManagerInternal();
    }

    /**
     * Each call builds a new manager; componentManagerInternal() calls it at most once per
     * instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called from the context-available listener; runs the injection only once.
     */
    public void inject() {
        if (!injected) {
            // Flag set before the casts, so a failed cast or injection is not attempted again.
            injected = true;
            // The casts check the component and activity types before the fields are injected.
            VipEquityInfoActivity_GeneratedInjector injector = (VipEquityInfoActivity_GeneratedInjector) this.generatedComponent();
            VipEquityInfoActivity activity = (VipEquityInfoActivity) this;
            injector.injectVipEquityInfoActivity(activity);
        }
    }

    public final ActivityComponentManager componentManagerInternal() {
        // Double-checked locking keeps it to one manager per instance even if two threads call at
        // the same time.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
