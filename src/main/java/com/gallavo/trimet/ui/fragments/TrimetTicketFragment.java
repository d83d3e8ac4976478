/*
 * Shows one or more activated transit tickets, read from the fragment arguments when the view is
 * created, and keeps the ticket on screen in a BehaviorSubject. While the screen is resumed,
 * displayTicket is subscribed to that subject and a minute timer checks for expiry, showing a
 * popup that leaves the screen. When there are several tickets, taps in the list presenter push
 * the chosen ticket into the subject, and a toolbar number icon toggles the list. Each display
 * also starts a server refresh, which redraws the ticket if its expiration changed. Tapping the QR
 * icon opens a dialog with the encoded QR image, and onPause undoes the subscriptions and toolbar
 * changes made in onResume.
 */
package com.gallavo.trimet.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.drateza.AgencyManager;
import com.gallavo.drateza.TicketManager;
import com.gallavo.drateza.models.agency.Agency;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.drateza.rest.services.gamma.responses.DayCode;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.fragments.TicketRendererFragment;
import com.gallavo.rider.ui.util.UIUtils;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.ui.views.viewscreens.ProviderToolbarInterface;
import com.gallavo.rider.ui.widgets.AutoSizeTextView;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.activities.TriMetActivity;
import com.gallavo.trimet.ui.interfaces.TrimetScreen;
import com.gallavo.trimet.ui.presenters.MultiTicketsListViewPresenter;
import com.gallavo.trimet.ui.presenters.TrimetNavigationPresenter;
import com.gallavo.trimet.ui.qr.QRCodeEncoder;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.utils.Timers;

