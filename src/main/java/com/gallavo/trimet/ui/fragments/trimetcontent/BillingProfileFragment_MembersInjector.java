/*
 * Fills the injected members of a BillingProfileFragment from four Dagger providers. Three values,
 * the navigation presenter, the toolbar presenter and the drawer controller, are passed to static
 * methods of TrimetContentFragment_MembersInjector, since BillingProfileFragment extends
 * TrimetContentFragment. The fourth, the EditBillingPresenter, is written here by
 * injectEditBillingPresenter. The providers are kept from construction and asked again on every
 * injection.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.EditBillingPresenter;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillingProfileFragment_MembersInjector
    implements MembersInjector<BillingProfileFragment> {
  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  private final Provider<TrimetDrawerController> drawerPresenterProvider;

  private final Provider<EditBillingPresenter> editBillingPresenterProvider;

  public BillingProfileFragment_MembersInjector(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<EditBillingPresenter> editBillingPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerPresenterProvider = drawerPresenterProvider;
    this.editBillingPresenterProvider = editBillingPresenterProvider;
  }

  /**
   * Forwards to the constructor in the same argument order.
   */
  public static MembersInjector<BillingProfileFragment> create(
      Provider<TrimetNavigationPresenter> navigationPresenterProvider,
      Provider<ProviderToolbarInterface> toolbarPresenterProvider,
      Provider<TrimetDrawerController> drawerPresenterProvider,
      Provider<EditBillingPresenter> editBillingPresenterProvider) {
    return new BillingProfileFragment_MembersInjector(
        navigationPresenterProvider,
        toolbarPresenterProvider,
        drawerPresenterProvider,
        editBillingPresenterProvider);
  }

  /**
   * The parent-class values are set first and the EditBillingPresenter last. If any get() throws,
   * the later members remain unset.
   */
  @Override
  public void injectMembers(BillingProfileFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(
        instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(
        instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(
        instance, drawerPresenterProvider.get());
    injectEditBillingPresenter(instance, editBillingPresenterProvider.get());
  }

  /**
   * Assigns the field directly with no null check. It can also be called on its own to set just
   * this one member.
   */
  public static void injectEditBillingPresenter(
      BillingProfileFragment instance, EditBillingPresenter editBillingPresenter) {
    instance.editBillingPresenter = editBillingPresenter;
  }
}
