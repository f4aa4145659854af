/*
 * Declares the root @Singleton Dagger component, whose modules include the car SDK, bridge-service
 * and network binding modules. ActivityRetainedModule and ServiceModule make
 * ActivityRetainedComponent and ServiceComponent its children. SingletonComponentImpl extends it
 * and supplies the methods of the interfaces it implements.
 */
package app.viewmodel2;

import com.ximalaya.ting.app.di.DIIotApiHostServiceModule;
import com.ximalaya.ting.common.di.DINetworkModule;
import com.ximalaya.ting.sdk.di.DICarSDKModule;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import generated.ComponentMarker;
import modules.AppBindingsModule;
import singleton.AppLevelComponent;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
      ActivityRetainedModule.class,
      ServiceModule.class,
      AppBindingsModule.class,
      DICarSDKModule.class,
      DIIotApiHostServiceModule.class,
      DINetworkModule.class,
      dagger.hilt.android.flags.a_2.class
    }
)
public abstract class SingletonComponent implements FragmentGetContextFix.a_2, dagger.hilt.android.internal.managers.c.a_2,
    AppLevelComponent, ComponentMarker, AppEntryPoint {
}
