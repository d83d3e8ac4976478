/*
 * Shows a popup where the rider picks a destination time and whether it means arrive-by or
 * depart-at, writing each change straight into the TravelOptions held in data. init binds the
 * views and subscribes to the view model's travel options; each emission replaces data and
 * refreshes the picker, destination name and toggle from it. Picker and toggle callbacks then
 * change data's destination time, and onOk from a destination list replaces its destination.
 * onStop ends the subscription and onStart subscribes again, so the dialog follows the view model
 * only while shown.
 */
package com.gallavo.rider.ui.views.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.gallavo.rider.data.destinations.TimeMode;
import com.gallavo.rider.data.destinations.TravelOptions;
import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.ui.views.viewmodels.ProviderViewModel;
import com.gallavo.rider.ui.widgets.BasePopupList;
import com.gallavo.rider.ui.widgets.BasePopupListListenerInterface;

import java.util.Calendar;
import java.util.Date;

import org.trimet.mt.mobiletickets.R;

import rx.Subscription;

public class ArrivalPopupList extends BasePopupList<TravelOptions>
        implements TimePicker.OnTimeChangedListener, BasePopupListListenerInterface<Destination> {
    @BindView(R.id.transit_summary_destination_popup_toggle)
    ToggleButton timeModeToggle;
    @BindView(R.id.arrival_popup_view_destination_name)
    TextView destinationName;
    @BindView(R.id.arrival_popup_view_destination_label)
    TextView destinationLabel;
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    private ProviderViewModel<?> viewmodel;
    /**
     * Held so onStop can end it and onStart can tell from isUnsubscribed whether init must run
     * again.
     */
    private Subscription travelOptionsSubscription;

    public ArrivalPopupList(Context context, ProviderViewModel viewmodel, TravelOptions data) {
        super(context, R.layout.arrival_popup_view_layout);
        this.viewmodel = viewmodel;
        // Set before init so data is not null even before the first emission arrives.
        this.data = data;
        init();
    }

    private void init() {
        // Binding comes first because the subscription below touches the bound views, and it may
        // run at once if the observable emits on subscribe.
        ButterKnife.bind(this);
        final String gothampath = getContext().getString(R.string.gotham_book_path);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), gothampath);
        destinationName.setTypeface(font);
        destinationLabel.setTypeface(font);

        final ArrivalPopupList thiz = this;

        travelOptionsSubscription = viewmodel.getTravelOptions()
                .subscribe(o -> {
                    // Each emission replaces data, so later picker and toggle edits go to the
                    // newest options object.
                    thiz.data = o;
                    Date time = thiz.data.getDestinationTime().getTime();
                    // A missing time leaves the picker showing whatever it showed before.
                    if (time != null) {
                        Calendar destTime = Calendar.getInstance();
                        destTime.setTime(time);

                        timePicker.setCurrentMinute(destTime.get(Calendar.MINUTE));
                        timePicker.setCurrentHour(destTime.get(Calendar.HOUR_OF_DAY));
                    }
                    Destination dest = thiz.data.getDestination();
                    if (dest != null) {
                        destinationName.setText(dest.toString());
                    }

                    // On the first emission the listener is attached only after the picker is set,
                    // so those two updates are not written back into data; on later emissions it
                    // is already attached.
                    timePicker.setOnTimeChangedListener(thiz);
                    // When this changes the toggle's state, the bound change listener calls
                    // onTimeModeChecked, which writes the same mode back.
                    timeModeToggle.setChecked(data.getDestinationTime().getMode() == TimeMode.ARRIVE_BY);

                    setTitle(getOwnerActivity().getResources().getString(R.string.ArrivalPopupList_title));
                });
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Keeps today's date and the current seconds, replacing only hour and minute; picking
        // 14:05 at 09:30:17 stores today at 14:05:17.
        Calendar arrivalTime = Calendar.getInstance();
        arrivalTime.setTime(new Date());
        arrivalTime.set(Calendar.MINUTE, minute);
        arrivalTime.set(Calendar.HOUR_OF_DAY, hourOfDay);

        data.getDestinationTime().setTime(arrivalTime.getTime());
    }

    @OnCheckedChanged(R.id.transit_summary_destination_popup_toggle)
    public void onTimeModeChecked() {
        // Checked means ARRIVE_BY, unchecked DEPART_AT.
        data.getDestinationTime().setMode( isArriveBy() ? TimeMode.ARRIVE_BY : TimeMode.DEPART_AT);
    }

    @Override
    public void onClose(Destination value) {
    }

    @Override
    public void onOk(Destination destination) {
        data.setDestination(destination);
        // Shows getName(), whereas the subscription shows dest.toString().
        destinationName.setText(destination.getName());
    }

    private boolean isArriveBy() {
        return timeModeToggle.isChecked();
    }

    @Override
    protected boolean saveData() {
        // Nothing is left to persist, since every change was already written into data.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dialog shown again after a dismiss takes up the travel options again.
        if (travelOptionsSubscription.isUnsubscribed()) {
            // init binds the views again as well as subscribing.
            init();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops emissions from rewriting the views and data while the dialog is hidden.
        travelOptionsSubscription.unsubscribe();
    }

}
