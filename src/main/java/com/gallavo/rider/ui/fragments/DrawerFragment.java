package com.gallavo.rider.ui.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment shown in a drawer: it is told when the drawer slides out into view and when it slides
 * back in, and shows progress and messages for the screens it hosts.
 */
public abstract class DrawerFragment extends Fragment {

    private ProgressDialog progressDialog;

    public abstract void onOut();

    public abstract void onIn();

    public void showProgress() {
        // Any dialog already showing is dismissed first, so repeated calls never leave an earlier
        // one on screen with no reference to it.
        hideProgress();
        progressDialog = ProgressDialog.show(getActivity(), null, null, true);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * A null message means there is nothing to show.
     */
    public void showMessage(String message) {
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the screen as the back key does.
     */
    public void dismiss() {
        // Needs the fragment to be attached. getActivity() is null otherwise, and this throws.
        getActivity().onBackPressed();
    }
}
