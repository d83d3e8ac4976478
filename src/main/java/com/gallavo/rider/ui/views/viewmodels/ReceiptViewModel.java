/*
 * Pairs one trip receipt with an observable of a credit card, and hands both back unchanged
 * through getters for a receipt view to bind.
 */
package com.gallavo.rider.ui.views.viewmodels;

import com.gallavo.rider.rest.model.TripReceipt;

import io.telnerex.model.Profile;

import rx.Observable;

public class ReceiptViewModel {

  private TripReceipt receipt;
  private Observable<Profile.CreditCard> creditCardObservable;

  public ReceiptViewModel(TripReceipt receipt,
      Observable<Profile.CreditCard> creditCardObservable) {
    this.receipt = receipt;
    this.creditCardObservable = creditCardObservable;
  }

  public TripReceipt getReceipt() {
    return receipt;
  }

  public Observable<Profile.CreditCard> getCreditCardObservable() {
    return creditCardObservable;
  }
}
