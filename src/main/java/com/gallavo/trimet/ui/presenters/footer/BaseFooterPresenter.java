/*
 * Base class for footer presenters: each subclass binds its own views in renderLayout and decides
 * how a LeftAction changes the left side, while this class drives the shared right-hand action
 * text. The onResume and onPause hooks do nothing unless overridden.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public abstract class BaseFooterPresenter {

    public enum LeftAction {

        FOOTER_CART,
        FOOTER_TOTAL,
        SIMPLE_TEXT,
        NONE
    }

    /**
     * Null until the presenter has been bound to a view, so renderRightAction must only run after
     * renderLayout.
     */
    @BindView(R.id.footer_right_action)
    TextView rightAction;

    public abstract void renderLayout(View view);

    public abstract void renderLeftAction(LeftAction action);

    /**
     * A null actionText hides the view with INVISIBLE, which keeps its space in the layout. A
     * non-null text needs a non-null action, because the click listener calls it unconditionally
     * and passes a new Object.
     */
    public void renderRightAction(String actionText, int actionColor, Action1<Object> action) {

        if (actionText != null) {

            rightAction.setVisibility(View.VISIBLE);
            rightAction.setTextColor(actionColor);
            rightAction.setText(actionText);
            rightAction.setOnClickListener(view -> action.call(new Object()));

        } else {

            rightAction.setVisibility(View.INVISIBLE);
        }
    }

    public void onResume() {

        // nothing
    }

    public void onPause() {

        // nothing
    }
}
