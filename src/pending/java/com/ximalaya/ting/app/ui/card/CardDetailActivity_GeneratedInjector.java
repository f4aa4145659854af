/*
 * Declares the one method through which the dependency graph fills the injected members of the
 * CardDetailActivity passed in.
 */
package com.ximalaya.ting.app.ui.card;

public interface CardDetailActivity_GeneratedInjector {
  void injectCardDetailActivity(CardDetailActivity cardDetailActivity);
}
