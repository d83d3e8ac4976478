/*
 * Supplies a BuyListMenuModel with its PrettyCatalogManager. Each injectMembers call asks the
 * stored provider for an instance and hands it to injectPrettyCatalogMgr, which assigns the
 * model's package-visible field directly.
 */
package com.gallavo.trimet.ui.viewmodels;

import dagger.MembersInjector;

import drateza.catalog.PrettyCatalogManager;

import javax.inject.Provider;

public final class BuyListMenuModel_MembersInjector implements MembersInjector<BuyListMenuModel> {
  private final Provider<PrettyCatalogManager> prettyCatalogMgrProvider;

  public BuyListMenuModel_MembersInjector(Provider<PrettyCatalogManager> prettyCatalogMgrProvider) {
    this.prettyCatalogMgrProvider = prettyCatalogMgrProvider;
  }

  public static MembersInjector<BuyListMenuModel> create(
      Provider<PrettyCatalogManager> prettyCatalogMgrProvider) {
    return new BuyListMenuModel_MembersInjector(prettyCatalogMgrProvider);
  }

  @Override
  public void injectMembers(BuyListMenuModel instance) {
    injectPrettyCatalogMgr(instance, prettyCatalogMgrProvider.get());
  }

  public static void injectPrettyCatalogMgr(BuyListMenuModel instance,
      PrettyCatalogManager prettyCatalogMgr) {
    // Writes straight to the field, so this class must stay in the model's package and the field
    // cannot become private.
    instance.prettyCatalogMgr = prettyCatalogMgr;
  }
}
