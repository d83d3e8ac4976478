/*
 * Assigns the four injected fields of a ProfileAdapter from Dagger Providers. The constructor or
 * create stores one provider per field. injectMembers calls get() on each provider once and writes
 * the results through the static inject methods. Those methods assign the adapter's
 * package-visible fields directly, so the fields must stay non-private and in this package.
 */
package com.gallavo.rider.ui.adapters;

import android.view.LayoutInflater;

import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.ui.presenters.profile.TripsPresenter;
import com.gallavo.rider.ui.presenters.provider.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAdapter_MembersInjector implements MembersInjector<ProfileAdapter> {
  /**
   * The providers are resolved on every injectMembers call. Their scoping decides whether adapters
   * share presenter instances.
   */
  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<ProfilePresenter> profilePresenterProvider;

  private final Provider<TripsPresenter> tripsPresenterProvider;

  private final Provider<ClassHandlerRegistry> classHandlerRegistryProvider;

  public ProfileAdapter_MembersInjector(
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ProfilePresenter> profilePresenterProvider,
      Provider<TripsPresenter> tripsPresenterProvider,
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider) {
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.profilePresenterProvider = profilePresenterProvider;
    this.tripsPresenterProvider = tripsPresenterProvider;
    this.classHandlerRegistryProvider = classHandlerRegistryProvider;
  }

  public static MembersInjector<ProfileAdapter> create(
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ProfilePresenter> profilePresenterProvider,
      Provider<TripsPresenter> tripsPresenterProvider,
      Provider<ClassHandlerRegistry> classHandlerRegistryProvider) {
    return new ProfileAdapter_MembersInjector(
        layoutInflaterProvider,
        profilePresenterProvider,
        tripsPresenterProvider,
        classHandlerRegistryProvider);
  }

  @Override
  public void injectMembers(ProfileAdapter instance) {
    // The fields are independent, so the assignment order has no effect.
    injectLayoutInflater(instance, layoutInflaterProvider.get());
    injectProfilePresenter(instance, profilePresenterProvider.get());
    injectTripsPresenter(instance, tripsPresenterProvider.get());
    injectClassHandlerRegistry(instance, classHandlerRegistryProvider.get());
  }

  /**
   * Writes the field directly, skipping the provider. It can be called alone to set one
   * dependency.
   */
  public static void injectLayoutInflater(
      ProfileAdapter instance, LayoutInflater layoutInflater) {
    instance.layoutInflater = layoutInflater;
  }

  public static void injectProfilePresenter(
      ProfileAdapter instance, ProfilePresenter profilePresenter) {
    instance.profilePresenter = profilePresenter;
  }

  public static void injectTripsPresenter(
      ProfileAdapter instance, TripsPresenter tripsPresenter) {
    instance.tripsPresenter = tripsPresenter;
  }

  public static void injectClassHandlerRegistry(
      ProfileAdapter instance, ClassHandlerRegistry classHandlerRegistry) {
    instance.classHandlerRegistry = classHandlerRegistry;
  }
}
