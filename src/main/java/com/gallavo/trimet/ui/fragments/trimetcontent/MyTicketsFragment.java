/*
 * Shows the rider's tickets as one of three panels: empty, list, or retrieve. MyTicketsPresenter
 * picks the panel through the MyTicketsScreen callbacks, and a TicketFooterPresenter draws the
 * footer buttons. onCreateView binds the views and builds the footer and the disabled-purchases
 * dialog. onActivityCreated then hands this fragment to the presenter, and resume, pause and
 * destroyView are forwarded to it. bind subscribes to a stream of list models and keeps a single
 * FormListAdapter across emissions, choosing the narrowest change notification for each update.
 * bind, unbind and refreshAdapter share the adapter and viewSubscriptions fields.
 */
package com.gallavo.trimet.ui.fragments.trimetcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.gallavo.drateza.TicketManager;
import com.gallavo.interfaces.IEventManager;
import com.gallavo.rider.ui.ViewSubscriptions;
import com.gallavo.rider.ui.presenters.list.FormListAdapter;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;
import com.gallavo.rider.ui.views.dialogs.OptionSheetDialog;
import com.gallavo.rider.util.DateUtils;
import com.gallavo.trimet.App;
import com.gallavo.trimet.ui.fragments.TrimetContentFragment;
import com.gallavo.trimet.ui.interfaces.MyTicketsScreen;
import com.gallavo.trimet.ui.interfaces.TrimetFooter;
import com.gallavo.trimet.ui.presenters.MyTicketsPresenter;
import com.gallavo.trimet.ui.presenters.TrimetDrawerController;
import com.gallavo.trimet.ui.presenters.footer.BaseFooterPresenter;
import com.gallavo.trimet.ui.presenters.footer.TicketFooterPresenter;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;
import com.gallavo.trimet.ui.utils.TrimetIconics;
import com.gallavo.trimet.ui.viewmodels.MyTicketsListModel;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

public class MyTicketsFragment extends TrimetContentFragment implements MyTicketsScreen, TrimetFooter {

    @Inject TrimetDrawerController drawerController;
    @Inject IEventManager eventManager;

    @Inject TicketManager ticketManager;
    @Inject MyTicketsPresenter myTicketsPresenter;
    @BindView(R.id.no_tix_content) LinearLayout noTixContents;
    @BindView(R.id.no_tix_retrieve)  RelativeLayout noTixRetrieveContents;

    /**
     * Built once in onCreateView, so showMyTicketsDisabledPurchasesDialog must not run before the
     * view exists.
     */
    private OptionSheetDialog myTicketsPurchasesDisabledDialog;

    @BindView(R.id.my_tix_list_contents) RelativeLayout ticketsListContents;

    @BindView(R.id.fragment_list_recycler_view) RecyclerView listViewContentsRV;
    /**
     * Stays null until bind receives its first model, and unbind sets it back to null so the next
     * emission creates a fresh adapter.
     */
    private RecyclerView.Adapter adapter;

    //footer
    @BindView (R.id.mytix_bottom_footer) LinearLayout footerViewGroup;
    /**
     * Created in onCreateView before any render call, and every footer method delegates to it, so
     * footer calls made earlier would hit null.
     */
    private TicketFooterPresenter footerPresenter;

    //empty page
    @BindView(R.id.no_tix_img) ImageView noTixImg;
    @BindView(R.id.no_tix_subtitle) TextView noTixSubtitle;

