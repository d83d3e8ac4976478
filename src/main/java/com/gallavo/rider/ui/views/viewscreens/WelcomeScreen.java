package com.gallavo.rider.ui.views.viewscreens;

import com.gallavo.rider.ui.presenters.WelcomePresenter;
import com.gallavo.rider.ui.views.viewmodels.WelcomeViewModel;

public interface WelcomeScreen {
    /**
     * Render the welcome view model
     * @param viewModel the view model to render
     */
    void render(WelcomeViewModel viewModel, WelcomePresenter.WelcomeWebViewClient welcomeWebViewClient);

    /**
     * Unrender the view model
     * @param viewModel the vm to unrender
     */
    void unbind(WelcomeViewModel viewModel);

    /**
     * Reveal the onboarding view
     */
    void showOnboarding();

    /**
     * The step and transform string are passed as given to the view.
     */
    void advanceAnimation(int step, String transform);
}
