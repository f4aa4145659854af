/*
 * Hilt component for ActivityScoped bindings, a child of ActivityRetainedComponent.
 */
package hilt;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityScoped;

@DefineComponent(parent = ActivityRetainedComponent.class)
@ActivityScoped
public interface ActivityComponent {
}
