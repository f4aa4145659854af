/*
 * Hilt component for ViewModelScoped bindings, a child of ActivityRetainedComponent.
 */
package hilt;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ViewModelScoped;

@DefineComponent(parent = ActivityRetainedComponent.class)
@ViewModelScoped
public interface ViewModelComponent {
}
