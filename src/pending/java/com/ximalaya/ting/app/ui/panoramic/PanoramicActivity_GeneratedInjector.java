/*
 * Declares one method that takes a PanoramicActivity and injects its dependencies.
 */
package com.ximalaya.ting.app.ui.panoramic;

public interface PanoramicActivity_GeneratedInjector {
  void injectPanoramicActivity(PanoramicActivity panoramicActivity);
}
