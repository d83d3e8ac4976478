/*
 * Asks the rider to rate a car's interior and exterior as happy or sad with two pairs of image
 * buttons. Within each pair the activated flag marks the choice, and setting one side clears the
 * other, so at most one button per pair is on. The OK button closes the dialog only once both
 * pairs have a choice; otherwise it shows an alert and stays open. Callers read the result through
 * getInteriorHappy and getExteriorHappy.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.trimet.mt.mobiletickets.R;

public class Car2goCleanlinessDialog extends Dialog {
    @BindView(R.id.option_details)
    TextView title;
    @BindView(R.id.interior_sad)
    ImageButton interiorSad;
    @BindView(R.id.interior_happy)
    ImageButton interiorHappy;
    @BindView(R.id.exterior_sad)
    ImageButton exteriorSad;
    @BindView(R.id.exterior_happy)
    ImageButton exteriorHappy;

    public Car2goCleanlinessDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    private void init() {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background so only the layout's own views are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_car2go_cleanliness);
        // Binding follows setContentView because the views must exist to be found.
        ButterKnife.bind(this);

        final String gothampath = getContext().getString(R.string.gotham_book_path);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), gothampath);
        title.setTypeface(font);
    }

    /**
     * Used by the clicks below and by callers to preselect; true activates happy and deactivates
     * sad, false the reverse.
     */
    public void setInterior(boolean happy) {
        interiorSad.setActivated(!happy);
        interiorHappy.setActivated(happy);
    }

    public void setExterior(boolean happy) {
        exteriorSad.setActivated(!happy);
        exteriorHappy.setActivated(happy);
    }

    /**
     * Returns false both when sad was chosen and when nothing was chosen, so those cases look the
     * same.
     */
    public boolean getInteriorHappy() {
        return interiorHappy.isActivated();
    }

    public boolean getExteriorHappy() {
        return exteriorHappy.isActivated();
    }

    @OnClick(R.id.interior_sad)
    protected void onInteriorSadClicked(View v) {
        setInterior(false);
    }

    @OnClick(R.id.interior_happy)
    protected void onInteriorHappyClicked(View v) {
        setInterior(true);
    }

    @OnClick(R.id.exterior_sad)
    protected void onExteriorSadClicked(View v) {
        setExterior(false);
    }

    @OnClick(R.id.exterior_happy)
    protected void onExteriorHappyClicked(View v) {
        setExterior(true);
    }


    @OnClick(R.id.cleanliness_ok)
    protected void onOkClicked(View v) {
        boolean interiorSadValue;
        boolean interiorHappyValue;
        boolean exteriorSadValue;
        boolean exteriorHappyValue;

        interiorSadValue = interiorSad.isActivated();
        interiorHappyValue = interiorHappy.isActivated();
        exteriorSadValue = exteriorSad.isActivated();
        exteriorHappyValue = exteriorHappy.isActivated();

        // Example: interior happy but exterior untouched makes the second group false, so the
        // alert appears and the dialog stays open.
        if ((interiorSadValue || interiorHappyValue) && (exteriorSadValue || exteriorHappyValue)) {
            dismiss();
        } else {
            // The alert's button has no listener and only closes the alert.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.car2go_rate)
                    .setPositiveButton(R.string.car2go_dialog_ok, null)
                    .show();
        }
    }
}
