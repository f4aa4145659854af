/*
 * Registers ViewWithFragmentComponent as a subcomponent of FragmentComponent, which lists this
 * module.
 */
package app.viewmodel2;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = ViewWithFragmentComponent.class
)
@DisableInstallInCheck
public interface ViewWithFragmentModule {
}
