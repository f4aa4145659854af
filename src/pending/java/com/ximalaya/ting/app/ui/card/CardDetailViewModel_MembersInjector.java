/*
 * Sets the repository field on an existing CardDetailViewModel. injectMembers takes one repository
 * from the provider and passes it to the static injectRepository setter.
 * CardDetailViewModel_Factory also calls that setter directly after construction.
 */
package com.ximalaya.ting.app.ui.card;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailViewModel_MembersInjector implements MembersInjector<CardDetailViewModel> {
  private final Provider<CardDetailRepository> repositoryProvider;

  public CardDetailViewModel_MembersInjector(Provider<CardDetailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CardDetailViewModel> create(
      Provider<CardDetailRepository> repositoryProvider) {
    return new CardDetailViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CardDetailViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible to this package. A null repository is stored
   * without any check.
   */
  public static void injectRepository(CardDetailViewModel instance, CardDetailRepository repository) {
    instance.repository = repository;
  }
}
