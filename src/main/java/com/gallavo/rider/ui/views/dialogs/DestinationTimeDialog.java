/*
 * Lets the rider pick a clock time and choose arrive-by or depart-at for the current trip. On
 * creation it injects DestinationsManager, binds views, then reads the current TravelOptions once
 * to preset the picker, toggle and title. OK reads the options again, sets a DestinationTime for
 * today at the picked hour and minute, rejects times already past, saves the result through
 * setCurrentTravelOptions and dismisses; Cancel only dismisses.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.data.destinations.DestinationTime;
import com.gallavo.rider.data.destinations.DestinationsManager;
import com.gallavo.rider.data.destinations.TimeMode;
import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.RequestWatcher;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import rx.Observer;

import timber.log.Timber;

public class DestinationTimeDialog extends Dialog {


    /**
     * Checked means ARRIVE_BY and unchecked means DEPART_AT, both when presetting and when saving.
     */
    @BindView(R.id.transit_summary_destination_popup_toggle)
    ToggleButton toggleButton;

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    @Inject DestinationsManager destinationsManager;

    public DestinationTimeDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }


    /**
     * Order matters: ButterKnife needs the content view to find the picker and toggle, and
     * injection must come before destinationsManager is used below.
     */
    private void init() {

        setContentView(R.layout.arrival_popup_view_time);
        UIInjectedApp.get(getContext()).getAppComponent().inject(this);
        ButterKnife.bind(this);


        RSRequest rsRequest = new RSRequest.RSRequestBuilder().withContext(getContext()).withErrorAlert().withRetryButton().build();
        RSRequest rsRequestProgress = new RSRequest.RSRequestBuilder().withContext(getContext()).withErrorAlert().withRetryButton().build();
        // first() takes only the first TravelOptions emitted, so later emissions do not reset the
        // picker while the rider edits it.
        destinationsManager.getCurrentTravelOptions(rsRequest, rsRequestProgress).first().subscribe(new Observer<TravelOptions>() {
            @Override
            public void onCompleted() {

            }

            // A failure is only logged; the picker and toggle keep their layout defaults and the
            // title is not set.
            @Override
            public void onError(Throwable e) {
                Timber.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(TravelOptions travelOptions) {

                Date time = travelOptions.getDestinationTime().getTime();
                // Without a stored time the picker keeps its initial value; otherwise only the
                // hour (24-hour) and minute are copied, not the date.
                if (time != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(time);
                    timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                }

                toggleButton.setChecked(travelOptions.getDestinationTime().getMode() == TimeMode.ARRIVE_BY);
                setTitle(R.string.destination_time_dialog_travel_title);
            }
        });
    }

    @OnClick(R.id.transit_summary_destination_places_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.transit_summary_destination_places_okay)
    public void onOkayClick() {

        RSRequest rsRequest = new RSRequest.RSRequestBuilder().withContext(getContext())
                .withErrorAlert().withRetryButton().build();
        RSRequest rsRequestProgress = new RSRequest.RSRequestBuilder().withContext(getContext())
                .withErrorAlert().withRetryButton().build();
        destinationsManager.getCurrentTravelOptions(rsRequest, rsRequestProgress).first().subscribe(new Observer<TravelOptions>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e.getLocalizedMessage());
            }

            @Override
            public void onNext(TravelOptions travelOptions) {

                TravelOptions updatedTravelOptions = travelOptions.clone();

                TimeMode timeMode = TimeMode.DEPART_AT;
                if (isArriveBy()) {
                    timeMode = TimeMode.ARRIVE_BY;
                }

                // Starts from now, so the date, seconds and milliseconds are current and only hour
                // and minute come from the picker. Example: at 14:30:20, picking 14:30 gives
                // 14:30:20 plus a few ms, which the slightly later now usually passes, so the
                // current minute is rejected; picking 09:00 is rejected too, with no move to the
                // next day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());

                // don't allow a time before now
                Date now = new Date();
                if (now.after(calendar.getTime())) {

                    // The dialog stays open and nothing is saved, so the rider can pick again.
                    Toast.makeText(getContext(), "Time must be in the future.", Toast.LENGTH_SHORT).show();
                    return;
                }


                updatedTravelOptions.setDestinationTime(new DestinationTime(calendar.getTime(), 
                        timeMode));
                // dismiss follows directly; no result of this save call is observed here.
                destinationsManager.setCurrentTravelOptions((RequestWatcher) new RSRequest.RSRequestBuilder().withContext(getContext()).withErrorAlert().withRetryButton().build(),
                        (RequestWatcher) new RSRequest.RSRequestBuilder().withContext(getContext()).withErrorAlert().withRetryButton().build(),
                        updatedTravelOptions);

                dismiss();
            }

        });
    }

    /**
     * Read when OK is processed, so it reflects the toggle's latest state.
     */
    private boolean isArriveBy() {
        return toggleButton.isChecked();
    }
}
