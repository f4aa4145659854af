/*
 * Base activity for SimilarAlbumActivity that runs its dependency setup when a context becomes
 * available and caches one component manager per instance. inject, generatedComponent and
 * componentManager all go through getComponentManagerInstance, and the default ViewModel factory
 * is routed through a helper given this activity and the inherited factory.
 */
package com.ximalaya.ting.app.ui.similar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.app.base.MediaBaseActivity;
import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel;

import component.ComponentManagerOwner;

import dagger.hilt.android.internal.managers.a_2;

public abstract class Hilt_SimilarAlbumActivity<VM extends BaseViewModel> extends MediaBaseActivity<VM>
        implements ComponentManagerOwner {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Becomes true on the first inject call and stays true, so later calls return without touching
   * the component.
   */
  private boolean injected = false;

  public Hilt_SimilarAlbumActivity() {
    super();
    // Registered here rather than in onCreate so the hook exists before the first lifecycle
    // callback.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public ComponentManagerOwner componentManager() {
    return getComponentManagerInstance();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManagerInstance().generatedComponent();
  }

  public a_2 createComponentManager() {
    return new a_2(this);
  }

  // Lazily creates the component manager using double-checked locking.
  public final a_2 getComponentManagerInstance() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      SimilarAlbumComponent component = (SimilarAlbumComponent)generatedComponent();
      // Casting this to SimilarAlbumActivity throws ClassCastException if any other class extends
      // this base.
      SimilarAlbumActivity activity = (SimilarAlbumActivity)this;
      // Null check on the component
      component.getClass();
    }
  }
}
