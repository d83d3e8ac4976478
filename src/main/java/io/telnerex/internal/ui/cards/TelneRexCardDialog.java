/*
 * Shows nearby ride providers as cards in a dialog, with an animated welcome screen the first
 * time. The constructor maps the provider stream into view models, dropping transit providers, and
 * loads them through the base CardListDialog. It also creates a location tracker, which show
 * starts and dismiss stops. Card events and showRides log latitude and longitude from the last
 * fix, or from the configured default location. A "welcomeShown" flag in private shared
 * preferences decides whether show opens the welcome layout; its OK button sets the flag and moves
 * on to the rides, the loading view or the no-providers message.
 */
package io.telnerex.internal.ui.cards;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.telnerex.R;
import io.telnerex.di.Injectioner;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.managers.LocationManager;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.internal.util.AnimationHelper;
import io.telnerex.internal.util.UIUtils;
import io.telnerex.model.Provider;
import io.telnerex.model.Ride;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TelneRexCardDialog extends CardListDialog<RidesNearViewModel> {
    private RelativeLayout welcomeLayout;
    private View welcomeOkButton;
    private ImageView welcomeBanner1;
    private ImageView welcomeBanner2;
    private ImageView welcomeBanner4;
    private ImageView welcomeBanner5;

    /**
     * Created once in the constructor with the configured default location. show calls
     * startTracking and dismiss calls stopTracking.
     */
    private LocationManager.LocationTracker locationTracker;

    public TelneRexCardDialog(Activity activityContext, ConfigProvider configProvider, Observable<List<RidesNearby.Provider>> providerData) {
        super(activityContext, configProvider);

        locationTracker = LocationManager.getLocationTracker(activityContext, configProvider.getConfiguration().defaultLocation, 0, 0);
        Observable<List<RidesNearViewModel>> transformed = mapProviderData(providerData);

        // The mapped stream is kept in the base field dataObservable and also loaded straight
        // away.
        dataObservable = transformed;
        loadCardData(transformed);
    }

    private Observable<List<RidesNearViewModel>> mapProviderData(Observable<List<RidesNearby.Provider>> providerData) {
        return providerData.map(new Func1<List<RidesNearby.Provider>, List<RidesNearViewModel>>() {
            @Override
            public List<RidesNearViewModel> call(List<RidesNearby.Provider> providers) {
                // Runs on each emission and builds a fresh list. An empty or all-transit provider
                // list gives an empty result.
                List<RidesNearViewModel> viewModel = new ArrayList<>();

                configProvider.getConfiguration().getPackageId();

                // Create the view models
                for (RidesNearby.Provider provider : providers) {
                    // We remove transit providers
                    if (provider.type == Provider.Type.TRANSIT) {
                        continue;
                    }

                    // Keeps the providers' order, and each model takes its type from its own
                    // provider.
                    RidesNearViewModel ridesNearViewModel = new RidesNearViewModel(provider.type, provider);
                    viewModel.add(ridesNearViewModel);
                }

                return viewModel;
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        welcomeLayout = (RelativeLayout) findViewById(R.id.telnerex__dialog_welcome_layout);

        welcomeBanner1 = (ImageView) findViewById(R.id.telnerex__welcome_banner_1);
        welcomeBanner2 = (ImageView) findViewById(R.id.telnerex__welcome_banner_2);
        welcomeBanner4 = (ImageView) findViewById(R.id.telnerex__welcome_banner_4);
        welcomeBanner5 = (ImageView) findViewById(R.id.telnerex__welcome_banner_5);

        // Branding shows the welcome and loading logos and swaps in branded welcome and
        // no-providers texts. Without branding, the layout's defaults stay.
        if (configProvider.getTelneRexConfig().showBrand()) {
            View welcomeLogo = findViewById(R.id.telnerex__welcome_logo);
            welcomeLogo.setVisibility(View.VISIBLE);
            TextView welcomeText = (TextView) findViewById(R.id.telnerex__welcome_text);
            welcomeText.setText(R.string.branding_welcome_text);

            View loadingLogo = findViewById(R.id.telnerex__loading_logo);
            loadingLogo.setVisibility(View.VISIBLE);
            noProviders.setText(R.string.branding_no_providers_message);
        }

        welcomeOkButton = findViewById(R.id.telnerex__welcome_button_ok);
        // Default OK handler. While the welcome layout is visible, showNoProviders may replace it
        // with one that shows the error instead.
        welcomeOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWelcomeOkClicked();
            }
        });
    }

    @Override
    protected void setupInjection() {
        Injectioner.getInstance().getTelneRexComponent().inject(this);
    }

    /**
     * Builds an event payload of "label" plus lat/lng. The last fix wins, then the configured
     * default; if both are null, the map holds only the label.
     */
    private HashMap<String, Object> getProviderExtraData(String provider) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("label", provider);

        Location location = locationTracker.getLastLocation();
        if (location != null) {
            map.put("lat", location.getLatitude());
            map.put("lng", location.getLongitude());
        } else if (configProvider.getConfiguration().defaultLocation != null) {
            map.put("lat", configProvider.getConfiguration().defaultLocation.getLatitude());
            map.put("lng", configProvider.getConfiguration().defaultLocation.getLongitude());
        }

        return map;
    }

    @Override
    protected void initCardListener() {
        cardListener = new CardListener<RidesNearViewModel>() {
            @Override
            public void onActionClick(RidesNearViewModel model, String actionLabel) {
                HashMap<String, Object> map = getProviderExtraData(actionLabel);
                Ride ride = model.getSelectedRide();
                if (ride != null) {
                    map.put("ride_details", ride.details);
                }

                String bundle = model.getProviderBundle();
                if (applicationUtils.isAppInstalled(bundle)) {
                    configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__Link_action", "Conversion", map);
                } else {
                    configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__Link_download", "Conversion", map);
                }

                cardActionClickedListener.onClick(model);
            }

            @Override
            public void onCardExpanded(String actionLabel) {
                configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__Card_expanded", "Provider_card", getProviderExtraData(actionLabel));
                // An expanded card switches the dialog to a back button; collapsing switches it
                // back to close.
                showOnBackButton();
            }

            @Override
            public void onCardShrink(String actionLabel) {
                configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__Card_collapsed", "Provider_card", getProviderExtraData(actionLabel));
                showOnCloseButton();
            }

            @Override
            public void setCardInteractionListener(CardInteractionListener cardInteractionListener) {
                // Stores the card that interactions are forwarded to. RidesNearCardAdapter sets
                // this on the ride card bound while no scroll listeners were registered.
                TelneRexCardDialog.this.cardInteractionListener = cardInteractionListener;
            }

            @Override
            public void onCardDisplayed(RidesNearViewModel model, String headerText) {
                // The card's header text serves as the event label.
                configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__Card_focus", "Provider_card", getProviderExtraData(headerText));
            }
        };

    }

    @Override
    protected CardDataAdapter createCardDataAdapter(Activity activityContext, List<RidesNearViewModel> cardData, CardListener<RidesNearViewModel> cardListener) {
        // The adapter shares this dialog's snapToScrollListener and refreshCardListener and gets
        // the TelneRex config.
        return new RidesNearCardAdapter(activityContext, cardData, cardListener, snapToScrollListener, refreshCardListener, configProvider.getTelneRexConfig());
    }

    @Override
    protected void showRides(int animDuration) {
        // Uses the same location choice as getProviderExtraData but with no label. The Results
        // event is pushed before the base class shows the rides.
        HashMap<String, Object> map = new HashMap<>();

        Location location = locationTracker.getLastLocation();
        if (location != null) {
            map.put("lat", location.getLatitude());
            map.put("lng", location.getLongitude());
        } else if (configProvider.getConfiguration().defaultLocation != null) {
            map.put("lat", configProvider.getConfiguration().defaultLocation.getLatitude());
            map.put("lng", configProvider.getConfiguration().defaultLocation.getLongitude());
        }

        configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__UI_providers", "Results", map);

        super.showRides(animDuration);
    }

    /**
     * Fades out the welcome layout and saves the flag so later shows skip it. If cards have
     * arrived, it slides in the pager and shows rides with a 250 ms animation; otherwise it shows
     * loading until data comes.
     */
    private void onWelcomeOkClicked() {
        AnimationHelper.fadeOut(welcomeLayout);
        setWelcomeShown(true);
        if (hasCardData()) {
            AnimationHelper.slideInLeft(pagerLayout);
            showRides(250);
        } else {
            showLoading();
        }
    }

    @Override
    public void show() {
        // Tracking starts on every show, with or without the welcome screen, and is balanced by
        // stopTracking in dismiss.
        locationTracker.startTracking();

        if (shouldShowWelcome()) {
            // The welcome path calls showDialog instead of super.show. The rides appear later,
            // from onWelcomeOkClicked.
            showDialog();
            AnimationHelper.explodeIn(welcomeLayout);
            animateWelcomeLogo();
            configProvider.getConfiguration().getEventLogger().pushEvent("TelneRex__Onboard_welcome", "Onboarding");
        } else {
            welcomeLayout.setVisibility(View.GONE);
            super.show();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        locationTracker.stopTracking();
        // If the welcome layout is still up, it is animated out and dismissSuperDialog runs from
        // the animation's completion callback.
        if (welcomeLayout.getVisibility() == View.VISIBLE) {
            AnimationHelper.explodeOut(welcomeLayout, new Runnable() {
                @Override
                public void run() {
                    dismissSuperDialog();
                }
            });
        }
    }

    @Override
    protected void showNoProviders(final Throwable t) {
        // While the welcome screen is up, the error waits in a new OK handler. The loading layout
        // and the no-providers message appear only after the user dismisses the welcome.
        if (welcomeLayout.getVisibility() == View.VISIBLE) {
            welcomeOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationHelper.fadeOut(welcomeLayout);
                    setWelcomeShown(true);
                    loadingLayout.setVisibility(View.VISIBLE);
                    TelneRexCardDialog.super.showNoProviders(t);
                }
            });
        } else {
            super.showNoProviders(t);
        }
    }

    /**
     * A missing flag or a failed read both count as not shown, so the welcome screen appears.
     */
    private boolean shouldShowWelcome() {
        boolean welcomeShown = false;
        try {
            SharedPreferences prefs = activityContext.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            welcomeShown = prefs.getBoolean("welcomeShown", false);

        } catch (Exception e) {
            Log.d("TelneRex", "loading prefs failed", e);
        }

        return !welcomeShown;
    }

    private void setWelcomeShown(boolean welcomeShown) {
        configProvider.getConfiguration().logger.d("setting master");
        try {
            SharedPreferences prefs = activityContext.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            // commit writes synchronously. If saving fails, the error is only logged, and the
            // welcome screen will appear again on the next show.
            prefs.edit().putBoolean("welcomeShown", welcomeShown).commit();

        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("saving welcomeShown failed", e);
        }
    }

    /**
     * Animates two pairs of banners. Banners 2 and 4 start at 250 ms, and 1 and 5 start at 475 ms;
     * each runs 375 ms. Banners 2 and 1 slide in from +64dp and 4 and 5 from -64dp, each settling
     * from a tilt of ±7 or ±8 degrees and a lift of -5 or -15dp while fading in.
     */
    private void animateWelcomeLogo() {
        long duration = 375;
        long delay = 250;
        long screenOffset = UIUtils.convertDPtoPixels(64, activityContext);

        AnimationSet set2 = new AnimationSet(true);
        // Rotates about the view's centre, at half its width and height.
        RotateAnimation  rotate2 = new RotateAnimation(7, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set2.addAnimation(rotate2);
        TranslateAnimation translate2 = new TranslateAnimation(screenOffset, 0, UIUtils.convertDPtoPixels(-5, activityContext), UIUtils.convertDPtoPixels(0, activityContext));
        set2.addAnimation(translate2);
        AlphaAnimation alpha2 = new AlphaAnimation(0.0f, 1.0f);
        set2.addAnimation(alpha2);
        set2.setStartOffset(delay);
        set2.setDuration(duration);
        welcomeBanner2.startAnimation(set2);

        AnimationSet set4 = new AnimationSet(true);
        RotateAnimation  rotate4 = new RotateAnimation(-7, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set4.addAnimation(rotate4);
        TranslateAnimation translate4 = new TranslateAnimation(-screenOffset, 0, UIUtils.convertDPtoPixels(-5, activityContext), UIUtils.convertDPtoPixels(0, activityContext));
        set4.addAnimation(translate4);
        AlphaAnimation alpha4 = new AlphaAnimation(0.0f, 1.0f);
        set4.addAnimation(alpha4);
        set4.setStartOffset(delay);
        set4.setDuration(duration);
        welcomeBanner4.startAnimation(set4);

        // The second pair starts 225 ms after the first pair, at 475 ms instead of 250.
        delay = 475;

        AnimationSet set1 = new AnimationSet(true);
        RotateAnimation  rotate1 = new RotateAnimation(8, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set1.addAnimation(rotate1);
        TranslateAnimation translate1 = new TranslateAnimation(screenOffset, 0, UIUtils.convertDPtoPixels(-15, activityContext), UIUtils.convertDPtoPixels(0, activityContext));
        set1.addAnimation(translate1);
        AlphaAnimation alpha1 = new AlphaAnimation(0.0f, 1.0f);
        set1.addAnimation(alpha1);
        set1.setStartOffset(delay);
        set1.setDuration(duration);
        welcomeBanner1.startAnimation(set1);

        AnimationSet set5 = new AnimationSet(true);
        RotateAnimation  rotate5 = new RotateAnimation(-8, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set5.addAnimation(rotate5);
        TranslateAnimation translate5 = new TranslateAnimation(-screenOffset, 0, UIUtils.convertDPtoPixels(-15, activityContext), UIUtils.convertDPtoPixels(0, activityContext));
        set5.addAnimation(translate5);
        AlphaAnimation alpha5 = new AlphaAnimation(0.0f, 1.0f);
        set5.addAnimation(alpha5);
        set5.setStartOffset(delay);
        set5.setDuration(duration);
        welcomeBanner5.startAnimation(set5);
    }
}
