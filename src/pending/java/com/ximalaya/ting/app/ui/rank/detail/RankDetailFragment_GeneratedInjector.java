/*
 * Contract for injecting dependencies into a RankDetailFragment instance.
 */
package com.ximalaya.ting.app.ui.rank.detail;

public interface RankDetailFragment_GeneratedInjector {
  void injectRankDetailFragment(RankDetailFragment rankDetailFragment);
}
