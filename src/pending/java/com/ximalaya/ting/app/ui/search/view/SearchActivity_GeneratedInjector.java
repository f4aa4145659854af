/*
 * Declares the one method through which a SearchActivity instance has its dependencies injected.
 */
package com.ximalaya.ting.app.ui.search.view;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
