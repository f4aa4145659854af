/*
 * Empty Hilt entry point tied to App by @OriginatingElement and installed in AppLevelComponent;
 * SingletonComponent implements it.
 */
package app.viewmodel2;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import singleton.AppLevelComponent;
import universal.App;

@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
@InstallIn(AppLevelComponent.class)
public interface AppEntryPoint {
}
