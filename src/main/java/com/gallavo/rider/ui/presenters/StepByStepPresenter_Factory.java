/*
 * Dagger factory that shares one instance of itself; each get() builds a new StepByStepPresenter
 * with nothing to inject.
 */
package com.gallavo.rider.ui.presenters;

import dagger.internal.Factory;

public final class StepByStepPresenter_Factory implements Factory<StepByStepPresenter> {
    private static final StepByStepPresenter_Factory INSTANCE = new StepByStepPresenter_Factory();

    @Override
    public StepByStepPresenter get() {
        return new StepByStepPresenter();
    }

    public static Factory<StepByStepPresenter> create() {
        return INSTANCE;
    }
}
