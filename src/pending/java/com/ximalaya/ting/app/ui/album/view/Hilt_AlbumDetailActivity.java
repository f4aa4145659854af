/*
 * Abstract MediaBaseActivity subclass meant to be extended by AlbumDetailActivity that sets up its
 * Hilt activity component once the activity's context exists. The constructor registers a
 * context-available listener that calls inject(). Here inject() only fetches the component and
 * checks the component and activity types. The component comes from a single
 * ActivityComponentManager that componentManagerInternal() creates on first use, and
 * generatedComponent() and componentManager() share that same manager. The default ViewModel
 * factory is wrapped so Hilt can create view models, with the superclass factory as the delegate.
 */
package com.ximalaya.ting.app.ui.album.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.app.base.MediaBaseActivity;
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import component.ComponentManagerOwner;

public abstract class Hilt_AlbumDetailActivity<VM extends BaseViewModel> extends MediaBaseActivity<VM> implements ComponentManagerOwner {

    public Hilt_AlbumDetailActivity() {
        super();
        // The listener fires while the context is made available during onCreate, so the component
        // is requested before subclass code runs.
        _initHiltInternal();
    }

    /**
     * Volatile so the lock-free null check in componentManagerInternal() sees a fully constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Stops a second context-available callback from repeating the lookup in inject().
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
     * Returns the lazily created manager, typed as ComponentManagerOwner.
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
        // DefaultViewModelFactories gets the superclass factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called from the context-available listener; runs the injection only once.
     */
    public void inject() {
        if (!injected) {
            // Set before the casts, so a ClassCastException on the first call is not repeated on
            // later calls.
            injected = true;
            // Nothing is injected here; the casts check the component and activity types.
            AlbumDetailActivity_GeneratedInjector injector = (AlbumDetailActivity_GeneratedInjector) this.generatedComponent();
            AlbumDetailActivity activity = (AlbumDetailActivity) this;
        }
    }

    public final ActivityComponentManager componentManagerInternal() {
        // Only the first thread to take the lock creates the manager; any thread that raced past
        // the outer check finds it set inside the lock.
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
