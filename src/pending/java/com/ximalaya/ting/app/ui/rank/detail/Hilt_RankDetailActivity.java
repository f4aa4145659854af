/*
 * Hilt base for the rank detail activity, generic over the view model type that it forwards to
 * MediaBaseActivity. The constructor hooks inject onto the context-available event. inject,
 * generatedComponent and componentManager all go through one lazily created
 * ActivityComponentManager. The default view-model factory comes from a_2.a applied to the
 * superclass factory.
 */
package com.ximalaya.ting.app.ui.rank.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.app.base.MediaBaseActivity;
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.a_2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_RankDetailActivity<VM extends BaseViewModel> extends MediaBaseActivity<VM> implements e5.b {
   /**
    * Read without the lock on the fast path, so it must be volatile for a manager written under
    * the lock to be visible.
    */
   private volatile ActivityComponentManager componentManager;

   private final Object componentManagerLock;

   /**
    * Makes inject run its body at most once per instance.
    */
   private boolean injected;

   public Hilt_RankDetailActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      // The listener fires when the activity's context is attached; calling inject from the
      // constructor instead would be too early for the component to exist.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public final void onContextAvailable(Context context) {
            Hilt_RankDetailActivity.this.inject();
         }
      });
   }

   public e5.b componentManager() {
      return this.lazyComponentManager();
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.lazyComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      if (!this.injected) {
         // Marked before the casts run, so if a cast fails the block is still not retried.
         this.injected = true;
         // Nothing is injected; only the casts and the null check remain.
         ActivityComponent component = (ActivityComponent) this.generatedComponent();
         RankDetailActivity activity = (RankDetailActivity) this;
         component.getClass();
      }

   }

   public final ActivityComponentManager lazyComponentManager() {
      // Only the first caller, or several racing callers, reach the lock. The second null check
      // inside makes sure createComponentManager runs just once per activity.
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
