/*
 * Footer presenter whose left side shows a cart group with an item count. It only ever turns views
 * visible, for FOOTER_CART, and never hides them for other actions.
 */
package com.gallavo.trimet.ui.presenters.footer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class CartFooterPresenter extends BaseFooterPresenter {

    @BindView(R.id.footer_left_content)
    LinearLayout leftContent;

    @BindView(R.id.footer_cart)
    LinearLayout leftContent_cart;
    @BindView(R.id.footer_cart_items_tv)
    TextView cartQtyTv;

    @Override
    public void renderLayout(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void renderLeftAction(LeftAction action) {

        // Any other action leaves the current visibility unchanged.
        if (action == LeftAction.FOOTER_CART) {

            leftContent.setVisibility(View.VISIBLE);
            leftContent_cart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The count text is set whatever the action is; for example, quantity 3 shows "3" even when
     * the action is NONE.
     */
    public void renderLeftAction(LeftAction action, int quantity) {

        renderLeftAction(action);

        cartQtyTv.setText(String.valueOf(quantity));
    }
}
