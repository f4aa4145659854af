/*
 * Declares the one method through which the dependency graph fills the injected members of the
 * AnnouncerActivity passed in.
 */
package com.ximalaya.ting.app.ui.announcer;

public interface AnnouncerActivity_GeneratedInjector {
  void injectAnnouncerActivity(AnnouncerActivity announcerActivity);
}
