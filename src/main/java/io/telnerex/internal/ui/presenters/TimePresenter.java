/*
 * Drives a date, time and search-mode picker screen: it reads the chosen date and time from two
 * pickers, tracks whether the user wants to leave at or arrive by that time, and reports both to a
 * delegate when Apply is tapped. The constructor looks up every child view first, tints the two
 * check icons, paints the initial selection from the searchMethod field, and then wires the click
 * handlers. The searchMethod field is shared by getSearchMethod, setSearchMethod and
 * resetSearchMethod. Route every change through setSearchMethod so the highlighted row always
 * matches the stored value.
 */
package io.telnerex.internal.ui.presenters;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import io.telnerex.R;
import io.telnerex.internal.model.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimePresenter implements TPTimePresenter {
    private View timeView;

    private TimePicker timePicker;
    private DatePicker datePicker;

    private TextView leaveAtText;
    private View leaveAtDivider;

    private TextView arriveByText;
    private View arriveByDivider;

    private ImageView leaveAtCheck;
    private ImageView arriveByCheck;

    /**
     * Defaults to leave-at. The constructor paints the rows from this value, so it must be
     * non-null before resetSearchMethod runs there.
     */
    private Settings.PreferredSearchMethod searchMethod =
            new Settings.PreferredSearchMethod(Settings.PreferredSearchMethodType.LEAVE_AT, true);

    private TPTimePresenterDelegate delegate;

    @SuppressWarnings("deprecation")
    public TimePresenter(final View timeView) {
        this.timeView = timeView;

        this.timePicker = (TimePicker) timeView.findViewById(R.id.set_date_and_time__time);
        this.datePicker = (DatePicker) timeView.findViewById(R.id.set_date_and_time__date);

        this.leaveAtText = (TextView) timeView.findViewById(R.id.set_date_and_time__search_depart_at);
        this.leaveAtDivider = timeView.findViewById(R.id.set_date_and_time__search_depart_at_divider);

        this.arriveByText = (TextView) timeView.findViewById(R.id.set_date_and_time__search_arrive_by);
        this.arriveByDivider = timeView.findViewById(R.id.set_date_and_time__search_arrive_by_divider);

        this.leaveAtCheck = (ImageView) timeView.findViewById(R.id.set_date_and_time__search_depart_at_check);
        // MULTIPLY tints the check icon with the selected colour, so it matches the highlighted
        // text and divider.
        this.leaveAtCheck.getDrawable().setColorFilter(
            timeView.getResources().getColor(R.color.trip_planner__settings_selected), PorterDuff.Mode.MULTIPLY);

        this.arriveByCheck = (ImageView) timeView.findViewById(R.id.set_date_and_time__search_arrive_by_check);
        this.arriveByCheck.getDrawable().setColorFilter(
            timeView.getResources().getColor(R.color.trip_planner__settings_selected), PorterDuff.Mode.MULTIPLY);

        // Must run after all six label, divider and check views are found, because it writes to
        // each of them.
        resetSearchMethod();

        timeView.findViewById(R.id.set_date_and_time__apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply does nothing until setDelegate has supplied a non-null delegate.
                if (delegate != null) {
                    // Reads the pickers at the moment of the tap, so the delegate gets what is on
                    // screen, not a cached value.
                    delegate.onApply(getTime(), getSearchMethod());
                }
            }
        });

        timeView.findViewById(R.id.set_date_and_time__refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets only the pickers to the current moment. The leave-at or arrive-by choice
                // is left as it was.
                setTime(new Date());
            }
        });

        timeView.findViewById(R.id.set_date_and_time__search_depart_at_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap stores a fresh method with its flag set to true. This replaces whatever
                // was passed to setSearchMethod earlier, including a false flag.
                TimePresenter.this.setSearchMethod(new Settings.PreferredSearchMethod(Settings.PreferredSearchMethodType.LEAVE_AT, true));
            }
        });

        timeView.findViewById(R.id.set_date_and_time__search_arrive_by_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePresenter.this.setSearchMethod(new Settings.PreferredSearchMethod(Settings.PreferredSearchMethodType.ARRIVE_BY, true));
            }
        });
    }

    @Override
    public void show() {
        this.timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        this.timeView.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Date getTime() {
        // The picker reports the hour as 0 to 23 whatever its display mode, so no AM/PM conversion
        // is needed here.
        int hour = this.timePicker.getCurrentHour();
        int minute = this.timePicker.getCurrentMinute();

        int day = this.datePicker.getDayOfMonth();
        // DatePicker months are zero-based like Calendar's, so the value passes through unchanged.
        // For example, March is 2 in both.
        int month = this.datePicker.getMonth();
        int year = this.datePicker.getYear();

        // Seconds and milliseconds come out as zero, in the default time zone. For example, 2
        // March, 14:05 on the pickers gives 14:05:00.000 local time.
        return new GregorianCalendar(year, month, day, hour, minute).getTime();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setTime(Date date) {
        // Uses the default time zone, the same one getTime uses, so a round trip keeps the hour
        // and minute. Seconds are dropped: 14:05:37 set here reads back as 14:05:00.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        this.datePicker.updateDate(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // setHour and setMinute exist only from API 23. Older devices need the deprecated setters.
        if (Build.VERSION.SDK_INT < 23) {
            this.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            this.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        } else {
            this.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            this.timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }
    }

    @Override
    public Settings.PreferredSearchMethod getSearchMethod() {
        return this.searchMethod;
    }

    @Override
    public void setSearchMethod(Settings.PreferredSearchMethod searchMethod) {
        this.searchMethod = searchMethod;
        // Repaints both rows so the highlight follows the new value.
        this.resetSearchMethod();
    }

    @SuppressWarnings("deprecation")
    private void resetSearchMethod() {
        int selected = this.leaveAtText.getResources().getColor(R.color.trip_planner__settings_selected);
        int deselected = this.leaveAtText.getResources().getColor(R.color.white);

        // Any type other than LEAVE_AT highlights the arrive-by row.
        if (this.searchMethod.getSearchMethod() == Settings.PreferredSearchMethodType.LEAVE_AT) {
            this.leaveAtText.setTextColor(selected);
            this.leaveAtCheck.setVisibility(View.VISIBLE);
            this.leaveAtDivider.setBackgroundColor(selected);

            this.arriveByText.setTextColor(deselected);
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when
            // the selection moves.
            this.arriveByCheck.setVisibility(View.INVISIBLE);
            this.arriveByDivider.setBackgroundColor(deselected);
        } else {
            this.leaveAtText.setTextColor(deselected);
            this.leaveAtCheck.setVisibility(View.INVISIBLE);
            this.leaveAtDivider.setBackgroundColor(deselected);

            this.arriveByText.setTextColor(selected);
            this.arriveByCheck.setVisibility(View.VISIBLE);
            this.arriveByDivider.setBackgroundColor(selected);
        }
    }

    @Override
    public String getPrettyDate() {
        // Formats only the hour and minute on a 12-hour clock, with AM/PM and no date, e.g.
        // 14:05 becomes "02-05 PM".
        return new SimpleDateFormat("hh-mm a", Locale.US).format(this.getTime());
    }

    @Override
    public boolean onBackPressed() {
        // Always false; this presenter keeps no state that a back press would unwind.
        return false;
    }

    @Override
    public void setDelegate(final TPTimePresenterDelegate delegate) {
        // Passing null makes Apply a no-op again.
        this.delegate = delegate;
    }
}