import drateza.ActivatedTicket;
import drateza.InventoryManager;
import drateza.PurchasedTicket;
import drateza.TicketRendererBundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class TrimetTicketFragment extends TicketRendererFragment implements TrimetScreen, FragmentManager.OnBackStackChangedListener {

    /**
     * Holds the ticket being shown; because a BehaviorSubject replays its latest value,
     * subscribing in onResume redraws the current ticket right away.
     */
    BehaviorSubject<ActivatedTicket> currentActivatedTicket = BehaviorSubject.create();

    @Inject protected TrimetNavigationPresenter navigationPresenter;
    @Inject protected ProviderToolbarInterface toolbarPresenter;
    @Inject IEventManager eventManager;
    @Inject TicketManager ticketManager;
    @Inject InventoryManager inventoryManager;
    @Inject AgencyManager agencyManager;
    @BindView(R.id.fragment_renderer_daycode) TextView dayCodeTv;
    @BindView(R.id.fragment_renderer_top_group) LinearLayout topGroup;
    @BindView(R.id.fragment_renderer_expired_tv) TextView expiredTextTv;
    @BindView(R.id.fragment_renderer_expiration_timestamp) TextView timeStampTv;
    @BindView(R.id.fragment_renderer_expires_tv) TextView expiresTv;
    @BindView(R.id.fragment_renderer_ticket_label) AutoSizeTextView ticketLabelTv;
    @BindView(R.id.fragment_renderer_ticket_abbrev) TextView ticketAbbreviationTv;
    @BindView(R.id.fragment_renderer_qrcode_img) ImageView qrCodeImage;
    @BindView(R.id.renderer_fragment_multi_ticket_rec_view) RecyclerView multiTicketsRecView;
    @BindView(R.id.renderer_fragment_multi_tickets_view) LinearLayout multiTicketsView;
    @BindView(R.id.renderer_fragment_multi_ticket_qty) AutoSizeTextView multiTicketsQtyView;
    @BindView(R.id.renderer_fragment_root) View rootView;

    private IconicsDrawable qrCodeDrawable;
    private Dialog qrWindow;
    private MultiTicketsListViewPresenter multiTicketsListViewPresenter;
    /**
     * 12-hour clock with AM/PM marker, then month abbreviation, day and four-digit year; used for
     * the activation text in the QR dialog.
     */
    private static final String DATE_FORMAT = "hh:mm aa MMM dd yyyy";
    private static final String EXPIRES_AT_FMT = "Expires at %s";
    private static final String ACTIVATED_AT_FMT = "Activated at %s";
    /**
     * The QR image side is this fraction of the shorter screen dimension, for example a 1080 by
     * 1920 screen gives 810 pixels.
     */
    private static final double QR_RATIO = 0.75;
    private DayCode dayCode;
    ///Max number to show in the multi ticket view
    public static final int MAX_MULTI_TIX = 4;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public TrimetTicketFragment() {
    }

    /**
     * These resource ids tell the base TicketRendererFragment which raw design files and layout to
     * use, and which view in that layout is the renderer root.
     */
    @Override
    public int getSpriteFileId() {
        return R.raw.regular_design_encoded;
    }

    @Override
    public int getTripleFileId() {
        return R.raw.regular_design_triple;
    }

    @Override
    public int getRendererFragmentLayoutId() {
        return R.layout.fragment_renderer;
    }

    @Override
    public int getRendererRelativeLayoutId() {
        return R.id.renderer_fragment_root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("OnCreateView TrimetTicketFragment");
        // Injection comes before processUiArguments, which needs toolbarPresenter in the
        // multi-ticket case.
        App.get(getActivity()).getAppComponent().inject(this);
        View rendererView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before processUiArguments because that method writes to the bound
        // views.
        ButterKnife.bind(this, rendererView);
        processUiArguments();
        return rendererView;
    }

    /**
     * Skipped entirely while the ticket renders in grayscale. The shown ticket counts as expired
     * from its expiration time on; the other tickets in the list are checked only if the shown one
     * is still valid, and count only strictly after their time. At most one popup is raised per
     * call.
     */
    public void renderPopupIfTicketIsExpired(){
            Timber.d("Checking if we should render popup for expired Tickets");
            long now = System.currentTimeMillis();
            final ActivatedTicket activatedTicket = currentActivatedTicket.getValue();
            boolean isGrayScale = activatedTicket.isRenderingGrayscale();
            final PurchasedTicket currentPurchasedTicket = activatedTicket.getPurchasedTicket();
            if(!isGrayScale && (now >= currentPurchasedTicket.getExpirationTime())){
                showExpiredTicketPopup();
            } else if(!isGrayScale && multiTicketsListViewPresenter != null){
                for(final ActivatedTicket ticket : multiTicketsListViewPresenter.getActivatedTickets()) {
                    if(now > ticket.getPurchasedTicket().getExpirationTime()){
                        showExpiredTicketPopup();
                        return;
                    }
                }
            }
        }

    /**
     * OK leaves this screen through the activity's back handling; if the fragment is already
     * detached, a non-fatal exception is reported instead.
     */
    private void showExpiredTicketPopup() {
        final TrimetTicketFragment self = this;
        OptionSheetDialog.builder(getActivity())
            .setTitle("Warning")
            .setDetails("Your ticket(s) have expired.")
            .addOption("OK", true, view -> {
                Activity attachedActivity = self.getActivity();
                if (attachedActivity != null) {
                    attachedActivity.onBackPressed(); }
                else {
                    self.eventManager.pushNonFatalException(new RuntimeException("attachedActivity is null in ok clicked in ExpiredTicketPopup"));
                }})
            .build()
            .show();
    }

    /**
     * Needs the fragment to be attached, since it reads the string through getActivity().
     */
    @Override
    public String getTitle() {
        return getActivity().getString(R.string.trimet_ticket_title);
    }

    @Override
    public boolean onBackButtonPressed(){
        if(qrWindow != null){
            qrWindow.dismiss();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any blink animation left from an earlier display before the ticket is drawn again.
        topGroup.clearAnimation();
        final TrimetTicketFragment self = this;
        // Rechecks expiry once a minute only while the screen is resumed; onPause unsubscribes
        // viewSubscriptions.
        viewSubscriptions.add(Timers.getMinuteTimer(),
                (ignored -> {
                   self.renderPopupIfTicketIsExpired();
                }), ignored -> Timber.e("Error occurred with minute Timer in TrimetTicketFragment"));
        viewSubscriptions.add(currentActivatedTicket.asObservable(), self::displayTicket);
        toolbarPresenter.renderTitle(getTitle());
        toolbarPresenter.hideLeftAction();
        // The right action is the number icon that toggles the ticket list, so it is shown only
        // when the list model has more than one row.
        if(multiTicketsListViewPresenter != null
                && multiTicketsListViewPresenter.getListModel() != null
                && multiTicketsListViewPresenter.getListModel().getAllRows().size() > 1 ){
            toolbarPresenter.showRightAction();
        } else {
            toolbarPresenter.hideRightAction();
        }
        ((TriMetActivity)getActivity()).setCurrentScreen(this);
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);

        if(showBackArrow()) navigationPresenter.showBackArrow();
        else navigationPresenter.hideBackArrow();
    }

    @Override
    public void onPause() {
        // Restores both toolbar actions, including the left one hidden in onResume, whatever state
        // this screen left them in.
        super.onPause();
        //stop the timers from firing when this screen isn't active
        viewSubscriptions.unsubscribe();
        ((TriMetActivity)getActivity()).removeCurrentScreen();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        toolbarPresenter.showLeftAction();
        toolbarPresenter.showRightAction();
    }

    @Override
    public void onBackStackChanged() {
        toolbarPresenter.renderTitle(getTitle());
        if(showBackArrow()) navigationPresenter.showBackArrow();
        else navigationPresenter.hideBackArrow();
    }

    /**
     * A null or empty ticket list shows an error sheet whose OK goes back, and nothing is pushed
     * to the subject or the list presenter. Otherwise the list presenter is built with a callback
     * that pushes the tapped ticket into currentActivatedTicket, and the first ticket is pushed at
     * once.
     */
    private void processUiArguments(){
        final Bundle args = getArguments();
        qrCodeDrawable = new IconicsDrawable(getActivity())
                .icon(TrimetIconics.Icon.gsf_qrcode)
                .color(Color.BLACK);
        final TicketRendererBundle bundle = TicketRendererBundle.parseTicketRendererBundle(args);
        final List<ActivatedTicket> tickets = bundle.getActivatedTickets();
        dayCode = bundle.getDayCode();
        if (tickets == null || tickets.size() == 0){
            OptionSheetDialog.builder(getActivity())
                    .setTitle("Error")
                    .setDetails("There was an error loading your ticket. Please try again.")
                    .addOption("OK", true, view -> {
                        getActivity().onBackPressed(); })
                    .build()
                    .show();
        } else {
            multiTicketsListViewPresenter = new MultiTicketsListViewPresenter(tickets, ticket -> {
                currentActivatedTicket.onNext(ticket);
            });
            ActivatedTicket firstTicket = tickets.get(0);
            currentActivatedTicket.onNext(firstTicket);

            // A single ticket hides the list but keeps its space (INVISIBLE), and no toolbar
            // number icon is set.
            if(tickets.size() > 1) {
                loadNumberIconForMultiTicketView(tickets.size());
                multiTicketsView.setVisibility(View.VISIBLE);
                multiTicketsView.setBackgroundResource(R.drawable.white_gray_border_thick);
                resizeMultiTicketView(tickets.size());
                multiTicketsQtyView.setText(String.valueOf(tickets.size()));
                multiTicketsQtyView.setTextColor(Color.parseColor("#306095"));
                multiTicketsListViewPresenter.initialize(getActivity(), multiTicketsRecView);
                multiTicketsListViewPresenter.resume(getActivity());
            } else {
                multiTicketsView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Height in dp is 40 per ticket plus 20, or 180 once there are more than MAX_MULTI_TIX
     * tickets. For example, 3 tickets give 140 dp, 4 give 180 dp and 7 give 180 dp. The value is
     * converted to pixels with the screen density, so 140 dp at density 2.0 is 280 px.
     */
    private void resizeMultiTicketView(int ticketCount){
        ViewGroup.LayoutParams params = multiTicketsView.getLayoutParams();
        final int countHeight = 40;
        final int buffer = 20;
        final int heightMax = 180;
        int rawHeight = ticketCount > MAX_MULTI_TIX ? heightMax : (countHeight * ticketCount) + buffer;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rawHeight, getResources().getDisplayMetrics());
        params.height = height;
        multiTicketsView.setLayoutParams(params);
        multiTicketsQtyView.requestLayout();
    }

    /**
     * Asks the inventory manager for the product's current state and compares its pretty
     * expiration string, ignoring case, with the shown one. On a change, a new ActivatedTicket is
     * built that keeps the old QR string and location and is drawn directly, not pushed into
     * currentActivatedTicket. That draw starts another refresh, and redrawing stops once the
     * strings match. The subscription lives in viewSubscriptions, so a pause cancels it.
     */
    private void refreshTicket(final ActivatedTicket ticket) {
        final PurchasedProduct product = ticket.getPurchasedTicket().getProduct();
        final TrimetTicketFragment self = this;
        viewSubscriptions.add(inventoryManager.refreshTicket(product),
                pi -> {
                    boolean expirationChanged = !pi.getPrettyExpirationString().equalsIgnoreCase(ticket.getExpirationString());
                    if (expirationChanged) {
                        final ActivatedTicket newActivatedTicket = new ActivatedTicket(pi,
                                pi.getPrettyExpirationString(),
                                ticket.getQrString(),
                                ticket.getLocation(),
                                pi.isExpired());
                        self.displayTicket(newActivatedTicket);
                    }
                },
                e -> Timber.e(e, "Error refreshing ticket"));
    }

    private void displayTicket(ActivatedTicket activatedTicket) {
        refreshTicket(activatedTicket);
        PurchasedTicket pi = activatedTicket.getPurchasedTicket();
        // An expired ticket gets a visible red banner and no blink; a valid one hides the banner
        // and may blink.
        if (pi.isExpired()) {
            timeStampTv.setText(activatedTicket.getExpirationString());
            expiredTextTv.setVisibility(View.VISIBLE);
            expiredTextTv.setBackgroundColor(Color.parseColor("#D5441C"));
        } else {
            expiredTextTv.setVisibility(View.INVISIBLE);
            expiresTv.setText("EXPIRES");
            timeStampTv.setText(activatedTicket.getExpirationString());
            //Set animation for blinking box
            int rendererCount = activatedTicket.getTimeToBlink(getActivity());
            if(rendererCount > 0) {
                blink(topGroup, rendererCount);
            }
        }

        ticketAbbreviationTv.setText(pi.getAbbreviation());
        int fontSizeSp = 30;
        ticketLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);
        // The label joins the display strings of the product's two vid fields with a space.
        final String type = Agency.getDisplayString(activatedTicket.getPurchasedTicket().getProduct().getVid2());
        final String gang = Agency.getDisplayString(activatedTicket.getPurchasedTicket().getProduct().getVid3());
        final String ticketLabel = type + " " + gang;
        ticketLabelTv.setText(ticketLabel);
        dayCodeTv.setText(dayCode.getDayCode());
        qrCodeImage.setImageDrawable(qrCodeDrawable);

        String expirationText = String.format(EXPIRES_AT_FMT, activatedTicket.getExpirationString());
        long activTimeMillis = pi.getActiviationTime();
        Date activated = new Date(activTimeMillis);
        // The activation time is formatted in the device's default time zone.
        DateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(TimeZone.getDefault());
        String activationTxt =  String.format(ACTIVATED_AT_FMT, format.format(activated));
        // The listener captures this ticket's QR string and activation text, so a later display
        // replaces it with the new ticket's values.
        qrCodeImage.setOnClickListener(buttonView -> showQRDialog(activatedTicket.getQrString(), activationTxt));
        rootView.requestFocus();
    }

    private void loadNumberIconForMultiTicketView(int numberValue){
        IconicsDrawable iDrawable;
            // Picks a white 24 dp number glyph for counts from 2 to 20, and the "20more" glyph for
            // anything else. It is only called with counts above 1.
            switch (numberValue) {
                case 2:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number2).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 3:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number3).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 4:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number4).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 5:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number5).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 6:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number6).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 7:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number7).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 8:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number8).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 9:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number9).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 10:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number10).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 11:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number11).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 12:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number12).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 13:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number13).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 14:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number14).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 15:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number15).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 16:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number16).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 17:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number17).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 18:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number18).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 19:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number19).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                case 20:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number20).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
                default:
                    iDrawable = new IconicsDrawable(getActivity()).icon(TrimetIconics.Icon.gsf_number20more).color(Color.parseColor("white")).sizeDpX(24).sizeDpY(24);
                    break;
            }
            final TrimetTicketFragment self = this;
            // Tapping the toolbar number switches the ticket list between VISIBLE and INVISIBLE.
            toolbarPresenter.renderRightAction(iDrawable, view -> {
                if(self.multiTicketsView.getVisibility() == View.VISIBLE){
                    self.multiTicketsView.setVisibility(View.INVISIBLE);
                } else {
                    self.multiTicketsView.setVisibility(View.VISIBLE);
                }
            });
        }

    /**
     * Fades alpha from 0 to 1 over one second after a 20 ms offset, then plays back and forth.
     * With REVERSE mode, a repeat count of n gives n+1 passes, so a count of 3 runs fade in, out,
     * in, out for about four seconds.
     */
    private void blink(final ViewGroup viewGroup, int rendererCount) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(rendererCount);
        viewGroup.startAnimation(anim);
    }


    @Override
    public boolean showBackArrow() {
        return true;
    }

    private void showQRDialog(String qrString, String expirationTxt) {

        Point screenSize = UIUtils.getScreenSize(getContext());
        // The QR side is based on the shorter screen dimension, so the square fits in either
        // orientation.
        final int qrAxisDimen = (screenSize.x < screenSize.y) ? screenSize.x : screenSize.y;
        FragmentActivity currentActivity = this.getActivity();
        // The dialog is kept in qrWindow so onBackButtonPressed can close it.
        qrWindow = new Dialog(currentActivity);
        qrWindow.requestWindowFeature(1);
        qrWindow.setContentView(R.layout.qr_layout);
        ImageView imageView = (ImageView) qrWindow.findViewById(R.id.qr_layout_content);
        TextView expirationTv = (TextView) qrWindow.findViewById(R.id.qr_layout_expiration);
        expirationTv.setText(expirationTxt);
        final String CODE_TYPE = "TEXT_TYPE";
        String barcodeFormat = BarcodeFormat.QR_CODE.toString();
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrString, null, CODE_TYPE, barcodeFormat, (int) (qrAxisDimen * QR_RATIO));

        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            imageView.setImageBitmap(bitmap);
            qrWindow.show();

        } catch (WriterException e) {
            // If encoding fails, the error is logged and the dialog is never shown.
            Log.e(TAG, "Error encoding QR string into image.", e);

        }
    }

}
