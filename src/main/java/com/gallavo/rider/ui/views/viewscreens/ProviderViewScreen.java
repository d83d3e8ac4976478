package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.view.View;

import com.gallavo.rider.ui.widgets.RoundLayout;

import java.util.Date;

/**
 * Passes a context and renders arrival time, destination, details, titles and animations for one
 * provider.
 */
public interface ProviderViewScreen {
    /**
     * We need to provide a way for the container view to pass in any necessary context.
     * @return the context
     */
    Context getContext();

    /**
     * Just a passthrough method, passes the icon view to the view
     */
    void initializeIconView(RoundLayout view);

    /**
     * Overloads accept either ready text or a Date.
     */
    void renderArrivalTime(CharSequence textParagraph);

    void renderArrivalTime(Date arrivalDate);

    void hideRightOptionAction();

    void renderDestination(CharSequence text, boolean isBeingRequested);

    /**
     * Overloads show one, two or three label and content pairs, each label given as a string
     * resource.
     */
    void renderDetails(@StringRes int labelResource, CharSequence content);

    void renderDetails(@StringRes int labelResource, CharSequence content, @StringRes int label2Resource, CharSequence content2);

    void renderDetails(@StringRes int labelResource, CharSequence content, @StringRes int label2Resource, CharSequence content2, @StringRes int label3Resource, CharSequence content3);

    void setLeftOptionAction(CharSequence text, View.OnClickListener clickListener);

    void setRightOptionAction(CharSequence text, View.OnClickListener clickListener);

    /**
     * This view has scrolled down but now it can scroll back up
     *
     * @return true if it can
     */
    boolean canScrollUp();

    /**
     * Gets the box on which the map should be drawn
     * @return the rectangle
     */
    Rect getMapBoundingBox();

    void renderTitle(@StringRes int labelResource, boolean isBeingRequested);

    void renderTitle(CharSequence labelText, boolean isBeingRequested);

    /**
     * Show the arrival time as a timer "real-time"
     */
    void showRealTime();

    void renderEnterAnimation(Runnable onEnterAnimationEnd);

    void renderExitAnimation(Runnable onExitAnimationEnd);

    void renderProviderLoading();

    /**
     * The touch point is passed along for the animation; the runnable is called when the enter
     * animation ends.
     */
    void renderProviderAnimation(PointF touch, Runnable onEnterAnimationEnd);
}
