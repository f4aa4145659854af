/*
 * Hilt component for FragmentScoped bindings, a child of ActivityComponent.
 */
package hilt;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.FragmentScoped;

@DefineComponent(parent = ActivityComponent.class)
@FragmentScoped
public interface FragmentComponent {
}
