/*
 * Abstract DialogFragment meant to be extended by PickFragment that links it to Hilt's fragment
 * component when it attaches. The constructors only pass through to DialogFragment. On attach,
 * either onAttach overload wraps the host context once in a FragmentContextWrapper and then calls
 * inject(), which takes the component from a FragmentComponentManager made lazily under a lock and
 * checks the types. getContext() returns the wrapper, and onGetLayoutInflater() gives the inflater
 * a new wrapper on each call. The FragmentGetContextFix flag, captured with the first wrapper,
 * decides whether getContext() returns null after detach. The ViewModel factory is wrapped for
 * Hilt with the superclass factory as the delegate.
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
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.hermes.intl.f;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import component.ComponentManagerOwner;

public abstract class Hilt_PickFragment extends DialogFragment implements ComponentManagerOwner {

    /**
     * Volatile so threads that skip componentManagerLock still see a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Built on the first attach and kept for the fragment's lifetime; getContext() returns it
     * instead of the raw host context.
     */
    private ContextWrapper componentContext;
    /**
     * Holds false until the wrapper is built, then the FragmentGetContextFix value read from the
     * host context.
     */
    private boolean disableGetContextFix;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Prevents the lookup in inject() from repeating when both onAttach overloads run.
     */
    private boolean injected = false;

    /**
     * No Hilt work here; the component context and injection are set up in onAttach.
     */
    public Hilt_PickFragment() {
        super();
    }

    /**
     * @param contentLayoutId The inflated layout with this Fragment's UI that this Fragment will
     * display.
     */
    public Hilt_PickFragment(@LayoutRes int contentLayoutId) {
        // DialogFragment passes the layout id on to Fragment, which inflates it in its default
        // onCreateView.
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first call assigns the wrapper and reads the flag.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * The lazily created manager, typed as ComponentManagerOwner.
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
        // Before attach this returns null because the base context is null and the flag is still
        // false; after detach it returns the cached wrapper only when the flag was read as true,
        // and null otherwise.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Creates the wrapper if a base context exists but onAttach has not built it yet.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate of the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the casts, so a failure is not retried on a later attach.
            injected = true;
            // Nothing is injected here; the casts check the component and fragment types.
            PickFragment_GeneratedInjector injector = (PickFragment_GeneratedInjector) this.generatedComponent();
            PickFragment fragment = (PickFragment) this;
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        // The super call sets the host context that initializeComponentContext() wraps, so it must
        // run first.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call ties the cloned inflater's context to this fragment.
        return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Double-checked locking keeps it to one manager per fragment when threads race on the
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
        // Reattaching to the same activity keeps the wrapper built on the first attach.
        initializeComponentContext();
        inject();
    }
}
