package com.gallavo.rider.ui.views.viewscreens;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Controls the toolbar's visibility, colours, titles, edge actions and page indicator.
 */
public interface ProviderToolbarInterface {

    /**
     * Shows the toolbar.
     */
    void showToolbar();

    /**
     * Hides the toolbar.
     */
    void hideToolbar();

    /**
     * Changes the colour with an animation; setBackgroundColor applies it at once.
     */
    void animateBackgroundColor(int color);

    void setBackgroundColor(int color);

    void renderTitle(CharSequence title);

    void renderTitle(CharSequence title, CharSequence subtitle);

    /**
     * Sets the actions view to a reference point
     */
    void initialize(AppCompatActivity activity, View actionsView);


    /**
     * Each edge action has one overload taking a resource id and one taking a Drawable.
     */
    void renderRightAction(@DrawableRes int resource, View.OnClickListener clickListener);

    void renderRightAction(Drawable drawable, View.OnClickListener clickListener);

    /**
     * Renders the action as the left edge action.
     *
     * @param resource      Drawable resource for the icon
     * @param clickListener the nonnull listener to run upon action
     */
    void renderLeftAction(@DrawableRes int resource, View.OnClickListener clickListener);

    /**
     * Renders the action as the left edge action.
     *
     * @param drawable      Drawable for the icon
     * @param clickListener the nonnull listener to run upon action
     */
    void renderLeftAction(Drawable drawable, View.OnClickListener clickListener);

    /**
     * Show the left action.
     */
    void showLeftAction();

    /**
     * Hide the left action.
     */
    void hideLeftAction();

    /**
     * Hides the right action.
     */
    void hideRightAction();

    /**
     * Show the right action.
     */
    void showRightAction();

    /**
     * Unbind the viewmodel from the view
     */

    void dispose();

    /**
     * Initialize the view pager indicator, if needed
     */
    void initPageIndicator(int numPages);

    /**
     * Set the page currently being indicated
     */
    void setPage(int current);

    /**
     * Show or hide the indicator
     */
    void showPageIndicator(boolean yes);
}
