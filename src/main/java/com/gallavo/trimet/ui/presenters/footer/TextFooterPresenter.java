/*
 * Footer presenter whose left side shows a clickable text label. renderLayout binds the fields,
 * and the four-argument renderLeftAction fills in the label's text, colour and click handler.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class TextFooterPresenter extends BaseFooterPresenter {

    @BindView(R.id.footer_left_content)
    LinearLayout leftContent;

    @BindView(R.id.simple_left_text_content)
    TextView leftTextContent;

    @Override
    public void renderLayout(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void renderLeftAction(LeftAction action) {

        // Only SIMPLE_TEXT changes visibility, and only to VISIBLE; nothing here hides the
        // container.
        if (action == LeftAction.SIMPLE_TEXT) {

            leftContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text, colour and listener are applied even when action is not SIMPLE_TEXT. Unlike the right
     * action, the click passes null to action1, which must itself be non-null.
     */
    public void renderLeftAction(LeftAction action, String actionText, int actionColor, Action1<Object> action1) {

        renderLeftAction(action);

        leftTextContent.setText(actionText);
        leftTextContent.setTextColor(actionColor);
        leftTextContent.setOnClickListener(view -> action1.call(null));
    }
}
