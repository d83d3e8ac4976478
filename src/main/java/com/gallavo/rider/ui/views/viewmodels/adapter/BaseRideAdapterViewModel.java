package com.gallavo.rider.ui.views.viewmodels.adapter;

import java.util.Iterator;
import java.util.List;

/**
 * Abstracts the methods associated with any RideAdapterViewModel
 *
 * @param <T> the item type
 */
public class BaseRideAdapterViewModel<T> {
    private T selectedItem;
    private List<T> items;
    private boolean needToRedrawEverything;

    /**
     * Get the currently selected item
     */
    public T getSelectedRide() {
        return selectedItem;
    }

    /**
     * Get the list of items
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Starts with needToRedrawEverything true so the first render draws every row.
     */
    public BaseRideAdapterViewModel(T selectedItem, List<T> items) {
        this.selectedItem = selectedItem;
        this.items = items;
        needToRedrawEverything = true;
    }

    /**
     * Explicitly update the selected item. Will not affect the needToRedraw
     */
    public void updateSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Update the items.
     */
    public void updateItems(List<T> items) {
        //Check to see if we need to redraw everything.
        boolean shouldRedrawEverything = false;
        // Only old items are checked, so appended items alone never force a full redraw; a shorter
        // list that keeps the old order also passes.
        for (T item : this.items) {
            //If the item doesn't exist in the new list, or if it's index in the list changed
            if (!items.contains(item) || this.items.indexOf(item) != items.indexOf(item)) {
                shouldRedrawEverything = true;
                break;
            }
        }
        // The stored list is always replaced, so appended items show even without a full redraw.
        this.items = items;
        if (shouldRedrawEverything) {
            this.needToRedrawEverything = true;
        } else {
            // Clears any pending redraw flag, including the one set by the constructor.
            needToRedrawEverything = false;
        }
    }


    public boolean needToRedrawAll() {
        return needToRedrawEverything;
    }

    public void setNeedToRedrawAll(boolean needToRedrawAll) {
        this.needToRedrawEverything = needToRedrawAll;
    }
}
