/*
 * Builds the Dagger component after base setup, then injects the app itself.
 */
package com.gallavo.trimet;

public class TriMetApp extends App {

  @Override
  public void buildComponentAndInject() {
    super.buildComponentAndInject();
    this.component = AppComponent.Initializer.init(this);
    component.inject(this);
  }
}
