/*
 * Supplies DestinationTimeDialog's DestinationsManager: the injector keeps a Provider, and each
 * injectMembers call asks it for an instance and writes it straight into the dialog's
 * package-private field through injectDestinationsManager.
 */
package com.gallavo.rider.ui.views.dialogs;

import com.gallavo.rider.data.destinations.DestinationsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

 public final class DestinationTimeDialog_MembersInjector implements MembersInjector<DestinationTimeDialog>{
   private final Provider<DestinationsManager> destinationsManagerProvider;

      public DestinationTimeDialog_MembersInjector(Provider<DestinationsManager> destinationsManagerProvider) {  
     this.destinationsManagerProvider = destinationsManagerProvider;
      }

   public static MembersInjector<DestinationTimeDialog> create(Provider<DestinationsManager> destinationsManagerProvider) {  
       return new DestinationTimeDialog_MembersInjector(destinationsManagerProvider);
   }

   @Override
   public void injectMembers(DestinationTimeDialog instance) {  
    // get() is called on every injection; nothing is cached in the injector itself.
    injectDestinationsManager(instance, destinationsManagerProvider.get());
     }

   public static void injectDestinationsManager(DestinationTimeDialog instance, DestinationsManager destinationsManager) {  
    instance.destinationsManager = destinationsManager;
   }
}
