/*
 * Dagger members injector for BaseFragmentPresenter, generic over the same view-model and screen
 * types as the presenter. injectMembers fetches a ViewSubscriptions from its provider and stores
 * it through the static injectViewSubscriptions, which other generated code can also call directly
 * on an existing instance.
 */
package com.gallavo.rider.ui.presenters;

import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.views.viewmodels.BaseViewModel;
import com.gallavo.rider.ui.views.viewscreens.BaseScreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentPresenter_MembersInjector<VM extends BaseViewModel,V extends BaseScreen<VM>> implements MembersInjector<BaseFragmentPresenter<VM, V>> {
  private final Provider<ViewSubscriptions> viewSubscriptionsProvider;

  public BaseFragmentPresenter_MembersInjector(Provider<ViewSubscriptions> viewSubscriptionsProvider) {  
    this.viewSubscriptionsProvider = viewSubscriptionsProvider;
  }

  public static <VM extends BaseViewModel,V extends BaseScreen<VM>> MembersInjector<BaseFragmentPresenter<VM, V>> create(Provider<ViewSubscriptions> viewSubscriptionsProvider) {  
    return new BaseFragmentPresenter_MembersInjector<VM, V>(viewSubscriptionsProvider);
  }

  @Override
  public void injectMembers(BaseFragmentPresenter<VM, V> instance) {    
    // Each call takes a fresh get from the provider. Whether instances are shared depends on how
    // that provider is scoped.
    injectViewSubscriptions(instance, viewSubscriptionsProvider.get());
  }

  public static <VM extends BaseViewModel,V extends BaseScreen<VM>> void injectViewSubscriptions(BaseFragmentPresenter<VM, V> instance, ViewSubscriptions viewSubscriptions) {
    instance.viewSubscriptions = viewSubscriptions;
  }
}
