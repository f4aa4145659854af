/*
 * Contract for injecting dependencies into a RankDetailActivity instance.
 */
package com.ximalaya.ting.app.ui.rank.detail;

public interface RankDetailActivity_GeneratedInjector {
  void injectRankDetailActivity(RankDetailActivity rankDetailActivity);
}
