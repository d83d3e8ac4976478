/*
 * Shows a dialog that presents a one-time welcome panel, then a horizontal pager of provider
 * cards, with a spinner while the provider list is not yet ready. Construction inflates the layout
 * and wires a horizontal RecyclerView to a snapping scroll listener. It also converts the card
 * margin and overlap from dp to pixels and posts a Gson parse of an embedded JSON response onto a
 * Handler. When that posted work runs, setProviders filters the list into ridesNearby and attaches
 * ProvidersAdapter, and checkLoading swaps the spinner for the pager if the spinner is showing.
 * Cards fade with their distance from the screen centre, snap into place when scrolling stops, and
 * expand in place to reveal a download panel. Their request button either reports the provider and
 * its first ride to the registered listener or expands the card; applicationUtils is injected
 * after init, and its first use is in bind.
 */
package io.telnerex.internal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.telnerex.R;
import io.telnerex.di.Injectioner;
import io.telnerex.internal.ConfigProvider;
import io.telnerex.internal.model.ApiResponse;
import io.telnerex.internal.model.RidesNearby;
import io.telnerex.internal.ui.widgets.RSDraweeView;
import io.telnerex.internal.util.ApplicationUtils;
import io.telnerex.model.Profile;
import io.telnerex.model.Provider;
import io.telnerex.model.Ride;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Extends Dialog so that show and dismiss can be wrapped in enter and exit animations; the window
 * itself is removed only when the exit animation finishes.
 */
public class TelneRexPagerDialog extends Dialog {

    /**
     * Filled by the injector at the end of the constructor, so it is still null while init runs;
     * bind uses it to choose between the action and expand behaviour of the request button.
     */
    @Inject
    ApplicationUtils applicationUtils;

    private RelativeLayout welcomeLayout;
    private RelativeLayout pagerLayout;
    private RelativeLayout loadingLayout;
    private ImageView loader;
    /**
     * Stays null until the posted parse runs setProviders; show, onOkClicked and checkLoading all
     * use null as the signal to show the spinner instead of the pager.
     */
    List<RidesNearModel> ridesNearby;
    private ProvidersAdapter adapter;
    private SnapToScrollListener snapToScrollListener;
    /**
     * Not attached in the code here; see RecyclerViewDisabler for what it does once added as an
     * item touch listener.
     */
    protected RecyclerViewDisabler disabler = new RecyclerViewDisabler();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * posted work runs only after the constructor and the current message have finished.
     */
    private Handler handler = new Handler();
    /**
     * Both values are in pixels, converted once in init from MARGIN_2 and OVERLAP_2; at density
     * 2.0 they are 26 px and 52 px.
     */
    private int margin;
    private int overlap;
    private final int MARGIN_2 = 13;
    private final int OVERLAP_2 = 26;
    /**
     * Duration in milliseconds shared by the dialog, panel and card animations; FADE_FAST_SPEED is
     * the shorter fade used for the card's download icon and details.
     */
    private final int ANIMATION_SPEED = 250;
    private final int FADE_FAST_SPEED = 100;
    private Activity activityContext;
    private RideClickedListener itemActionClickedListener;
    /**
     * Screen width in pixels captured in init; code inside ProvidersAdapter sees the adapter's own
     * width field instead, which shadows this one.
     */
    private int width;
    private ConfigProvider configProvider;

    /**
     * The ride argument may be null, because actionClicked passes null when the provider has no
     * rides.
     */
    public interface RideClickedListener {
        void onClick(RidesNearby.Provider ridesNearby, Ride ride);
    }

    /**
     * Pairs a provider with its ride type; setProviders copies the type from the provider itself,
     * so both fields agree.
     */
    static class RidesNearModel {

        Provider.Type rideType;
        RidesNearby.Provider provider;

        RidesNearModel(Provider.Type ridetype, RidesNearby.Provider provider) {
            this.rideType = ridetype;
            this.provider = provider;
        }

        String getName() {
            return provider.name;
        }

        Provider.Type getType() {
            return rideType;
        }
    }

    /**
     * The super call applies the dialog theme; init runs before injection, so nothing reached from
     * init may use applicationUtils.
     */
    public TelneRexPagerDialog(Activity context, ConfigProvider configProvider, List<RidesNearby.Provider> providers, Profile profile) {
        super(context, R.style.Theme_RidersLicense);
        this.activityContext = context;
        this.configProvider = configProvider;
        init(context, configProvider, providers, profile);
        Injectioner.getInstance().getTelneRexComponent().inject(this);
    }

