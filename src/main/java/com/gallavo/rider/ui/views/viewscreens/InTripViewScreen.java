package com.gallavo.rider.ui.views.viewscreens;

import android.content.Context;

/**
 * The presenter hands over its context and learns when enter and exit animations finish through
 * the given runnables.
 */
public interface InTripViewScreen {
    /**
     * We need a way to provide a context to any view presenter that controls a view
     *
     * @return the context
     */
    Context getContext();

    /**
     * Renders the enter animation, using the runnable to indicate when the animation is complete
     *
     * @param animationEnd the runnable to trigger to notify that animation is done
     */
    void renderEnterAnimation(Runnable animationEnd);

    /**
     * Renders the exit animation, using the runnable to indicate when the animation is complete
     *
     * @param animationEnd the runnable to trigger to notify that animation is ended
     */

    void renderExitAnimation(Runnable animationEnd);
}
