/*
 * Controls an in-trip area made of a buttons view and a step-by-step directions list, and switches
 * between the two by visibility. The constructor sets up the list with a vertical linear layout.
 * loadStepByStep then fills the list with a new DirectionsAdapter, shows it and hides the buttons.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.ui.adapters.DirectionsAdapter;

import java.util.List;

public class InTripViewHolder {

    private View buttonsView;
    private RecyclerView mStepByStepView = null;

    public InTripViewHolder(View viewWrapper, RecyclerView stepByStepView) {
        this.buttonsView = viewWrapper;
        this.mStepByStepView = stepByStepView;

        // stepByStepView must be non-null, since it is configured here before any null test.
        mStepByStepView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(stepByStepView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStepByStepView.setLayoutManager(layoutManager);
    }

    public void showButtonsView() {
        if(buttonsView != null) {
            buttonsView.setVisibility(View.VISIBLE);
        }
    }

    public void hideButtonsView() {
        if(buttonsView != null) {
            // INVISIBLE rather than GONE keeps the buttons' layout space, so the surrounding
            // layout does not shift when they are hidden.
            buttonsView.setVisibility(View.INVISIBLE);
        }
    }

    public void showStepByStep() {
        if(mStepByStepView != null) {
            mStepByStepView.setVisibility(View.VISIBLE);
        }
    }

    public void hideStepByStep() {
        if(mStepByStepView != null) {
            mStepByStepView.setVisibility(View.INVISIBLE);
        }
    }

    public void loadStepByStep(List<Directions.Step> steps) {
        if (mStepByStepView != null) {
            DirectionsAdapter directionsAdapter = new DirectionsAdapter(steps);
            mStepByStepView.setAdapter(directionsAdapter);
        }

        showStepByStep();
        hideButtonsView();
    }
}
