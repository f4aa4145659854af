/*
 * Declares the one method through which a RecentlyListenActivity instance has its dependencies
 * injected.
 */
package com.ximalaya.ting.app.ui.recently;

public interface RecentlyListenActivity_GeneratedInjector {
  void injectRecentlyListenActivity(RecentlyListenActivity recentlyListenActivity);
}
