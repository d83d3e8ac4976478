package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;
import android.view.View;

/**
 * Controls the three action slots: left, main in the middle and secondary on the right.
 */
public interface ProviderActionScreen {
    /**
     * We need to provide a way for the container view to pass in any necessary context.
     *
     * @return the context
     */
    Context getContext();

    /**
     * Enable or disable the left action icon
     */
    void enableLeftAction(boolean yes);

    /**
     * Enable or disable the middle action button
     */
    void enableMainAction(boolean yes);

    /**
     * Enable or disable the right action button
     */
    void enableSecondaryAction(boolean yes);

    /**
     * Hide the left action, if available.
     */
    void hideLeftAction();

    /**
     * Hide the right action, if available.
     */
    void hideSecondaryAction();


    /**
     * Set the left action, with the given label
     */
    void setLeftAction(int drawableResource, CharSequence content, View.OnClickListener clickListener);

    /**
     * Set the center action.
     * @param drawableResource resource drawable
     * @param content content
     * @param clickListener click listener when the content is clicked
     */
    void setMainAction(int drawableResource, CharSequence content, View.OnClickListener clickListener);

    /**
     * Set the right action, with the given label
     */
    void setSecondaryAction(int drawableResource, CharSequence content, View.OnClickListener clickListener);

    /**
     * Show a spinning icon
     */
    void startLoadingAnimation();

    /**
     * Stop the spinning icon animation
     */
    void stopLoadingAnimation();
}
