/*
 * Runs the onboarding welcome screen. It shows a web view that plays an animation from a bundled
 * HTML asset, a three-page pager with a circle indicator, and a skip button. onCreate injects
 * dependencies, binds views, wires the pager and indicator, then hands itself to WelcomePresenter
 * and lets it initialize from any saved bundle; later lifecycle callbacks forward resume, pause,
 * state saving and disposal to the presenter. Horizontal flings on the root layout or the activity
 * become swipe-left or swipe-right calls on the presenter. showOnboarding signs in and, on the
 * first profile, replaces the whole task with the main activity.
 */
package com.gallavo.rider.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.gallavo.annotations.Mint;
import com.gallavo.annotations.MintEvent;
import com.gallavo.interfaces.ITelneRex;
import com.gallavo.rider.ClassHandlerRegistry;
import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.model.Profile;
import com.gallavo.rider.session.SessionManager;
import com.gallavo.rider.ui.fragments.WelcomeFragment;
import com.gallavo.rider.ui.presenters.WelcomePresenter;
import com.gallavo.rider.ui.views.viewmodels.WelcomeViewModel;
import com.gallavo.rider.ui.views.viewscreens.WelcomeScreen;
import com.gallavo.rider.ui.widgets.SwipelessViewPager;
import com.gallavo.rider.ui.widgets.WelcomeWebView;
import com.viewpagerindicator.CirclePageIndicator;

import io.telnerex.model.Feature;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@Mint
public class WelcomeActivity extends FragmentActivity implements WelcomeScreen {

    static class WelcomeMessages {
        static final String WELCOME = "Onboarding_2_Welcome_Screen_Shown_Welcome";
        static final String SKIP_PRESSED = "Onboarding_2_Welcome_Button_Press_Skip";
    }

    /**
     * Filled by the injection call in onCreate and null before it, which is why onFling checks it.
     */
    @Inject
    WelcomePresenter welcomePresenter;

    @Inject
    SessionManager sessionManager;

    @Inject
    ClassHandlerRegistry classHandlerRegistry;

    @Inject
    ITelneRex telneRex;

    @BindView(R.id.activity_welcome_webview)
    WelcomeWebView webView;

    @BindView(R.id.activity_welcome_indicator)
    CirclePageIndicator circlePageIndicator;

    /**
     * Holds the WelcomeFragment pages; advanceAnimation moves it to a given page by index.
     */
    @BindView(R.id.activity_welcome_viewpager)
    SwipelessViewPager fakeViewPager;
    private WelcomePagerAdapter fakeAdapter;
    /**
     * Created in onCreate after injection and shared by the root layout's touch listener and the
     * activity's own onTouchEvent.
     */
    private GestureDetector gestureDetector;

    @Override
    @MintEvent(value = WelcomeMessages.WELCOME, insertBeforeMethod = "setContentView")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setView and initialize below, which use the injected
        // presenter.
        UIInjectedApp.get(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_welcome);
        // Binding has to follow setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);
        Fresco.initialize(this);

        fakeAdapter = new WelcomePagerAdapter(this, getSupportFragmentManager());
        fakeViewPager.setAdapter(fakeAdapter);
        // The indicator reads its page count from the pager's adapter, so the adapter is set
        // first.
        circlePageIndicator.setViewPager(fakeViewPager);

        // The presenter receives the view before initialize, along with the saved bundle, which is
        // null on a first launch.
        welcomePresenter.setView(this);
        welcomePresenter.initialize(savedInstanceState);
        // On recreation, the saved bundle is also replayed through onRestoreInstanceState.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        gestureDetector = new GestureDetector(WelcomeActivity.this, new CustomeGestureDetector());
        View layout = findViewById(R.id.activity_welcome_root);

        // Touches on the root layout feed the same detector, so flings started anywhere over it
        // are recognized.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity and also go to the detector.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        welcomePresenter.resume(this, getSupportFragmentManager());

        // Records in the "appLaunch" preferences that the welcome screen was shown. commit writes
        // synchronously, and any failure is only logged, so resume still continues.
        try {
            final SharedPreferences sharedPreferences = getSharedPreferences("appLaunch", MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("welcomeSeen", true).commit();
        } catch (Exception e) {
            Timber.d(e, "saving shared prefs");
        }
        adjustSize();

    }

