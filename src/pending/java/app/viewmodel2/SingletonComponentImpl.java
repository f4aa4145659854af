/*
 * Root component that owns the two module instances passed to its constructor and exposes five
 * service providers built on them. Each provider is a SwitchingProvider tagged with an id and
 * wrapped by CachedProvider.wrap. Calling get() switches on that id to call the matching module
 * method. a() returns an empty set and b() starts a RetainedComponentBuilder with this component
 * as parent.
 */
package app.viewmodel2;

import com.google.common.collect.ImmutableSet;
import com.ximalaya.ting.app.di.DIIotApiHostServiceModule;
import com.ximalaya.ting.app.repository.service.IotBridgeService;
import com.ximalaya.ting.sdk.di.DICarSDKModule;
import com.ximalaya.ting.sdk.service.IMediaService;
import com.ximalaya.ting.sdk.service.IPayService;
import com.ximalaya.ting.sdk.service.IPlayerService;
import com.ximalaya.ting.sdk.service.IUserService;

import javax.inject.Provider;

import builders.RetainedComponentBuilder;
import providers.CachedProvider;

public final class SingletonComponentImpl extends SingletonComponent {
  public final SingletonComponentImpl selfComponent = this;

  public final DICarSDKModule dICarSDKModule;

  public final DIIotApiHostServiceModule dIIotApiHostServiceModule;

  public final Provider<IUserService> provideUserServiceProvider;

  public final Provider<IPayService> providePayServiceProvider;

  public final Provider<IotBridgeService> provideBridgeServiceProvider;

  public final Provider<IPlayerService> providePlayerServiceProvider;

  public final Provider<IMediaService> provideMediaServiceProvider;

  /**
   * Both modules are stored before any provider is made; SwitchingProvider reads them only when
   * get() runs, so they must be set before the first get(). Ids 0 to 4 here must match the cases
   * in SwitchingProvider.get(); an id with no case throws AssertionError on first use.
   */
  public SingletonComponentImpl(DICarSDKModule dICarSDKModule,
      DIIotApiHostServiceModule dIIotApiHostServiceModule) {
    this.dICarSDKModule = dICarSDKModule;
    this.dIIotApiHostServiceModule = dIIotApiHostServiceModule;
    this.provideUserServiceProvider = CachedProvider.wrap(new SwitchingProvider<>(this, 0));
    this.providePayServiceProvider = CachedProvider.wrap(new SwitchingProvider<>(this, 1));
    this.provideBridgeServiceProvider = CachedProvider.wrap(new SwitchingProvider<>(this, 2));
    this.providePlayerServiceProvider = CachedProvider.wrap(new SwitchingProvider<>(this, 3));
    this.provideMediaServiceProvider = CachedProvider.wrap(new SwitchingProvider<>(this, 4));
  }

  /**
   * Always the empty set; this level contributes no entries.
   */
  @Override
  public final ImmutableSet a() {
    return ImmutableSet.of();
  }

  /**
   * Each call makes a new builder with this component as its parent.
   */
  @Override
  public final RetainedComponentBuilder b() {
    return new RetainedComponentBuilder(selfComponent, 6);
  }

  /**
   * One class serves all five service bindings; the id chosen at construction picks the branch,
   * e.g. id 2 calls provideBridgeService() on the bridge-service module instead of the car SDK
   * module.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonComponentImpl singletonComponent;

    public final int id;

    public SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
      this.singletonComponent = singletonComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Every case rejects a null module result with NullPointerException, since these bindings
      // are not @Nullable.
      switch (id) {
        case 0: // IUserService
        {
          IUserService i = singletonComponent.dICarSDKModule.provideUserService();
          if (i == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) i;
        }

        case 1: // IPayService
        {
          IPayService i = singletonComponent.dICarSDKModule.providePayService();
          if (i == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) i;
        }

        case 2: // IotBridgeService
        {
          IotBridgeService i = singletonComponent.dIIotApiHostServiceModule.provideBridgeService();
          if (i == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) i;
        }

        case 3: // IPlayerService
        {
          IPlayerService i = singletonComponent.dICarSDKModule.providePlayerService();
          if (i == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) i;
        }

        case 4: // IMediaService
        {
          IMediaService i = singletonComponent.dICarSDKModule.provideMediaService();
          if (i == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) i;
        }

        default: throw new AssertionError(id);
      }
    }
  }
}
