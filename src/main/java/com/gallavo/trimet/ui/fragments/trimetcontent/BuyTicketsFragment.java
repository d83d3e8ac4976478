/*
 * Shows the buy-tickets screen: a list driven by a BuyTicketsPresenter, a cart in a bottom sheet,
 * a footer with a total and a view-cart action, and a dialog saying purchases are disabled.
 * onCreate builds the presenter. onCreateView binds views, wires the cart sheet and footer, and
 * builds the dialog. onResume selects the drawer item, resumes the presenter, handles the
 * launching intent once, and shows the dialog while the drawer is closed. Every callback uses the
 * presenter, so onCreate must run before any of them.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;
import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetListFragment;
import com.gallavo.trimet.ui.interfaces.BuyTicketScreen;
import com.gallavo.trimet.ui.interfaces.TrimetFooter;
import com.gallavo.trimet.ui.presenters.BuyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.footer.BaseFooterPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.functions.Action1;

import timber.log.Timber;

public class BuyTicketsFragment extends TrimetListFragment implements TrimetFooter, BuyTicketScreen {
    @BindView(R.id.buytix_bottom_footer)
    LinearLayout bottomFooterGroup;
    @Inject
    TrimetDrawerController drawerController;
    /**
     * Created in onCreate and used by every lifecycle and footer method afterwards, so none of
     * them may run before onCreate.
     */
    private BuyTicketsPresenter buyTicketsPresenter;
    /**
     * Holds the activity's intent from onCreateView until the next onResume, which handles it and
     * then clears it, so a deep link is acted on only once per view creation.
     */
    private Intent intent;
    /**
     * Both options and any dismissal open the drawer; one option also starts a view intent for a
     * fares web page.
     */
    private OptionSheetDialog purchasesDisabledDialog;

    @Override
    public boolean onBackButtonPressed()
    {
        // Returns whatever closeBottomSheet reports, which tells the caller whether this back
        // press was handled by the cart sheet.
        return buyTicketsPresenter.closeBottomSheet();
    }

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    /**
     * Get the list presenter from the implementing fragment.
     */
    @Override
    protected ListFormPresenter listFormPresenter() {
        // The base list fragment renders what this presenter supplies, so the list rows come from
        // the buy-tickets menu presenter.
        return buyTicketsPresenter.getBuyTixMenuPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyTicketsPresenter = new BuyTicketsPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates layoutId() and sets up the list, so the bottom sheet and footer
        // group looked up below come from fragment_buy_tickets.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills bottomFooterGroup, which renderFooter needs, so it must come before that
        // call.
        ButterKnife.bind(this, view);

        BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) view.findViewById(R.id.buy_tickets_bottom_sheet);

        // attachToRoot is false, so the cart view is not added here; renderCartBottomSheet
        // receives both the view and the sheet.
        View cartView = LayoutInflater.from(getActivity()).inflate(R.layout.trimet_cart, bottomSheetLayout, false);
        RecyclerView cartRecyclerView = (RecyclerView)cartView.findViewById(R.id.cart_recyclerview);
        buyTicketsPresenter.renderCartBottomSheet(cartView, bottomSheetLayout);
        buyTicketsPresenter.initializeCartBottomSheet(getActivity(), cartRecyclerView);

        // The footer must be inflated and handed to the presenter before the left and right
        // actions are rendered into it.
        renderFooter();
        renderLeftAction(BaseFooterPresenter.LeftAction.FOOTER_TOTAL);
        renderRightAction("VIEW CART", rideData1 -> {});

        // Get the current intent incase we need to go onto the next screen
        Intent i = getActivity().getIntent();
        intent = i;

        final BuyTicketsFragment fragment = this;

        purchasesDisabledDialog = OptionSheetDialog.builder(activityContext)
                .setTitle(activityContext.getString(R.string.disabled_purchases_dialog_title))
                .setDetails(activityContext.getString(R.string.disabled_purchases_dialog_body), true)
                .addOption(activityContext.getString(R.string.ok_caps_text), true,
                        v -> fragment.drawerController.openDrawer())
                .addOption(activityContext.getString(R.string.disabled_purchases_dialog_action_button), true,
                        v -> fragment.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://trimet.org/fares/ticketexchange.htm"))))
                .build();

        // Dismissal opens the drawer as well, so once the dialog closes the drawer is open, and
        // onResume checks that before showing the dialog again.
        purchasesDisabledDialog.setOnDismissListener(dialog -> fragment.drawerController.openDrawer());

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        buyTicketsPresenter.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        NavigationTag buyTixScreenTag = NavigationTag.createBuyTixTag();
        // Marks the buy-tickets entry in the drawer each time the screen comes back to the
        // foreground.
        drawerPresenter.selectItemWithIdentifier(buyTixScreenTag.getDrawerID(), false);

        // The presenter is resumed before the intent is handled, so setSelectedTicket runs on a
        // resumed presenter; nulling the field makes later resumes skip the deep link.
        buyTicketsPresenter.onResume(getActivity());
        if (intent != null)
        {
            handleIntent(intent);
            intent = null;
        }

        // The dialog is shown on every resume while the drawer is closed.
        if (!drawerController.isDrawerOpen()) {
            showPurchasesDisabledDialog();
        }
    }

    public void showPurchasesDisabledDialog() {
        purchasesDisabledDialog.show();
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected boolean showSafetyLightButton() {
        return true;
    }

    @Override
    public String getTitle() {
        Context context = App.getContext();
        return context.getResources().getString(R.string.trimet_buy_tix_title);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_buy_tickets;
    }

    @Override
    public void launchMobileWeb(String redirectUrl, AuthTuple token) {
    }

    @Override
    public void renderFooter() {
        // Each call inflates another footer and appends it to bottomFooterGroup, so it is called
        // once per view creation.
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_trimet, null);
        RelativeLayout.LayoutParams footerLayoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomFooterGroup.addView(footer, footerLayoutParams);
        buyTicketsPresenter.renderFooterView(footer);
    }

    @Override
    public void renderRightAction(String title, Action1 action) {
        buyTicketsPresenter.renderViewCartFooterAction(title, action);
    }

    @Override
    public void renderLeftAction(BaseFooterPresenter.LeftAction leftAction) {
        buyTicketsPresenter.renderFooterLeftAction(leftAction);
    }

  /**
   * Acts only on ACTION_VIEW intents whose data host is buyticket and whose query has both rider
   * and fare. For example, host buyticket with query rider=Adult&fare=Day leads to
   * setSelectedTicket("Day", "Adult"). Any other action, host, or missing value is ignored.
   */
  private void handleIntent(Intent intent)
  {
      if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW))
      {
          Uri uri = intent.getData();
          String uriQuery = intent.getDataString();
          // The sanitizer reads the query parameters from the full data string; a parameter
          // missing from the query gives null, which the check below relies on, and by default the
          // last copy of a repeated parameter is kept.
          UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(uriQuery);

          String action = uri.getHost();

          if (action.equals("buyticket"))
          {
              String riderName = sanitizer.getValue("rider");
              String fareName = sanitizer.getValue("fare");

              if (riderName != null && fareName != null)
              {
                  Timber.d("intent to: go to buytickets screen. rider: %s, fareType: %s", riderName, fareName);
                  // The argument order is fare first, then rider.
                  buyTicketsPresenter.setSelectedTicket(fareName, riderName);
              }
          }
      }
  }
}
