/*
 * Base dialog fragment that ties LoginAgreeAgreementDialogFragment to a Hilt fragment component.
 * On attach it wraps the fragment's own context once, reads the get-context flag from that context
 * and runs inject once. After that, getContext and the layout inflater hand out wrappers tied to
 * this fragment rather than the bare host context. The component manager is created lazily under a
 * per-instance lock, and the default ViewModel factory is wrapped by Hilt's fragment factory.
 */
package com.ximalaya.ting.app.ui.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import componentmanager.ComponentManagerOwner;

public abstract class Hilt_LoginAgreeAgreementDialogFragment extends DialogFragment implements ComponentManagerOwner {
    /**
     * Built on first attach or on the first getContext that gets past the null check, then kept
     * for the fragment's lifetime.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so that readers outside the lock see a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Remains false until initializeComponentContext first runs, so before then getContext returns
     * null whenever the base context is null.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    public Hilt_LoginAgreeAgreementDialogFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public Hilt_LoginAgreeAgreementDialogFragment(int resId) {
        super(resId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper; the flag is read in the same step, so both stay
        // tied to the first base context seen.
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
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

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // The condition holds when no wrapper exists yet or the wrapper's activity is the one
        // being attached now; a wrapper left over from an attach to another activity makes it
        // false.
        com.facebook.hermes.intl.f.d(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // super.onAttach(Context) can call the Activity overload when a host activity exists, so
        // both overloads may run for one attach; the wrapper null check and the injected flag make
        // the second pass a no-op.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone gives views inflated by this fragment a context built from this inflater and
        // the fragment, not just the activity's.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    public void inject() {
        // Set before the casts, so repeated attaches skip them even if a cast threw.
        if (!injected) {
            injected = true;
            // Only checks the component and host types; no members are injected.
            LoginAgreeAgreementDialogFragmentComponent component = (LoginAgreeAgreementDialogFragmentComponent) generatedComponent();
            LoginAgreeAgreementDialogFragment fragment = (LoginAgreeAgreementDialogFragment) this;
        }
    }

    @Override
    public Context getContext() {
        // With the flag false, a detached fragment reports null as a plain Fragment would; with it
        // true, a wrapper built earlier is still returned after the base context is gone.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
