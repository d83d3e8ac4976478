/*
 * Shows a Settings object as one flat list of section headers and selectable rows, and writes taps
 * straight back into it. render flattens the settings into the rows list and refreshes the list.
 * getItemViewType classifies each row by its runtime class as header, single choice or multiple
 * choice, and that class picks one of the platform's built-in list item layouts. Binding gives
 * each non-header row a click listener that edits the settings, redraws every row and then
 * notifies the delegate, if one is set. render must run before any click or getSettings call,
 * since both use the settings it stores.
 */
package io.telnerex.internal.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import io.telnerex.internal.model.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip planner's settings as a list: one sorting preference to pick, the transit modes and
 * wheelchair access to tick. Each change goes to the delegate with the edited copy.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SettingsAdapterDelegate {
        void onSettingsChanged(Settings settings);
    }

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; the two
     * methods must stay in step.
     */
    private static final int HEADER = 0, SINGLE = 1, MULTIPLE = 2;

    private Activity activity;
    private Settings settings;
    private SettingsAdapterDelegate delegate;
    /**
     * Rows in display order, mixing String headers with the setting objects themselves, so a
     * position indexes straight into this list.
     */
    private List<Object> rows = new ArrayList<>();

    public SettingsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSettingsAdapterDelegate(SettingsAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public Settings getSettings() {
        return settings;
    }

    public void render(Settings settings) {
        this.settings = settings;
        // Cleared first so that a second render replaces the rows instead of appending to them.
        rows.clear();
        rows.add("Sort by");
        rows.addAll(settings.getSortingPreferenceList());
        rows.add("Transit modes");
        rows.addAll(settings.getPreferredTransitMethodList());
        rows.add("Accessibility");
        rows.add(settings.getPreferredAdaSetting());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Transit modes and the accessibility setting both fall through to MULTIPLE, so they get
        // the multiple-choice layout and toggle independently.
        return row instanceof String ? HEADER : row instanceof Settings.SortingPreference ? SINGLE : MULTIPLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == HEADER ? android.R.layout.simple_list_item_1
                : viewType == SINGLE ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the inflated
        // view is only reached through android.R.id.text1 at bind time.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object row = rows.get(position);
        TextView text = (TextView) holder.itemView.findViewById(android.R.id.text1);
        // Headers return before any listener is set, and because they are a separate view type
        // their views are never reused for setting rows.
        if (row instanceof String) {
            text.setText((String) row);
            return;
        }
        text.setText(getLabel(row));
        ((CheckedTextView) text).setChecked(isActive(row));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (row instanceof Settings.SortingPreference) {
                    // A sorting row is not toggled directly; the choice goes through
                    // setActiveSortingPreference on the settings, and each sorting row's check
                    // mark is redrawn from its own isActive.
                    settings.setActiveSortingPreference(((Settings.SortingPreference) row).getSortingPreferenceType());
                } else if (row instanceof Settings.PreferredTransitMethod) {
                    ((Settings.PreferredTransitMethod) row).setActive(!isActive(row));
                } else {
                    ((Settings.PreferredAdaSetting) row).setActive(!isActive(row));
                }
                // Refreshes every row, not just the tapped one, so sorting rows other than the
                // tapped one also show their current state.
                notifyDataSetChanged();
                if (delegate != null) {
                    delegate.onSettingsChanged(settings);
                }
            }
        });
    }

    private static String getLabel(Object setting) {
        if (setting instanceof Settings.SortingPreference) {
            return toLabel(((Settings.SortingPreference) setting).getSortingPreferenceType().name());
        } else if (setting instanceof Settings.PreferredTransitMethod) {
            return toLabel(((Settings.PreferredTransitMethod) setting).getPreferredTransitMethodType().name());
        }
        // Any row that is neither a sorting preference nor a transit mode gets this fixed label.
        return "Wheelchair accessible";
    }

    private static boolean isActive(Object setting) {
        if (setting instanceof Settings.SortingPreference) return ((Settings.SortingPreference) setting).isActive();
        if (setting instanceof Settings.PreferredTransitMethod) return ((Settings.PreferredTransitMethod) setting).isActive();
        // Callers pass only non-header rows; a String reaching this line would fail the cast.
        return ((Settings.PreferredAdaSetting) setting).isActive();
    }

    /** TRIP_TIME gives "Trip time". */
    private static String toLabel(String name) {
        // Keeps the first character as it is, lowercases the rest, then swaps underscores for
        // spaces; enum names are never empty, so charAt(0) always exists.
        return name.charAt(0) + name.substring(1).toLowerCase().replace('_', ' ');
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
