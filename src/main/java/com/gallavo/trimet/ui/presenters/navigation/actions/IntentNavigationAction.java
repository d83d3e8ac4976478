/*
 * Navigation action that carries an Intent, kept as given and returned by getIntent.
 */
package com.gallavo.trimet.ui.presenters.navigation.actions;

import android.content.Intent;

public class IntentNavigationAction extends NavigationAction {

	private Intent intent;

	public IntentNavigationAction(Intent intent) {
		
		super();
		this.intent = intent;
	}

	public Intent getIntent() {

		return intent;
	}
}
