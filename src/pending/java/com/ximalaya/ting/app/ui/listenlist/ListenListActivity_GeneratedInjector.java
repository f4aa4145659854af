/*
 * Declares the one method through which Hilt injects a ListenListActivity's fields.
 */
package com.ximalaya.ting.app.ui.listenlist;

public interface ListenListActivity_GeneratedInjector {
  void injectListenListActivity(ListenListActivity listenListActivity);
}
