/*
 * Hilt component for ActivityRetainedScoped bindings, a child of SingletonComponent and parent of
 * activity and view-model components.
 */
package hilt;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

import singleton.SingletonComponent;

@DefineComponent(parent = SingletonComponent.class)
@ActivityRetainedScoped
public interface ActivityRetainedComponent {
}