    /**
     * requestWindowFeature must come before setContentView, or Android rejects the request once
     * content exists; the transparent window background leaves only the layouts' own backgrounds
     * visible.
     */
    private void init(Activity context, ConfigProvider provider, List<RidesNearby.Provider> providers, Profile profile) {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.telnerex__dialog_pager);
        pagerLayout = findViewById(R.id.telnerex__dialog_pager_layout);
        welcomeLayout = findViewById(R.id.telnerex__dialog_welcome_layout);
        loadingLayout = findViewById(R.id.telnerex__dialog_loading_layout);
        loader = findViewById(R.id.telnerex__loading_loader);
        findViewById(R.id.telnerex__welcome_button_ok).setOnClickListener(onOkClicked);
        RecyclerView recyclerView = findViewById(R.id.telnerex__view_pager);
        findViewById(R.id.telnerex__pager_button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The snap listener is given this same instance, so its position queries and the smooth
        // scrolls it triggers act on one layout manager.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        snapToScrollListener = new SnapToScrollListener(layoutManager);
        recyclerView.addOnScrollListener(snapToScrollListener);
        margin = convertDPtoPixels(MARGIN_2, context);
        overlap = convertDPtoPixels(OVERLAP_2, context);
        width = getScreenSize(context).x;
        // Because the parse is posted, a show call made in the same main-thread turn as
        // construction still finds ridesNearby null and starts the spinner; checkLoading later
        // replaces it with the pager.
        loadDemoProviders(recyclerView);
    }

    public void setOnItemActionClickListener(RideClickedListener clickListener) {
        this.itemActionClickedListener = clickListener;
    }

    @Override
    public void show() {
        // super.show runs first so the window and its views are attached before any animation
        // starts.
        super.show();
        // Three outcomes: a first run shows the welcome panel; otherwise the pager animates in if
        // providers are ready, or the spinner starts if they are not.
        if (shouldShowWelcome()) {
            explodeIn(welcomeLayout);
        } else {
            welcomeLayout.setVisibility(View.GONE);
            if (ridesNearby != null) {
                explodeIn(pagerLayout);
            } else {
                startLoading();
            }
        }
    }

    /**
     * Reads the welcomeShown flag from the private preferences file; any exception is logged and
     * leaves welcomeShown false, so a read failure shows the welcome panel again.
     */
    private boolean shouldShowWelcome() {
        boolean showWelcome = true;
        boolean welcomeShown = false;
        try {
            SharedPreferences preferences = activityContext.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            welcomeShown = preferences.getBoolean("welcomeShown", false);
        } catch (Exception e) {
            Log.d("TelneRex", "loading prefs failed", e);
        }
        showWelcome = !welcomeShown;
        return showWelcome;
    }

