/*
 * Declares one method that takes a MyListenHistoryActivity for a component to implement.
 */
package com.ximalaya.ting.app.ui.mylisten.view;

public interface MyListenHistoryActivity_GeneratedInjector {
  void injectMyListenHistoryActivity(MyListenHistoryActivity myListenHistoryActivity);
}
