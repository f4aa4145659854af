/*
 * Declares the one method through which a SceneActivity instance has its dependencies injected.
 */
package com.ximalaya.ting.app.ui.scene;

public interface SceneActivity_GeneratedInjector {
  void injectSceneActivity(SceneActivity sceneActivity);
}
