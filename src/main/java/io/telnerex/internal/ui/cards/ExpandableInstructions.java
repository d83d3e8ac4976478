/*
 * Wraps an expandable list widget that shows a trip's instructions, creating and attaching an
 * InstructionsAdapter at construction. Stop and service-alert clicks from the adapter pass through
 * internal relay listeners to whichever outside listener is set at that moment, so the setters may
 * be called in any order after construction. While the list scrolls, the group of the first
 * visible row is resolved to its trip leg and view type and reported to the ScrolledToLegListener.
 */
package io.telnerex.internal.ui.cards;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.cynenix.rider.transit.api.models.Trip;
import com.cynenix.rider.transit.api.models.TripLeg;

import io.telnerex.internal.ui.MODE;
import io.telnerex.internal.ui.OnServiceAlertSelected;
import io.telnerex.internal.ui.OnStopSelectedListener;
import io.telnerex.internal.ui.adapters.InstructionsAdapter;
import io.telnerex.internal.ui.widgets.ExpandableListWidget;
import io.telnerex.internal.util.ApplicationUtils;

import java.util.List;

public class ExpandableInstructions {

    public interface ScrolledToLegListener {
        void onScrolledToLeg(TripLeg leg, InstructionsAdapter.ViewType viewType);
    }

    private ExpandableListWidget expandableListView;
    private InstructionsAdapter instructionsAdapter;
    private OnStopSelectedListener onStopSelectedListener;
    private OnServiceAlertSelected onServiceAlertSelected;

    public ExpandableInstructions(ExpandableListWidget expandableListView) {
        this.expandableListView = expandableListView;
        // init reads the context from the widget, so the field must be assigned before it runs.
        init();
    }

    public ExpandableListWidget getView() {
        return expandableListView;
    }

    public void setScrolledToLegListener(ScrolledToLegListener scrolledToLegListener) {
        this.scrolledToLegListener = scrolledToLegListener;
    }

    public void setOnStopSelectedListener(OnStopSelectedListener onStopSelectedListener) {
        this.onStopSelectedListener = onStopSelectedListener;
    }

    public void setOnServiceAlertSelected(OnServiceAlertSelected onServiceAlertSelected) {
        this.onServiceAlertSelected = onServiceAlertSelected;
    }

    public void setMode(MODE mode) {
        // The adapter exists from construction on, so the mode can be changed at any time.
        instructionsAdapter.setMode(mode);
    }

    private void init() {
        instructionsAdapter = new InstructionsAdapter(getContext(), expandableListView);
        expandableListView.setAdapter(instructionsAdapter);
        // The relay fields are initialized before the constructor body runs, so they are non-null
        // here even though the outer listeners are still unset; the relays read the outer fields
        // on each click.
        instructionsAdapter.setOnStopSelectedListener(onStopClickedListener);
        instructionsAdapter.setOnServiceAlertSelectedListener(onServiceAlertClicked);

        // Null removes the default group arrow and the row dividers.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        expandableListView.setOnScrollListener(scrollListener);
    }

    private Context getContext() {
        return expandableListView.getContext();
    }

    public void render(Trip tripToRender) {
        instructionsAdapter.render(tripToRender);
    }

    public void show(boolean show) {
        expandableListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void allowScrolling(boolean allow) {
        expandableListView.allowScroll(allow);
    }

    private ScrolledToLegListener scrolledToLegListener;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int i) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int i2, int totalItemCount) {
            // firstVisibleItem is a flat row position; it is turned into a packed expandable
            // position and its group taken out, and a negative group such as -1 skips the
            // callback.
            int groupPosition = getGroupPosition(firstVisibleItem);
            if (groupPosition >= 0) {
                TripLeg leg = instructionsAdapter.getAssociatedLegForGroupPosition(groupPosition);
                InstructionsAdapter.ViewType viewType = instructionsAdapter.getViewType(groupPosition);

                Log.d(ApplicationUtils.TAG, String.format("Group position: %d, leg: %s, firstVisible: %d, totalItemCount: %d, scrollPos: %d", groupPosition, leg, firstVisibleItem, totalItemCount, view.getScrollX()));

                // This runs on every onScroll call, so the same leg can be reported many times in
                // a row.
                if (scrolledToLegListener != null) {
                    scrolledToLegListener.onScrolledToLeg(leg, viewType);
                }
            }
        }
    };

    public void scrollToPosition(int position) {
        Log.d(ApplicationUtils.TAG, String.format("scrolling to %d", position));
        // Selects position + 1, so the row after the given flat position is brought to the top,
        // e.g. scrollToPosition(0) selects row 1.
        expandableListView.setSelection(position + 1);
    }

    private int getGroupPosition(int position) {
        return ExpandableListView.getPackedPositionGroup(expandableListView.getExpandableListPosition(position));
    }

    private OnStopSelectedListener onStopClickedListener = new OnStopSelectedListener() {
        @Override
        public void onStopSelected(TripLeg leg) {
            // A click that arrives before a listener is set is dropped without error.
            if (onStopSelectedListener != null) {
                onStopSelectedListener.onStopSelected(leg);
            }
        }
    };

    private OnServiceAlertSelected onServiceAlertClicked = new OnServiceAlertSelected() {
        @Override
        public void onServiceAlertSelected(List<TripLeg.ServiceAlert> alerts) {
            // Same rule as for stops: alerts are dropped while no outside listener is set.
            if (onServiceAlertSelected != null) {
                onServiceAlertSelected.onServiceAlertSelected(alerts);
            }
        }
    };
}
