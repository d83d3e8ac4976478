/*
 * Runs a welcome animation shown in a web view, stepping through three named sequences on swipes.
 * setView and initialize come first, and initialize restores the view model from saved state when
 * there is one. resume renders with a web client whose page-finished callback shows the current
 * step, sets loaded and releases a semaphore. A left swipe before loading starts a background task
 * that waits on that semaphore and then shows the current step on the main thread. Once loaded,
 * swipes move the step within the array, and a left swipe on the last step opens onboarding.
 */
package com.gallavo.rider.ui.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallavo.rider.ui.views.viewmodels.WelcomeViewModel;
import com.gallavo.rider.ui.views.viewscreens.WelcomeScreen;
import com.gallavo.rider.ui.widgets.JavascriptWebView;

import java.util.concurrent.Semaphore;

import javax.inject.Inject;

import timber.log.Timber;

public class WelcomePresenter implements JavascriptWebView.OnSwipeListener {

    private static final String PERSIST_VIEWMODEL = "persistWelcomeViewModel";
    /**
     * Names passed to the screen with each step index; the view model's step must stay within 0 to
     * 2 to index this array.
     */
    private String[] animationSteps = {"seq1", "seq2", "seq3"};
    WelcomeScreen welcomeScreen;
    WelcomeViewModel welcomeViewModel;
    /**
     * Starts with no permits. Each finished or failed page load adds one, and LoadWatcher consumes
     * one.
     */
    private Semaphore loadingSempahore = new Semaphore(0);
    /**
     * A single AsyncTask instance, which can run only once. After it has been executed, swipes
     * made before loading no longer start it.
     */
    private LoadWatcher loadTask = new LoadWatcher();
    /**
     * Cleared by pause, so after a pause, swipes do not change the step until the page finishes
     * loading again.
     */
    private boolean loaded = false;

    @Inject
    public WelcomePresenter() {

    }

    public void setView(WelcomeScreen view) {
        this.welcomeScreen = view;
    }

    public void initialize(Bundle savedState) {
        Timber.v("Initializing");
        welcomeViewModel = new WelcomeViewModel();

        if (savedState != null) {
            // Replaces the fresh model with the one saveState stored under the same key.
            welcomeViewModel = savedState.getParcelable(PERSIST_VIEWMODEL);
        }

        Timber.v("Finished initializing");
    }

    public void resume(Context context, FragmentManager manager) {
        Timber.d("RegistrationPresenter - resume");
        // Each resume passes a new web client, and its callbacks update this presenter's state.
        welcomeScreen.render(welcomeViewModel, new WelcomeWebViewClient());
    }

    public void pause() {
        Timber.d("RegistrationPresenter - pause");
        // cancel(true) interrupts the waiting background thread, whose catch then returns early.
        // AsyncTask then calls onCancelled instead of onPostExecute.
        if (loadTask.isCancelled() == false) {
            loadTask.cancel(true);
        }

        welcomeScreen.unbind(welcomeViewModel);
        loaded = false;
    }

    public void saveState(Bundle outState) {
        Timber.d("WelcomePresenter - saveState");
        outState.putParcelable(PERSIST_VIEWMODEL, welcomeViewModel);
    }

    public void restoreState(@NonNull Bundle savedState) {
        Timber.d("RegistrationPresenter - restoreState");
    }

    public void dispose() {
        this.welcomeScreen = null;
        this.welcomeViewModel = null;
    }

    public void onSkipClick() {
        welcomeScreen.showOnboarding();
    }

    @Override
    public void onSwipeLeft() {
        final int currentStep = welcomeViewModel.getCurrentAnimationStep();

        Timber.v("onSwipeLeft - currentStep: %d", currentStep);

        // For example, on step 1 with the page loaded, a left swipe moves to step 2; on step 2,
        // the else branch opens onboarding instead.
        if (currentStep < animationSteps.length - 1) {

            // Before the page has loaded, a swipe does not advance; it only starts the watcher, so
            // the current step is shown once loading ends.
            if (loaded) {
                welcomeViewModel.setCurrentAnimationStep(currentStep + 1);
                showCurrentAnimationStep();
            } else if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
                // An AsyncTask can only be executed once
                loadTask.execute();
            }

        } else {
            welcomeScreen.showOnboarding();
        }
    }

    @Override
    public void onSwipeRight() {
        final int currentStep = welcomeViewModel.getCurrentAnimationStep();


        // Step 0 is the floor: from 0 a right swipe does nothing, and from 2 it goes to 1. The
        // step changes only once the page has loaded.
        int nextStep = 0;
        if (currentStep > nextStep) {
            nextStep = currentStep - 1;
            if (loaded){
                welcomeViewModel.setCurrentAnimationStep(nextStep);
                showCurrentAnimationStep();
            }
        }
    }

    public class WelcomeWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Shows the step first, then marks the page loaded so that swipes may advance.
            showCurrentAnimationStep();

            loaded = true;
            loadingSempahore.release();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // An error also releases a permit so that a waiting LoadWatcher finishes, but loaded
            // stays false.
            loadingSempahore.release();
        }
    }

    private void showCurrentAnimationStep() {

        // Returns early for calls that arrive before initialize or after dispose, such as a late
        // page or task callback.
        if (welcomeViewModel == null || welcomeScreen == null) {
            return;
        }

        int currentStep = welcomeViewModel.getCurrentAnimationStep();

        Timber.d("showCurrentAnimationStep: '%d'", currentStep);
        welcomeScreen.advanceAnimation(currentStep, animationSteps[currentStep]);
    }

    class LoadWatcher extends AsyncTask<Void, Void, Void> {

        public LoadWatcher() {
            Timber.v("Spawning new LoadWatcher");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Blocks this background thread until a page load finishes or fails.
                loadingSempahore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Timber.v("LoadWatcher - onPostExecute");
            // onPostExecute runs on the main thread, so the screen can be updated here.
            showCurrentAnimationStep();
        }
    }

}
