/*
 * Dagger members injector for CardListDialog: it holds a provider of ApplicationUtils and, on each
 * injectMembers call, takes one instance from the provider and assigns it to the dialog's
 * applicationUtils field.
 */
package io.telnerex.internal.ui.cards;

import dagger.MembersInjector;

import io.telnerex.internal.util.ApplicationUtils;

import javax.inject.Provider;

public final class CardListDialog_MembersInjector<T> implements MembersInjector<CardListDialog<T>> {
  private final Provider<ApplicationUtils> applicationUtilsProvider;

  public CardListDialog_MembersInjector(Provider<ApplicationUtils> applicationUtilsProvider) {
    this.applicationUtilsProvider = applicationUtilsProvider;
  }

  public static <T> MembersInjector<CardListDialog<T>> create(
      Provider<ApplicationUtils> applicationUtilsProvider) {
    return new CardListDialog_MembersInjector<T>(applicationUtilsProvider);
  }

  @Override
  public void injectMembers(CardListDialog<T> instance) {
    // A new get() is made per injection, so whether dialogs share one ApplicationUtils depends on
    // the provider.
    injectApplicationUtils(instance, applicationUtilsProvider.get());
  }

  public static <T> void injectApplicationUtils(
      CardListDialog<T> instance, ApplicationUtils applicationUtils) {
    instance.applicationUtils = applicationUtils;
  }
}
