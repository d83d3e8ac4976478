/*
 * Turns a list of route steps into display rows and binds each row to a step view showing an icon
 * or a time, the instruction text and a distance. The constructor builds the rows once in
 * buildDataList. onBindViewHolder then picks the icon, the time label, the connector lines and the
 * font weight from each row's maneuver type. Each transit step becomes two "ride" rows carrying
 * absolute times in milliseconds, and other rows carry -1 as their time. Building and reading the
 * row list both hold lock_obj.
 */
package com.gallavo.rider.ui.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.rider.rest.model.Directions;
import com.gallavo.rider.ui.util.DrawingUtils;
import com.gallavo.rider.util.LocationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class DirectionsAdapter extends RecyclerView.Adapter<DirectionsAdapter.ViewHolder> {


    /**
     * Rows in display order; the positions the RecyclerView passes in index this list directly, so
     * it can be longer or shorter than the input step list.
     */
    private List<StepData> mDataSet;
     /**
      * Guards mDataSet between building it and binding from it.
      */
     private Object lock_obj = new Object();
     /**
      * Loaded lazily from the first parent's assets and reused for every later bind; it stays null
      * until the first onCreateViewHolder call.
      */
     private Typeface typeFace;

    /**
     * The step list must not be null, because buildDataList iterates it directly.
     */
    public DirectionsAdapter(List<Directions.Step> usefulStepsWithRideStops) {
        buildDataList(usefulStepsWithRideStops);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the first call loads the font asset; later holders reuse the cached Typeface.
        if( typeFace == null ) {
            String gotham_book_path = parent.getContext().getString(R.string.gotham_book_path);
            typeFace = Typeface.createFromAsset(parent.getContext().getAssets(), gotham_book_path);
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate( R.layout.directions_step_item, parent, false);

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        synchronized (lock_obj) {

            StepData stepData = mDataSet.get(position);

            // Each bind first resets the font, visibility and text, because holders are recycled
            // and a holder last bound as a ride row would otherwise keep its bold font, hidden
            // icon and visible time.
            if( typeFace != null ) {
                holder.instruction_tv.setTypeface(typeFace, Typeface.NORMAL);
            } else {
                holder.instruction_tv.setTypeface(null, Typeface.NORMAL);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            holder.time_tv.setVisibility(View.GONE);

            holder.instruction_tv.setText(stepData.instruction);
            holder.time_tv.setText("");

            holder.botIconBgrd.setVisibility(View.VISIBLE);
            holder.topIconBgrd.setVisibility(View.VISIBLE);

            // A distance of zero or less shows as empty text rather than "0"; get-off rows, built
            // with 0, always land here.
            if (stepData.distanceInMeters <= 0) {
                holder.distance_tv.setText("");
            } else {
                String dist_str = LocationUtils.formatDistance(stepData.distanceInMeters);

                holder.distance_tv.setText(dist_str);
            }

            Timber.d("[sbs] position " + position);
            Timber.d("[sbs] stepData.manueverType " + stepData.maneuverType);
            Timber.d("[sbs] stepData.instruction " + stepData.instruction);

            if (stepData.maneuverType.equalsIgnoreCase("depart")) {

                // Only a depart at position 0 shows the origin icon with the line above it hidden;
                // a depart further down, for example at position 3, gets the same circle icon as
                // ordinary steps.
                if (position > 0) {
                    Timber.d("[sbs] getDirectionsIconId");

                    holder.imageView.setImageDrawable(
                            DrawingUtils.createCircleIcon(
                                    holder.imageView.getContext(),
                                    holder.itemView.getContext().getResources().getColor(R.color.provider_primary_color),
                                    holder.itemView.getContext().getResources().getColor(R.color.provider_primary_color_light)));
                } else {
                    Timber.d("[sbs] origin icon");
                    holder.imageView.setImageResource(R.drawable.ic_origin_icon);
                    holder.topIconBgrd.setVisibility(View.INVISIBLE);
                }

            } else if (stepData.maneuverType.equalsIgnoreCase("arrive")) {
                Timber.d("[sbs] arrive icon");
                holder.imageView.setImageResource(R.drawable.ic_destination_icon);
                // Hiding the lower connector ends the drawn route line at the destination icon.
                holder.botIconBgrd.setVisibility(View.INVISIBLE);
            } else if (stepData.maneuverType.equalsIgnoreCase("ride")) {

                Timber.d("[sbs] RIDE");

                // 12-hour time with AM/PM in the device's default zone; for example, a time of
                // 14:05 local shows as "02:05 PM".
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
                format.setTimeZone(Calendar.getInstance().getTimeZone());

                Date d1 = new Date(stepData.timeInMs);

                // Ride rows replace the icon with the time label and show the instruction in bold.
                holder.imageView.setVisibility(View.GONE);
                holder.time_tv.setText(format.format(d1));
                holder.time_tv.setVisibility(View.VISIBLE);
                 holder.instruction_tv.setText(stepData.instruction);
                if( typeFace != null ) {
                    holder.instruction_tv.setTypeface(typeFace, Typeface.BOLD);
                } else {
                    holder.instruction_tv.setTypeface(null, Typeface.BOLD);
                }

            } else {
                Timber.d("[sbs] getDirectionsIconId - final else");

                // Any maneuver type other than depart, arrive or ride gets the circle icon drawn
                // in the two provider colors.
                holder.imageView.setImageDrawable(
                        DrawingUtils.createCircleIcon(
                                holder.imageView.getContext(),
                                holder.itemView.getContext().getResources().getColor(R.color.provider_primary_color),
                                holder.itemView.getContext().getResources().getColor(R.color.provider_primary_color_light)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows, not input steps; for example, one transit step, one turn and one continue
        // step give 2 + 1 + 0 = 3.
        return mDataSet.size();
    }

    /**
     * Builds the rows to show: each transit step becomes a get-on and a get-off row,
     * other steps become one row each, and "continue" maneuvers are skipped.
     */
    private void buildDataList(List<Directions.Step> directionSteps){

        synchronized (lock_obj) {
            mDataSet = new ArrayList<>();
            for (Directions.Step step : directionSteps) {
                // A step with transitInfo becomes a get-on row at the boarding time and a get-off
                // row at that time plus the ride minutes.
                if (step.transitInfo != null) {
                    long arrivalTimeMs = getArrivalTimeForTransit(step.transitInfo);

                    // Minutes become milliseconds; for example, 12 minutes adds 720000 ms to the
                    // boarding time.
                    long exitTimeMs = arrivalTimeMs + (step.transitInfo.minutes * 60 * 1000);

                    String instructionGetOn = "Get on " + step.transitInfo.routeDisplayName + " at " + step.transitInfo.boardingStopName;
                    String instructionGetOff = "Get off of " + step.transitInfo.routeDisplayName + " at " + step.transitInfo.exitStopName;
                    // The distance is truncated to whole meters, so 1234.9 becomes 1234; the
                    // get-off row gets 0 so that it shows no distance.
                    StepData findingData = new StepData(instructionGetOn, "ride", (int) step.distance, arrivalTimeMs);
                    StepData exitData = new StepData(instructionGetOff, "ride", 0, exitTimeMs);
                    mDataSet.add(findingData);
                    mDataSet.add(exitData);
                } else {
                    // The check is a case-sensitive substring match, so any type containing
                    // "continue" is dropped, not only the exact word.
                    if (!step.maneuver.type.contains("continue")) {
                        // -1 marks a row without a time; only ride rows display timeInMs.
                        StepData data = new StepData(step.maneuver.instruction, step.maneuver.type, (int) step.distance, -1);
                        mDataSet.add(data);
                    }
                }
            }
        }
    }

    /**
     * Treats info.arrivalTime as seconds, formats it to a second-precision string and parses it
     * back to milliseconds. The formatter starts in the default zone, and setTimeZone sets it to
     * the zone of Calendar.getInstance(). On a ParseException the error is logged and 0 is
     * returned.
     */
    private long getArrivalTimeForTransit(Directions.TransitInfo info){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date d1 = null;
        long arrivalTimeMs = 0;
        try {
            // The 1000L literal makes the multiplication long, so large second values do not wrap
            // as int arithmetic would.
            String arrivalTimeStr = format.format(new Date(info.arrivalTime * 1000L));
            format.setTimeZone(Calendar.getInstance().getTimeZone());
            d1 = format.parse(arrivalTimeStr);
            arrivalTimeMs = d1.getTime();
        } catch (ParseException e) {
            Timber.e(e, "DirectionsAdapter.getArrivalTimeForTransit");
        }

        return arrivalTimeMs;

    }


    /**
     * Caches the row's child views, found through their nested containers, so that binding does no
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        public ImageView imageView;
        public TextView instruction_tv;
        public TextView distance_tv;
        public TextView time_tv;
        public LinearLayout topIconBgrd;
        public LinearLayout botIconBgrd;

        public ViewHolder(View view) {
            super(view);

            // Lookups go through step_icon_ll and step_content_ll; if the inflated layout lacks
            // one of these ids, the next findViewById on it throws NullPointerException.
            RelativeLayout stepIconRL = (RelativeLayout) view.findViewById(R.id.step_icon_ll);
            LinearLayout stepContentLL = (LinearLayout) view.findViewById(R.id.step_content_ll);
            LinearLayout stepIconBgrdLL = (LinearLayout) stepIconRL.findViewById(R.id.step_icon_bgrnd);
            LinearLayout stepFooterLL = (LinearLayout) stepContentLL.findViewById(R.id.step_footer_ll);

            String gotham_book_path = view.getContext().getString(R.string.gotham_book_path);
            // Each holder loads its own Typeface from assets, separate from the adapter's cached
            // one; onBindViewHolder later sets instruction_tv's font again.
            Typeface typeFace = Typeface.createFromAsset(view.getContext().getAssets(), gotham_book_path);

            imageView = (ImageView) stepIconRL.findViewById(R.id.step_direction_image);
            instruction_tv = (TextView) stepContentLL.findViewById(R.id.step_istruction_tv);
            instruction_tv.setTypeface(typeFace);
            time_tv = (TextView) stepIconRL.findViewById(R.id.step_transit_time);
            time_tv.setTypeface(typeFace);
            distance_tv = (TextView) stepFooterLL.findViewById(R.id.step_distance_tv);
            distance_tv.setTypeface(typeFace);
            topIconBgrd = (LinearLayout) stepIconBgrdLL.findViewById(R.id.step_top_line_bgrnd);
            botIconBgrd = (LinearLayout) stepIconBgrdLL.findViewById(R.id.step_bot_line_bgrnd);

        }
    }

    /**
     * One display row: timeInMs is -1 for rows without a time, and get-off rows carry a distance
     * of 0.
     */
    public class StepData{
        public String instruction;
        public String maneuverType;
        public double distanceInMeters;
        public long timeInMs;

        public StepData(String instruction, String maneuverType, double distanceInMeters, long timeInMs){
            this.instruction = instruction;
            this.maneuverType = maneuverType;
            this.distanceInMeters = distanceInMeters;
            this.timeInMs = timeInMs;
        }
    }


}
