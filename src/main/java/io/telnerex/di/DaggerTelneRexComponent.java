/*
 * Wires the SDK's object graph from a single TelneRexModule. initialize creates the providers in
 * dependency order and then four members injectors, and each inject() call simply delegates to one
 * of them. The Builder holds the module, and the component can be constructed only through
 * build(), which refuses to run without it.
 */
package io.telnerex.di;

import android.content.Context;
import android.content.pm.PackageManager;

import io.telnerex.Configuration;
import io.telnerex.TelneRex;
import io.telnerex.TelneRex_MembersInjector;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.api.ApiProvider;
import io.telnerex.internal.ui.TelneRexPagerDialog;
import io.telnerex.internal.ui.TelneRexPagerDialog_MembersInjector;
import io.telnerex.internal.ui.cards.RidesNearCardViewHolder;
import io.telnerex.internal.ui.cards.RidesNearCardViewHolder_MembersInjector;
import io.telnerex.internal.ui.cards.TelneRexCardDialog;
import io.telnerex.internal.ui.cards.TelneRexCardDialog_MembersInjector;
import io.telnerex.internal.util.ApplicationUtils;
import io.telnerex.internal.util.ApplicationUtils_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Context, configuration, api provider and package manager are built once per component;
 * ApplicationUtils and the config provider are fetched anew for each injection.
 */
public final class DaggerTelneRexComponent implements TelneRexComponent {
  private Provider<Configuration> provideConfigurationProvider;
  private Provider<ApiProvider> provideApiProvider;
  private Provider<Context> provideContextProvider;
  private Provider<PackageManager> providePackageManagerProvider;
  private Provider<ConfigProvider> provideConfigProvider;
  private Provider<ApplicationUtils> applicationUtilsProvider;
  private MembersInjector<TelneRex> telneRexMembersInjector;
  private MembersInjector<TelneRexPagerDialog> telneRexPagerDialogMembersInjector;
  private MembersInjector<TelneRexCardDialog> telneRexCardDialogMembersInjector;
  private MembersInjector<RidesNearCardViewHolder> ridesNearCardViewHolderMembersInjector;

  /**
   * The constructor is private, so every instance passes through Builder.build() and its module
   * check.
   */
  private DaggerTelneRexComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here, because a factory receives the provider field as it stands at that moment.
   * For example, if provideApiProvider were created before provideConfigurationProvider, it would
   * be handed null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first value returned, so every later get() returns that same
    // Configuration object.
    this.provideConfigurationProvider = DoubleCheck.provider(TelneRexModule_ProvideConfigurationFactory.create(builder.telneRexModule));
    this.provideApiProvider = DoubleCheck.provider(TelneRexModule_ProvideApiProviderFactory.create(builder.telneRexModule, provideConfigurationProvider));
    this.provideContextProvider = DoubleCheck.provider(TelneRexModule_ProvideContextFactory.create(builder.telneRexModule));
    this.providePackageManagerProvider = DoubleCheck.provider(TelneRexModule_ProvidePackageManagerFactory.create(builder.telneRexModule, provideContextProvider));
    // This provider is not wrapped, so each get() calls the module again and picks up whatever
    // ConfigProvider.get() currently returns.
    this.provideConfigProvider = TelneRexModule_ProvideConfigProviderFactory.create(builder.telneRexModule);
    this.applicationUtilsProvider = ApplicationUtils_Factory.create(provideContextProvider, providePackageManagerProvider, provideConfigProvider);
    // A TelneRex instance receives the api provider and the configuration, both of them cached for
    // this component.
    this.telneRexMembersInjector = TelneRex_MembersInjector.create(provideApiProvider, provideConfigurationProvider);
    this.telneRexPagerDialogMembersInjector = TelneRexPagerDialog_MembersInjector.create(applicationUtilsProvider);
    this.telneRexCardDialogMembersInjector = TelneRexCardDialog_MembersInjector.create(applicationUtilsProvider);
    // The view holder is the only target given both application utils and the configuration.
    this.ridesNearCardViewHolderMembersInjector = RidesNearCardViewHolder_MembersInjector.create(applicationUtilsProvider, provideConfigurationProvider);
  }

  @Override
  public void inject(TelneRex telneRex) {
    telneRexMembersInjector.injectMembers(telneRex);
  }

  @Override
  public void inject(TelneRexPagerDialog dialog) {
    telneRexPagerDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(TelneRexCardDialog dialog) {
    telneRexCardDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(RidesNearCardViewHolder viewHolder) {
    ridesNearCardViewHolderMembersInjector.injectMembers(viewHolder);
  }

  public static final class Builder {
    private TelneRexModule telneRexModule;

    private Builder() {
    }

    public TelneRexComponent build() {
      // This fires only when telneRexModule() was never called, because a null argument is already
      // rejected there.
      if (telneRexModule == null) {
        throw new IllegalStateException(TelneRexModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTelneRexComponent(this);
    }

    public Builder telneRexModule(TelneRexModule telneRexModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so the module can never be
      // unset after a call.
      this.telneRexModule = Preconditions.checkNotNull(telneRexModule);
      return this;
    }
  }
}
