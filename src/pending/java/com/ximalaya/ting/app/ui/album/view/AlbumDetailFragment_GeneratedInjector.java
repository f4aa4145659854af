/*
 * Declares the one method through which the dependency graph fills the injected members of the
 * AlbumDetailFragment passed in.
 */
package com.ximalaya.ting.app.ui.album.view;

public interface AlbumDetailFragment_GeneratedInjector {
  void injectAlbumDetailFragment(AlbumDetailFragment albumDetailFragment);
}
