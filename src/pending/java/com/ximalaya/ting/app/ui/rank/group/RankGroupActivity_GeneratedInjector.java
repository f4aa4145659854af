/*
 * Contract for injecting dependencies into a RankGroupActivity instance.
 */
package com.ximalaya.ting.app.ui.rank.group;

public interface RankGroupActivity_GeneratedInjector {
  void injectRankGroupActivity(RankGroupActivity rankGroupActivity);
}
