/*
 * Declares one method that injects dependencies into a given IPAlbumActivity.
 */
package com.ximalaya.ting.app.ui.hotip.album;

public interface IPAlbumActivity_GeneratedInjector {
  void injectIPAlbumActivity(IPAlbumActivity iPAlbumActivity);
}
