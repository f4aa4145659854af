/*
 * Abstract base meant to be extended by UserAgreementActivity that injects its Hilt fields once
 * the activity's context exists. The constructor adds a context-available listener, and that
 * listener calls inject(). inject() casts the component from componentManagerInternal() to the
 * activity's injector and injects this instance. The ActivityComponentManager is created once, on
 * first use, and then shared by generatedComponent() and componentManager().
 * getDefaultViewModelProviderFactory() wraps the superclass factory so Hilt view models can be
 * created.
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

public abstract class Hilt_UserAgreementActivity<VM extends BaseViewModel> extends BaseAgreementActivity<VM> implements ComponentManagerOwner {

    public Hilt_UserAgreementActivity() {
        super();
        // Adding the listener here means injection happens during onCreate, when the context first
        // becomes available, before any subclass logic that depends on injected fields.
        _initHiltInternal();
    }

    /**
     * Written once under componentManagerLock; volatile makes the unlocked null check in
     * componentManagerInternal() see a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Guards inject() so that repeated context-available callbacks inject only once.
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
     * Returns the single manager from componentManagerInternal(), exposed as
     * ComponentManagerOwner.
     */
    public ComponentManagerOwner componentManager() {
        return componentManagerInternal();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate that DefaultViewModelFactories falls back
        // on.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called from the context-available listener; runs the injection only once.
     */
    public void inject() {
        if (!injected) {
            // Setting the flag first means an exception from a cast or the injector is not retried
            // on a later call.
            injected = true;
            // The casts check the component and activity types before the fields are injected.
            UserAgreementActivity_GeneratedInjector injector = (UserAgreementActivity_GeneratedInjector) this.generatedComponent();
            UserAgreementActivity activity = (UserAgreementActivity) this;
            injector.injectUserAgreementActivity(activity);
        }
    }

    public final ActivityComponentManager componentManagerInternal() {
        // The second null check inside the lock stops two threads that raced past the first check
        // from each creating a manager.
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
