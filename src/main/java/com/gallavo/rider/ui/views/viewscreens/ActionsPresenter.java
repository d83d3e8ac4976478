package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;
import android.view.View;

/**
 * Defines the view that is just the 3 buttons, left justified, middle justified, right justified.
 */
public interface ActionsPresenter extends InTripViewScreen, ProviderActionScreen {
    /**
     * We need to provide a way for the container view to pass in any necessary context.
     * @param context #getContext()
     * @param actionsView the view that encapsulates this actions view
     */
    void initialize(Context context, View actionsView);

    /**
     * Show or hide the entire view, animating as necessary
     * @param yes true to show the view
     */
    void showActionsView(boolean yes);
}
