/*
 * Dagger members injector for ReceiptActivity. injectMembers fetches a ReceiptPresenter from its
 * Provider and assigns it to the activity's package-visible field. The activity's onCreate runs
 * this injection before it calls setView or initialize on the presenter.
 */
package com.gallavo.rider.ui.activities;

import com.gallavo.rider.ui.presenters.ReceiptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptActivity_MembersInjector implements MembersInjector<ReceiptActivity> {
  private final Provider<ReceiptPresenter> receiptPresenterProvider;

  public ReceiptActivity_MembersInjector(
      Provider<ReceiptPresenter> receiptPresenterProvider) {
    this.receiptPresenterProvider = receiptPresenterProvider;
  }

  public static MembersInjector<ReceiptActivity> create(
      Provider<ReceiptPresenter> receiptPresenterProvider) {
    return new ReceiptActivity_MembersInjector(
        receiptPresenterProvider);
  }

  @Override
  public void injectMembers(ReceiptActivity instance) {
    injectReceiptPresenter(instance, receiptPresenterProvider.get());
  }

  /**
   * Static so generated component code can set the presenter directly without an injector
   * instance.
   */
  public static void injectReceiptPresenter(
      ReceiptActivity instance, ReceiptPresenter receiptPresenter) {
    instance.receiptPresenter = receiptPresenter;
  }
}
