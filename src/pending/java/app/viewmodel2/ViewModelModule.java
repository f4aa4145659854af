/*
 * Registers ViewModelComponent as a subcomponent of ActivityRetainedComponent, which lists this
 * module.
 */
package app.viewmodel2;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = ViewModelComponent.class
)
@DisableInstallInCheck
public interface ViewModelModule {
}
