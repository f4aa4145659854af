/*
 * Service-scoped Dagger subcomponent with no members, created under SingletonComponent through
 * ServiceModule.
 */
package app.viewmodel2;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ServiceScoped;
import generated.ComponentMarker;

@ServiceScoped
@Subcomponent
public abstract class ServiceComponent implements ComponentMarker {
}