    //retrieve tickets
    @BindView(R.id.retrieve_tix_img) ImageView retrieveTixImg;
    @BindView(R.id.retrieve_tix_button_group) RelativeLayout retrieveTixBtnGroup;
    @BindView(R.id.retreive_tix_button_img) ImageView retreiveTixBtnImg;

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_tix;
    }

    @Override
    public String getTitle() {
        return App.getContext().getResources().getString(R.string.trimet_my_tix_title);
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected boolean showSafetyLightButton() {return true; }

    @Override
    public boolean stillHaveTimeToActivate() {
        return DateUtils.stillHaveTimeToActivateTickets();
    }

    @Override
    public boolean onBackButtonPressed() {
        // The presenter's result is passed straight back as this fragment's answer to the back
        // press.
        return myTicketsPresenter.onExitMultiRiderMode();
    }

    @Override
    protected void inject(Context context) {
        App.get(context).getAppComponent().inject(this);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout named by layoutId(); the result is cast to ViewGroup
        // so ButterKnife can bind against it.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater,container,savedInstanceState);
        // Binding must happen here because every view field used below is null until this call.
        ButterKnife.bind(this, rootView);

        IconicsDrawable iconicsDrawable = new IconicsDrawable(getActivity())
                .icon(TrimetIconics.Icon.gsf_myticketsEmpty)
                .color(Color.parseColor("white"));
        noTixImg.setImageDrawable(iconicsDrawable);

        //no tix subtitle
        noTixSubtitle.setText(Html.fromHtml(activityContext.getString(R.string.trimet_no_tix_subtitle)));
        noTixSubtitle.setMovementMethod(LinkMovementMethod.getInstance());

        // The footer layout is inflated and handed to the presenter first; only then are the right
        // and left actions set on it.
        footerPresenter = new TicketFooterPresenter();
        renderFooter();
        renderDefaultRightFooterAction();
        renderLeftAction(BaseFooterPresenter.LeftAction.NONE);

        buildDisabledPurchasesDialog();

        return rootView;
    }

    private void buildDisabledPurchasesDialog() {
        // Offers two options: the first just dismisses the dialog, and the second fires an
        // ACTION_VIEW intent so the system opens a fixed web page.
        myTicketsPurchasesDisabledDialog = OptionSheetDialog.builder(activityContext)
                .setTitle(activityContext.getString(R.string.my_tickets_disabled_purchases_dialog_title))
                .setDetails(activityContext.getString(R.string.my_tickets_disabled_purchases_dialog_body), true)
                .addOption(activityContext.getString(R.string.ok_caps_text), true, view -> myTicketsPurchasesDisabledDialog.dismiss() )
                .addOption(activityContext.getString(R.string.my_tickets_disabled_purchases_action_button)
                        , true, view -> startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://transit.example/fares/ticketexchange.htm"))))
                .build();
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        // Any back stack change leaves multi-rider mode; the boolean result is ignored here.
        myTicketsPresenter.onExitMultiRiderMode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myTicketsPresenter.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        myTicketsPresenter.pause();
        // The left toolbar action is hidden on every pause, so it does not carry over to the next
        // screen.
        toolbarPresenter.hideLeftAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the My Tickets drawer entry on every resume, so the drawer stays correct
        // after returning from another screen.
        NavigationTag tag = NavigationTag.createMyTixTag();
        drawerPresenter.selectItemWithIdentifier(tag.getDrawerID(), false);
        myTicketsPresenter.resume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle onSavedInstanceState) {
        super.onActivityCreated(onSavedInstanceState);
        // By this point onCreateView has already bound the views, so the presenter can call the
        // show*Screen methods right away.
        myTicketsPresenter.initialize(this);
    }


    @Override
    public Activity getScreenContext() {
        return getActivity();
    }

    @Override
    public void showEmptyScreen() {
        // ViewBinding sets and clears all ten view fields together, so checking this one field
        // guards the rest; after unbinding, the call does nothing.
        if(noTixContents != null) {
            noTixContents.setVisibility(View.VISIBLE);
            ticketsListContents.setVisibility(View.GONE);
            noTixRetrieveContents.setVisibility(View.GONE);
            // Clearing the listener keeps the hidden retrieve button from triggering a retrieval.
            retrieveTixBtnGroup.setOnClickListener(null);
        }
    }

    @Override
    public void showListScreen() {
        if(noTixContents != null) {
            noTixContents.setVisibility(View.GONE);
            ticketsListContents.setVisibility(View.VISIBLE);
            noTixRetrieveContents.setVisibility(View.GONE);
            retrieveTixBtnGroup.setOnClickListener(null);
        }
    }

    @Override
    public void showRetrieveScreen(final TicketManager.TicketResetStatusOkay status) {
        if(noTixContents != null) {
            noTixContents.setVisibility(View.GONE);
            ticketsListContents.setVisibility(View.GONE);
            noTixRetrieveContents.setVisibility(View.VISIBLE);
            // The lambda captures the status passed in here, so a tap reports the status from the
            // moment this panel was shown.
            retrieveTixBtnGroup.setOnClickListener(v -> myTicketsPresenter.onRetrieveTicketsPress(status));
        }
    }

    @Override
    public void bind(Observable<MyTicketsListModel> observable) {
        // Created lazily on the first bind and reused on later ones.
        if(viewSubscriptions == null) {
            viewSubscriptions = new ViewSubscriptions();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listViewContentsRV.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST);
        listViewContentsRV.addItemDecoration(dividerItemDecoration);

        // The first emission creates the adapter. After that: a row position other than View.NO_ID
        // refreshes only that row. Otherwise, an unchanged row count refreshes every row in place,
        // and any count change forces a full rebind. For example, with 5 items and no single row
        // set: a 5-row model calls notifyItemRangeChanged(0, 5), and a 6-row model calls
        // notifyDataSetChanged.
        viewSubscriptions.add(observable, listModel -> {
                    if( adapter == null ) {
                        adapter = new FormListAdapter(getActivity(), listModel);
                        listViewContentsRV.setAdapter(adapter);
                    }
                    else { // if the adapter is not null
                        // View.NO_ID is -1, which the model uses to mean that no single row was
                        // marked.
                        if(listModel.getAdapterPositionUpdated() != View.NO_ID) { // a single row was updated
                            ((FormListAdapter) adapter).updateInputModel(listModel); // update our input model in the adapter itself
                            adapter.notifyItemChanged(listModel.getAdapterPositionUpdated());
                        }
                        else if(listModel.getNumberOfRows() == adapter.getItemCount() ) {
                            ((FormListAdapter)adapter).updateInputModel(listModel); // update our input model in the adapter itself
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        }
                        else {
                            ((FormListAdapter)adapter).updateInputModel(listModel); // update our input model in the adapter itself
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                , error -> Timber.e("Error occurred in MyTicketsFragment on subscription ->", error));

    }

    @Override
    public void unbind() {
        // The adapter is dropped along with the subscriptions, so a later bind builds a new one
        // from its first model.
        adapter = null;
        if(viewSubscriptions != null) {
            viewSubscriptions.unsubscribe();
        }
    }

    @Override
    public void refreshAdapter() {
        // Requires a live adapter, meaning after the first emission and before unbind; otherwise
        // this throws a NullPointerException.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showMyTicketsDisabledPurchasesDialog() {
        myTicketsPurchasesDisabledDialog.show();
    }

    ///////////////// FOOTER ///////////////////////////////////////////////////////////////////
    @Override
    public void renderDefaultRightFooterAction() {
        // The action is a no-op, and this passes its own colour string to the three-argument
        // overload.
        renderRightAction("BUY TICKETS",
                "#bebebe",
                o -> { });
    }

    @Override
    public void renderMultiRiderModeFooterAction() {
        // Uses the two-argument overload, which applies the fixed default colour.
        renderRightAction("USE MULTIPLE",
                o -> myTicketsPresenter.showConfirmationDialogForMultipleTickets());
    }

    @Override
    public void renderFooter() {
        // Inflates with a null parent, so the layout params are set explicitly; each call adds one
        // more footer view to footerViewGroup.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View footer = inflater.inflate(R.layout.footer_trimet,null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerViewGroup.addView(footer, layoutParams);
        footerPresenter.renderLayout(footer);
    }

    @Override
    public void renderRightAction(String buttonString, Action1 onClickAction) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        footerPresenter.renderRightAction(buttonString, Color.parseColor("#306095"), onClickAction);
    }

    /**
     * Overload not declared by TrimetFooter; it lets callers choose the button colour.
     */
    public void renderRightAction(String buttonString, String hexColor, Action1 onClickAction) {
        footerPresenter.renderRightAction(buttonString, Color.parseColor(hexColor), onClickAction);
    }

    @Override
    public void renderLeftAction(BaseFooterPresenter.LeftAction leftAction) {
        footerPresenter.renderLeftAction(leftAction);
    }




}
