/*
 * Registers ActivityRetainedComponent as a subcomponent of the component that installs it, here
 * SingletonComponent.
 */
package app.viewmodel2;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = ActivityRetainedComponent.class
)
@DisableInstallInCheck
public interface ActivityRetainedModule {
}
