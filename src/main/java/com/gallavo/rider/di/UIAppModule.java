/*
 * An empty module that only gathers UiModule and DataModule, and through DataModule also
 * ApiModule, so a component can install all three at once.
 */
package com.gallavo.rider.di;

import com.gallavo.rider.interfaces.ApplicationScope;

import dagger.Module;

@Module(
    includes = {UiModule.class, DataModule.class}
)
@ApplicationScope
public class UIAppModule {

}
