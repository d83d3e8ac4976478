/*
 * Dagger factory that shares one instance of itself; each get() builds a new WelcomePresenter with
 * nothing to inject.
 */
package com.gallavo.rider.ui.presenters;

import dagger.internal.Factory;

public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
    private static final WelcomePresenter_Factory INSTANCE = new WelcomePresenter_Factory();

    @Override
    public WelcomePresenter get() {
        return new WelcomePresenter();
    }

    public static Factory<WelcomePresenter> create() {
        return INSTANCE;
    }
}
