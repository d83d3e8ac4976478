/*
 * Popup that moves between three transit screens inside one RecyclerView: 0 lists nearby stops, 1
 * lists routes at a stop, and 2 lists one route's departure times. Each constructor stores the
 * event for its starting screen in currentScreenData. init then picks the adapter kind from type.
 * Later, updatePositionMap records each new event under its screen index, and
 * OnTransitScheduleEvent rebuilds the adapter's rows on the main thread. The back button steps
 * currentScreen down and replays the event stored for that screen.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallavo.rider.rest.model.transit.TransitSchedule;
import com.gallavo.rider.rest.model.transit.TransitStop;
import com.gallavo.rider.ui.events.TransitScheduleEvent;

import java.util.HashMap;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class TransitTablePopupList extends BasePopupList {

    private RecyclerView mRecyclerView;
    private TransitTableAdapter mAdapter;
    /**
     * Last event shown on each screen index; back navigation replays these, so a stop's routes
     * return without a new request.
     */
    private HashMap<Integer, TransitScheduleEvent> currentScreenData;
    /**
     * Index of the screen now shown, 0 to 2, matching the keys of currentScreenData.
     */
    private int currentScreen;
    private TransitSchedule schedule;
    private List<TransitStop> stops;
    private TransitSchedule.Schedule routeSchedule;
    private String stopKey;
    /**
     * One of ALL_STOPS, SINGLE_ROUTE or SINGLE_STOP; read only by init to choose the first
     * adapter.
     */
    private int type;

    public static final int ALL_STOPS = 0;
    public static final int SINGLE_ROUTE = 1;
    public static final int SINGLE_STOP = 2;

    /**
     * Bound to the main looper so events that arrive from network callbacks can update views
     * safely.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean saveData() {
        return true;
    }


    /**
     * Starts on screen 1 with an event id 1 named "Schedule". Screen 0 has no entry, so
     * OnTransitScheduleEvent will show a close button rather than a back arrow for this screen.
     */
    public TransitTablePopupList(Context context, TransitSchedule schedule, int type) {
        super(context, R.layout.transit_table_popoup_view_layout);
        this.schedule = schedule;
        this.type = type;
        currentScreen = 1;
        currentScreenData = new HashMap<>();
        TransitScheduleEvent event = new TransitScheduleEvent(schedule, 1);
        event.setStopName("Schedule");
        currentScreenData.put(1, event);
        init();
        setCancelButton(R.drawable.close_button);
    }

    /**
     * stops and type must be assigned before init, because init reads both to build the adapter.
     */
    public TransitTablePopupList(Context context, List<TransitStop> stops, int type) {
        super(context, R.layout.transit_table_popoup_view_layout);
        currentScreen = 0;
        currentScreenData = new HashMap<>();
        TransitScheduleEvent event = new TransitScheduleEvent(null, 3);
        event.setTransitStops(stops);
        currentScreenData.put(currentScreen, event);
        setCancelButton(R.drawable.close_button);
        this.stops = stops;
        this.type = type;
        init();
    }
    /**
     * Stores an event id 2 under screen 0, unlike updatePositionMap, which files id 2 under screen
     * 2. The route title gets " FULL SCHEDULE" appended to the headsign.
     */
    public TransitTablePopupList(Context context, String stopId, TransitSchedule.Schedule routeSchedule, int type){
        super(context, R.layout.transit_table_popoup_view_layout);
        this.routeSchedule = routeSchedule;
        this.type = type;
        this.stopKey = stopId;
        currentScreen = 0;
        currentScreenData = new HashMap<>();
        TransitScheduleEvent event = new TransitScheduleEvent(null, 2);
        event.setScheduleForStop(routeSchedule);
        event.setRouteName(routeSchedule.headsign + " FULL SCHEDULE");
        currentScreenData.put(currentScreen, event);
        setCancelButton(R.drawable.close_button);
        init();
    }


    /**
     * Needs schedule, stops or routeSchedule already set for the chosen type. SINGLE_ROUTE and any
     * unlisted value fall through to the route-times adapter.
     */
    public void init(){
        mRecyclerView = (RecyclerView)findViewById(R.id.transit_table_popup_view_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);


        if(type == ALL_STOPS){
            mAdapter = new TransitTableAdapter(this, stops, TransitTableAdapter.TransitCellType.STOP_CELL);
        } else if(type == SINGLE_STOP){
            mAdapter = new TransitTableAdapter(this, schedule, TransitTableAdapter.TransitCellType.ROUTE_AT_STOP_CELL);
        } else  {
            mAdapter = new TransitTableAdapter(this, routeSchedule, TransitTableAdapter.TransitCellType.ROUTE_TIME_CELL);
        }

        mRecyclerView.setAdapter(mAdapter);

    }


    // Event ids map to screens: 3 (all stops) -> 0, 1 (stop's routes) -> 1, 2 (route times) -> 2
    public void updatePositionMap(TransitScheduleEvent event){
        if(event.getEventId() == 3){
            if(currentScreen != 0){
                currentScreen = 0;
            }
        } else if(event.getEventId() == 1){
            if(currentScreen != 1){
                currentScreen = 1;
            }
        } else if(event.getEventId() == 2){
            if(currentScreen != 2){
                currentScreen = 2;
            }
        }
        // Runs for every event; an id outside 1 to 3 overwrites the entry of whatever screen is
        // current.
        currentScreenData.put(currentScreen, event);
    }


    public void OnTransitScheduleEvent(TransitScheduleEvent event) {
        // Work is posted, so the list changes after this call returns, not during it.
        handler.post(() -> {
            if (event.getEventId() == 3) {
                List<TransitStop> eventStops = event.getTransitStops();
                if (eventStops != null) {
                    mAdapter.updateWithNewTransitSchedule(TransitTableAdapter.TransitCellType.STOP_CELL, null, null, null,eventStops);
                    setTitle("SCHEDULE");
                    setCancelButton(R.drawable.close_button);
                    mAdapter.notifyDataSetChanged();
                }


            } else if (event.getEventId() == 1) {
                TransitSchedule singleRouteTransitSchedule = event.getTransitSchedule();
                if (singleRouteTransitSchedule != null) {
                    // A back arrow is shown only when a stops screen exists to return to.
                    if (currentScreenData.keySet().contains(0)) {
                        setCancelButton(R.drawable.back_green);
                    } else {
                        setCancelButton(R.drawable.close_button);
                    }
                    mAdapter.updateWithNewTransitSchedule(TransitTableAdapter.TransitCellType.ROUTE_AT_STOP_CELL, event.getStopName(), null, singleRouteTransitSchedule, null);
                    setTitle(event.getStopName());
                    mAdapter.notifyDataSetChanged();
                }
            } else if (event.getEventId() == 2) {
                setCancelButton(R.drawable.back_green);
                // Expects getScheduleForStop to be non-null, since its headsign becomes the title.
                mAdapter.updateWithNewTransitSchedule(TransitTableAdapter.TransitCellType.ROUTE_TIME_CELL, event.getStopName(), event.getScheduleForStop(), event.getTransitSchedule(),event.getTransitStops());
                setTitle(event.getScheduleForStop().headsign);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == cancelButton){
            if(!cancelButtonClose){
                // Steps back at most to screen 0 and replays the stored event; the data is reused
                // and not fetched again.
                if(currentScreen > 0){
                    currentScreen--;
                    TransitScheduleEvent backEvent = currentScreenData.get(currentScreen);
                    updatePositionMap(backEvent);
                    OnTransitScheduleEvent(backEvent);
                }
            } else {
                super.onClick(v);
            }
        } else {
            super.onClick(v);
        }
    }
}
