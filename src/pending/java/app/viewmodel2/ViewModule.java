/*
 * Registers ViewComponent as a subcomponent of ActivityComponent, which lists this module.
 */
package app.viewmodel2;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = ViewComponent.class
)
@DisableInstallInCheck
public interface ViewModule {
}
