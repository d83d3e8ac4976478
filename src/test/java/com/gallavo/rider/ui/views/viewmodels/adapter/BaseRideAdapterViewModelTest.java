/*
 * Checks that updating a ride list of "a" and "b" with "a", "b" and "c" stores the new list and
 * does not ask for a full redraw.
 */
package com.gallavo.rider.ui.views.viewmodels.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class BaseRideAdapterViewModelTest {

    @Test
    public void appendedRideIsShownWithoutAFullRedraw() {
        // The first constructor argument is null here.
        BaseRideAdapterViewModel<String> rides = new BaseRideAdapterViewModel<>(null, Arrays.asList("a", "b"));

        rides.updateItems(Arrays.asList("a", "b", "c"));

        assertEquals(Arrays.asList("a", "b", "c"), rides.getItems());
        assertFalse(rides.needToRedrawAll());
    }
}
