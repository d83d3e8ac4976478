/*
 * Full-screen dialog that shows a horizontal, snapping card list fed by an RxJava observable, with
 * a loading panel and a no-results message. The constructor builds all views and scroll helpers
 * through init, and a caller then passes an observable to setCardData. Each emission installs a
 * new adapter on the main thread, and checkLoading hands the screen from the loading panel to the
 * pager. An error or an empty list turns the loading panel into a message instead. Subclasses
 * supply the adapter, the card listener and injection, and refreshes resubscribe to the stored
 * observable.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.util.AnimationHelper;
import io.telnerex.internal.util.ApplicationUtils;
import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class CardListDialog<T> extends Dialog implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Request code for the email chooser; the result arrives in the owner activity's
     * onActivityResult, not in this dialog.
     */
    public static final int SEND_EMAIL = 3102;
    /**
     * Sizes in dp, converted to pixels in init, for the card margin and for how far neighbouring
     * cards peek in.
     */
    private static final int DEFAULT_OVERLAP = 26;
    private static final int DEFAULT_MARGIN = 13;
    protected ConfigProvider configProvider;
    protected RecyclerView recyclerView;
    protected Handler handler = new Handler();
    protected SnapToScrollListener snapToScrollListener;
    protected ImageView loader;
    protected Activity activityContext;
    RelativeLayout pagerLayout;
    RelativeLayout loadingLayout;
    TextView noProviders;
    /**
     * Kept so a refresh can resubscribe to the same source.
     */
    Observable<List<T>> dataObservable;
    CardListener<T> cardListener = null;
    CardInteractionListener cardInteractionListener;
    RefreshCardViewHolder.RefreshCardListener refreshCardListener;
    CardActionListener<T> cardActionClickedListener;
    /**
     * Filled only by setupInjection, the last step of init; the contact link reads it on click.
     */
    @Inject
    ApplicationUtils applicationUtils;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View closeButton;
    private TextView closeNoProviders;
    private TextView contactUs;
    private int margin;
    private int cardOverlapWidth;
    private int width;


    public CardListDialog(Activity activityContext, ConfigProvider configProvider) {
        super(activityContext, R.style.Theme_RidersLicense);
        this.activityContext = activityContext;
        this.configProvider = configProvider;

        this.setOwnerActivity(activityContext);

        // init runs inside this constructor, so subclass overrides of initCardListener and
        // setupInjection run before the subclass's own field initializers and constructor body.
        init();
    }

    protected void init() {

        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        setContentView(R.layout.telnerex__dialog_pager);

        pagerLayout = (RelativeLayout) findViewById(R.id.telnerex__dialog_pager_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.telnerex__dialog_loading_layout);
        loader = (ImageView) findViewById(R.id.telnerex__loading_loader);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.telnerex__swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.telnerex__view_pager);
        closeButton = findViewById(R.id.telnerex__pager_button_close);
        noProviders = (TextView) findViewById(R.id.telnerex__noproviders_found);
        contactUs = (TextView) findViewById(R.id.telnerex__noproviders_contact_us);
        closeNoProviders = (TextView) findViewById(R.id.telnerex__noproviders_button_ok);

        closeNoProviders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = applicationUtils.getContactIntent();
                activityContext.startActivityForResult(Intent.createChooser(sendIntent, "Send email"), SEND_EMAIL);
            }
        });

        // Starts in close mode, which also disables swipe-to-refresh.
        showOnCloseButton();


        margin = UIUtils.convertDPtoPixels(DEFAULT_MARGIN, activityContext);
        cardOverlapWidth = UIUtils.convertDPtoPixels(DEFAULT_OVERLAP, activityContext);

        width = UIUtils.getScreenSize(activityContext).x;


        SmoothScrollLayoutManager mLayoutManager = new SmoothScrollLayoutManager(activityContext);

        mLayoutManager.setItemMargin(margin + cardOverlapWidth);

        recyclerView.setLayoutManager(mLayoutManager);


        swipeRefreshLayout.setOnRefreshListener(this);


        // The adapter also registers each bound holder with this listener and unregisters it when
        // the holder is recycled.
        snapToScrollListener = new SnapToScrollListener(activityContext, mLayoutManager);
        snapToScrollListener.setMargin(margin);
        snapToScrollListener.setCardOverlapWidth(cardOverlapWidth);
        recyclerView.addOnScrollListener(snapToScrollListener);

        // The refresh card reloads through a location lookup, while the swipe gesture goes to
        // cardInteractionListener instead.
        refreshCardListener = new RefreshCardViewHolder.RefreshCardListener() {
            @Override
            public void onRefresh() {
                onRefreshRides();
            }
        };

        initCardListener();

        setupInjection();
    }

    protected abstract void initCardListener();

    protected abstract CardDataAdapter createCardDataAdapter(Activity activityContext, List<T> cardData, CardListener<T> cardListener);

    public void setCardData(Observable<List<T>> dataObservable) {
        this.dataObservable = dataObservable;
        loadCardData(dataObservable);

    }

    /**
     * Work runs on an io thread and results are delivered on the main thread, so the callbacks can
     * touch views directly.
     */
    void loadCardData(Observable<List<T>> dataObservable) {
        dataObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {
            }

            // Forces the loading panel visible and hides the pager so the message has somewhere to
            // appear. The OK button is hidden here and revealed by showNoProviders, since the
            // loading panel is now visible.
            @Override
            public void onError(Throwable e) {
                closeNoProviders.setText(activityContext.getText(R.string.telnerex__ok));
                closeNoProviders.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                pagerLayout.setVisibility(View.GONE);
                showNoProviders(e);
            }

            @Override
            public void onNext(List<T> data) {
                closeNoProviders.setText(activityContext.getText(R.string.telnerex__ok));
                closeNoProviders.setVisibility(View.INVISIBLE);
                setCardData(data);
                checkLoading();
            }
        });
    }

    /**
     * Private overload taking the loaded list, separate from the public one that takes an
     * observable. A non-empty list gets a fresh adapter with this dialog's spacing. An empty list
     * shows the no-results message and leaves any previous adapter in place.
     */
    private void setCardData(List<T> data) {
        if (data.size() > 0) {
            CardDataAdapter adapter = createCardDataAdapter(activityContext, data, cardListener);
            adapter.setMargin(getMargin());
            adapter.setCardOverlapWidth(getCardOverlapWidth());

            recyclerView.setAdapter(adapter);
            showRides(0);
        } else {
            showNoProviders(null);
        }
    }

    /**
     * After delay ms, scrolls to position 1 (the first data card, after the refresh card), but
     * only if the pager is showing by then.
     */
    protected void showRides(int delay) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pagerLayout.getVisibility() == View.VISIBLE) {
                    recyclerView.smoothScrollToPosition(1);
                }
            }
        }, delay);
    }

    /**
     * Uses the first location fix. If that fails it falls back to the configured default location,
     * and with no default nothing reloads.
     */
    private void onRefreshRides() {
        LocationManager.getCurrentLocationObservable(getOwnerActivity(), 0, 0)
                .first().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Location>() {
            @Override
            public void call(Location location) {
                onLocationReceived(location);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (configProvider.getConfiguration().defaultLocation != null) {
                    onLocationReceived(configProvider.getConfiguration().defaultLocation.asLocation());
                }
            }
        });
    }

    /**
     * Logs the refresh with its coordinates and empties the current adapter so its cards are
     * removed from position 1 on. It then resubscribes to the stored observable, whose next
     * emission installs a new adapter. The cast expects an adapter to be set, as it is whenever
     * the refresh card exists.
     */
    private void onLocationReceived(Location location) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", location.getLatitude());
        params.put("lng", location.getLongitude());
        configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__UI_refreshed", "Results", params);

        ((CardDataAdapter) recyclerView.getAdapter()).setCardData(new ArrayList<T>());

        loadCardData(dataObservable);

    }


    /**
     * Once an adapter is set it always reports at least the refresh card, so this is true exactly
     * when an adapter is installed.
     */
    boolean hasCardData() {
        return (recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager().getItemCount() > 0);
    }


    public int getMargin() {
        return margin;
    }

    /**
     * Only adapters created after this call see the new value; the layout manager and snap
     * listener keep what init gave them.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getCardOverlapWidth() {
        return cardOverlapWidth;
    }

    public void setCardOverlapWidth(int cardOverlapWidth) {
        this.cardOverlapWidth = cardOverlapWidth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    protected abstract void setupInjection();


    public void setCardActionClickedListener(CardActionListener<T> cardActionClickedListener) {
        this.cardActionClickedListener = cardActionClickedListener;
    }


    /**
     * Close mode: swipe-to-refresh is turned off and the top button dismisses the dialog.
     */
    void showOnCloseButton() {
        swipeRefreshLayout.setEnabled(false);
        closeButton.setBackgroundResource(R.drawable.telnerex__close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Back mode swaps the icon and forwards clicks to cardInteractionListener, leaving
     * swipe-to-refresh as it was.
     */
    void showOnBackButton() {
        closeButton.setBackgroundResource(R.drawable.telnerex__back);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked(view);
            }
        });
    }

    private void onBackClicked(View view) {
        if (cardInteractionListener != null) {
            cardInteractionListener.onBackClicked(view);
        }
    }

    /**
     * If cards were already loaded, the pager explodes in and scrolls to the first card after 250
     * ms. Otherwise the loading panel appears, and checkLoading later swaps it out.
     */
    @Override
    public void show() {
        showDialog();

        if (hasCardData()) {
            AnimationHelper.explodeIn(pagerLayout);
            showRides(250);
        } else {
            showLoading();
        }

    }

    /**
     * Reaches Dialog's own show, bypassing this class's override.
     */
    void showDialog() {
        super.show();
    }

    /**
     * The window closes only after the exit animation of the visible panel finishes, with the
     * pager checked first.
     */
    @Override
    public void dismiss() {
        if (pagerLayout.getVisibility() == View.VISIBLE) {
            AnimationHelper.explodeOut(pagerLayout, new Runnable() {
                @Override
                public void run() {
                    dismissSuperDialog();
                }
            });
        } else if (loadingLayout.getVisibility() == View.VISIBLE) {
            AnimationHelper.explodeOut(loadingLayout, new Runnable() {
                @Override
                public void run() {
                    dismissSuperDialog();
                }
            });
        }
    }

    /**
     * Reaches Dialog's own dismiss, bypassing the animated override.
     */
    void dismissSuperDialog() {
        super.dismiss();
    }

    /**
     * A hidden loader means showNoProviders already ran, so that message is repeated instead of
     * spinning. Otherwise the button reads Cancel while the loader spins.
     */
    void showLoading() {
        AnimationHelper.fadeIn(loadingLayout);
        if (loader.getVisibility() == View.VISIBLE) {
            closeNoProviders.setText(activityContext.getText(R.string.telnerex__cancel));
            closeNoProviders.setVisibility(View.VISIBLE);
            loader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.telnerex__rotate_360));
        } else {
            showNoProviders(null);
        }
    }

    /**
     * Runs after each emission but acts only while the loading panel is visible, so a reload while
     * the pager shows leaves the panels as they are.
     */
    private void checkLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE && hasCardData()) {
            AnimationHelper.fadeOut(loadingLayout, new Runnable() {
                @Override
                public void run() {
                    loader.clearAnimation();
                }
            });
            AnimationHelper.slideInLeft(pagerLayout);
        }
    }

    /**
     * A LocationServiceUnavailable error gets the enable-location text, and any other error or
     * null gets the generic text. The loader is stopped and hidden, which makes a later
     * showLoading go straight to this message.
     */
    protected void showNoProviders(Throwable throwable) {
        noProviders.setVisibility(View.VISIBLE);

        if (throwable != null && throwable instanceof LocationManager.LocationServiceUnavailable) {
            noProviders.setText(activityContext.getText(R.string.telnerex__enable_location_error));
        } else {
            noProviders.setText(activityContext.getText(R.string.no_branding_no_providers_message));
        }
        loader.clearAnimation();
        loader.setVisibility(View.INVISIBLE);

        // The contact and OK buttons appear only while the loading panel is visible.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            contactUs.setVisibility(View.VISIBLE);
            closeNoProviders.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Defers to cardInteractionListener, passing a callback that stops the swipe spinner once the
     * listener is done.
     */
    @Override
    public void onRefresh() {
        if (cardInteractionListener != null)
            cardInteractionListener.onRefresh(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
    }

    /**
     * Back is handled on key up so the dialog closes through the animated dismiss.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles swipe refresh, calling refreshDone when finished, and the top button in back mode.
     */
    interface CardInteractionListener {
        void onRefresh(Runnable refreshDone);

        void onBackClicked(View v);
    }

}
