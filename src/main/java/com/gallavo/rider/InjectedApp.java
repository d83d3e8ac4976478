/*
 * Builds the application AppComponent for App and then injects this app from it.
 */
package com.gallavo.rider;

public abstract class InjectedApp extends App {

    @Override
    public void buildComponentAndInject() {
        component = AppComponent.Initializer.init(this);
        component.inject(this);
    }
}
