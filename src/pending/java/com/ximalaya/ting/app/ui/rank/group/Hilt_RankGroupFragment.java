/*
 * Hilt base for the rank group fragment. Each attach wraps the superclass context in a
 * FragmentContextWrapper, stores it the first time, and calls inject, which runs only once.
 * getContext returns the stored wrapper. Layout inflation goes through a clone of the inflater
 * whose context is a new wrapper bound to this fragment. The FragmentComponentManager is created
 * lazily under a lock and used by generatedComponent and inject. The view-model factory is
 * produced by a_2.b from the superclass factory.
 */
package com.ximalaya.ting.app.ui.rank.group;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.hermes.intl.f;
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;
import com.ximalaya.ting.base.view.BaseMvvmFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.a_2;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_RankGroupFragment<VM extends BaseViewModel> extends BaseMvvmFragment<VM> implements e5.b {
   /**
    * Assigned on first attach and kept for the life of the instance. It is what getContext
    * returns.
    */
   private ContextWrapper componentContext;

   private volatile FragmentComponentManager componentManager;

   private final Object componentManagerLock;

   /**
    * Taken from FragmentGetContextFix.a when the wrapper is created. While it is false, a null
    * superclass context makes getContext return null.
    */
   private boolean disableGetContextFix;

   private boolean injected;

   public Hilt_RankGroupFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   private void initializeComponentContext() {
      // The null check means a reattach reuses the first wrapper and flag rather than building new
      // ones.
      if (this.componentContext == null) {
         this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.a(super.getContext());
      }
   }

   public e5.b componentManager() {
      return this.lazyComponentManager();
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.lazyComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Example: once detached, the superclass context is null. If the flag is false, null comes
      // back. If it is true, the stored wrapper from the earlier attachment is returned.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         // Nothing is injected; only the casts and the null check remain.
         RankGroupFragment_GeneratedInjector injector = (RankGroupFragment_GeneratedInjector) this.generatedComponent();
         RankGroupFragment fragment = (RankGroupFragment) this;
         injector.getClass();
      }

   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean attachedToSameActivity;
      // Evaluates to false only when a wrapper already exists and its activity is a different
      // object from the one now attaching. A first attach always yields true.
      if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
         attachedToSameActivity = false;
      } else {
         attachedToSameActivity = true;
      }

      f.d(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // Setup runs before inject. Both calls are idempotent, so the repeat from the Context
      // overload has no effect.
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host has an
      // activity. The Activity overload's same-activity check and setup therefore run inside this
      // super call.
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Wraps the inflater in a new wrapper on each call instead of using componentContext, so
      // inflated views resolve this fragment through their context.
      return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
   }

   public final FragmentComponentManager lazyComponentManager() {
      // Double-checked locking, so that concurrent first callers still end up sharing one manager.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }
}
