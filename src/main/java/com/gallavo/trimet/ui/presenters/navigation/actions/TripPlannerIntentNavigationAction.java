/*
 * Navigation action that opens the trip tools URL with an ACTION_VIEW intent. All instances return
 * one shared Intent.
 */
package com.gallavo.trimet.ui.presenters.navigation.actions;

import android.content.Intent;
import android.net.Uri;

import com.gallavo.rider.App;

import org.trimet.mt.mobiletickets.R;

public class TripPlannerIntentNavigationAction extends IntentNavigationAction {

	/**
	 * Static and shared, so a change made through getIntent on any instance is seen by every
	 * instance.
	 */
	static Intent tripPlannerIntent = new Intent(Intent.ACTION_VIEW);

	static {

		// Runs when the class is loaded, so App.getContext() must already return a usable context;
		// otherwise the class fails to initialise.
		tripPlannerIntent.setData(Uri.parse(
	 			App.getContext().getResources().getString(R.string.trip_tools_url)));

	}

	public TripPlannerIntentNavigationAction() {

		super(tripPlannerIntent);
	}


}
