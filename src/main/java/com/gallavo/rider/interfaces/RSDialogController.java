package com.gallavo.rider.interfaces;

import android.content.Context;
import android.view.View;

/**
 * Error dialog flow: buildErrorDialog, set title, details and options, then showErrorDialog.
 */
public interface RSDialogController {

	/**
	 * Initializes the dialogs
	 */
	void init(Context context);

	/**
	 * Cleanup the instance
	 */
	void _finalize();

	/**
	 * Displays a progress dialog with the given message
	 */
	void showProgressDialog(String msg);

	/**
	 * Hides an currently visible progress dialog
	 */
	void hideProgressDialog();


	/**
	 * Creates the error alert dialog
	 */
	void buildErrorDialog();

	/**
	 * Shows the Error Alert Dialog if not already shown
	 */
	void showErrorDialog();

	/**
	 * set title for dialog
	 */
	void errorDialog_setTitle(String title);

	/**
	 * set message for dialog
	 */
	void errorDialog_setDetails(String message);

	/**
	 * Adds an option for the user to click on in the error dialog
	 */
	void errorDialog_addOption(String title, boolean shouldDismiss, View.OnClickListener clickListener);

	/**
	 * Add a dismissive action which gets fired when the dialog is closed by the user
	 */
	void errorDialog_addDismisAction(Runnable dismissAction);

	/**
	 * Removes a dismissive action
	 */
	void errorDialog_removeDismisAction();
}
