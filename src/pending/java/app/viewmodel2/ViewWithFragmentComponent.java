/*
 * View-scoped Dagger subcomponent with no members, created under FragmentComponent through
 * ViewWithFragmentModule.
 */
package app.viewmodel2;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewScoped;
import generated.ComponentMarker;

@ViewScoped
@Subcomponent
public abstract class ViewWithFragmentComponent implements ComponentMarker {
}
