/*
 * Abstract base meant to be extended by PrivacyPolicyActivity, as the cast in inject() requires,
 * that injects the activity's Hilt fields once its context is ready. The constructor registers a
 * context-available listener that calls inject(). inject() gets the activity component from
 * componentManagerInternal(), which creates one ActivityComponentManager on first use. The same
 * manager backs generatedComponent() and componentManager(). The default ViewModel factory is
 * wrapped so Hilt can supply view models, with the superclass factory passed as the delegate.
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

public abstract class Hilt_PrivacyPolicyActivity<VM extends BaseViewModel> extends BaseAgreementActivity<VM> implements ComponentManagerOwner {

    /**
     * Registering in the constructor lets injection run when ComponentActivity dispatches context
     * availability during onCreate, before subclass code can read injected fields.
     */
    public Hilt_PrivacyPolicyActivity() {
        super();
        _initHiltInternal();
    }

    /**
     * Volatile so a manager published inside the lock is fully visible to threads that read it
     * without locking.
     */
    private volatile ActivityComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Not volatile; it is read and written only from inject(), which runs on the listener's
     * thread.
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
     * Hands back the same lazily created manager as componentManagerInternal(), typed as
     * ComponentManagerOwner.
     */
    public ComponentManagerOwner componentManager() {
        return componentManagerInternal();
    }

    /**
     * Called at most once per instance, from inside the lock in componentManagerInternal().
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
            // The flag is set before the casts, so if one of them throws, a later call will not
            // retry the injection.
            injected = true;
            // The casts check the component and activity types before the fields are injected.
            PrivacyPolicyActivity_GeneratedInjector injector = (PrivacyPolicyActivity_GeneratedInjector) this.generatedComponent();
            PrivacyPolicyActivity activity = (PrivacyPolicyActivity) this;
            injector.injectPrivacyPolicyActivity(activity);
        }
    }

    public final ActivityComponentManager componentManagerInternal() {
        // Double-checked locking: if two threads both see null, only the one that takes the lock
        // first creates the manager, and the second finds it set and returns that same instance.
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
