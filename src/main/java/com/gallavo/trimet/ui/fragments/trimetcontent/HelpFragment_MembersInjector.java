/*
 * Fills a HelpFragment's injected fields from three providers. injectMembers first sets the three
 * presenter fields kept by the content-fragment base, then sets the fragment's own
 * navigationPresenter and drawerController. The navigation and drawer providers each serve two
 * fields, so get is called twice on each. The paired fields hold the same object only if the
 * provider returns the same instance.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment_MembersInjector;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {

  private final Provider<TrimetNavigationPresenter> navigationPresenterProvider;

  private final Provider<ProviderToolbarInterface> toolbarPresenterProvider;

  /**
   * One provider backs both the base drawerPresenter field and this fragment's drawerController
   * field.
   */
  private final Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider;

  public HelpFragment_MembersInjector(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider) {
    this.navigationPresenterProvider = navigationPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.drawerControllerAndDrawerPresenterProvider = drawerControllerAndDrawerPresenterProvider;
  }

  public static MembersInjector<HelpFragment> create(Provider<TrimetNavigationPresenter> navigationPresenterProvider, Provider<ProviderToolbarInterface> toolbarPresenterProvider, Provider<TrimetDrawerController> drawerControllerAndDrawerPresenterProvider) {
    return new HelpFragment_MembersInjector(navigationPresenterProvider, toolbarPresenterProvider, drawerControllerAndDrawerPresenterProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    TrimetContentFragment_MembersInjector.injectNavigationPresenter(instance, navigationPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    TrimetContentFragment_MembersInjector.injectDrawerPresenter(instance, drawerControllerAndDrawerPresenterProvider.get());
    // This is a second get call on a provider already read above; an unscoped binding would give a
    // different object here than the one set on the base field.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    injectDrawerController(instance, drawerControllerAndDrawerPresenterProvider.get());
  }

  /**
   * Static setters write the package-visible fields directly and can be called alone, without
   * building an injector.
   */
  public static void injectNavigationPresenter(HelpFragment instance,
      TrimetNavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectDrawerController(HelpFragment instance,
      TrimetDrawerController drawerController) {
    instance.drawerController = drawerController;
  }
}
