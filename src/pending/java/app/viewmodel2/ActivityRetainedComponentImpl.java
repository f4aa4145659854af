/*
 * Concrete retained component: it keeps the singleton component, wraps a provider of
 * ClearedListenerOwnerImpl objects in storeOwner, returns that provider's result from b(), and
 * from a() builds a new j_2 from both components on every call.
 */
package app.viewmodel2;

import javax.inject.Provider;

import lifecycle.ClearedListenerOwnerImpl;
import providers.CachedProvider;
import viewmodel.store.ClearedListenerOwnerA;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl selfComponent = this;

  public final Provider<ClearedListenerOwnerA> storeOwner;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    this.storeOwner = CachedProvider.wrap(new RetainedLifecycleProvider<>());
  }

  @Override
  public final com.facebook.react.modules.network.j_2 a() {
    return new com.facebook.react.modules.network.j_2(singletonComponent, selfComponent);
  }

  @Override
  public final ClearedListenerOwnerA b() {
    return storeOwner.get();
  }

  /**
   * Each get() creates a new ClearedListenerOwnerImpl; the cast is unchecked because of erasure,
   * so a mismatched T fails at the caller.
   */
  public static final class RetainedLifecycleProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      return (T) new ClearedListenerOwnerImpl();
    }
  }
}
