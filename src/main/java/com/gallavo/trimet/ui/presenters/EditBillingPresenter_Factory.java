/*
 * Builds billing-edit presenters for Dagger: get creates an instance with the empty constructor,
 * then fills its three fields from the providers by calling the members injector's static methods.
 * Session, billing and event managers are injected in that order on every call, so each get gives
 * a new presenter unless a scope around this factory caches it. newEditBillingPresenter returns a
 * bare instance with no fields set, and create only wraps the providers.
 */
package com.gallavo.trimet.ui.presenters;

import com.gallavo.drateza.BillingManager;
import com.gallavo.drateza.SessionManager;
import com.gallavo.interfaces.IEventManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditBillingPresenter_Factory implements Factory<EditBillingPresenter> {
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<IEventManager> eventManagerProvider;

  public EditBillingPresenter_Factory(Provider<SessionManager> sessionManagerProvider,
                                      Provider<BillingManager> billingManagerProvider,
                                      Provider<IEventManager> eventManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public EditBillingPresenter get() {
    // Construction and injection are separate steps; the fields stay null until the three calls
    // below run.
    EditBillingPresenter instance = new EditBillingPresenter();
    EditBillingPresenter_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    EditBillingPresenter_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    EditBillingPresenter_MembersInjector.injectEventManager(instance, eventManagerProvider.get());
    return instance;
  }

  public static Factory<EditBillingPresenter> create(Provider<SessionManager> sessionManagerProvider,
                                                     Provider<BillingManager> billingManagerProvider,
                                                     Provider<IEventManager> eventManagerProvider) {
    return new EditBillingPresenter_Factory(sessionManagerProvider, billingManagerProvider, eventManagerProvider);
  }

  /**
   * Its fields stay null until they are injected separately.
   */
  public static EditBillingPresenter newEditBillingPresenter() {
    return new EditBillingPresenter();
  }
}
