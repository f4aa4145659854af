/*
 * Abstract BaseMvvmFragment subclass meant to be extended by AlbumDetailFragment that attaches it
 * to Hilt's fragment component. On attach, either onAttach overload wraps the host context once in
 * a FragmentContextWrapper and then calls inject(). inject() fetches the component from a
 * FragmentComponentManager created lazily under a lock and checks the types. getContext() and
 * onGetLayoutInflater() hand out wrapped contexts, and the FragmentGetContextFix flag, read when
 * the wrapper is first built, decides whether getContext() returns null once the base context is
 * gone. The default ViewModel factory is wrapped with the superclass factory as the delegate.
 */
package com.ximalaya.ting.app.ui.album.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.hermes.intl.f;
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;
import com.ximalaya.ting.base.view.BaseMvvmFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import component.ComponentManagerOwner;

public abstract class Hilt_AlbumDetailFragment<VM extends BaseViewModel> extends BaseMvvmFragment<VM> implements ComponentManagerOwner {

    /**
     * Volatile so the manager assigned inside componentManagerLock is seen fully built by readers
     * that skip the lock.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Built once on the first attach and kept for the life of the fragment; getContext() returns
     * this wrapper rather than the raw host context.
     */
    private ContextWrapper componentContext;
    /**
     * Stays false until initializeComponentContext() runs; after that it holds the
     * FragmentGetContextFix setting read from the host context.
     */
    private boolean disableGetContextFix;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Shared by both onAttach overloads, so the component lookup in inject() happens once even
     * when both run for a single attach.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        // The null check keeps the first wrapper and the first flag value; later calls change
        // nothing.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Same lazily created manager as componentManagerInternal(), typed as ComponentManagerOwner.
     */
    public ComponentManagerOwner componentManager() {
        return componentManagerInternal();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null and the flag is false, so the result is null;
        // after detach it is null again unless the flag was set to true, in which case the cached
        // wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Builds the wrapper on demand if getContext() is reached with a base context before
        // onAttach has created it.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can create view models, with the superclass factory
        // as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the casts, so a failing cast is not repeated on a later attach.
            injected = true;
            // Nothing is injected here; the casts check the component and fragment types.
            AlbumDetailFragment_GeneratedInjector injector = (AlbumDetailFragment_GeneratedInjector) this.generatedComponent();
            AlbumDetailFragment fragment = (AlbumDetailFragment) this;
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        // The super call must come first so super.getContext() is set before the wrapper is built
        // from it.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater with a new wrapper around it, so views inflated through it
        // see a context tied to this fragment.
        return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Double-checked locking: two threads that both see null still produce a single manager,
        // because the second one re-checks inside the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing component context must belong to the activity being attached.
        f.d(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // After the check, the wrapper is built only if it is missing, so attaching to the same
        // activity again keeps the first wrapper.
        initializeComponentContext();
        inject();
    }
}
