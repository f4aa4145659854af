/*
 * View-scoped Dagger subcomponent with no members, created under ActivityComponent through
 * ViewModule.
 */
package app.viewmodel2;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewScoped;
import generated.ComponentMarker;

@ViewScoped
@Subcomponent
public abstract class ViewComponent implements ComponentMarker {
}
