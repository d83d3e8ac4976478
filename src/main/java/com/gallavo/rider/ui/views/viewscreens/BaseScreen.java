package com.gallavo.rider.ui.views.viewscreens;

import com.gallavo.rider.ui.views.viewmodels.BaseViewModel;

/**
 * We need some generic methods that can be reused across all view screens, such as rendering/unrendering a viewmodel
 *
 * @param <VM> The viewmodel that is associated with this view
 */
public interface BaseScreen<VM extends BaseViewModel> {
    /**
     * Render the viewmodel
     */
    void render(VM viewModel);

    /**
     * Unrender the viewmodel
     */
    void unBind(VM viewModel);
}
