/*
 * Shows the checkout screen as a list with a footer, reusing the buy-tickets layout. onCreateView
 * creates a TriMetCheckoutPresenter, lets the base fragment inflate the list, and finds the footer
 * container. It then renders a footer whose left side shows a total and whose right action goes
 * back to the previous screen. Pause and resume are forwarded to the presenter, and the list
 * content comes from it.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.interfaces.TrimetFooter;
import com.gallavo.trimet.ui.presenters.TriMetCheckoutPresenter;
import com.gallavo.trimet.ui.presenters.footer.BaseFooterPresenter;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

public class CheckoutFragment extends TrimetListFragment implements TrimetFooter {
    private LinearLayout footerContent;
    private TriMetCheckoutPresenter checkoutPresenter;
    private ViewGroup mainContent;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView, so any call the base class makes to listFormPresenter
        // during inflation finds a presenter.
        checkoutPresenter = new TriMetCheckoutPresenter(getActivity());
        View layoutView = super.onCreateView(layoutInflater, container, savedInstanceState);
        mainContent = (ViewGroup) layoutView.findViewById(R.id.buy_tickets_main_content);
        // Uses the same footer container id as the buy-tickets screen, because both screens
        // inflate fragment_buy_tickets.
        footerContent = (LinearLayout) layoutView.findViewById(R.id.buytix_bottom_footer);
        renderFooter();
        renderLeftAction(BaseFooterPresenter.LeftAction.FOOTER_TOTAL);
        // Edit purchase performs the activity's back press, which returns the user to the previous
        // screen.
        renderRightAction("EDIT PURCHASE", new Action1() {
            @Override
            public void call(Object rideData1) {
                getActivity().onBackPressed();
            }
        });
        return layoutView;
    }

    @Override
    public void onPause() {
        super.onPause();
        checkoutPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the toolbar's left action again on every resume.
        toolbarPresenter.hideLeftAction();
        checkoutPresenter.resume(getActivity());
    }

    /**
     * Get the list presenter from the implementing fragment.
     */
    @Override
    protected ListFormPresenter listFormPresenter() {
        return checkoutPresenter.getListFormPresenter();
    }

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    /**
     * The layout that should be used for this fragment
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_buy_tickets;
    }

    @Override
    protected boolean showBackArrow() {
        // Unlike the buy-tickets screen, checkout shows a back arrow.
        return true;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return true;
    }

    @Override
    public String getTitle() {
        Context context = App.getContext();
        return context.getResources().getString(R.string.trimet_checkout_title);
    }

    @Override
    public void renderFooter() {
        // Each call inflates another footer and appends it to footerContent, so it is called once
        // per view creation.
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_trimet, null);
        RelativeLayout.LayoutParams footerLayoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerContent.addView(footer, footerLayoutParams);
        checkoutPresenter.getFooterPresenter().renderLayout(footer);
    }

    @Override
    public void renderRightAction(String title, Action1 action) {
        // The right action is drawn in a fixed hex color passed to the footer presenter along with
        // the title and the action.
        checkoutPresenter.getFooterPresenter().renderRightAction(title, Color.parseColor("#306095"), action);
    }

    @Override
    public void renderLeftAction(BaseFooterPresenter.LeftAction leftAction) {
        checkoutPresenter.getFooterPresenter().renderLeftAction(leftAction);
    }
}
