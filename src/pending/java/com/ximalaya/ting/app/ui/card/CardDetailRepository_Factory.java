/*
 * Creates CardDetailRepository instances for Dagger using the no-argument constructor. Each get()
 * call returns a new repository, while create() always returns one shared factory held in a lazily
 * loaded holder class.
 */
package com.ximalaya.ting.app.ui.card;

import dagger.internal.Factory;

public final class CardDetailRepository_Factory implements Factory<CardDetailRepository> {
  @Override
  public CardDetailRepository get() {
    return newInstance();
  }

  public static CardDetailRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardDetailRepository newInstance() {
    return new CardDetailRepository();
  }

  private static final class InstanceHolder {
    private static final CardDetailRepository_Factory INSTANCE = new CardDetailRepository_Factory();
  }
}
