/*
 * Contract for injecting dependencies into a RankGroupFragment instance.
 */
package com.ximalaya.ting.app.ui.rank.group;

public interface RankGroupFragment_GeneratedInjector {
  void injectRankGroupFragment(RankGroupFragment rankGroupFragment);
}
