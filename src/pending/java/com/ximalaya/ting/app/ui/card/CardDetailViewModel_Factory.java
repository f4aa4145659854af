/*
 * Builds CardDetailViewModel instances for Dagger. get() constructs the view model with no
 * arguments, then sets its repository field through CardDetailViewModel_MembersInjector, using a
 * value from the provider. Each call asks the provider again, so whether view models share a
 * repository depends on that provider's scoping.
 */
package com.ximalaya.ting.app.ui.card;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardDetailViewModel_Factory implements Factory<CardDetailViewModel> {
  private final Provider<CardDetailRepository> repositoryProvider;

  public CardDetailViewModel_Factory(Provider<CardDetailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardDetailViewModel get() {
    // The repository is assigned only after construction, so the constructor cannot use it.
    CardDetailViewModel instance = newInstance();
    CardDetailViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static CardDetailViewModel_Factory create(
      Provider<CardDetailRepository> repositoryProvider) {
    return new CardDetailViewModel_Factory(repositoryProvider);
  }

  public static CardDetailViewModel newInstance() {
    return new CardDetailViewModel();
  }
}
