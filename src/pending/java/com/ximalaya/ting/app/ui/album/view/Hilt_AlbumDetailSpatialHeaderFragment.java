/*
 * Abstract plain Fragment meant to be extended by AlbumDetailSpatialHeaderFragment that connects
 * it to Hilt's fragment component at attach time. The constructors set up nothing for Hilt. Each
 * onAttach overload first builds a single FragmentContextWrapper around the host context and then
 * calls inject(), which takes the component from a FragmentComponentManager created lazily under a
 * lock and checks the types. getContext() and onGetLayoutInflater() expose fragment-scoped wrapped
 * contexts. The FragmentGetContextFix flag, read when the wrapper is first built, controls what
 * getContext() returns once the base context is null. The default ViewModel factory is wrapped
 * with the superclass factory as the delegate.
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

public abstract class Hilt_AlbumDetailSpatialHeaderFragment extends Fragment implements ComponentManagerOwner {

    /**
     * Volatile so the unlocked null check in componentManagerInternal() sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * One wrapper per fragment, built on first attach and reused by getContext() from then on.
     */
    private ContextWrapper componentContext;
    /**
     * Defaults to false; initializeComponentContext() fills it in from the host context the first
     * time it runs.
     */
    private boolean disableGetContextFix;
    private final java.lang.Object componentManagerLock = new java.lang.Object();
    /**
     * Lets inject() run its lookup once, even though both onAttach overloads call it.
     */
    private boolean injected = false;

    /**
     * Hilt setup is deferred to onAttach; the constructors only reach the Fragment constructors.
     */
    public Hilt_AlbumDetailSpatialHeaderFragment() {
        super();
    }

    /**
     * @param contentLayoutId The inflated layout with this Fragment's UI that this Fragment will
     * display.
     */
    public Hilt_AlbumDetailSpatialHeaderFragment(@LayoutRes int contentLayoutId) {
        // Fragment inflates this layout id in its default onCreateView.
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Guarded so later attaches keep the first wrapper and the first flag value.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Same manager as componentManagerInternal(), typed as ComponentManagerOwner.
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
        // Traced: not yet attached gives a null base and a false flag, so the result is null; once
        // detached the base is null again, and the cached wrapper is returned only if the flag was
        // read as true.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Lazily builds the wrapper if getContext() has a base context but onAttach has not yet
        // run.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is used, with the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the casts, so an exception is not followed by a second attempt.
            injected = true;
            // Nothing is injected here; the casts check the component and fragment types.
            AlbumDetailSpatialHeaderFragment_GeneratedInjector injector = (AlbumDetailSpatialHeaderFragment_GeneratedInjector) this.generatedComponent();
            AlbumDetailSpatialHeaderFragment fragment = (AlbumDetailSpatialHeaderFragment) this;
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        // Super runs first so super.getContext() holds the host context that the wrapper needs.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every call wraps the cloned inflater afresh, so inflated views see a context tied to
        // this fragment.
        return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
    }

    public final FragmentComponentManager componentManagerInternal() {
        // Two racing threads still yield one manager, because the one that locks second re-checks
        // and finds it set.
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
        // When the check passes, a reattach to the same activity keeps the earlier wrapper.
        initializeComponentContext();
        inject();
    }
}
