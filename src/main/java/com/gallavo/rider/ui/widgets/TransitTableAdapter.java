/*
 * Turns transit data into rows for a RecyclerView in the transit popup, and starts the next screen
 * when a row is tapped. There are three row kinds: nearby stops with their distance, routes at a
 * stop with up to three upcoming departure times, and a plain list of one route's departure times.
 * updateWithNewTransitSchedule rebuilds the shared row list from whichever input matches the kind.
 * onBindViewHolder fills a recycled holder from that list. Tapping a stop fetches its schedule
 * through the injected TransitManager. Tapping a route builds the event for the times screen. Both
 * taps pass the event back to the owning TransitTablePopupList.
 */
package com.gallavo.rider.ui.widgets;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavo.rider.UIInjectedApp;
import com.gallavo.rider.data.TransitManager;
import com.gallavo.rider.interfaces.RSRequest;
import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.ui.events.TransitScheduleEvent;
import com.gallavo.rider.util.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class TransitTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final String TAG = "TransitTableAdapter";

    @Inject
    TransitManager transitManager;

    /**
     * Base holder that only wraps the item view; every holder this adapter creates is the
     * TransitScheduleCellHolder subclass, which onBindViewHolder casts to.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }


    /**
     * Looks up every child view of one inflated cell once, so binding only sets text and
     * visibility; the lookups go through the top and bottom containers of the cell layout.
     */
    public class TransitScheduleCellHolder extends ViewHolder {
        TextView topTv;
        TextView distanceTv;
        TextView timeOneTv;
        TextView timeTwoTv;
        TextView timeThreeTv;
        ImageView timeOneReal;
        ImageView timeTwoReal;
        ImageView timeThreeReal;
        ImageView nextButton;
        ImageView topImageView;

        /**
         * Resolved once per holder from color resources, so switching a row between teal and gray
         * while binding needs no resource lookup.
         */
        int teal_color;
        int gray_color;

        public TransitScheduleCellHolder(View itemView) {
            super(itemView);
            teal_color = itemView.getContext().getResources().getColor(R.color.provider_primary_color);
            gray_color = itemView.getContext().getResources().getColor(R.color.provider_text_medium);
            String font = itemView.getContext().getString(R.string.gotham_book_path);
            // A new Typeface is built from the asset path held in a string resource each time a
            // holder is created; holders are reused, so this runs roughly once per visible row
            // rather than per bind.
            Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), font);
            RelativeLayout cellLayout = (RelativeLayout)itemView.findViewById(R.id.transit_cell_all_content);
            ViewGroup topContent = (ViewGroup)cellLayout.findViewById(R.id.transit_cell_top_content);
            ViewGroup bottomContent = (ViewGroup)cellLayout.findViewById(R.id.transit_cell_bottom_content);
            topTv = (TextView)topContent.findViewById(R.id.transit_cell_top_main);
            topTv.setTypeface(tf);
            topImageView = (ImageView)topContent.findViewById(R.id.transit_cell_top_realtime);
            distanceTv = (TextView)bottomContent.findViewById(R.id.transit_cell_bottom_distance);
            distanceTv.setTypeface(tf);
            timeOneTv = (TextView)bottomContent.findViewById(R.id.transit_cell_bottom_one_time_tv);
            timeOneTv.setTypeface(tf);
            timeTwoTv = (TextView)bottomContent.findViewById(R.id.transit_cell_bottom_two_time_tv);
            timeTwoTv.setTypeface(tf);
            timeThreeTv = (TextView)bottomContent.findViewById(R.id.transit_cell_bottom_three_time_tv);
            timeThreeTv.setTypeface(tf);
            timeOneReal = (ImageView)bottomContent.findViewById(R.id.transit_cell_bottom_one_time_real);
            timeTwoReal = (ImageView)bottomContent.findViewById(R.id.transit_cell_bottom_two_time_real);
            timeThreeReal = (ImageView)bottomContent.findViewById(R.id.transit_cell_bottom_three_time_real);
            nextButton = (ImageView)cellLayout.findViewById(R.id.transit_cell_right_arrow);
        }

        /**
         * Sets the visibility of every view for the given kind, not just the ones that differ,
         * because a recycled holder may still show the layout of a different kind; an unmatched
         * kind changes nothing.
         */
        public void setVisibilityOfElelements(TransitCellType cellType){
            if(cellType == TransitCellType.STOP_CELL){
                timeOneTv.setVisibility(View.GONE);
                timeOneReal.setVisibility(View.GONE);
                timeTwoTv.setVisibility(View.GONE);
                timeTwoReal.setVisibility(View.GONE);
                timeThreeTv.setVisibility(View.GONE);
                timeThreeReal.setVisibility(View.GONE);
                topImageView.setVisibility(View.GONE);
                topTv.setVisibility(View.VISIBLE);
                topTv.setTextColor(teal_color);
                distanceTv.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else if(cellType == TransitCellType.ROUTE_AT_STOP_CELL){
                distanceTv.setVisibility(View.GONE);
                topImageView.setVisibility(View.GONE);
                topTv.setVisibility(View.VISIBLE);
                topTv.setTextColor(teal_color);
                nextButton.setVisibility(View.VISIBLE);
                timeOneTv.setVisibility(View.VISIBLE);
                timeOneReal.setVisibility(View.VISIBLE);
                timeTwoTv.setVisibility(View.VISIBLE);
                timeTwoReal.setVisibility(View.VISIBLE);
                timeThreeTv.setVisibility(View.VISIBLE);
                timeThreeReal.setVisibility(View.VISIBLE);
            } else if(cellType == TransitCellType.ROUTE_TIME_CELL){
                distanceTv.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                timeOneTv.setVisibility(View.GONE);
                timeOneReal.setVisibility(View.GONE);
                timeTwoTv.setVisibility(View.GONE);
                timeTwoReal.setVisibility(View.GONE);
                timeThreeTv.setVisibility(View.GONE);
                timeThreeReal.setVisibility(View.GONE);
                topTv.setVisibility(View.VISIBLE);
                topTv.setTextColor(gray_color);
                topImageView.setVisibility(View.VISIBLE);
            }

        }

    }



    public enum TransitCellType {
        ROUTE_TIME_CELL,
        STOP_CELL,
        ROUTE_AT_STOP_CELL
    }

    /**
     * Display-ready data for one row; which fields are filled depends on the constructor used, and
     * the rest keep Java defaults (null, 0, false).
     */
    private class FormattedTransitCell {
        String topMainString;
        double distance;
        boolean timeOneIsReal;
        boolean timeTwoIsReal;
        boolean timeThreeIsReal;
        boolean showTopRealTime;
        String timeOne;
        String timeTwo;
        String timeThree;
        TransitCellType cellType;
        String simpleStopKey;
        TransitSchedule transitSchedule;
        TransitSchedule.Schedule scheduleForRoute;

        public FormattedTransitCell(TransitCellType cellType, String topMainString, boolean showTopRealTime){
            this.cellType = cellType;
            this.topMainString = topMainString;
            this.showTopRealTime = showTopRealTime;
        }

        public FormattedTransitCell(TransitCellType cellType, String topMainString, double distance){
            this.cellType = cellType;
            this.topMainString = topMainString;
            this.distance = distance;
        }

        /**
         * Copies up to three time slots and their real-time flags by position; slots the arrays do
         * not reach stay null and false.
         */
        public FormattedTransitCell(TransitCellType cellType, String topMainString, String[] timeArray, boolean[] isRealArray){
            this.cellType = cellType;
            this.topMainString = topMainString;
            if(timeArray.length >= 1 && isRealArray.length >= 1){
                timeOne = timeArray[0];
                timeOneIsReal = isRealArray[0];
            }
            if(timeArray.length >= 1 && isRealArray.length >= 2){
                timeTwo = timeArray[1];
                timeTwoIsReal = isRealArray[1];
            }
            if(timeArray.length >= 1 && isRealArray.length >= 3){
                timeThree = timeArray[2];
                timeThreeIsReal = isRealArray[2];
            }

        }

        public void setTransitSchedule(TransitSchedule transitSchedule) {
            this.transitSchedule = transitSchedule;
        }

        public void setRouteSchedule(TransitSchedule.Schedule routeSchedule) {
            scheduleForRoute = routeSchedule;
        }
    }



    private TransitTablePopupList popupList;


    /**
     * Kind of the rows currently in formattedCells; updateWithNewTransitSchedule sets it together
     * with the list, and binding branches on it.
     */
    private TransitCellType type;
    /**
     * Static, so every adapter instance reads and replaces this same list; getItemCount and
     * onBindViewHolder use whatever list was built last.
     */
    private static List<FormattedTransitCell> formattedCells;

    /**
     * Each constructor builds the rows before injection runs, so transitManager is still unset
     * during construction; it is only read later, inside click listeners.
     */
    public TransitTableAdapter(TransitTablePopupList popupList, TransitSchedule schedule, TransitCellType type){
        this.type = type;
        this.popupList = popupList;
        updateWithNewTransitSchedule(type, null, null, schedule, null);
        UIInjectedApp.get(popupList.getContext()).getAppComponent().inject(this);
    }


    public TransitTableAdapter(TransitTablePopupList popupList, List<TransitStop> stops, TransitCellType type){
        this.type = type;
        this.popupList = popupList;
        updateWithNewTransitSchedule(type, null, null, null, stops);
        UIInjectedApp.get(popupList.getContext()).getAppComponent().inject(this);
    }

    public TransitTableAdapter(TransitTablePopupList popupList, TransitSchedule.Schedule routesSchedule, TransitCellType type){
        this.type = type;
        this.popupList = popupList;
        // The "SCHEDULE" name is passed along, but the ROUTE_TIME_CELL branch builds rows from
        // routesSchedule alone.
        updateWithNewTransitSchedule(type,"SCHEDULE" ,routesSchedule, null, null);
        UIInjectedApp.get(popupList.getContext()).getAppComponent().inject(this);
    }

    /**
     * Only the input that matches the kind is read: route times use routeSchedule, routes at a
     * stop use schedule and stopName, and stops use stops. An unknown kind leaves the old list in
     * place. Callers must call notifyDataSetChanged themselves afterwards, as
     * TransitTablePopupList does.
     */
    public void updateWithNewTransitSchedule(TransitCellType type, String stopName, TransitSchedule.Schedule routeSchedule, TransitSchedule schedule, List<TransitStop> stops){
        this.type = type;
        if(type == TransitCellType.ROUTE_TIME_CELL){
            formattedCells = getRouteTimeFormattedData(routeSchedule);
        } else if(type == TransitCellType.ROUTE_AT_STOP_CELL){
            formattedCells = getFormatedRouteData(schedule, stopName);
        } else if(type == TransitCellType.STOP_CELL){
            formattedCells = getStopsFormattedData(stops);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG,"OnCreateViewHolder("+parent+", "+viewType);
        // All rows use the same layout, so viewType is ignored. Each holder is later reshaped per
        // kind by setVisibilityOfElelements.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transit_schedule_cell, parent,false);
        return new TransitScheduleCellHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FormattedTransitCell cellToBee = formattedCells.get(position);
        final TransitScheduleCellHolder scheduleHolder = (TransitScheduleCellHolder)holder;
        // Reset visibility first, so the per-kind code below only has to adjust what depends on
        // the row's data.
        scheduleHolder.setVisibilityOfElelements(cellToBee.cellType);

        // The branch follows the adapter's type rather than the cell's own kind; both match
        // because every cell in a list is built for that same type.
        if(type == TransitCellType.STOP_CELL){
            scheduleHolder.topTv.setText(cellToBee.topMainString);
            // Rounds to two decimals, e.g. a distance of 0.456 becomes "0.46 miles away".
            scheduleHolder.distanceTv.setText(String.format("%.2f miles away", cellToBee.distance));
            // A tap requests today's schedule for the stop's simpleStopKey. The UI only moves on
            // when the response holds exactly one schedule; other sizes are just logged.
            scheduleHolder.itemView.setOnClickListener(view -> {
                this.transitManager.scheduleInfoToday(new RSRequest.RSRequestBuilder<List<TransitSchedule>>()
                        .withContext(scheduleHolder.itemView.getContext())
                        .withErrorAlert().withRetryButton().build(), 100, cellToBee.simpleStopKey)
                        .subscribe(scheduleResponse -> {
                    if(scheduleResponse.size() == 1){
                        Timber.d("got scheduleresponse for a particular stop");
                        // event id 1: routes serving a single stop
                        TransitScheduleEvent transitEvent = new TransitScheduleEvent(scheduleResponse.get(0), 1);
                        transitEvent.setStopName(cellToBee.topMainString);
                        // Records the event under its screen index before showing it, so the
                        // popup's back button can replay this screen later.
                        popupList.updatePositionMap(transitEvent);
                        popupList.OnTransitScheduleEvent(transitEvent);
                    } else {
                        Timber.d("didn't get scheduleresponse for a particular stop");
                    }
                }, error -> {
                   Timber.e(error.getLocalizedMessage());
                });
            });
        } else if(type == TransitCellType.ROUTE_AT_STOP_CELL){
            scheduleHolder.topTv.setText(cellToBee.topMainString);
            scheduleHolder.timeOneTv.setText(cellToBee.timeOne);
            // Each real-time marker is set explicitly both ways, so a recycled holder does not
            // keep the marker from an earlier row.
            if(cellToBee.timeOneIsReal){
                scheduleHolder.timeOneReal.setVisibility(View.VISIBLE);
            } else {
                scheduleHolder.timeOneReal.setVisibility(View.GONE);
            }
            scheduleHolder.timeTwoTv.setText(cellToBee.timeTwo);
            if(cellToBee.timeTwoIsReal){
                scheduleHolder.timeTwoReal.setVisibility(View.VISIBLE);
            } else {
                scheduleHolder.timeTwoReal.setVisibility(View.GONE);
            }
            scheduleHolder.timeThreeTv.setText(cellToBee.timeThree);
            if(cellToBee.timeThreeIsReal){
                scheduleHolder.timeThreeReal.setVisibility(View.VISIBLE);
            } else {
                scheduleHolder.timeThreeReal.setVisibility(View.GONE);
            }
            // A tap needs no request: the event is built from the data already stored in the cell,
            // and event id 2 moves the popup to the route-times screen.
            scheduleHolder.itemView.setOnClickListener(view -> {
                // event id 2: departure times of a single route
                TransitScheduleEvent transitEvent = new TransitScheduleEvent(cellToBee.transitSchedule, 2);
                transitEvent.setScheduleForStop(cellToBee.scheduleForRoute);
                transitEvent.setRouteName(cellToBee.topMainString);
                popupList.updatePositionMap(transitEvent);
                popupList.OnTransitScheduleEvent(transitEvent);
            });
        } else if(type == TransitCellType.ROUTE_TIME_CELL){
            scheduleHolder.topTv.setText(cellToBee.topMainString);
            // The marker is set both ways for the same recycling reason as the time slots.
            if(cellToBee.showTopRealTime){
                scheduleHolder.topImageView.setVisibility(View.VISIBLE);
            } else {
                scheduleHolder.topImageView.setVisibility(View.GONE);
            }
            scheduleHolder.nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return formattedCells.size();
    }


    /**
     * Builds one gray row per departure in list order, with no filtering by the current time.
     * departureTime is in seconds, so it is multiplied by 1000 for Date. For example, 1,000
     * seconds becomes 1,000,000 ms, and the formatter renders values like "3:05 PM".
     */
    public List<FormattedTransitCell> getRouteTimeFormattedData(TransitSchedule.Schedule schedule){
        List<TransitSchedule.HeadsignSchedule> singleHeadsigns = schedule.schedule;
        List<FormattedTransitCell> results = new ArrayList<FormattedTransitCell>();
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
        for(TransitSchedule.HeadsignSchedule headsignSchedule: singleHeadsigns) {
            Date date = new Date(headsignSchedule.departureTime * 1000L);
            String dateString = timeFormat.format(date);
            Boolean isRealTime = (headsignSchedule.type == TransitSchedule.ScheduleType.REALTIME);
            System.out.println("Type: " + headsignSchedule.type + ", realTime type: " + TransitSchedule.ScheduleType.REALTIME);
            FormattedTransitCell cellData = new FormattedTransitCell(TransitCellType.ROUTE_TIME_CELL, dateString, isRealTime);
            results.add(cellData);
        }
        Log.v(TAG, "Result: "+results);
        return results;
    }


    /**
     * Builds one row per stop in input order. The distance comes from converting meters to miles,
     * and the stop key is kept so a tap can request that stop's schedule.
     */
    public List<FormattedTransitCell> getStopsFormattedData(List<TransitStop> transitStops){
        List<FormattedTransitCell> results = new ArrayList<FormattedTransitCell>();
        for(TransitStop stop: transitStops){
            FormattedTransitCell cellData = new FormattedTransitCell(TransitCellType.STOP_CELL, stop.stopName, LocationUtils.convertMetersToMiles(stop.distance));
            cellData.simpleStopKey = stop.simpleStopKey;
            results.add(cellData);
        }
        Log.v(TAG, "Result: "+results);
        return results;
    }


    /**
     * Builds one row per route schedule in every data block of the stop, skipping blocks with a
     * null or empty schedule list. Each row shows at most the first three departures that are not
     * yet past. For example, a route with five departures, two of them past, shows the next three;
     * a route with three departures, one past, fills two slots and leaves the third null.
     */
    public List<FormattedTransitCell> getFormatedRouteData(TransitSchedule transitSchedule, String stopName){
        List<FormattedTransitCell> results = new ArrayList<FormattedTransitCell>();
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
        for(TransitSchedule.Data scheduleData : transitSchedule.scheduleData){

                if(scheduleData.schedule != null && scheduleData.schedule.size() > 0){
                    for(TransitSchedule.Schedule currentSchedule : scheduleData.schedule){
                        int goalTimes = 0;
                        if(currentSchedule.schedule != null){
                            goalTimes = currentSchedule.schedule.size();
                            // Caps the shown times at three; a list of exactly three gets three
                            // slots, and fewer than three keeps its size.
                            if(goalTimes > 3){
                                goalTimes = 3;
                            } else if(goalTimes >= 3) {
                                goalTimes = 3;
                            }
                        }
                        // Arrays are sized from the full list length, before past departures are
                        // removed, so fewer future departures leave trailing slots unset.
                        String[] timeArray = new String[goalTimes];
                        boolean[] realArray = new boolean[goalTimes];
                        int i = 0;

                        List<TransitSchedule.HeadsignSchedule> headsignSchedules = currentSchedule.schedule;

                        List<TransitSchedule.HeadsignSchedule> shortendHeadsignSchedules = new ArrayList<TransitSchedule.HeadsignSchedule>();
                        for(TransitSchedule.HeadsignSchedule headsignSchedule: headsignSchedules){
                            Date date = new Date(headsignSchedule.departureTime*1000L);
                            Date now = Calendar.getInstance().getTime();
                            // Departures earlier than now are dropped; the current time is read
                            // again for each entry.
                            if(date.compareTo(now) >= 0){
                                // Only the first goalTimes future departures fill slots; later
                                // ones are still collected in the list below.
                                if(i < goalTimes){
                                    timeArray[i] = timeFormat.format(date);
                                    if(headsignSchedule.type == TransitSchedule.ScheduleType.REALTIME){
                                        realArray[i] = true;
                                    } else {
                                        realArray[i] = false;
                                    }
                                    i++;
                                }
                                shortendHeadsignSchedules.add(headsignSchedule);
                            }
                        }
                        FormattedTransitCell cell = new FormattedTransitCell(TransitCellType.ROUTE_AT_STOP_CELL, currentSchedule.headsign, timeArray, realArray);
                        // The full route schedule is kept on the cell so a tap can open that
                        // route's complete times screen.
                        cell.setRouteSchedule(currentSchedule);
                        results.add(cell);
                    }
                }
        }
        Log.v(TAG, "Result: "+results);
        return results;
    }

}
