/*
 * Registers ActivityComponent as a subcomponent of whichever component installs this module.
 */
package app.viewmodel2;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = ActivityComponent.class
)
@DisableInstallInCheck
public interface ActivityModule {
}
