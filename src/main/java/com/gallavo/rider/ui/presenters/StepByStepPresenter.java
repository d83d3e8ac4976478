/*
 * Shows a list of direction steps in a RecyclerView that slides up into view. initialize must run
 * first: it stores the context and list, gives the list a vertical linear layout and loads the
 * slide-up animation. loadStepByStep then swaps in a new adapter for the given steps and shows the
 * list. The show and hide methods toggle visibility, and the list's context is offered to callers
 * through ProviderScreen.
 */
package com.gallavo.rider.ui.presenters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gallavo.rider.interfaces.ApplicationScope;
import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.ui.adapters.DirectionsAdapter;
import com.gallavo.rider.ui.views.viewscreens.ProviderScreen;

import java.util.List;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

@ApplicationScope
public class StepByStepPresenter implements ProviderScreen {

    protected RecyclerView itemView;
    protected Animation slideAnimation;
    protected Context context;

    @Inject
    public StepByStepPresenter() {

    }

    public void initialize(Context context, RecyclerView itemView) {

        this.context = context;
        this.itemView = itemView;

        itemView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemView.setLayoutManager(layoutManager);
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public void showStepByStep() {
        // Before initialize, itemView is null, so showing, hiding and loading do nothing.
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
            itemView.startAnimation(slideAnimation);
        }
    }

    public void hideStepByStep() {
        if (itemView != null) {
            itemView.setVisibility(View.INVISIBLE);
        }
    }

    public void loadStepByStep(List<Directions.Step> stepList) {

        if (itemView != null) {

            DirectionsAdapter adapter = new DirectionsAdapter(stepList);
            itemView.setAdapter(adapter);
        }

        // Runs even when nothing was loaded; the guard inside showStepByStep then makes it a
        // no-op.
        showStepByStep();
    }

    @Override
    public Context provideContext() {
        // Unlike the other methods this has no null guard, so initialize must have run.
        return itemView.getContext();
    }
}
