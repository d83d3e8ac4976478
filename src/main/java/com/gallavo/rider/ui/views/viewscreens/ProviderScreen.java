package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;

/**
 * The context comes from provideContext rather than getContext.
 */
public interface ProviderScreen {
    /**
     * Provide a context to the presenter.
     *
     * @return The context
     */
    Context provideContext();
}
