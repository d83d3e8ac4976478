/*
 * Shows service alerts in a RecyclerView, one row per alert, using the platform's two-line list
 * item. render swaps in a new list and redraws every row. A null list is treated as empty, so
 * getItemCount returns 0 instead of failing.
 */
package io.telnerex.internal.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynenix.rider.transit.api.models.TripLeg;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per service alert: its header and its description.
 */
public class ServiceAlertAdapter extends RecyclerView.Adapter<ServiceAlertAdapter.AlertHolder> {
    private List<TripLeg.ServiceAlert> alerts = new ArrayList<>();

    public void render(List<TripLeg.ServiceAlert> alerts) {
        // The caller's list is stored as-is, so later changes to it appear in the rows only after
        // another render or notify call.
        this.alerts = alerts != null ? alerts : new ArrayList<TripLeg.ServiceAlert>();
        notifyDataSetChanged();
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides the text1 and text2 views that AlertHolder looks up.
        return new AlertHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(AlertHolder holder, int position) {
        // The position always falls within the list size that getItemCount reported for this data
        // set.
        TripLeg.ServiceAlert alert = alerts.get(position);
        holder.header.setText(alert.headerText);
        holder.description.setText(alert.descriptionText);
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Finds the two text views once per row view, so binding only sets their text.
     */
    static class AlertHolder extends RecyclerView.ViewHolder {
        TextView header, description;

        AlertHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(android.R.id.text1);
            description = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
