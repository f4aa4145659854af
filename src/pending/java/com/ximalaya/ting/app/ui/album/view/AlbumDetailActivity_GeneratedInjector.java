/*
 * Declares the one method through which the dependency graph fills the injected members of the
 * AlbumDetailActivity passed in.
 */
package com.ximalaya.ting.app.ui.album.view;

public interface AlbumDetailActivity_GeneratedInjector {
  void injectAlbumDetailActivity(AlbumDetailActivity albumDetailActivity);
}