    /**
     * commit writes synchronously on the calling thread and its boolean result is ignored;
     * failures are logged through the configured logger and never propagate.
     */
    private void setWelcomeShown(boolean welcomeShown) {
        configProvider.getConfiguration().logger.d("setting master");
        try {
            SharedPreferences preferences = activityContext.getSharedPreferences("TelneRex", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("welcomeShown", welcomeShown).commit();
        } catch (Exception e) {
            configProvider.getConfiguration().logger.d("saving welcomeShown failed", e);
        }
    }

    private void explodeIn(View view) {
        // An AnimationSet built with true shares one interpolator: the view fades from 0 to 1,
        // scales from 1.2 to 1 about its top-left corner, and slides in from minus 10% of its own
        // size, all over ANIMATION_SPEED.
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        ScaleAnimation scaleIn = new ScaleAnimation(1.2f, 1f, 1.2f, 1f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -.1f, Animation.RELATIVE_TO_SELF, 0.0f);
        animSet.addAnimation(fadeIn);
        animSet.addAnimation(scaleIn);
        animSet.addAnimation(translateAnimation);
        animSet.setDuration(ANIMATION_SPEED);
        view.startAnimation(animSet);
    }

    @Override
    public void dismiss() {
        // Only starts the exit animation; the real dismissal is deferred to explodeOut's end
        // callback, and the pager layout is the view animated whichever panel is showing.
        explodeOut(pagerLayout);
    }

    /**
     * Mirror image of explodeIn: it fades out, scales up to 1.2 and drifts by minus 10% of the
     * view's size.
     */
    private void explodeOut(View view) {
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleOut = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -.1f);
        animSet.addAnimation(fadeOut);
        animSet.addAnimation(scaleOut);
        animSet.addAnimation(translateAnimation);
        animSet.setDuration(ANIMATION_SPEED);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Must call Dialog's dismiss through the qualified super; calling dismiss() here
                // would reach the override and start another exit animation instead of closing.
                TelneRexPagerDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animSet);
    }

    private void fadeIn(View view) {
        // Visibility is set before the fade starts, so a view that was GONE is drawn while its
        // alpha rises.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(ANIMATION_SPEED);
        view.startAnimation(fadeIn);
    }

    private void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);

        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // Horizontal travel is one full width of the view, from the right edge to its laid-out
        // place; vertical travel is an absolute 0, so it does not move vertically.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);

        animSet.addAnimation(fadeIn);
        animSet.addAnimation(translateAnimation);

        animSet.setDuration(ANIMATION_SPEED);
        view.startAnimation(animSet);
    }

    /**
     * The view stays visible while fading and becomes GONE only when the animation ends; the
     * optional callback runs after that.
     */
    private void fadeOut(final View view, final Runnable onAnimationEnd) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(ANIMATION_SPEED);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOut);
    }

    /**
     * Makes the same choice as the else branch of show, but the pager slides in instead of
     * exploding in; the flag is saved so later calls to show skip the welcome panel.
     */
    private View.OnClickListener onOkClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fadeOut(welcomeLayout, null);
            setWelcomeShown(true);
            if (ridesNearby != null)
                slideIn(pagerLayout);
            else
                startLoading();
        }
    };

    private void onBackgroundClicked(RecyclerView view) {
        SmoothScrollLayoutManager layoutManager = (SmoothScrollLayoutManager) view.getLayoutManager();
        if (!layoutManager.canScrollHorizontally()) {
            layoutManager.findFirstCompletelyVisibleItemPosition();
        }
    }

    /**
     * Watches scrolling to fade the registered card views and, when scrolling stops, picks a card
     * to smooth-scroll to so a card rests in the centre.
     */
    class SnapToScrollListener extends RecyclerView.OnScrollListener {
        /**
         * True when the last scroll delta on the layout's axis was negative, meaning content moved
         * toward the start; it decides which edge counts as leading when snapping.
         */
        private boolean scrollingUp;
        /**
         * Holds card views rather than listeners; it is a plain list, so adding the same view
         * twice keeps both entries.
         */
        List<View> scrollListeners = new ArrayList<>();
        LinearLayoutManager layoutManager;
        /**
         * Half the screen width, computed once at construction, so later screen size changes are
         * not picked up.
         */
        int midPointX;
        private final float CARD_OPACITY = .25f;

        public SnapToScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            midPointX = getScreenSize(getContext()).x / 2;
        }

        public void addScrollListener(View view) {
            scrollListeners.add(view);
        }

        public void removeScrollListener(View view) {
            scrollListeners.remove(view);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                scrollingUp = dx < 0;
            } else {
                scrollingUp = dy < 0;
            }
            // Percent is the card centre's distance from the screen centre divided by the screen
            // width, and alpha is (1 - p) * 0.75 + 0.25. For a 1080 px screen and a card centred
            // at 810, p = 270 / 1080 = 0.25, so alpha = 0.8125. A centred card gets 1.0, and
            // Math.max keeps alpha at 0.25 or more when p exceeds 1 far off screen.
            for (View item : scrollListeners) {
                // calculate alpha/opacity of card based on scroll position
                int midViewX = view.getLayoutManager().getDecoratedLeft(item) + item.getLayoutParams().width / 2;
                float percent = 0;
                if (midViewX > midPointX)
                    percent = (float) (midViewX - midPointX) / (midPointX * 2);
                else
                    percent = (float) (midPointX - midViewX) / (midPointX * 2);
                // fade center of view while scrolling
                configProvider.getConfiguration().logger.d(String.format("card mx: %d m: %d p: %.2f a: %.2f", midPointX, midViewX, percent, Math.max(((1-percent) * (1f - CARD_OPACITY) + CARD_OPACITY), CARD_OPACITY)));
                item.setAlpha(Math.max(((1-percent) * (1f - CARD_OPACITY) + CARD_OPACITY), CARD_OPACITY));
            }
            configProvider.getConfiguration().logger.d(String.format("onScrolled [%d,%d]", dx, dy));
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {

            // Snapping happens only when scrolling comes to rest; while a snap is running the
            // state is not idle, so the snap does not re-trigger itself midway.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int indexToScrollTo = -1;
                // Leading and trailing edges depend on direction: scrolling toward the start, the
                // first visible item is leading and the last is the one to fall back to; scrolling
                // toward the end, the roles swap.
                int visiblePosition = scrollingUp ? layoutManager.findFirstVisibleItemPosition() : layoutManager.findLastVisibleItemPosition();
                int hiddenPosition = scrollingUp ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
                int fullyVisiblePosition = scrollingUp ? layoutManager.findFirstCompletelyVisibleItemPosition() : layoutManager.findLastCompletelyVisibleItemPosition();
                int screenWidth = getScreenSize(getContext()).x;
                // A centred card has 2 * margin + overlap on each side, so its left edge minus
                // margin equals totalSpace at rest; with 26 px and 52 px that is 78.
                int totalSpace = margin + overlap; // amount of margin (including left/right overlap)
                // Case 1: a fully visible card exists, and the list snaps to it unless its edge
                // already sits at the resting offset.
                if (fullyVisiblePosition >= 0) {
                    View viewToScrollTo = layoutManager.findViewByPosition(fullyVisiblePosition);
                    if (viewToScrollTo != null) {
                        int pos = 0;
                        if (scrollingUp) {
                            pos = layoutManager.getDecoratedLeft(viewToScrollTo) - margin;
                            configProvider.getConfiguration().logger.d(String.format("1.totalSpace %d visible left %d", totalSpace, pos));
                            // Example: a centred card's decorated left is 104, so pos = 104 - 26 =
                            // 78 and 78 - 78 = 0, and no scroll is issued.
                            if (pos - totalSpace != 0) {
                                indexToScrollTo = fullyVisiblePosition;
                            }
                        } else {
                            pos = layoutManager.getDecoratedRight(viewToScrollTo) + margin;
                            configProvider.getConfiguration().logger.d(String.format("1.totalSpace %d visible right %d width %d", totalSpace, pos, screenWidth));
                            // Right-edge check: on a 1080 px screen a centred card's right is 976,
                            // so pos = 1002 and 1002 + 78 = 1080, which matches and needs no snap.
                            if (pos + totalSpace != screenWidth) {
                                indexToScrollTo = fullyVisiblePosition;
                            }
                        }
                    } else {
                        // The adapter position is valid but no view is laid out for it, so the
                        // list snaps to it without the edge check.
                        indexToScrollTo = fullyVisiblePosition;
                    }
                } else {
                    View viewToScrollTo = layoutManager.findViewByPosition(visiblePosition);
                    if (viewToScrollTo == null) {
                        // fullyVisiblePosition is negative in this branch, so the check below is
                        // skipped and no snap happens.
                        indexToScrollTo = fullyVisiblePosition;
                    } else {
                        indexToScrollTo = visiblePosition;
                        int pos = 0;
                        if (scrollingUp) {
                            pos = layoutManager.getDecoratedRight(viewToScrollTo) + margin;
                            configProvider.getConfiguration().logger.d(String.format("2.totalSpace %d visible right %d screenwidth: %d", totalSpace, pos, screenWidth));
                            // Example on a 1080 px screen: a leading card whose right edge is 400
                            // gives pos 426, which is below 540, so the trailing card is chosen
                            // instead.
                            if (pos < screenWidth / 2) {
                                indexToScrollTo = hiddenPosition;
                            }
                        } else {
                            pos = layoutManager.getDecoratedLeft(viewToScrollTo) - margin;
                            configProvider.getConfiguration().logger.d(String.format("2.totalSpace %d visible left %d", totalSpace, pos));
                            if (pos > screenWidth / 2) {
                                indexToScrollTo = hiddenPosition;
                            }
                        }
                    }
                }
                if (indexToScrollTo >= 0) {
                    configProvider.getConfiguration().logger.d(String.format("smoothScrollToPosition %d", indexToScrollTo));
                    // RecyclerView hands this to SmoothScrollLayoutManager.smoothScrollToPosition,
                    // so the custom speed and extra offset apply.
                    view.smoothScrollToPosition(indexToScrollTo);
                }
            }
        }
    }

    /**
     * Returning true from onInterceptTouchEvent claims every touch, and the empty onTouchEvent
     * then discards it, so a RecyclerView with this listener ignores drags and taps on its items.
     */
    public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * A horizontal, non-reversed LinearLayoutManager with a slower smooth scroller and a switch
     * that can turn off horizontal scrolling.
     */
    class SmoothScrollLayoutManager extends LinearLayoutManager {

        /**
         * Scroll speed is this many milliseconds per inch divided by screen dpi; at 420 dpi that
         * is about 0.119 ms per pixel, so 1000 px takes roughly 119 ms.
         */
        private static final float MILLISECONDS_PER_INCH = 50f;
        private Context mContext;
        private boolean canScrollHorizontal = true;

        public SmoothScrollLayoutManager(Context context) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
            mContext = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // This controls the speed of the smooth scroll
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }

                @Override
                public int calculateDxToMakeVisible(View view, int snapPreference) {
                    // The base value is widened by margin + overlap, the same totalSpace the snap
                    // listener checks for: -300 becomes -378, and 0 or any positive value gains
                    // 78, so a zero result still moves by 78.
                    int diff = super.calculateDxToMakeVisible(view, snapPreference);
                    diff = diff < 0 ? diff - (overlap + margin) : diff + overlap + margin;
                    configProvider.getConfiguration().logger.d(String.format("calculateDxToMakeVisible %d, %d", diff, overlap+margin));
                    return diff;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        /**
         * Set to false by animateUp while a card is expanded and back to true by animateDown.
         */
        public void setCanScrollHorizontal(boolean value) {
            canScrollHorizontal = value;
        }

        @Override
        public boolean canScrollHorizontally() {
            // When disabled it reports no horizontal scrolling, which stops user drags from moving
            // the pager; when enabled it defers to LinearLayoutManager.
            if (canScrollHorizontal) {
                return super.canScrollHorizontally();
            } else {
                return false;
            }
        }
    }

    /**
     * demo
     */
    private void loadDemoProviders(RecyclerView recyclerView) {
        try {
            final RecyclerView finalRV = recyclerView;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String providerString = "{\"result\":[{\"slug\":\"capital-metro\",\"ios_namespace\":\"ausitn://\",\"description\":\"Austin Bus\",\"ios_download\":\"https://itunes.apple.com/us/app/capmetro/id787315615?mt=8\",\"android_download\":\"https://play.google.com/store/apps/details?id=co.bytemark.cmta&hl=en\",\"rides\":[],\"transit\":{\"agency_url\":\"\",\"provider_label\":\"573\"},\"android_namespace\":\"co.bytemark.cmta\",\"name\":\"Cap Metro\",\"color\":\"\",\"active\":true,\"type\":\"transit\",\"id\":\"513\",\"icon\":\"http://beta.providers.example/providers/capital-metro/315.png\"},{\"slug\":\"car2go\",\"description\":\"Car2Go makes transportation flexible. Get in and out wherever you like.\",\"ios_download\":\"\",\"android_download\":\"\",\"rides\":[],\"ios_namespace\":\"ridekitcar2go://\",\"android_namespace\":\"car2go://\",\"name\":\"car2go\",\"color\":\"019BFF\",\"active\":true,\"type\":\"driving\",\"id\":\"532\",\"icon\":\"http://beta.providers.example/providers/car2go/334.png\"},{\"slug\":\"lyft\",\"description\":\"The Lyft app matches you with local drivers at the tap of a button.\",\"ios_download\":\"https://itunes.apple.com/us/app/lyft-taxi-bus-app-alternative/id529379082\",\"android_download\":\"https://play.google.com/store/apps/details?id=me.lyft.android&hl=en\",\"rides\":[],\"ios_namespace\":\"lyft://\",\"android_namespace\":\"lyft://\",\"name\":\"Lyft\",\"color\":\"FF00BF\",\"active\":true,\"type\":\"rideshare\",\"id\":\"684\",\"icon\":\"http://beta.providers.example/providers/lyft/513.png\"},{\"slug\":\"bcycle\",\"description\":\"Unlock a bike from any dock and ride it around until your heart desires then drop it off at a different, or the same, dock!\",\"ios_download\":\"https://itunes.apple.com/us/app/b-cycle/id371185597?mt=8\",\"android_download\":\"https://play.google.com/store/apps/details?id=com.bcycle&hl=en\",\"rides\":[],\"ios_namespace\":\"bcycle://\",\"android_namespace\":\"com.bcycle\",\"name\":\"BCycle\",\"color\":\"CC3342\",\"active\":true,\"type\":\"biking\",\"id\":\"536\",\"icon\":\"http://beta.providers.example/providers/bcycle/338.png\"}],\"success\":true}";
                    // Passing the concrete RidesNearResponse class lets Gson read
                    // List<RidesNearby.Provider> from its generic superclass; a raw ApiResponse
                    // class would lose that element type.
                    ApiResponse<List<RidesNearby.Provider>> response = new Gson().fromJson(providerString, RidesNearResponse.class);
                    setProviders(response.result, finalRV);
                    checkLoading();
                }
            });
        } catch (Exception e) {
            Log.e("TelneRex", "loadProviders", e);
        }
    }

    /**
     * Exists only to fix the generic type argument for Gson, as used in loadDemoProviders.
     */
    class RidesNearResponse extends ApiResponse<List<RidesNearby.Provider>> {
    }

    /**
     * Always builds a new list, even when nothing passes the filter, so ridesNearby becomes
     * non-null and the pager is shown even with zero cards.
     */
    private void setProviders(List<RidesNearby.Provider> providers, RecyclerView recyclerView) {
        ridesNearby = new ArrayList<>();
        String packageId = configProvider.getConfiguration().getPackageId();
        for(RidesNearby.Provider item : providers) {
            // Uses a substring test, so a provider is skipped whenever its slug appears anywhere
            // inside the host package id.
            if (packageId.contains(item.slug))
                continue;

            // && binds tighter than ||, so each line is one type and slug pair; any other
            // provider, or a matching slug with a different type, is dropped.
            if (item.type == Provider.Type.BIKING && item.slug.equals("bcycle") ||
                    item.type == Provider.Type.DRIVING && item.slug.equals("car2go") ||
                    item.type == Provider.Type.RIDESHARE && item.slug.equals("lyft")) {
                ridesNearby.add(new RidesNearModel(item.type, item));
            }
        }
        // This wrapper reads itemActionClickedListener at click time, so a listener set after the
        // providers load is still used.
        adapter = new ProvidersAdapter(activityContext, ridesNearby, new RideClickedListener() {
            @Override
            public void onClick(RidesNearby.Provider providerName, Ride ride) {
                if (itemActionClickedListener != null)
                    itemActionClickedListener.onClick(providerName, ride);
            }
        });
        // Set before the adapter is attached, so the first bind already sees the pixel values.
        adapter.setMargin(margin);
        adapter.setOverlap(overlap);
        recyclerView.setAdapter(adapter);
    }

    private void startLoading() {
        fadeIn(loadingLayout);
        // The rotation runs until checkLoading clears it at the end of the spinner's fade-out.
        Animation rotateAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.telnerex__rotate_360);
        loader.startAnimation(rotateAnim);
    }

    /**
     * Acts only while the spinner is visible; if show has not run yet, nothing happens here and
     * show later goes straight to the pager.
     */
    private void checkLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE && ridesNearby != null) {
            fadeOut(loadingLayout, new Runnable() {
                @Override
                public void run() {
                    loader.clearAnimation();
                }
            });
            slideIn(pagerLayout);
        }
    }

    /**
     * Measures the whole default display, not the dialog window, through the window service of the
     * given context.
     */
    Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    int convertDPtoPixels(int dp, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 13 dp at density 2.625 gives
        // 34.125 + 0.5, which becomes 34.
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    /**
     * Builds one card per filtered provider and sizes it so the centred card leaves room for
     * neighbours on both sides; inside it, width, margin and overlap refer to the adapter's own
     * fields.
     */
    class ProvidersAdapter extends RecyclerView.Adapter<ProvidersAdapter.ProviderViewHolder> {

        /**
         * Card width in pixels, written in onCreateViewHolder and read in onBindViewHolder and by
         * the holder's animations.
         */
        private int width;
        private int margin = 0;
        private int overlap = 0;
        List<RidesNearModel> providers;
        RideClickedListener itemClickedListener;
        Context context;

        public ProvidersAdapter(Context context, List<RidesNearModel> providers, RideClickedListener itemClickedListener) {
            this.context = context;
            this.providers = providers;
            this.itemClickedListener = itemClickedListener;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setOverlap(int overlap) {
            this.overlap = overlap;
        }

        @Override
        public int getItemCount() {
            return providers.size();
        }

        @Override
        public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.telnerex__pager_card, parent, false);

            final ProviderViewHolder pvh = new ProviderViewHolder(itemView);

            // figure out width of card
            final Point screenSize = getScreenSize(context);
            // Example: 1080 - 4 * 26 - 2 * 52 = 872. A centred card then has 104 px on each side,
            // and since neighbours are 2 * 26 px away, each one peeks in by the overlap of 52 px.
            width = screenSize.x - (margin * 4) - (overlap * 2);

            // Registers the new card so the snap listener fades it while scrolling.
            snapToScrollListener.addScrollListener(itemView);
            // Sets alpha whenever the card is laid out, with a floor of 0.75 rather than the
            // scroll listener's 0.25. A card centred at 810 on a 1080 px screen gives p = 0.25 and
            // an alpha of exactly 0.75.
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                int midPointX = -1;
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (midPointX == -1)
                        midPointX = screenSize.x/2;
                    int midViewX = left + (right - left)/2;
                    float percent = 0;
                    if (midViewX > midPointX)
                        percent = (float) (midViewX - midPointX) / (midPointX * 2);
                    else
                        percent = (float) (midPointX - midViewX) / (midPointX * 2);
                    v.setAlpha(Math.max(1-percent, .75f));
                }
            });

            return pvh;
        }

        @Override
        public void onBindViewHolder(ProviderViewHolder holder, int position) {
            // Fresh params on every bind, since holders are reused. The first and last cards get 2
            // * margin + overlap on their outer side, so they too can rest centred.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                params.leftMargin = margin * 2 + overlap;
            } else {
                params.leftMargin = margin;
            }
            if (position == providers.size() - 1) {
                params.rightMargin = margin * 2 + overlap;
            } else {
                params.rightMargin = margin;
            }
            holder.itemView.setLayoutParams(params);
            // Binds with the dialog-level listener, so the request button reports directly to
            // whoever called setOnItemActionClickListener.
            holder.bind(providers.get(position), itemActionClickedListener);
        }

        @Override
        public void onViewRecycled(ProviderViewHolder holder) {
            // keep tracking the recycled view for scroll-based fading
            super.onViewRecycled(holder);
            snapToScrollListener.addScrollListener(holder.itemView);
        }

        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Holds one card's views and switches the request button among three click behaviours:
         * expand, shrink and action.
         */
        public class ProviderViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView details;
            RSDraweeView icon;

            LinearLayout downloadLayout;
            ImageView downloadIcon;
            TextView requestButton;
            RelativeLayout contentsWrapper;
            LinearLayout detailsLayout;
            RidesNearModel ridesNearModel;
            RideClickedListener actionClickedListener;

            ProviderViewHolder(View itemView) {
                super(itemView);
                init();
            }

            private void init() {
                contentsWrapper = itemView.findViewById(R.id.telnerex__contents_wrapper);
                detailsLayout = itemView.findViewById(R.id.telnerex__card_details_layout);
                downloadLayout = itemView.findViewById(R.id.telnerex__download_wrapper);
                requestButton = itemView.findViewById(R.id.telnerex__request_button);
                downloadIcon = itemView.findViewById(R.id.telnerex__download_button);
                icon = itemView.findViewById(R.id.telnerex__pager_card_icon);
                title = itemView.findViewById(R.id.telnerex__pager_card_title);
                details = itemView.findViewById(R.id.telnerex__pager_card_details);
            }

            /**
             * Expanding relabels the button so its next click runs the action. It also makes a
             * click on the RecyclerView's parent shrink the card again.
             */
            View.OnClickListener expandListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestButton.setText("Download");
                    ((View)itemView.getParent().getParent()).setOnClickListener(shrinkListener);
                    requestButton.setOnClickListener(actionListener);
                    animateUp();
                }
            };

            /**
             * Undoes expandListener: it restores the label, clears the parent's click handler and
             * sets the button back to expanding.
             */
            View.OnClickListener shrinkListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetRequestButtonText(ridesNearModel.provider);
                    ((View)itemView.getParent().getParent()).setOnClickListener(null);
                    requestButton.setOnClickListener(expandListener);
                    animateDown();
                }
            };

            View.OnClickListener actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionClicked();
                }
            };

            /**
             * Rebinding resets the card to its collapsed look and hides the download panel. The
             * icon is replaced only when the provider has one.
             */
            public void bind(RidesNearModel provider, RideClickedListener actionClickedListener) {

                ridesNearModel = provider;
                this.actionClickedListener = actionClickedListener;

                RidesNearby.Provider providerItem = provider.provider;

                if (providerItem.icon != null) {
                    icon.setBackground(null);
                    icon.renderUrl(providerItem.icon);
                }

                resetRequestButtonText(providerItem);

                // set title/details
                switch (providerItem.type) {
                    case RIDESHARE:
                        title.setText("Rideshare");
                        details.setText("The Lyft app matches you with local drivers at the tap of a button.");
                        break;
                    case DRIVING:
                        title.setText("Car Rental");
                        details.setText("A car2go is always a pleasure to drive: just take it, drive it, park it.");
                        break;
                    case BIKING:
                        title.setText("Bikeshare Rental");
                        details.setText("Unlock a bike from any dock, ride it around then drop it off at the same or any other dock!");
                        break;
                }

                // color background of native action
                int color = getProviderBackgroundColor(providerItem);
                 downloadLayout.setBackgroundColor(color);
                 downloadLayout.setVisibility(View.GONE);

                // The cast assumes the button background in the card layout is a GradientDrawable.
                // The color is set on this button's own mutated copy of it.
                GradientDrawable drawable = (GradientDrawable)requestButton.getBackground().mutate();
                drawable.setColor(color);

                // When the provider's package is installed, the button acts at once; otherwise it
                // first expands the card to show the download panel.
                if (applicationUtils.isAppInstalled(getProviderBundle(providerItem)))
                    requestButton.setOnClickListener(actionListener);
                else
                    requestButton.setOnClickListener(expandListener);
            }

            /**
             * Types other than the three cases leave the existing button text untouched.
             */
            private void resetRequestButtonText(RidesNearby.Provider provider) {
                switch (provider.type) {
                    case RIDESHARE:
                        requestButton.setText("Request " + provider.name);
                        break;
                    case DRIVING:
                        requestButton.setText("Rent or Reserve");
                        break;
                    case BIKING:
                        requestButton.setText("Rent " + provider.name);
                        break;
                }
            }

            /**
             * Unknown slugs return 0, which as an ARGB int is fully transparent.
             */
            private int getProviderBackgroundColor(RidesNearby.Provider provider) {
                switch(provider.slug) {
                    case "bcycle":
                        return Color.argb(255, 204, 51, 66);
                    case "car2go":
                        return Color.argb(255, 1, 155, 255);
                    case "lyft":
                        return Color.argb(255, 255, 0, 191);
                }
                return 0;
            }

            /**
             * Gives the package id checked by isAppInstalled; for other slugs the provider's
             * androidDownload field is passed instead.
             */
            private String getProviderBundle(RidesNearby.Provider provider) {
                switch(provider.slug) {
                    case "bcycle":
                        return "com.gallavo.bcycle";
                    case "car2go":
                        return "com.car2go";
                    case "lyft":
                        return "me.lyft.android";
                }
                return provider.androidDownload;
            }

            // when view is clicked, expand and show native actions
            private void animateUp() {
                // Assumes the card is attached, so its parent is the RecyclerView. Removing the
                // snap listener stops a scroll from re-snapping while the card is widened.
                RecyclerView recyclerView = (RecyclerView)itemView.getParent();
                // don't listen for changes in focused item
                recyclerView.removeOnScrollListener(snapToScrollListener);

                SmoothScrollLayoutManager layoutManager = (SmoothScrollLayoutManager)recyclerView.getLayoutManager();
                // get current position of target view
                int position = layoutManager.getPosition(itemView);
                // disable manual horizontal scroll while animating
                layoutManager.setCanScrollHorizontal(false);
                if (position == 0){
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                } else {
                    View previousChild = layoutManager.findViewByPosition(position - 1);
                    // RELATIVE_TO_SELF multiplies by the neighbour's own width, which equals the
                    // card width, so it moves left by exactly overlap pixels: 52 / 872 × 872 = 52.
                    // fillAfter keeps it there after the animation ends.
                    TranslateAnimation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f- (float)overlap/width, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    transAnimation.setDuration(ANIMATION_SPEED);
                    transAnimation.setFillAfter(true);
                    previousChild.startAnimation(transAnimation);
                }
                // move to center
                Animation translateAnim = new LayoutAnimation(itemView, width + (overlap*2), -1, recyclerView);
                itemView.startAnimation(translateAnim);
                // show download contents
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(FADE_FAST_SPEED);
                // The 150 ms offset (250 - 100) makes the icon fade finish together with the 250
                // ms expansion.
                fadeIn.setStartOffset(ANIMATION_SPEED - FADE_FAST_SPEED);
                downloadIcon.startAnimation(fadeIn);
                downloadLayout.setVisibility(View.VISIBLE);
                // Replaces the panel's params with height 0 pinned to the bottom, so it grows
                // upward from nothing to 162 dp.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                downloadLayout.setLayoutParams(params);
                // MATCH_PARENT is -1, so the negative target width makes LayoutAnimation leave
                // width and margins alone and animate only the height.
                Animation anim2 = new LayoutAnimation(downloadLayout, ViewGroup.LayoutParams.MATCH_PARENT, convertDPtoPixels(54 * 3, context), recyclerView);
                downloadLayout.startAnimation(anim2);
                // resize parent view
                contentsWrapper.getLayoutParams().height = convertDPtoPixels(122, context);
                Animation anim3 = new LayoutAnimation(contentsWrapper, ViewGroup.LayoutParams.MATCH_PARENT, convertDPtoPixels(54 * 3, context), recyclerView);
                contentsWrapper.startAnimation(anim3);

                AlphaAnimation fadeOutContents = new AlphaAnimation(1f, 0f);
                fadeOutContents.setDuration(ANIMATION_SPEED);
                fadeOutContents.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        detailsLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Details fade out and then become GONE so they take no space in the expanded
                // card.
                detailsLayout.startAnimation(fadeOutContents);
            }

            private void animateDown() {
                // The reverse of animateUp: it restores snapping and manual scrolling before the
                // card shrinks back.
                RecyclerView recyclerView = (RecyclerView)itemView.getParent();
                // listen for changes in focused item
                recyclerView.addOnScrollListener(snapToScrollListener);

                SmoothScrollLayoutManager layoutManager = (SmoothScrollLayoutManager)recyclerView.getLayoutManager();
                layoutManager.setCanScrollHorizontal(true);
                int position = layoutManager.getPosition(itemView);

                // if first position, scroll back to center
                // otherwise, translate the previous view back by the overlap
                if (position == 0){
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
                } else {
                    View previousChild = layoutManager.findViewByPosition(position - 1);
                    // The neighbour starts at minus overlap, where animateUp's fillAfter left it,
                    // and returns to 0. With fillAfter false it then rests at its laid-out
                    // position.
                    float translateToLeft = 0.0f - (float)overlap/width;
                    TranslateAnimation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, translateToLeft, Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    transAnimation.setDuration(ANIMATION_SPEED);
                    transAnimation.setFillAfter(false);
                    previousChild.startAnimation(transAnimation);
                }

                // Shrinks the card back to the adapter width; the target is smaller, so
                // LayoutAnimation moves the left margin out by overlap.
                Animation translateAnim = new LayoutAnimation(itemView, width, -1, recyclerView);
                itemView.startAnimation(translateAnim);

                detailsLayout.setVisibility(View.VISIBLE);
                AlphaAnimation fadeInDetails = new AlphaAnimation(0f, 1f);
                fadeInDetails.setDuration(FADE_FAST_SPEED);
                detailsLayout.startAnimation(fadeInDetails);

                // The panel collapses to height 0 and is hidden only when that finishes, so its
                // contents stay visible while it shrinks.
                Animation downloadAnim3 = new LayoutAnimation(downloadLayout, ViewGroup.LayoutParams.MATCH_PARENT, 0, recyclerView);
                downloadAnim3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        downloadLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                downloadLayout.startAnimation(downloadAnim3);

                // Sets 162 dp first so the wrapper animates down from 162 dp to 122 dp.
                contentsWrapper.getLayoutParams().height = convertDPtoPixels(54 * 3, context);
                Animation contentsAnim = new LayoutAnimation(contentsWrapper, ViewGroup.LayoutParams.MATCH_PARENT, convertDPtoPixels(122, context), recyclerView);
                contentsWrapper.startAnimation(contentsAnim);

                // Despite its name, this fades the download icon out, and fillAfter keeps it
                // invisible once the card has collapsed.
                AlphaAnimation fadeIn = new AlphaAnimation(1f, 0f);
                fadeIn.setDuration(FADE_FAST_SPEED);
                fadeIn.setFillAfter(true);
                downloadIcon.startAnimation(fadeIn);
            }

            /**
             * Animates layout params rather than drawing transforms: each frame writes new values
             * and calls requestLayout, so neighbouring views reflow with the card.
             */
            class LayoutAnimation extends Animation {

                private View view;
                private RecyclerView recyclerView;
                private int targetWidth;
                private int targetHeight;
                private int targetLeft;
                private int targetRight;

                private int initialHeight;
                private int initialWidth;
                private int initialLeft;
                private int initialRight;
                private int initialTop;

                public LayoutAnimation(View view, int targetWidth, int targetHeight, RecyclerView recyclerView) {
                    this.view = view;
                    this.recyclerView = recyclerView;
                    this.targetHeight = targetHeight;
                    this.targetWidth = targetWidth;
                    // The params must be MarginLayoutParams; the start values are read once here,
                    // so callers set any starting height before constructing.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                    initialWidth = lp.width;
                    initialHeight = lp.height;
                    initialLeft = lp.leftMargin;
                    initialRight = lp.rightMargin;
                    initialTop = lp.topMargin;
                    // if scaling up
                    if (targetWidth > initialWidth) {
                        targetLeft = initialLeft - overlap;
                        targetRight = initialRight - margin;
                    } else {
                        targetLeft = initialLeft + overlap;
                        targetRight = initialRight + margin;
                    }
                    setDuration(ANIMATION_SPEED);
                }

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    super.applyTransformation(interpolatedTime, t);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                    // A negative target skips that dimension. Example: left 26 and overlap 52 give
                    // a target left of -26, so at t = 0.5 the left margin is 0 and the width is
                    // 872 + (976 - 872) * 0.5 = 924.
                    if (targetWidth >= 0) {
                        lp.leftMargin = (int) (initialLeft + (targetLeft - initialLeft) * interpolatedTime);
                        lp.width = (int) (initialWidth + (targetWidth - initialWidth) * interpolatedTime);
                    }

                    if (targetHeight >= 0) {
                        lp.height = (int) (initialHeight + (targetHeight - initialHeight) * interpolatedTime);
                    }
                    view.requestLayout();
                }
            }

            /**
             * Does nothing without a listener; otherwise it passes the provider with its first
             * ride, or null when the rides list is empty.
             */
            private void actionClicked() {
                if (actionClickedListener != null) {
                    Ride ride = null;
                    if (ridesNearModel.provider.rides.size() > 0)
                        ride = ridesNearModel.provider.rides.get(0);
                    actionClickedListener.onClick(ridesNearModel.provider, ride);
                }
            }
        }
    }
}
