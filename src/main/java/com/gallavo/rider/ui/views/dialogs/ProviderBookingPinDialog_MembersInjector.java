/*
 * Fills the PIN dialog's package-visible dependency fields from three providers. injectMembers
 * calls each provider's get once per injection, in this order: input utilities, event manager,
 * EULA provider. It then writes each result into its field through the matching static setter. The
 * static setters can also be called on their own to set a single field.
 */
package com.gallavo.rider.ui.views.dialogs;

import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.rest.providers.EulaProvider;
import com.gallavo.rider.util.InputUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProviderBookingPinDialog_MembersInjector
    implements MembersInjector<ProviderBookingPinDialog> {
  private final Provider<InputUtils> inputUtilsProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<EulaProvider> eulaProvider;

  public ProviderBookingPinDialog_MembersInjector(
      Provider<InputUtils> inputUtilsProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<EulaProvider> eulaProvider) {
    this.inputUtilsProvider = inputUtilsProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.eulaProvider = eulaProvider;
  }

  public static MembersInjector<ProviderBookingPinDialog> create(
      Provider<InputUtils> inputUtilsProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<EulaProvider> eulaProvider) {
    return new ProviderBookingPinDialog_MembersInjector(
        inputUtilsProvider, eventManagerProvider, eulaProvider);
  }

  @Override
  public void injectMembers(ProviderBookingPinDialog instance) {
    // The input utilities must be set before the dialog's init reaches initPinFields, so the
    // dialog calls injection before that step.
    injectInputUtils(instance, inputUtilsProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectEulaProvider(instance, eulaProvider.get());
  }

  public static void injectInputUtils(
      ProviderBookingPinDialog instance, InputUtils inputUtils) {
    instance.inputUtils = inputUtils;
  }

  public static void injectEventManager(
      ProviderBookingPinDialog instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectEulaProvider(
      ProviderBookingPinDialog instance, EulaProvider eulaProvider) {
    instance.eulaProvider = eulaProvider;
  }
}
