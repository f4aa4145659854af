/*
 * Registers ServiceComponent as a subcomponent of SingletonComponent, which lists this module.
 */
package app.viewmodel2;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = ServiceComponent.class
)
@DisableInstallInCheck
public interface ServiceModule {
}
