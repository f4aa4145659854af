/*
 * Abstract plain Fragment meant to be extended by AlbumDetailHeaderFragment that ties it to Hilt's
 * fragment component. The constructors leave Hilt state alone. On attach, both onAttach overloads
 * build one FragmentContextWrapper around the host context and then call inject(), which fetches
 * the component from a lazily created FragmentComponentManager and checks the types. getContext()
 * returns that wrapper instead of the raw context, and onGetLayoutInflater() clones the inflater
 * into a new wrapper, so views and callers see the fragment-scoped context. The
 * FragmentGetContextFix flag, read at first wrap, decides whether getContext() returns null after
 * detach. The ViewModel factory is wrapped for Hilt with the superclass factory as the delegate.
 */
package com.ximalaya.ting.app.ui.album.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.hermes.intl.f;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import component.ComponentManagerOwner;

public abstract class Hilt_AlbumDetailHeaderFragment extends Fragment implements ComponentManagerOwner {

    /**
     * Volatile, so the manager assigned inside componentManagerLock is visible, fully built, to
     * threads that skip the lock.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Created on first attach and never cleared; every later getContext() reuses it.
     */
    private ContextWrapper componentContext;
    /**
     * False until the wrapper is built; then it holds the FragmentGetContextFix value for the host
     * context at that moment.
     */
    private boolean disableGetContextFix;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Keeps inject() from repeating its lookup when both onAttach overloads run.
     */
    private boolean injected = false;

    /**
     * Neither constructor touches the component context or injection; both wait until onAttach.
     */
    public Hilt_AlbumDetailHeaderFragment() {
        super();
    }

    /**
     * @param contentLayoutId The inflated layout with this Fragment's UI that this Fragment will
     * display.
     */
    public Hilt_AlbumDetailHeaderFragment(@LayoutRes int contentLayoutId) {
        // The layout id goes to Fragment, which inflates it in its default onCreateView.
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag, so the values from the first
        // attach stick.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Exposes the lazily created manager as ComponentManagerOwner.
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
        // Example: before attach the base context is null and the flag is still false, so the
        // result is null; after detach the result is null unless the flag came back true, in which
        // case the cached wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Covers a getContext() call that arrives with a base context before onAttach has built
        // the wrapper.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is the fallback delegate behind the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the casts, so a failed cast is not attempted again.
            injected = true;
            // Nothing is injected here; the casts check the component and fragment types.
            AlbumDetailHeaderFragment_GeneratedInjector injector = (AlbumDetailHeaderFragment_GeneratedInjector) this.generatedComponent();
            AlbumDetailHeaderFragment fragment = (AlbumDetailHeaderFragment) this;
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        // Must follow the super call, because the wrapper is built from super.getContext(), which
        // is set during attach.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is made on each call, so the inflater's context is tied to this
        // fragment.
        return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Double-checked locking gives one manager per fragment even when two threads race on the
        // first call.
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
        // Reattaching to the same activity leaves the existing wrapper in place.
        initializeComponentContext();
        inject();
    }
}