    // Scales the web view to a density-dependent fraction of its 332x688 base size
    private void adjustSize() {
        View v = findViewById(R.id.activity_welcome_webview);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        double sf;
        // For example, a density of 2.0 falls in the middle band, giving sf 0.375 and a size of
        // 332*0.375*2 = 249 by 688*0.375*2 = 516 pixels.
        if (metrics.density <= 1.5) {
            sf = 0.200;
        } else if (metrics.density <= 3.0) {
            sf = 0.375;
        } else {
            sf = 0.475;
        }
        Timber.d("view: %d,%d, sf: %f, metrics: %s", v.getLayoutParams().width, v.getLayoutParams().height, sf, metrics);
        // The base size times sf gives a size in dp, and multiplying by density below converts it
        // to pixels.
        double originalWidth = 332d * sf;
        double originalHeight = 688d * sf;
        originalWidth *= metrics.density;
        originalHeight *= metrics.density;
        // The cast requires the web view's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // The int cast truncates, so at density 1.5 the width 332*0.2*1.5 = 99.6 becomes 99, and
        // the height 206.4 becomes 206.
        params.width = (int) originalWidth;
        params.height = (int) originalHeight;
        v.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        welcomePresenter.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        welcomePresenter.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        welcomePresenter.dispose();
    }

    @Override
    public void render(WelcomeViewModel viewModel, WelcomePresenter.WelcomeWebViewClient webViewClient) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.urlWithHtmlFileFromAssetsDir("master_onboarding.html");
        webView.setListener(welcomePresenter);
    }

    @Override
    public void showOnboarding() {
        // Failed sign-in requests are set to show an error alert with a retry button.
        final RSRequest rsRequest = new RSRequest.RSRequestBuilder<>()
                .withContext(this)
                .withErrorAlert()
                .withRetryButton()
                .build();

        sessionManager.signIn(rsRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Profile>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e, "unexpected error during login");
                    }

                    @Override
                    public void onNext(Profile profile) {
                        final Intent intent = new Intent(WelcomeActivity.this, classHandlerRegistry.lookupHandler(ClassHandlerRegistry.HandlerType.MainActivity));
                        // NEW_TASK with CLEAR_TASK removes the welcome screen and everything under
                        // it, so Back cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to telneRex because flows it launches return their results through
        // this Activity.
        telneRex.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns flings into presenter swipes. Multi-touch flings and missing start events are ignored,
     * and true is returned only when a swipe was passed on.
     */
    private class CustomeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            if (welcomePresenter == null) return false;
            if (e1 == null || e2 == null) return false;
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
            else {
                try {
                    // Needs more than 100 px of horizontal travel and more than 800 px/s
                    // horizontal speed; e.g. x going from 500 to 350 at velocityX -1200 gives 150
                    // > 100 and 1200 > 800, so it counts as a swipe left.
                    if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 800) {
                        welcomePresenter.onSwipeLeft();
                        return true;
                    } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 800) {
                        welcomePresenter.onSwipeRight();
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }
        }
    }

    /**
     * Builds all three pages eagerly in the constructor; getItem indexes the array directly, so
     * only positions 0 to 2 are valid, matching getCount.
     */
    static class WelcomePagerAdapter extends FragmentPagerAdapter {

        private WelcomeFragment[] fragments;

        public WelcomePagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            fragments = new WelcomeFragment[]{
                    WelcomeFragment.newInstance(context, "Get ready to get moving!",
                            "GallaVo gives you instant access to unlock all your nearby ride options."),
                    WelcomeFragment.newInstance(context, "Quickly get to your best ride",
                            "Discover ride options nearby and how to get there at a moment's glance."),
                    WelcomeFragment.newInstance(context, "Simplify how you get around",
                            "Save time. Book, access, and pay for all your rides within your GallaVo account.")
            };
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * Returns a new, empty, mutable list on every call.
     */
    private List<Feature> getFeatures() {
        return new ArrayList<Feature>();
    }

    @OnClick(R.id.activity_welcome_skip)
    @MintEvent(WelcomeMessages.SKIP_PRESSED)
    public void onSkipClick() {
        // Skip handling is left entirely to the presenter; the binding class wraps this click in a
        // debouncing listener.
        welcomePresenter.onSkipClick();
    }

    @Override
    public void advanceAnimation(int i, String delay) {
        // Moves the pager and indicator to page i, then passes the delay string to the web view's
        // animation so both stay in step.
        fakeViewPager.setCurrentItem(i);
        webView.advanceAnimation(delay);
    }

    @Override
    public void unbind(WelcomeViewModel viewModel) {
    }

}
