/*
 * Dagger members injector that fills the package-private dialogController and errorMapper fields
 * of an ErrorQueueObject from two Providers. injectMembers takes a value from each provider on
 * every call and assigns it, the dialog controller first. The static inject methods let a
 * component set either field directly with a value it already holds.
 */
package com.gallavo.rider.errors.objects;

import com.gallavo.rider.interfaces.RSDialogController;
import com.gallavo.rider.interfaces.RSErrorMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorQueueObject_MembersInjector implements MembersInjector<ErrorQueueObject> {
  private final Provider<RSDialogController> dialogControllerProvider;
  private final Provider<RSErrorMapper> errorMapperProvider;

  public ErrorQueueObject_MembersInjector(
      Provider<RSDialogController> dialogControllerProvider,
      Provider<RSErrorMapper> errorMapperProvider) {
    this.dialogControllerProvider = dialogControllerProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  public static MembersInjector<ErrorQueueObject> create(
      Provider<RSDialogController> dialogControllerProvider,
      Provider<RSErrorMapper> errorMapperProvider) {
    return new ErrorQueueObject_MembersInjector(dialogControllerProvider, errorMapperProvider);
  }

  @Override
  public void injectMembers(ErrorQueueObject instance) {
    // Values are assigned exactly as the providers return them, with no null check here.
    injectDialogController(instance, dialogControllerProvider.get());
    injectErrorMapper(instance, errorMapperProvider.get());
  }

  public static void injectDialogController(
      ErrorQueueObject instance, RSDialogController dialogController) {
    // Direct field write, possible because the field is package-private and this class is in the
    // same package.
    instance.dialogController = dialogController;
  }

  public static void injectErrorMapper(ErrorQueueObject instance, RSErrorMapper errorMapper) {
    instance.errorMapper = errorMapper;
  }
}
